/*
 * Through its static instance, this callback forwards every message to
 * DevFragment.resetOrderGuideConfigs. Its false result lets the Handler handle the message as
 * well.
 */
package app.settings;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.settings.DevFragment;

public final class DevFragmentSecondMessageHandler implements Handler.Callback {
    public static final DevFragmentSecondMessageHandler instance = new DevFragmentSecondMessageHandler();

    private DevFragmentSecondMessageHandler() {}

    @Override
    public final boolean handleMessage(Message it) {
        DevFragment.resetOrderGuideConfigs(it);
        return false;
    }
}
