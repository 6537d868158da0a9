/*
 * Turns a message into a proceed input for the host fragment's inventory detail view model. The
 * view model gets the id of the captured alert action and decides what to do with it.
 */
package app.inventory.export;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.inventoryView.inventoryDetails.AlertAction;
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.AlertActionHost;
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.InputAction;

import kotlin.jvm.internal.Intrinsics;

public final class InventoryAlertProceedHandler implements Handler.Callback {
    /**
     * Must be an AlertAction.ProceedOrCancel, or the cast in handleMessage throws
     * ClassCastException.
     */
    public final AlertAction action;
    public final AlertActionHost owner;

    public InventoryAlertProceedHandler(AlertAction alertAction, AlertActionHost host) {
        this.action = alertAction;
        this.owner = host;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // A null message throws at once, before the host is touched.
        Intrinsics.checkNotNullParameter(message, "it");
        this.owner.getHostFragment().getInventoryDetailViewModel().handleInput(new InputAction.ProceedAlertAction(((AlertAction.ProceedOrCancel) this.action).getId()));
        // Returning false still lets the Handler's own handleMessage run.
        return false;
    }
}
