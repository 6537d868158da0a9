/*
 * Converts an update-completion message into an InventoryUpdateResult for the update callback. It
 * adds the position and status holder captured when the handler was built. message.obj must be an
 * UpdateInventoryCompletionResponse, or the cast throws.
 */
package app.inventoryentry;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.inventoryView.inventoryentryview.InventoryEntryHelper;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.InventoryUpdateResult;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.UpdateInventoryItemCallback;
import com.bridabex.inventoryapp.utilities.UpdateInventoryCompletionResponse;

public final class InventoryEntryUpdateHandler implements Handler.Callback {
    private final UpdateInventoryItemCallback updateCallback;
    private final InventoryEntryHelper.InventoryItemAndUpdateStatus statusHolder;
    /**
     * The item position, passed unchanged into every result this handler builds.
     */
    private final int position;

    public InventoryEntryUpdateHandler(UpdateInventoryItemCallback updateInventoryItemCallback, InventoryEntryHelper.InventoryItemAndUpdateStatus inventoryItemAndUpdateStatus, int i) {
        this.updateCallback = updateInventoryItemCallback;
        this.statusHolder = inventoryItemAndUpdateStatus;
        this.position = i;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Delivers the update result, with these options, through the callback.
        UpdateInventoryCompletionResponse response = (UpdateInventoryCompletionResponse) message.obj;
        this.updateCallback.callback(new InventoryUpdateResult(response.item, response.inventoryUpdated, this.position, this.statusHolder));
        // Returning true marks the message handled, so the Handler's own handleMessage is skipped;
        // InventoryEntryItemHandler returns false instead.
        return true;
    }
}
