/*
 * Draws an expandable section header for a par-level group. Both binds keep the disclose button's
 * expanded look and the delivery-day scroller's visibility in step with the group's expanded
 * state. Only the full bind also sets the title from the group's name.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ParLevelGroupOfItems;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.views.ParLevelSectionComponent;
import com.bridabex.inventoryapp.widget.CustomHorizontalScrollView;
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton;

import kotlin.jvm.internal.Intrinsics;

public final class ParLevelSectionViewHolder extends ListingViewHolder<ParLevelGroupOfItems> {
    public ParLevelSectionViewHolder(ParLevelSectionComponent parent) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
    }

    @Override
    public void bind(ParLevelGroupOfItems t) {
        Intrinsics.checkNotNullParameter(t, "t");
        TextView textView = this.itemView.findViewById(R.id.sectionTitle);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.sectionTitle");
        textView.setText(t.getName());
        BrandDiscloseImageButton brandDiscloseImageButton = this.itemView.findViewById(R.id.expandCollapseButton);
        // The button is drawn in its expanded or collapsed state to match the group.
        brandDiscloseImageButton.setExpanded(t.isExpanded());
        CustomHorizontalScrollView customHorizontalScrollView = this.itemView.findViewById(R.id.orderDeliveryDayScroll);
        Intrinsics.checkNotNullExpressionValue(customHorizontalScrollView, "itemView.orderDeliveryDayScroll");
        // A collapsed group removes the scroller from the layout with GONE rather than just hiding
        // it.
        customHorizontalScrollView.setVisibility(t.isExpanded() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(ParLevelGroupOfItems t, Object payload) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
        BrandDiscloseImageButton brandDiscloseImageButton = this.itemView.findViewById(R.id.expandCollapseButton);
        brandDiscloseImageButton.setExpanded(t.isExpanded());
        CustomHorizontalScrollView customHorizontalScrollView = this.itemView.findViewById(R.id.orderDeliveryDayScroll);
        Intrinsics.checkNotNullExpressionValue(customHorizontalScrollView, "itemView.orderDeliveryDayScroll");
        customHorizontalScrollView.setVisibility(t.isExpanded() ? View.VISIBLE : View.GONE);
    }
}
