/*
 * Header row that shows a section's title in a BrandHeaderView. The view is found once in the
 * constructor, and each bind copies section.title into it. Clicks on this row never reach the
 * parent holder's handling, because HeaderViewHolder forwards clicks only for group rows.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter;

import android.view.View;

import com.google.firebase.R;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListSection;
import com.bridabex.inventoryapp.widget.BrandHeaderView;

import kotlin.jvm.internal.Intrinsics;

public final class TitleViewHolder extends HeaderViewHolder {

    /**
     * Found once by id; the constructor fails immediately if the container has no such view.
     */
    public final BrandHeaderView title;

    public TitleViewHolder(View container, ProductPriceInvoiceQuantityCallback productPriceInvoiceQuantityCallback) {
        super(container, productPriceInvoiceQuantityCallback);
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(productPriceInvoiceQuantityCallback, "productPriceInvoiceQuantityCallback");

        View findViewById = container.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "container.findViewById(R.id.title)");
        this.title = (BrandHeaderView)findViewById;
    }

    @Override
    public void bind(InventoryListSection section) {
        Intrinsics.checkNotNullParameter(section, "section");
        // The title is rewritten on every bind, so a recycled holder always shows the current
        // section's title.
        this.title.setText(section.title);
    }
}
