/*
 * Converts an update-completion message into an InventoryUpdateResult and hands it to the update
 * callback. message.obj must be an UpdateInventoryCompletionResponse, or the cast throws. The row
 * position and status holder come from construction, so one handler serves a single item update.
 */
package app.inventoryentry;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.inventoryView.inventoryentryview.InventoryEntryHelper;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.InventoryUpdateResult;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.UpdateInventoryItemCallback;
import com.bridabex.inventoryapp.utilities.UpdateInventoryCompletionResponse;

public final class InventoryEntryItemHandler implements Handler.Callback {
    private final UpdateInventoryItemCallback updateCallback;
    private final InventoryEntryHelper.InventoryItemAndUpdateStatus statusHolder;
    /**
     * The row position, copied unchanged into the result so the callback knows which item changed.
     */
    private final int position;

    public InventoryEntryItemHandler(UpdateInventoryItemCallback updateInventoryItemCallback, InventoryEntryHelper.InventoryItemAndUpdateStatus inventoryItemAndUpdateStatus, int i) {
        this.updateCallback = updateInventoryItemCallback;
        this.statusHolder = inventoryItemAndUpdateStatus;
        this.position = i;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Delivers the update result, with these options, through the callback.
        UpdateInventoryCompletionResponse response = (UpdateInventoryCompletionResponse) message.obj;
        this.updateCallback.callback(new InventoryUpdateResult(response.item, response.inventoryUpdated, this.position, this.statusHolder));
        // Returning false also lets the Handler's own handleMessage run;
        // InventoryEntryUpdateHandler does the same work but returns true.
        return false;
    }
}
