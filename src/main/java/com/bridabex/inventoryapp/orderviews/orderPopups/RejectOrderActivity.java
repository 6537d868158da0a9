/*
 * Offers a menu action, titled from the reject-request string resource, that marks an order
 * request as rejected. start passes the order, the REJECTED status and the completion callback to
 * OrderManager.resolve. Unlike the cancel action, its activity-item hooks accept any items and do
 * nothing.
 */
package com.bridabex.inventoryapp.orderviews.orderPopups;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.managedobjectutilities.order.OrderRequestStatus;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.reportview.SIActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RejectOrderActivity extends SIActivity {
    public final Order order;

    public final Function1<Boolean, Unit> completion;

    public String activityTitle() {
        return ContextExtensionsKt.resolveString(R.string.reject_request);
    }

    public void start(FragmentActivity activity) {
        rejectOrder(activity);
    }

    private final void rejectOrder(FragmentActivity activity) {
        OrderManager.resolve(activity, this.order, OrderRequestStatus.REJECTED, null, this.completion);
    }

    public boolean canPerformWithActivityItems(String[] activityItems) {
        // Returns true for every item array, including a null or empty one.
        return true;
    }

    public void prepareWithActivityItems(String[] activityItems) {
    }

    /**
     * The arguments are stored without null checks.
     */
    public RejectOrderActivity(Order order, Function1<? super Boolean, Unit> completion) {
        this.order = order;
        this.completion = (Function1<Boolean, Unit>) completion;
    }
}
