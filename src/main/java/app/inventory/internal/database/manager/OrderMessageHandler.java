/*
 * Handler callback that routes each message to the order manager handler's timeout handling,
 * together with a function captured at construction. It then returns false, so a Handler's own
 * handleMessage also runs.
 */
package app.inventory.internal.database.manager;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.database.manager.OrderManagerHandler;

import kotlin.jvm.functions.Function1;

public final class OrderMessageHandler implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message message) {
        OrderManagerHandler.handleTimeoutMessage(this.callback, message);
        return false;
    }

    public OrderMessageHandler(Function1 callback) {
        this.callback = callback;
    }

    private final Function1 callback;
}
