/*
 * Contract for a list item that holds child items, tracks whether it is expanded and how many rows
 * it shows and holds, and finds children by position.
 */
package com.bridabex.inventoryapp.ordering.detail.models;

public interface SectionGrouping extends ListingItem {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    int getVisibleCount();

    void setVisibleCount(int visibleCount);

    int getInsideCount();

    void setInsideCount(int insideCount);

    void add(ListingItem listingItem);

    void remove(ListingItem listingItem);

    ListingItem lookup(int position);

    int indexOf(ListingItem listingItem);
}
