/*
 * Handles the button of the inventory-load error alert. It shows the progress dialog again and
 * continues the order flow as if loading had succeeded, passing the saved count with a null error.
 */
package com.bridabex.inventoryapp.orderviews;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;

public class ProceedAlertHandler implements Handler.Callback {
    private final InventoriesErrorAlert alert;

    public ProceedAlertHandler(InventoriesErrorAlert alert) {
        super();
        this.alert = alert;
    }

    @Override
    public boolean handleMessage(Message message) {
        // The dialog was hidden before the alert appeared, so it is shown again for the steps that
        // follow.
        ProgressDialogManager.getInstance().show(
                this.alert.activity.getSupportFragmentManager(),
                "",
                this.alert.activity.getString(R.string.checking_loading_inventories_)
        );
        alert.callback.callback(alert.count, null);
        return false;
    }
}
