/*
 * Handles the result of a complaint-types request that fills a spinner. On a 200 it stores the
 * list on the activity, appends a blank entry, rebuilds the spinner, applies the saved selection
 * and, for long lists, attaches a picker dialog; other codes show an alert. On a network failure
 * it shows a retry snackbar whose handler repeats the fill with values this callback holds. Both
 * methods hide the shared progress dialog first.
 */
package com.bridabex.inventoryapp.qnet.fragments;

import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetComplaintTypeSpinnerLayout;
import com.bridabex.inventoryapp.qnet.model.CategoryType;
import com.bridabex.inventoryapp.qnet.model.ComplaintType;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComplaintTypesCallback implements Callback<List<ComplaintType>>
{
    /**
     * The fields are public so ComplaintTypesRetryHandler can rebuild the request from them after
     * a failure.
     */
    public final QNetBasicFragment fragment;

    public final QNetBasicActivity activity;

    public final LinearLayout container;

    public final QNetComplaintTypeSpinnerLayout spinnerLayout;

    public final AdapterView.OnItemSelectedListener listener;

    public final TextView      titleView;

    public final CategoryType  categoryType;

    public final boolean reset;

    /**
     * Index handed to setSpinnerSelectionBasic after the spinner is refilled; the retry path does
     * not pass it on.
     */
    public final int selectionIndex;

    public ComplaintTypesCallback (QNetBasicFragment fragment,
                                   QNetBasicActivity activity,
                                   LinearLayout container,
                                   QNetComplaintTypeSpinnerLayout spinnerLayout,
                                   AdapterView.OnItemSelectedListener listener,
                                   TextView titleView,
                                   CategoryType categoryType,
                                   boolean reset,
                                   int selectionIndex)
    {
        this.fragment      = fragment;
        this.activity      = activity;
        this.container     = container;
        this.spinnerLayout = spinnerLayout;
        this.listener      = listener;
        this.titleView     = titleView;
        this.categoryType  = categoryType;
        this.reset         = reset;
        this.selectionIndex = selectionIndex;

    }

    @Override
    public void onFailure (Call<List<ComplaintType>> call, Throwable t)
    {
        // The progress indicator is hidden before any message is shown, here and at the start of
        // onResponse.
        ProgressDialogManager.getInstance().hide();

        // Show snackbar
        fragment.showQnetSnackbar(
                fragment.parentView,
                R.string.failed_to_load_all_complaint_types,
                R.string.retry,
                new ComplaintTypesRetryHandler(this)
                                 );

        ZYLog.log("Error occured when retrieving complaint types for services ! Stack: " + t.getMessage());
    }

    @Override
    public void onResponse (Call<List<ComplaintType>> call, Response<List<ComplaintType>> response)
    {
        ProgressDialogManager.getInstance().hide();

        int responseCode = response.code();
        if (responseCode == 200)
        {
            ZYLog.log("Success retrieving complaint types for services");
            activity.complaintTypes = response.body();
            // A blank type with id 0 is appended at the end, so the list grows by one and both the
            // spinner and the size check below see it.
            activity.complaintTypes.add(new ComplaintType("", 0));
            fragment.setComplaintTypesSpinnerBasic(
                    container,
                    spinnerLayout.getSpinner(),
                    activity.complaintTypes,
                    false,
                    listener,
                    titleView,
                    categoryType,
                    reset);
            // set spinner selection depending on the retrieved value
            fragment.settingSpinnerSelection = true;
            // The flag is set to true just before its value is passed, so setSpinnerSelectionBasic
            // always receives true here.
            QNetBasicFragment.setSpinnerSelectionBasic(fragment.getActivity(),
                                                       activity.complaintTypes,
                                                       selectionIndex,
                                                       spinnerLayout.getSpinner(),
                                                       fragment.settingSpinnerSelection
            );
            // The check reads fragment.mainActivity rather than the activity field; when both are
            // the same object, 10 fetched types become 11 with the blank entry and get the dialog,
            // while 9 become 10 and do not.
            if (fragment.mainActivity.complaintTypes.size() > 10)
            {
                fragment.setupComplaintTypeDialog(spinnerLayout, fragment.mainActivity.complaintTypes);
            }
        }
        else
        {
            // Show alert
            fragment.showQnetDialog(fragment.getString(R.string.failed_to_load_all_complaint_types));
            // Non-200 codes get a plain alert rather than the retry snackbar used for transport
            // failures.
            ZYLog.log("Could not retrieve complaint types for services ! responseCode: " + responseCode);
        }
    }
}
