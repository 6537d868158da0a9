/*
 * A shared Handler callback that passes each message to
 * DevDatabaseFragment.handleCorruptDatabaseMessage. It returns false so the Handler also processes
 * the message itself.
 */
package app.settings;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.settings.DevDatabaseFragment;

public final class DevDatabaseMessageHandler implements Handler.Callback {
    public static final DevDatabaseMessageHandler instance = new DevDatabaseMessageHandler();

    private DevDatabaseMessageHandler() {}

    @Override
    public final boolean handleMessage(Message it) {
        DevDatabaseFragment.handleCorruptDatabaseMessage(it);
        return false;
    }
}
