/*
 * Serves as the callback handed to the reset confirmation alert. When it receives a message, it
 * creates a service client, shows a progress dialog, looks up the store by the activity's
 * storeNumber and sends the reset request with the activity's current accessCode. The
 * ResetAccessCodeCallback it builds carries this handler and the client, so the result can later
 * close that dialog and return to the activity.
 */
package com.bridabex.inventoryapp.leftMenu;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;

public class ResetAccessCodeHandler implements Handler.Callback {

    public final StoreDetailsActivity detailsActivity;
    public final Activity activity;

    public ResetAccessCodeHandler(StoreDetailsActivity activity, Activity context) {
        this.detailsActivity = activity;
        this.activity = context;
    }

    @Override
    public boolean handleMessage(final Message message) {
            SubventoryServiceClient client = SubventoryServiceClient.newWithContext();

            ProgressDialogManager.getInstance().show(detailsActivity.getSupportFragmentManager(), "", detailsActivity.getString(R.string.resetting_access_code_));
            String storeNumber = StoreManager.findStore(detailsActivity.storeNumber).getNumber();
            client.resetAccessCodeWithStoreNumber(storeNumber, detailsActivity.accessCode, new ResetAccessCodeCallback(this, client));
        return false;
    }
}
