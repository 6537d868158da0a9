/*
 * Completion closure for the inventories update started by loadInventoriesAsyncEnhanced. It reads
 * the operation's result. An error goes to the cancel-or-proceed alert. Success hides the progress
 * dialog and delivers the count to the LoadInventoriesCallback on the UI thread through
 * InventoriesResultRunnable.
 */
package com.bridabex.inventoryapp.orderviews;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.operations.InventoriesUpdateOperation;
import com.bridabex.inventoryapp.operations.core.SimpleOperationClosure;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;

public final class InventoriesOperationClosure extends SimpleOperationClosure {
    @Override
    public void callback() {
        if (this.operation.result.error != null) {
            OrderViewControllerHelper.loadInventoriesAlertWithHud(this.activity, this.operation.result.count, this.operation.result.error, this.callback);
        } else {
            ProgressDialogManager.getInstance().hide();
            // On this branch the error is null, so the runnable passes the count with no error.
            this.activity.runOnUiThread(new InventoriesResultRunnable(this));
        }
    }

    public final InventoriesUpdateOperation operation;
    public final FragmentActivity activity;
    public final OrderViewControllerHelper.LoadInventoriesCallback callback;

    public InventoriesOperationClosure(InventoriesUpdateOperation operation, FragmentActivity activity, OrderViewControllerHelper.LoadInventoriesCallback callback) {
        super();
        this.operation = operation;
        this.activity = activity;
        this.callback = callback;
    }
}
