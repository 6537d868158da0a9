/*
 * Footer row that ignores its section's data and only paints its root view. It still inherits
 * HeaderViewHolder's click routing, which never expands anything here because a footer is not a
 * group row.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter;

import android.view.View;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListSection;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class FooterViewHolder extends HeaderViewHolder {
    public final View rootView;

    public FooterViewHolder(View rootView, ProductPriceInvoiceQuantityCallback productPriceInvoiceQuantityCallback) {
        super(rootView, productPriceInvoiceQuantityCallback);
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        Intrinsics.checkNotNullParameter(productPriceInvoiceQuantityCallback, "productPriceInvoiceQuantityCallback");

        this.rootView = rootView;
    }

    @Override
    public void bind(InventoryListSection section) {
        Intrinsics.checkNotNullParameter(section, "section");
        // The background is reset on every bind. A recycled holder therefore always ends up
        // white_dim, whatever colour it showed before.
        this.rootView.setBackgroundColor(ContextCompat.getColor(this.rootView.getContext(), R.color.white_dim));
    }
}
