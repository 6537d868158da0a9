/*
 * Binds section header rows for two item kinds: a plain header whose disclose button is hidden,
 * and a category whose button is shown and drawn expanded or collapsed. The full bind also sets
 * the title from the item's name. The payload bind reacts only to
 * AdapterAction.UpdateSectionHeader and then updates the button alone. Items of any other type
 * leave the row untouched in both binds.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.AdapterAction;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.CategoryOfItems;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.HeaderOfItems;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListingItem;
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton;

import kotlin.jvm.internal.Intrinsics;

public final class SectionViewHolder extends ListingViewHolder<ListingItem> {
    public SectionViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public void bind(ListingItem t) {
        Intrinsics.checkNotNullParameter(t, "t");
        if (t instanceof HeaderOfItems) {
            BrandDiscloseImageButton brandDiscloseImageButton = this.itemView.findViewById(R.id.expandCollapseButton);
            Intrinsics.checkNotNullExpressionValue(brandDiscloseImageButton, "itemView.expandCollapseButton");
            // Visibility is set in both branches because a recycled holder may have shown the
            // other kind of item before.
            brandDiscloseImageButton.setVisibility(View.INVISIBLE);
            TextView textView = this.itemView.findViewById(R.id.sectionTitle);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.sectionTitle");
            textView.setText(((HeaderOfItems) t).getName());
        } else if (t instanceof CategoryOfItems) {
            TextView textView2 = this.itemView.findViewById(R.id.sectionTitle);
            Intrinsics.checkNotNullExpressionValue(textView2, "itemView.sectionTitle");
            CategoryOfItems categoryOfItems = (CategoryOfItems) t;
            textView2.setText(categoryOfItems.getName());
            BrandDiscloseImageButton brandDiscloseImageButton2 = this.itemView.findViewById(R.id.expandCollapseButton);
            Intrinsics.checkNotNullExpressionValue(brandDiscloseImageButton2, "itemView.expandCollapseButton");
            brandDiscloseImageButton2.setVisibility(View.VISIBLE);
            ((BrandDiscloseImageButton) this.itemView.findViewById(R.id.expandCollapseButton)).setExpanded(categoryOfItems.isExpanded());
        }
    }

    @Override
    public void bind(ListingItem t, Object payload) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
        // Any other kind of payload is ignored, so the row keeps what the last full bind drew.
        if (!(payload instanceof AdapterAction.UpdateSectionHeader)) {
            return;
        }
        // Titles are not touched here; only the button's visibility and expanded state are
        // refreshed.
        if (t instanceof HeaderOfItems) {
            BrandDiscloseImageButton brandDiscloseImageButton = this.itemView.findViewById(R.id.expandCollapseButton);
            Intrinsics.checkNotNullExpressionValue(brandDiscloseImageButton, "itemView.expandCollapseButton");
            brandDiscloseImageButton.setVisibility(View.INVISIBLE);
        } else if (t instanceof CategoryOfItems) {
            BrandDiscloseImageButton brandDiscloseImageButton2 = this.itemView.findViewById(R.id.expandCollapseButton);
            Intrinsics.checkNotNullExpressionValue(brandDiscloseImageButton2, "itemView.expandCollapseButton");
            brandDiscloseImageButton2.setVisibility(View.VISIBLE);
            ((BrandDiscloseImageButton) this.itemView.findViewById(R.id.expandCollapseButton)).setExpanded(((CategoryOfItems) t).isExpanded());
        }
    }
}
