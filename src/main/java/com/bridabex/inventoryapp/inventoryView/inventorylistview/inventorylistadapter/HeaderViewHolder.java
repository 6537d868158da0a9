/*
 * Base for every header-type row in the inventory list. It holds the host callback and routes row
 * clicks through it before any expand or collapse takes place. Subclasses only implement bind to
 * show an InventoryListSection.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter;

import android.view.View;

import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListSection;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

public abstract class HeaderViewHolder extends ParentViewHolder {
    /**
     * May be null. onClick then skips validation and forwards the click directly.
     */
    public ProductPriceInvoiceQuantityCallback productPriceInvoiceQuantityCallback;

    public HeaderViewHolder(View view, ProductPriceInvoiceQuantityCallback productPriceInvoiceQuantityCallback) {
        super(view);
        this.productPriceInvoiceQuantityCallback = productPriceInvoiceQuantityCallback;
    }

    @Override
    public void onClick(View v) {
        if (this.productPriceInvoiceQuantityCallback != null) {
            // The host decides whether, and when, the wrapped action runs, so the forwarded click
            // may happen later or not at all. The lambda returns null to satisfy the
            // Function0<Unit> signature from Java.
            this.productPriceInvoiceQuantityCallback.validateIfNeededOrContinue(() -> {
                parentClickFiltered(v);
                return null;
            });
        }else{
            parentClickFiltered(v);
        }
    }

    // Only group rows forward the click to the parent holder.
    public void parentClickFiltered(View v){
        // Every other header subclass drops the click, so its row never reaches the parent
        // holder's own click handling.
        if(this instanceof GroupViewHolder) {
            try {
                super.onClick(v);
            } catch (Exception e) {
                // ignored
            }
        }
    }

    public abstract void bind(InventoryListSection section);
}
