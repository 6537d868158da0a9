/*
 * A shared Handler.Callback that does nothing and returns false, leaving every message to the
 * Handler's own handleMessage.
 */
package app.inventoryentry;

import android.os.Handler;
import android.os.Message;

public final class InventoryEntryNoOpHandler implements Handler.Callback {
    public static final InventoryEntryNoOpHandler INSTANCE = new InventoryEntryNoOpHandler();

    private InventoryEntryNoOpHandler() {
    }

    @Override
    public final boolean handleMessage(Message message) {
        return false;
    }
}
