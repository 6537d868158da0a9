/*
 * Wraps an order alert callback as a Kotlin no-argument function; each invoke hands the callback
 * to the helper's runAlertFollowUpAction rather than runAlertAction, then returns null.
 */
package app.order;

import com.bridabex.inventoryapp.orderviews.OrderViewControllerHelper;

import kotlin.jvm.functions.Function0;

public final class RunAlertFollowUpAction implements Function0 {
    private final OrderViewControllerHelper.OrderAlertCallback orderAlertCallback;

    public RunAlertFollowUpAction(OrderViewControllerHelper.OrderAlertCallback orderAlertCallback) {
        this.orderAlertCallback = orderAlertCallback;
    }

    @Override
    public final Object invoke() {
        OrderViewControllerHelper.runAlertFollowUpAction(this.orderAlertCallback);
        return null;
    }
}
