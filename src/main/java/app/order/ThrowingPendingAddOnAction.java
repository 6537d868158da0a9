/*
 * Presents a pending add-on callback as a Kotlin no-argument function, but invoking it never
 * returns normally, because throwing null in Java raises a NullPointerException.
 */
package app.order;

import com.bridabex.inventoryapp.orderviews.OrderViewControllerHelper;

import kotlin.jvm.functions.Function0;

public final class ThrowingPendingAddOnAction implements Function0 {
    private OrderViewControllerHelper.PendingAddOnCallback pendingAddOnCallback = null;

    public ThrowingPendingAddOnAction(OrderViewControllerHelper.PendingAddOnCallback pendingAddOnCallback) {
    }

    @Override
    public final Object invoke() {
        // The callback is never stored, so this always fails.
        throw null;
    }
}
