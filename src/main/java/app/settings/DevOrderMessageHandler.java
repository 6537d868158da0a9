/*
 * A shared Handler callback that ignores the message and removes the order settings of the store
 * returned by StoreManager.currentStore. That store is looked up when the message is handled, not
 * when the handler is created.
 */
package app.settings;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;

public final class DevOrderMessageHandler implements Handler.Callback {
    public static final DevOrderMessageHandler instance = new DevOrderMessageHandler();

    private DevOrderMessageHandler() {}

    @Override
    public final boolean handleMessage(Message it) {
        OrderManager.removeOrderSettingsForStore(StoreManager.currentStore());
        return false;
    }
}
