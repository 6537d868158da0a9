package app.inventoryentry;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.inventoryView.inventoryentryview.InventoryEntryHelper;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.UpdateInventoryItemCallback;

public final class InventoryEntryItemHandler implements Handler.Callback {
    private final UpdateInventoryItemCallback updateCallback;
    private final InventoryEntryHelper.InventoryItemAndUpdateStatus statusHolder;
    private final int position;

    public InventoryEntryItemHandler(UpdateInventoryItemCallback updateInventoryItemCallback, InventoryEntryHelper.InventoryItemAndUpdateStatus inventoryItemAndUpdateStatus, int i) {
        this.updateCallback = updateInventoryItemCallback;
        this.statusHolder = inventoryItemAndUpdateStatus;
        this.position = i;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Delivers the update result for this position through the callback using
        // deliverUpdateResult.
        InventoryEntryHelper.deliverUpdateResult(this.updateCallback, this.statusHolder, this.position, message);
        // Returns false so the Handler also processes the message; InventoryEntryUpdateHandler
        // returns true and consumes it.
        return false;
    }
}
