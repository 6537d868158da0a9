/*
 * The follow-up counterpart of the pending add-on action: a Kotlin no-argument function whose
 * invoke raises a NullPointerException, because it throws null instead of returning.
 */
package app.order;

import com.bridabex.inventoryapp.orderviews.OrderViewControllerHelper;

import kotlin.jvm.functions.Function0;

public final class ThrowingPendingAddOnFollowUpAction implements Function0 {
    private OrderViewControllerHelper.PendingAddOnCallback pendingAddOnCallback = null;

    public ThrowingPendingAddOnFollowUpAction(OrderViewControllerHelper.PendingAddOnCallback pendingAddOnCallback) {
    }

    @Override
    public final Object invoke() {
        // The callback is never stored, so this always fails.
        throw null;
    }
}
