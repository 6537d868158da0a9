/*
 * Base for expandable list sections. Each section is a Parent of ProductPriceItem rows for the
 * expandable RecyclerView library, with a key, a title, a row height, an expanded state and a flag
 * for whether it counts toward the grand total. Fields are set through init overloads that return
 * this, so subclasses can cast the result; subclasses supply getChildList.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import com.bignerdranch.expandablerecyclerview.model.Parent;

public abstract class InventoryListSection implements Parent<ProductPriceItem> {
    public String key;
    public String title;
    public float height;
    public boolean addToGrandTotal;
    /**
     * Cached total, refreshed by the subclasses' computeTotal overrides.
     */
    public double totalPrice = 0;
    public boolean expanded;

    public InventoryListSection init(String key, String title, float height) {
        return init(key, title, height, false, false);
    }

    @Override
    public boolean isInitiallyExpanded() {
        return this.expanded;
    }

    public InventoryListSection init(String key, String title, boolean addToGrandTotal) {
        // Default height 32 and collapsed.
        return init(key, title, 32.0F, false, addToGrandTotal);
    }

    public InventoryListSection init(String key, String title, float height, boolean expanded, boolean addToGrandTotal) {
        this.key = key;
        this.title = title;
        this.height = height;
        this.expanded = expanded;
        this.addToGrandTotal = addToGrandTotal;
        return this;
    }

    // When recursive, sections holding subsections recompute each subsection's total first
    public double computeTotal(boolean recursive) {
        return totalPrice;
    }

    public double computeTotal() {
        return computeTotal(false);
    }
}
