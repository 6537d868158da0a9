/*
 * Runs on the UI thread after loading inventories failed. It shows an alert with the error's
 * localized description and cancel and proceed labels. The button handler is a
 * ProceedAlertHandler, which reads activity, callback and count from this object to continue the
 * order flow.
 */
package com.bridabex.inventoryapp.orderviews;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.UIAlertView;

public final class InventoriesErrorAlert implements Runnable {
    public final FragmentActivity activity;
    public final SVError error;
    public final OrderViewControllerHelper.LoadInventoriesCallback callback;
    /**
     * Inventory count from the failed load, passed on unchanged by ProceedAlertHandler; it is 0
     * when the NotQueuedCompletion path raised the alert.
     */
    public final int count;

    @Override
    public void run() {
        UIAlertView.showAlertWithTitle(
                this.activity,
                activity.getString(R.string.load_inventory_problem),
                String.format(activity.getString(R.string.there_was_a_problem_loading_inventories_s_do_you_still_want_to_proceed_), this.error.localizedDescription),
                activity.getString(R.string.cancel),
                activity.getString(R.string.proceed),
                new ProceedAlertHandler(this));
    }

    public InventoriesErrorAlert(FragmentActivity activity, SVError error, OrderViewControllerHelper.LoadInventoriesCallback callback, int count) {
        this.activity = activity;
        this.error = error;
        this.callback = callback;
        this.count = count;
    }
}
