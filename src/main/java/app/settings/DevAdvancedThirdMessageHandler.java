/*
 * Through one static instance, this callback sends every message to
 * DevAdvancedFragment.resetOrderGuideConfig. Its false result lets the Handler's own handleMessage
 * run afterwards.
 */
package app.settings;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.settings.DevAdvancedFragment;

public final class DevAdvancedThirdMessageHandler implements Handler.Callback {
    public static final DevAdvancedThirdMessageHandler instance = new DevAdvancedThirdMessageHandler();

    private DevAdvancedThirdMessageHandler() {}

    @Override
    public final boolean handleMessage(Message it) {
        DevAdvancedFragment.resetOrderGuideConfig(it);
        return false;
    }
}
