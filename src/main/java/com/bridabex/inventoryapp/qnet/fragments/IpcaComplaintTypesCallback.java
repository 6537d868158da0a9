/*
 * Handles the complaint-types response for the dialog-based picker of a given category. On a 200
 * the list replaces mainActivity.complaintTypes as returned, with no blank entry added, and
 * setupComplaintTypeDialogIPCA builds the picker in the dialog layout; other codes show an alert.
 * A network failure shows a retry snackbar whose handler calls getIpcaComplaints again with the
 * same layout and category.
 */
package com.bridabex.inventoryapp.qnet.fragments;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicDialogLayout;
import com.bridabex.inventoryapp.qnet.model.CategoryType;
import com.bridabex.inventoryapp.qnet.model.ComplaintType;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IpcaComplaintTypesCallback implements Callback<List<ComplaintType>>
{
    final public QNetBasicFragment fragment;

    final public QNetBasicDialogLayout dialogLayout;

    /**
     * Not read when handling the response; the retry handler passes it back to getIpcaComplaints.
     */
    final         public CategoryType categoryType;

    public IpcaComplaintTypesCallback (
            QNetBasicFragment fragment,
            QNetBasicDialogLayout layout,
            CategoryType categoryType)
    {
        this.fragment       = fragment;
        this.dialogLayout   = layout;
        this.categoryType   = categoryType;
    }

    @Override
    public void onFailure(Call<List<ComplaintType>> call, Throwable t)
    {
        ProgressDialogManager.getInstance().hide();

        // Show snackbar
        fragment.showQnetSnackbar(
                fragment.parentView,
                R.string.failed_to_load_all_complaint_types,
                R.string.retry,
                new IpcaComplaintsRetryHandler(this)
        );

        ZYLog.log("Error occured when retrieving complaint types for services ! Stack: " + t.getMessage());
    }

    @Override
    public void onResponse(Call<List<ComplaintType>> call, Response<List<ComplaintType>> response)
    {
        ProgressDialogManager.getInstance().hide();

        int responseCode = response.code();
        if (responseCode == 200)
        {
            ZYLog.log("Success retrieving complaint types for services");
            // This list shares mainActivity.complaintTypes with the spinner path's size check, but
            // it lacks the blank entry that path appends.
            fragment.mainActivity.complaintTypes = response.body();
            fragment.setupComplaintTypeDialogIPCA(dialogLayout, fragment.mainActivity.complaintTypes);
        }
        else
        {
            // Show alert
            fragment.showQnetDialog(fragment.getString(R.string.failed_to_load_all_complaint_types));
            ZYLog.log("Could not retrieve complaint types for services ! responseCode: " + responseCode);
        }
    }
}
