/*
 * A shared Handler callback that checks the message is non-null and returns false. Returning false
 * lets the Handler's own handleMessage also run.
 */
package app.network;

import android.os.Handler;
import android.os.Message;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpMessageCallback implements Handler.Callback {
    public static final NoOpMessageCallback instance = new NoOpMessageCallback();

    @Override
    public final boolean handleMessage(Message it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return false;
    }
}
