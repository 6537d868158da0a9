/*
 * Shared Handler callback that accepts any message and does nothing, returning false so the
 * Handler's own handleMessage still runs.
 */
package app.config.transactions;

import android.os.Handler;
import android.os.Message;

public final class NoOpMessageHandler implements Handler.Callback {
    public static final NoOpMessageHandler INSTANCE = new NoOpMessageHandler();

    private NoOpMessageHandler() {
    }

    @Override
    public final boolean handleMessage(Message message) {
        return false;
    }
}
