/*
 * Handler callback that reports a negative answer: each message it handles calls the stored
 * function with false, whatever the message holds.
 */
package app.inventory.ui.invoice;

import android.os.Handler;
import android.os.Message;


import kotlin.jvm.functions.Function1;

public final class InvoicesListCancelHandler implements Handler.Callback {
    private final Function1 callback;

    public InvoicesListCancelHandler(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final boolean handleMessage(Message message) {
        callback.invoke(false); // as the fragment's NegCallback does
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
