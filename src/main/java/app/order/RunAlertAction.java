/*
 * Wraps an order alert callback as a Kotlin no-argument function; each invoke hands the callback
 * to the helper's runAlertAction and then returns null.
 */
package app.order;

import com.bridabex.inventoryapp.orderviews.OrderViewControllerHelper;

import kotlin.jvm.functions.Function0;

public final class RunAlertAction implements Function0 {
    private final OrderViewControllerHelper.OrderAlertCallback orderAlertCallback;

    public RunAlertAction(OrderViewControllerHelper.OrderAlertCallback orderAlertCallback) {
        this.orderAlertCallback = orderAlertCallback;
    }

    @Override
    public final Object invoke() {
        OrderViewControllerHelper.runAlertAction(this.orderAlertCallback);
        return null;
    }
}
