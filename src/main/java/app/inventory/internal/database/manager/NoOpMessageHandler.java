/*
 * One shared instance of a Handler callback that ignores every message and returns false, leaving
 * all handling to the Handler itself.
 */
package app.inventory.internal.database.manager;

import android.os.Handler;
import android.os.Message;

public final class NoOpMessageHandler implements Handler.Callback {
    public static final NoOpMessageHandler INSTANCE = new NoOpMessageHandler();

    private NoOpMessageHandler() {
    }

    @Override
    public final boolean handleMessage(Message it) {
        return false;
    }
}
