/*
 * One shared Handler callback that passes every message to the inventory template activity's
 * static decline handling. It returns false, so a Handler's own handleMessage also runs.
 */
package app.inventory.internal.spotcheck;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.spotCheck.InventoryTemplateActivity;

public final class InventoryTemplateMessageHandler implements Handler.Callback {
    public static final InventoryTemplateMessageHandler INSTANCE = new InventoryTemplateMessageHandler();

    private InventoryTemplateMessageHandler() {
    }

    @Override
    public final boolean handleMessage(Message message) {
        InventoryTemplateActivity.declineMessage(message);
        return false;
    }
}
