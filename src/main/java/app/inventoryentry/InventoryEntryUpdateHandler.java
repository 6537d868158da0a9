package app.inventoryentry;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.inventoryView.inventoryentryview.InventoryEntryHelper;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.UpdateInventoryItemCallback;

public final class InventoryEntryUpdateHandler implements Handler.Callback {
    private final UpdateInventoryItemCallback updateCallback;
    private final InventoryEntryHelper.InventoryItemAndUpdateStatus statusHolder;
    private final int position;

    public InventoryEntryUpdateHandler(UpdateInventoryItemCallback updateInventoryItemCallback, InventoryEntryHelper.InventoryItemAndUpdateStatus inventoryItemAndUpdateStatus, int i) {
        this.updateCallback = updateInventoryItemCallback;
        this.statusHolder = inventoryItemAndUpdateStatus;
        this.position = i;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Delivers the update result for this position through the callback.
        InventoryEntryHelper.deliverUpdateResultAndConsume(this.updateCallback, this.statusHolder, this.position, message);
        // Returns true, which consumes the message so the Handler's own handleMessage is skipped;
        // InventoryEntryItemHandler returns false instead.
        return true;
    }
}
