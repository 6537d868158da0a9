/*
 * Stateless Kotlin function object that takes a StoreDCEntity and lets the order manager prepare
 * it in place. It returns the same instance, not a copy.
 */
package app.inventory.internal.database.manager;

import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity;

import kotlin.jvm.functions.Function1;

public final class OrderEntityMapper implements Function1 {
    public static final OrderEntityMapper INSTANCE = new OrderEntityMapper();

    @Override
    public final Object invoke(Object value) {
        // Any other argument type fails here with a ClassCastException.
        StoreDCEntity it = (StoreDCEntity)value;
        OrderManager.prepareStoreDCEntity(it);
        return it;
    }

    private OrderEntityMapper() {
    }
}
