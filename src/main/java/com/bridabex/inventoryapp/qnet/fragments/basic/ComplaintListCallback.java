/*
 * Handles the asynchronous result of a complaint-list request made by
 * QnetBasicComplaintListingFragment, and keeps the status and type filters that request used. On
 * HTTP 200 it stores the body on the activity and has the fragment rebuild its list. On any other
 * code, or a transport failure, it hides the progress dialog, scrolls past the search bar and
 * reports the error. Only a failure offers a retry, which reissues the same filtered request
 * through ComplaintListRetryHandler.
 */
package com.bridabex.inventoryapp.qnet.fragments.basic;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.model.complaintListEntity;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComplaintListCallback implements Callback<List<complaintListEntity>> {
    public final QnetBasicComplaintListingFragment fragment;
    /**
     * Kept so that a retry resends exactly the request that failed, not whatever the fragment has
     * selected since.
     */
    public final String statusFilter;
    public final int typeFilter;

    public ComplaintListCallback(
            QnetBasicComplaintListingFragment fragment, String statusFilter, int typeFilter) {
        this.fragment = fragment;
        this.statusFilter = statusFilter;
        this.typeFilter = typeFilter;
    }

    @Override
    public void onResponse(Call<List<complaintListEntity>> call,
            Response<List<complaintListEntity>> response) {
        // The response can arrive after the fragment is detached; getString and its views are not
        // usable then, so the result is dropped.
        if (!fragment.isAdded()) {
            return;
        }
        if (response.code() == 200) {
            ZYLog.log("Success retrieving the ComplaintListModel");
            // setUpList reads the list from the activity, so it must be assigned before that call.
            fragment.mainActivity.complaintList = response.body();
            fragment.setUpList();
            ProgressDialogManager.getInstance().hide();
            fragment.hideSearchBarAnimated();
        } else {
            // Any code other than 200, including other 2xx codes, takes this path.
            ProgressDialogManager.getInstance().hide();
            fragment.hideSearchBarAnimated();
            // Scrolls down by the search container's bottom edge so the search bar moves out of
            // view behind the dialog.
            fragment.containerScrollView.scrollBy(0, fragment.searchContainer.getBottom());
            fragment.showQnetDialog(
                    fragment.getString(R.string.failed_to_load_complaint_list));
            ZYLog.log(
                    "Could not retrieve the ComplaintListModel ! responseCode: " + response.code());
        }
    }

    @Override
    public void onFailure(Call<List<complaintListEntity>> call, Throwable t) {
        if (!fragment.isAdded()) {
            return;
        }
        ProgressDialogManager.getInstance().hide();
        fragment.hideSearchBarAnimated();
        fragment.containerScrollView.scrollBy(0, fragment.searchContainer.getBottom());
        // Unlike the non-200 path, a transport failure offers a retry action bound to this
        // callback's filters.
        fragment.showQnetSnackbar(fragment.parentView, R.string.failed_to_load_complaint_list, R.string.retry,
                new ComplaintListRetryHandler(this));
        ZYLog.log(
                "Error occured when retrieving the ComplaintListModel ! Stack: " + t.getMessage());
    }
}
