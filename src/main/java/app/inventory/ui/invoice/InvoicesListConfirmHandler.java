/*
 * Handler callback that reports a positive answer: each message it handles calls the stored
 * function with true, whatever the message holds.
 */
package app.inventory.ui.invoice;

import android.os.Handler;
import android.os.Message;


import kotlin.jvm.functions.Function1;

public final class InvoicesListConfirmHandler implements Handler.Callback {
    private final Function1 callback;

    public InvoicesListConfirmHandler(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final boolean handleMessage(Message message) {
        callback.invoke(true); // as the fragment's PosCallback does
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
