/*
 * Header row showing two locale-formatted currency totals side by side: the section's inventory
 * total and its invoice total. Both labels are looked up once in the constructor. Values are
 * written only when bind receives an InventoryListGrandTotalWithInvoiceSection, the subclass that
 * carries invoiceTotalPrice.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListGrandTotalWithInvoiceSection;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListSection;
import com.bridabex.inventoryapp.utilities.Utilities;

import kotlin.jvm.internal.Intrinsics;

// GrandTotalWithInvoiceViewHolder displays the inventory grand total together with the invoice total.
public final class GrandTotalWithInvoiceViewHolder extends HeaderViewHolder {
    /**
     * Filled from the base section's totalPrice.
     */
    public final TextView inventoryTotalPriceLabel;
    /**
     * Filled from invoiceTotalPrice, which only the invoice grand-total section subclass provides.
     */
    public final TextView invoiceTotalPriceLabel;

    public GrandTotalWithInvoiceViewHolder(View view,ProductPriceInvoiceQuantityCallback callback) {
        super(view, callback);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(callback, "callback");

        View findViewById = view.findViewById(R.id.inventoryTotalPriceLabel);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.inventoryTotalPriceLabel)");
        this.inventoryTotalPriceLabel = (TextView)findViewById;

        View findViewById2 = view.findViewById(R.id.invoiceTotalPriceLabel);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.invoiceTotalPriceLabel)");
        this.invoiceTotalPriceLabel = (TextView)findViewById2;
    }

    @Override
    public void bind(InventoryListSection section) {
        Intrinsics.checkNotNullParameter(section, "section");

        // Any other section type leaves both labels exactly as they were, including text left over
        // from an earlier bind of this holder.
        if(section instanceof InventoryListGrandTotalWithInvoiceSection) {
            this.inventoryTotalPriceLabel.setText(Utilities.getUtilities().localeCurrencyNumberFormatter(section.totalPrice));
            this.invoiceTotalPriceLabel.setText(Utilities.getUtilities().localeCurrencyNumberFormatter(((InventoryListGrandTotalWithInvoiceSection)section).invoiceTotalPrice));
        }
    }
}
