/*
 * Reached only through its single static instance, this callback forwards each message to
 * DevAdvancedFragment.removeOrderGuideConfig and returns false, so the Handler's own handler also
 * runs.
 */
package app.settings;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.settings.DevAdvancedFragment;

public final class DevAdvancedSecondMessageHandler implements Handler.Callback {
    public static final DevAdvancedSecondMessageHandler instance = new DevAdvancedSecondMessageHandler();

    private DevAdvancedSecondMessageHandler() {}

    @Override
    public final boolean handleMessage(Message it) {
        DevAdvancedFragment.removeOrderGuideConfig(it);
        return false;
    }
}
