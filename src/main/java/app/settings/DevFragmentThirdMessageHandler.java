/*
 * A shared Handler callback that passes each message to DevFragment.clearStoreData. It returns
 * false so the Handler's own handling also runs.
 */
package app.settings;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.settings.DevFragment;

public final class DevFragmentThirdMessageHandler implements Handler.Callback {
    public static final DevFragmentThirdMessageHandler instance = new DevFragmentThirdMessageHandler();

    private DevFragmentThirdMessageHandler() {}

    @Override
    public final boolean handleMessage(Message it) {
        DevFragment.clearStoreData(it);
        return false;
    }
}
