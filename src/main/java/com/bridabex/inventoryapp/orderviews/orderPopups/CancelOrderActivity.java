/*
 * Offers a menu action, titled from the cancel-request string resource, that marks an order
 * request as canceled. When start runs, it passes the order, the CANCELED status and the caller's
 * completion callback to OrderManager.resolve, which delivers a Boolean result to that callback.
 * The two activity-item hooks throw NotImplementedError on every call.
 */
package com.bridabex.inventoryapp.orderviews.orderPopups;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.managedobjectutilities.order.OrderRequestStatus;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.reportview.SIActivity;

import app.inventory.util.InventoryUtils;

import kotlin.NotImplementedError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CancelOrderActivity extends SIActivity
{
    public final Order order;

    /**
     * Passed unchanged to OrderManager.resolve, which decides when it is invoked and with what
     * value.
     */
    public final Function1<Boolean, Unit> completion;

    @Override
    public String activityTitle()
    {
        return ContextExtensionsKt.resolveString(R.string.cancel_request);
    }

    @Override
    public boolean canPerformWithActivityItems(String[] activityItems)
    {
        // Throws for any input, so callers must not query this action with activity items.
        throw new NotImplementedError(InventoryUtils.concatStringsB("An operation is not implemented: ", "not implemented"));
    }

    @Override
    public void prepareWithActivityItems(String[] activityItems)
    {
        throw new NotImplementedError(InventoryUtils.concatStringsB("An operation is not implemented: ", "not implemented"));
    }

    private final void cancelOrderRequest(FragmentActivity activity)
    {
        OrderManager.resolve(activity, this.order, OrderRequestStatus.CANCELED, null, completion);
    }

    @Override
    public void start(FragmentActivity activity)
    {
        cancelOrderRequest(activity);
    }

    /**
     * A null argument makes Intrinsics throw before any field is set. The callback's wider
     * Function1<? super Boolean> type is cast to the field's type, which is unchecked at runtime
     * because generics are erased.
     */
    public CancelOrderActivity(Order order, Function1<? super Boolean, Unit> completion)
    {
        Intrinsics.checkNotNullParameter(order, "order");
        Intrinsics.checkNotNullParameter(completion, "completion");
        this.order = order;
        this.completion = (Function1<Boolean, Unit>) completion;
    }
}
