/*
 * A singleton Handler callback that forwards each message to
 * DevInventoryFragment.deleteInventories. Its false result leaves the message to the Handler's own
 * handleMessage as well.
 */
package app.settings;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.settings.DevInventoryFragment;

public final class DevInventoryMessageHandler implements Handler.Callback {
    public static final DevInventoryMessageHandler instance = new DevInventoryMessageHandler();

    private DevInventoryMessageHandler() {}

    @Override
    public final boolean handleMessage(Message it) {
        DevInventoryFragment.deleteInventories(it);
        return false;
    }
}
