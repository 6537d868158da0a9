/*
 * Base for child rows. It declares a bind that takes master and detail indexes with a
 * ProductPriceItem, and supplies CommitQuantityObserver defaults.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter;

import android.view.LayoutInflater;
import android.view.View;

import com.bridabex.inventoryapp.inventoryView.inventorylistview.ProductPriceItem;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

public abstract class ProductPriceViewHolder extends ChildViewHolder implements CommitQuantityObserver {
    public abstract void bind(LayoutInflater inflater, int masterIndex, int detailIndex, ProductPriceItem ppItem);

    public ProductPriceViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Does nothing by default, so read-only rows have no pending quantity to commit.
     */
    @Override // com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter.CommitQuantityObserver
    public void commitQuantity() {
    }

    /**
     * Returns true by default, so a row that does not override it never holds up ending an edit.
     */
    @Override // com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter.CommitQuantityObserver
    public boolean shouldEndEdit() {
        return true;
    }
}
