/*
 * Collapsible header group, type 5, with its own expanded flag starting true. SectionGroup's add
 * and remove read that flag through isExpanded(). setExpanded only stores the flag, and the parent
 * link is a plain field.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models;

public final class ParLevelFilterHeaderItems extends GroupOfItems implements ChildListingItem {
    public ParLevelFilterHeaderItems(String name) {
        super(name);
    }

    public boolean isExpanded = true;
    @Override
    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public SectionGrouping parent;
    @Override
    public void setParent(SectionGrouping grouping) {
        parent = grouping;
    }

    @Override
    public SectionGrouping getParent() {
        return parent;
    }

    @Override
    public int getType() {
        return 5;
    }
}
