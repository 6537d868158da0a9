/*
 * Puts a footer's name into the row's text view on a full bind; payload binds only check for null
 * arguments and change nothing.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.viewholders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.FooterSection;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.ListingViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class FooterSectionViewHolder extends ListingViewHolder<FooterSection> {

    public final View parent;

    public FooterSectionViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "parent");
        this.parent = view;
    }

    public final View getParent() {
        return this.parent;
    }

    @Override
    public void bind(FooterSection footerSection, Object payload) {
        Intrinsics.checkNotNullParameter(footerSection, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
    }

    @Override
    public void bind(FooterSection footerSection) {
        Intrinsics.checkNotNullParameter(footerSection, "t");
        // The view is looked up on every bind rather than cached, so the holder keeps only the row
        // view.
        TextView textView = parent.findViewById(R.id.textView);
        Intrinsics.checkNotNullExpressionValue(textView, "parent.textView");
        // The whole text is replaced, so a recycled row never keeps the previous footer's text.
        textView.setText(footerSection.getName());
    }
}
