/*
 * A shared Handler callback that ignores the message and calls
 * OrderManager.removeAllOrderSettings. It returns false so the Handler also handles the message
 * itself.
 */
package app.settings;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.database.manager.OrderManager;

public final class DevOrderAltMessageHandler implements Handler.Callback {
    public static final DevOrderAltMessageHandler instance = new DevOrderAltMessageHandler();

    private DevOrderAltMessageHandler() {}

    @Override
    public final boolean handleMessage(Message it) {
        OrderManager.removeAllOrderSettings();
        return false;
    }
}
