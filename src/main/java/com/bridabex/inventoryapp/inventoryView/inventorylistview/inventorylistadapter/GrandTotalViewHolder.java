/*
 * Header row showing a section's total price as locale currency. The constructor resolves the
 * label once, and each bind rewrites it from the section passed in.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListSection;
import com.bridabex.inventoryapp.utilities.Utilities;

import kotlin.jvm.internal.Intrinsics;

public final class GrandTotalViewHolder extends HeaderViewHolder {

    /**
     * Resolved once from R.id.totalPriceLabel; the constructor fails at once if the layout lacks
     * that view.
     */
    public final TextView totalPriceLabel;

    public GrandTotalViewHolder(View view,ProductPriceInvoiceQuantityCallback callback) {
        super(view, callback);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(callback, "callback");
        View findViewById = view.findViewById(R.id.totalPriceLabel);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.totalPriceLabel)");
        this.totalPriceLabel = (TextView)findViewById;
    }

    @Override
    public void bind(InventoryListSection section) {
        Intrinsics.checkNotNullParameter(section, "section");
        // The number is passed through Utilities' locale currency formatter, so the separators and
        // symbol follow the device locale rather than a fixed format.
        this.totalPriceLabel.setText(Utilities.getUtilities().localeCurrencyNumberFormatter(section.totalPrice));
    }
}
