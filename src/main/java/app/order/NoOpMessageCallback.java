/*
 * A shared Handler callback that consumes nothing: returning false makes the Handler go on to its
 * own handleMessage for every message.
 */
package app.order;

import android.os.Handler;
import android.os.Message;

public final class NoOpMessageCallback implements Handler.Callback {
    public static final NoOpMessageCallback INSTANCE = new NoOpMessageCallback();

    private NoOpMessageCallback() {
    }

    @Override
    public final boolean handleMessage(Message message) {
        return false;
    }
}
