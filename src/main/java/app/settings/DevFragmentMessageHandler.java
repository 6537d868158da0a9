/*
 * This singleton Handler callback hands each message to DevFragment.removeOrderGuideConfigs. It
 * returns false so the Handler's own handleMessage still runs.
 */
package app.settings;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.settings.DevFragment;

public final class DevFragmentMessageHandler implements Handler.Callback {
    public static final DevFragmentMessageHandler instance = new DevFragmentMessageHandler();

    private DevFragmentMessageHandler() {}

    @Override
    public final boolean handleMessage(Message it) {
        DevFragment.removeOrderGuideConfigs(it);
        return false;
    }
}
