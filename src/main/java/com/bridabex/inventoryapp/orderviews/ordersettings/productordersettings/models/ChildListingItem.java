package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models;

/**
 * Item that is a child of groups
 */
public interface ChildListingItem extends ListingItem {
    /**
     * SectionGroup.add sets this to the group; remove and removeAt reset it to null.
     */
    public void setParent(SectionGrouping grouping);
    public SectionGrouping getParent();
}
