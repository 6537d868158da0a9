/*
 * A shared Handler callback, reached through its static instance, that passes each message to
 * DevAdvancedFragment.clearAllSurveysForStore. It returns false so the Handler's own handling also
 * runs.
 */
package app.settings;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.settings.DevAdvancedFragment;

public final class DevAdvancedMessageHandler implements Handler.Callback {
    public static final DevAdvancedMessageHandler instance = new DevAdvancedMessageHandler();

    private DevAdvancedMessageHandler() {}

    @Override
    public final boolean handleMessage(Message it) {
        DevAdvancedFragment.clearAllSurveysForStore(it);
        return false;
    }
}
