/*
 * Draws a section header for a group of items in the par-level filter list. A full bind sets the
 * group's name as the title, hides the disclose button, and shows the delivery-day scroller only
 * while the group is expanded. A payload bind redoes the button and the scroller but keeps the
 * title.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.GroupOfItems;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.views.ParLevelSectionComponent;
import com.bridabex.inventoryapp.widget.CustomHorizontalScrollView;
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton;

import kotlin.jvm.internal.Intrinsics;

public final class ParLevelFilterSectionViewHolder extends ListingViewHolder<GroupOfItems> {
    public ParLevelFilterSectionViewHolder(ParLevelSectionComponent parent) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
    }

    @Override
    public void bind(GroupOfItems t) {
        Intrinsics.checkNotNullParameter(t, "t");
        TextView textView = this.itemView.findViewById(R.id.sectionTitle);
        // Each lookup is checked, so a layout missing one of these ids fails here rather than
        // later.
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.sectionTitle");
        textView.setText(t.getName());
        BrandDiscloseImageButton brandDiscloseImageButton = this.itemView.findViewById(R.id.expandCollapseButton);
        Intrinsics.checkNotNullExpressionValue(brandDiscloseImageButton, "itemView.expandCollapseButton");
        // INVISIBLE hides the button but keeps the space it takes in the layout.
        brandDiscloseImageButton.setVisibility(View.INVISIBLE);
        CustomHorizontalScrollView customHorizontalScrollView = this.itemView.findViewById(R.id.orderDeliveryDayScroll);
        Intrinsics.checkNotNullExpressionValue(customHorizontalScrollView, "itemView.orderDeliveryDayScroll");
        // GONE removes the scroller from the layout entirely, so a collapsed header takes no room
        // for it.
        customHorizontalScrollView.setVisibility(t.isExpanded() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(GroupOfItems t, Object payload) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
        BrandDiscloseImageButton brandDiscloseImageButton = this.itemView.findViewById(R.id.expandCollapseButton);
        Intrinsics.checkNotNullExpressionValue(brandDiscloseImageButton, "itemView.expandCollapseButton");
        brandDiscloseImageButton.setVisibility(View.INVISIBLE);
        CustomHorizontalScrollView customHorizontalScrollView = this.itemView.findViewById(R.id.orderDeliveryDayScroll);
        Intrinsics.checkNotNullExpressionValue(customHorizontalScrollView, "itemView.orderDeliveryDayScroll");
        customHorizontalScrollView.setVisibility(t.isExpanded() ? View.VISIBLE : View.GONE);
    }
}
