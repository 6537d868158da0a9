/*
 * A shared stateless Handler.Callback that passes each message to
 * StartScreenFragment.confirmDuplicateStores and returns false.
 */
package app.startscreen;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.inventoryView.StartScreenFragment;

public final class StartScreenMessageHandler implements Handler.Callback {
    public static final StartScreenMessageHandler INSTANCE = new StartScreenMessageHandler();

    private StartScreenMessageHandler() {
    }

    @Override
    public final boolean handleMessage(Message message) {
        StartScreenFragment.confirmDuplicateStores(message);
        return false;
    }
}
