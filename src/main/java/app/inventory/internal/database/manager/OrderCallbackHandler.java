/*
 * Handler callback that hands each message to the order manager's order-message handling. It
 * passes along a flag, an enabled switch, the order and a further callback, all fixed at
 * construction.
 */
package app.inventory.internal.database.manager;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.realm.pojos.Order;

public final class OrderCallbackHandler implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message it) {
        OrderManager.handleOrderMessage(this.flag, this.enabled, this.order, this.callback, it);
        return false;
    }

    public OrderCallbackHandler(Boolean flag, boolean enabled, Order order, Handler.Callback callback) {
        this.flag = flag;
        this.enabled = enabled;
        this.order = order;
        this.callback = callback;
    }

    /**
     * The flag is boxed, so unlike enabled it may be null.
     */
    private final Boolean flag;
    private final boolean enabled;
    private final Order order;
    private final Handler.Callback callback;
}
