/*
 * Contract for a collapsible group of listing items that tracks its visible and inside row counts
 * and maps row positions to items.
 */
package com.bridabex.inventoryapp.ordering.review.models;

public interface SectionGrouping extends ListingItem {
    void add(final ListingItem item);

    int getInsideCount();

    int getVisibleCount();

    int indexOf(final ListingItem item);

    boolean isExpanded();

    ListingItem lookup(final int position);

    void remove(final ListingItem item);

    void setExpanded(final boolean expanded);

    void setInsideCount(final int count);

    void setVisibleCount(final int count);
}
