/*
 * Handles the user-list response that fills a user spinner. On a 200 the list is stored on the
 * main activity with a blank user at the front, the spinner is rebuilt, and then selectedValue is
 * selected; other codes show an alert. A network failure shows a retry snackbar.
 */
package com.bridabex.inventoryapp.qnet.fragments;

import android.widget.Spinner;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.model.IpcaUser;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IpcaUsersCallback implements Callback<ArrayList<IpcaUser>>
{
    public final QNetBasicFragment fragment;
    public final Spinner        spinner;
    /**
     * Value selected once the spinner is filled; the retry handler passes only the spinner to
     * fillIpcaUsers.
     */
    public final String         selectedValue;

    public IpcaUsersCallback (QNetBasicFragment fragment, Spinner spinner, String selectedValue)
    {
        this.fragment      = fragment;
        this.spinner       = spinner;
        this.selectedValue = selectedValue;
    }

    @Override
    public void onFailure (Call<ArrayList<IpcaUser>> call, Throwable t)
    {
        ProgressDialogManager.getInstance().hide();

        // Show snackbar
        fragment.showQnetSnackbar(
                fragment.parentView,
                R.string.failed_to_load_users,
                R.string.retry,
                new IpcaUsersRetryHandler(this)
                                 );

        ZYLog.log("Error occured when retrieving ipca users! Stack: " + t.getMessage());
    }

    @Override
    public void onResponse (Call<ArrayList<IpcaUser>> call, Response<ArrayList<IpcaUser>> response)
    {
        ProgressDialogManager.getInstance().hide();

        int responseCode = response.code();
        if (responseCode == 200)
        {
            ZYLog.log("Success retrieving ipca users");
            fragment.mainActivity.ipcaUsers = response.body();
            // The blank user goes at index 0, so 5 users become 6 with the empty choice first,
            // unlike complaint types, where the blank goes last.
            fragment.mainActivity.ipcaUsers.add(0, new IpcaUser ("", "", ""));
            // The spinner is built with an empty selection, and the wanted value is applied by the
            // next call once the list is in place.
            fragment.setUsersSpinnerBasic(spinner, fragment.mainActivity.ipcaUsers, "");
            fragment.setUsersSpinnerSelectionBasic(fragment.mainActivity.ipcaUsers, selectedValue, spinner);
        }
        else
        {
            // Show alert
            fragment.showQnetDialog(fragment.getString(R.string.failed_to_load_users));
            ZYLog.log("Could not retrieve ipca users! responseCode: " + responseCode);
        }
    }
}
