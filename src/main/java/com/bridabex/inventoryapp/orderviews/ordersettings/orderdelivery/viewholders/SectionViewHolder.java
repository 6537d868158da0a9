/*
 * Renders a header row as a plain TextView whose background is set once, at construction, to the
 * brand section color. bind writes the name of any HeaderOfItems, which includes FooterSection
 * because it extends that class; other ListingItem types leave the text as it was. Payload binds
 * do nothing beyond null checks.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.viewholders;

import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.HeaderOfItems;
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.ListingItem;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.ListingViewHolder;

import org.jetbrains.anko.Sdk27PropertiesKt;

import kotlin.jvm.internal.Intrinsics;

public final class SectionViewHolder extends ListingViewHolder<ListingItem> {

    public final TextView textView;

    public SectionViewHolder(TextView textView) {
        super(textView);
        Intrinsics.checkNotNullParameter(textView, "textView");
        this.textView = textView;
        // Set once here rather than in bind, since the color does not depend on the item.
        Sdk27PropertiesKt.setBackgroundColor(this.textView, Brand.shared().color.sectionBackground);
    }

    public final TextView getTextView() {
        return this.textView;
    }

    @Override
    public void bind(ListingItem listingItem) {
        Intrinsics.checkNotNullParameter(listingItem, "t");
        if (listingItem instanceof HeaderOfItems) {
            this.textView.setText(((HeaderOfItems) listingItem).getName());
        }
    }

    @Override
    public void bind(ListingItem listingItem, Object payload) {
        Intrinsics.checkNotNullParameter(listingItem, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");

    }
}
