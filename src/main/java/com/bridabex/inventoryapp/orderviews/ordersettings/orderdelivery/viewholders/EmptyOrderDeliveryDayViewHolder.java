/*
 * Shows the placeholder row by putting the resolved no_order_delivery_days string, wrapped in
 * parentheses, into the hint of its text view; the item carries no data, and payload updates
 * change nothing.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.viewholders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.EmptyOrderDeliveryItem;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.ListingViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyOrderDeliveryDayViewHolder extends ListingViewHolder<EmptyOrderDeliveryItem> {
    public final View parent;

    public EmptyOrderDeliveryDayViewHolder(View view) {
        super(view);
        // The row view is kept so each bind can look up the text view by id.
        Intrinsics.checkNotNullParameter(view, "parent");
        this.parent = view;
    }

    public final View getParent() {
        return this.parent;
    }

    /**
     * Payload binds only reject null arguments.
     */
    @Override
    public void bind(EmptyOrderDeliveryItem emptyOrderDeliveryItem, Object payload) {
        Intrinsics.checkNotNullParameter(emptyOrderDeliveryItem, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
    }

    @Override
    public void bind(EmptyOrderDeliveryItem emptyOrderDeliveryItem) {
        Intrinsics.checkNotNullParameter(emptyOrderDeliveryItem, "t");
        TextView textView = parent.findViewById(R.id.textView);
        Intrinsics.checkNotNullExpressionValue(textView, "parent.textView");
        // A hint is displayed only while the text view has no text; for a resolved string "none"
        // the hint reads "(none)".
        textView.setHint("(" + ContextExtensionsKt.resolveString(R.string.no_order_delivery_days) + ")");

    }
}
