/*
 * A listing row that records its enclosing section grouping, which callers can set.
 */
package com.bridabex.inventoryapp.ordering.review.models;

public interface ChildListingItem extends ListingItem {

    SectionGrouping getParent();
    void setParent(SectionGrouping parent);

}
