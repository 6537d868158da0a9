/*
 * Shows the restore-all-to-defaults button row, whose text comes from a RestoreHeader item.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders;

import android.view.View;
import android.widget.Button;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListingItem;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.RestoreHeader;

import kotlin.jvm.internal.Intrinsics;

public final class RestoreDefaultsViewHolder extends ListingViewHolder<ListingItem> {
    public final Button restoreAllToDefaultsButton;

    public RestoreDefaultsViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // The button is looked up once here and reused on every bind. The brand label color is
        // also applied only once, so bind never has to reset it.
        this.restoreAllToDefaultsButton = (Button) view.findViewById(R.id.restoreAllToDefaultsButton);
        this.restoreAllToDefaultsButton.setTextColor(Brand.shared().color.labelText);
    }

    @Override
    public void bind(ListingItem t) {
        Intrinsics.checkNotNullParameter(t, "t");
        // Items of any other type leave the button with whatever text it already has.
        if (t instanceof RestoreHeader) {
            Button button = this.restoreAllToDefaultsButton;
            Intrinsics.checkNotNullExpressionValue(button, "restoreAllToDefaultsButton");
            button.setText(((RestoreHeader) t).getName());
        }
    }

    @Override
    public void bind(ListingItem t, Object payload) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
    }
}
