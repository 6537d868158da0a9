/*
 * Binds one order/delivery day pair into a swipe-reveal row and turns user gestures into
 * ViewHolderAction calls on the handler. A full bind fills the order day label, a colored
 * delivered-on line and an optional budget, then sets swipe locking and click listeners according
 * to canModifySettings. A payload bind reacts only to CloseRowAt, by closing the revealed row. The
 * handler receives DeleteOrderDayAction from the swipe delete button and OrderDeliveryClicked from
 * a tap on the main layout.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.viewholders;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.OrderDeliverySettingsViewModel;
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.OrderDeliveryItem;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.ListingViewHolder;
import com.bridabex.inventoryapp.utilities.Utilities;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OrderDeliveryViewHolder extends ListingViewHolder<OrderDeliveryItem> {

    public final SwipeRevealLayout parent;

    public final boolean canModifySettings;

    public final Function1<ViewHolderAction, Unit> handler;

    /**
     * Resolved once per holder in the constructor, so each bind reuses the same text instead of
     * resolving it again.
     */
    public final String deliveredOnString;

    public OrderDeliveryViewHolder(SwipeRevealLayout revealLayout, boolean canModifySettings,
            Function1<? super ViewHolderAction, Unit> handler) {
       super(revealLayout);
        Intrinsics.checkNotNullParameter(revealLayout, "parent");
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.parent = revealLayout;
        this.canModifySettings = canModifySettings;
        this.handler = (Function1<ViewHolderAction, Unit>) handler;
        this.deliveredOnString = ContextExtensionsKt.resolveString(R.string.delivered_on);
    }

    public final SwipeRevealLayout getParent() {
        return this.parent;
    }

    public final boolean getCanModifySettings() {
        return this.canModifySettings;
    }

    public final Function1<ViewHolderAction, Unit> getHandler() {
        return this.handler;
    }

    @Override
    public void bind(OrderDeliveryItem orderDeliveryItem, Object payload) {
        Intrinsics.checkNotNullParameter(orderDeliveryItem, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
        // Other payload types are ignored; close(true) animates the row shut rather than snapping
        // it.
        if (payload instanceof OrderDeliverySettingsViewModel.AdapterAction.CloseRowAt) {
            this.parent.close(true);
        }
    }

    @Override
    public void bind(OrderDeliveryItem orderDeliveryItem) {
        Intrinsics.checkNotNullParameter(orderDeliveryItem, "t");

        TextView textView = this.parent.findViewById(R.id.orderDayLabel);
        Intrinsics.checkNotNullExpressionValue(textView, "parent.orderDayLabel");
        textView.setText(orderDeliveryItem.getOrderDayName());

        ((TextView) this.parent.findViewById(R.id.orderDayLabel)).setTextColor(Brand.shared().color.labelText);
        TextView textView2 = this.parent.findViewById(R.id.deliveryDayLabel);
        Intrinsics.checkNotNullExpressionValue(textView2, "parent.deliveryDayLabel");
        // Only the delivery day name sits inside the font tag, so it alone gets the brand label
        // color; a delivery day of Tuesday renders as the truck, the delivered-on text and a
        // colon, then Tuesday in that color.
        Spanned fromHtml = Html.fromHtml("🚚 " + this.deliveredOnString + ": <font color=\"" + Brand.colorString(Brand.shared().color.labelText) + "\">" + orderDeliveryItem.getDeliveryDayName() + "</font>");
        textView2.setText(fromHtml);
        Double budget = orderDeliveryItem.getBudget();

        // With a budget, both the label and the formatted currency price are filled; without one,
        // both are set to null so a recycled row does not show the previous item's budget.
        if (budget != null) {
            TextView textView3 = this.parent.findViewById(R.id.budgetText);
            Intrinsics.checkNotNullExpressionValue(textView3, "parent.budgetText");
            textView3.setText(ContextExtensionsKt.resolveString(R.string.budget_));
            TextView textView4 = this.parent.findViewById(R.id.budgetPrice);
            Intrinsics.checkNotNullExpressionValue(textView4, "parent.budgetPrice");
            textView4.setText(Utilities.getUtilities().localeCurrencyNumberFormatter(budget.doubleValue()));
            ((TextView) this.parent.findViewById(R.id.budgetPrice)).setTextColor(Brand.shared().color.labelText);
        } else {
            TextView textView5 = this.parent.findViewById(R.id.budgetText);
            Intrinsics.checkNotNullExpressionValue(textView5, "parent.budgetText");
            textView5.setText(null);
            TextView textView6 = this.parent.findViewById(R.id.budgetPrice);
            Intrinsics.checkNotNullExpressionValue(textView6, "parent.budgetPrice");
            textView6.setText(null);
        }
        // Dragging is locked exactly when settings cannot be modified; the delete listener below
        // is set either way.
        this.parent.setLockDrag(!this.canModifySettings);

        ((TextView) this.parent.findViewById(R.id.swipe_delete_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getHandler().invoke(new ViewHolderAction.DeleteOrderDayAction(orderDeliveryItem));
            }
        });
        // Taps on the main layout report OrderDeliveryClicked only in modifiable mode; otherwise
        // the click listener is cleared on the swipe layout itself, not on mainLayout.
        if (this.canModifySettings) {
            ((RelativeLayout) this.parent.findViewById(R.id.mainLayout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    getHandler().invoke(new ViewHolderAction.OrderDeliveryClicked(orderDeliveryItem));
                }
            });
        } else {
            this.parent.setOnClickListener(null);
        }
    }
}
