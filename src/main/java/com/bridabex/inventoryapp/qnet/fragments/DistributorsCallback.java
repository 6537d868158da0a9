/*
 * Handles the response to a distributor request. A 200 stores the list on the main activity and
 * builds the distributor picker inside the given dialog layout; other codes show an alert, and a
 * network failure shows a retry snackbar that repeats the request. The fragment's fillingIpcaDist
 * flag is cleared on every outcome.
 */
package com.bridabex.inventoryapp.qnet.fragments;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicDialogLayout;
import com.bridabex.inventoryapp.qnet.model.IpcaDistributor;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DistributorsCallback implements Callback<ArrayList<IpcaDistributor>>
{
    public final QNetBasicFragment fragment;

    public final QNetBasicDialogLayout dialogLayout;

    public DistributorsCallback(QNetBasicFragment fragment, QNetBasicDialogLayout dialogLayout)
    {
        this.fragment      = fragment;
        this.dialogLayout  = dialogLayout;
    }

    @Override
    public void onFailure(Call<ArrayList<IpcaDistributor>> call, Throwable t)
    {
        ProgressDialogManager.getInstance().hide();

        // Show snackbar
        fragment.showQnetSnackbar(
                fragment.parentView,
                R.string.failed_to_load_distributors_qnet,
                R.string.retry,
                new DistributorsRetryHandler(this)
        );

        ZYLog.log("Error occured when retrieving the DCs ! Stack: " + t.getMessage());
        // Cleared here as well as at the end of onResponse, so no outcome of this callback leaves
        // it set.
        fragment.fillingIpcaDist = false;
    }

    @Override
    public void onResponse(Call<ArrayList<IpcaDistributor>> call, Response<ArrayList<IpcaDistributor>> response)
    {

        int responseCode = response.code();
        if (responseCode == 200)
        {
            ZYLog.log("Success retrieving the DCs");
            fragment.mainActivity.ipcaDistributors = response.body();
            fragment.setupIpcaDcDialog(dialogLayout,fragment.mainActivity.ipcaDistributors);
        }
        else
        {
            // Show alert
            fragment.showQnetDialog(fragment.getString(R.string.failed_to_load_distributors_qnet));
            ZYLog.log("Could not retrieve the DCs ! responseCode: " + responseCode);
        }
        // Unlike the other callbacks, this one hides the progress dialog after the response is
        // handled, so it stays up while the picker is built.
        ProgressDialogManager.getInstance().hide();
        fragment.fillingIpcaDist = false;


    }
}
