/*
 * Header row for a listing that holds an expanded flag, the current ItemSorting and an enabled
 * flag, all mutable. getType returns 0, which distinguishes it from other rows such as
 * OrderSummary, which returns 4.
 */
package com.bridabex.inventoryapp.ordering.review.models;

import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SectionHeader implements ListingItem {

    @Override
    public int getType() {
        return 0;
    }

    public boolean isExpanded;
    public ItemSorting sortingBy;
    public boolean isEnabled;
    public final boolean isExpanded() {
        return isExpanded;
    }
    public final void setExpanded(final boolean expanded) {
        isExpanded = expanded;
    }
    public final ItemSorting getSortingBy() {
        return sortingBy;
    }
    public final void setSortingBy(final ItemSorting itemSorting) {
        // Throws if given null, so sortingBy is never null.
        Intrinsics.checkNotNullParameter(itemSorting, "<set-?>");
        sortingBy = itemSorting;
    }
    public final boolean isEnabled() {
        return isEnabled;
    }
    public final void setEnabled(final boolean enabled) {
        isEnabled = enabled;
    }

    public SectionHeader(final boolean isExpanded, final ItemSorting sortingBy, final boolean isEnabled) {
        Intrinsics.checkNotNullParameter(sortingBy, "sortingBy");
        this.isExpanded = isExpanded;
        this.sortingBy = sortingBy;
        this.isEnabled = isEnabled;
    }

    // Default-argument constructor: each set bit in defaultsMask selects the default for that parameter.
    public SectionHeader(final boolean isExpanded, final ItemSorting itemSorting, final boolean isEnabled, final int defaultsMask, final DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 defaults isExpanded to true and bit 4 defaults isEnabled to true. Bit 2 has no
        // default, so itemSorting is always taken from the argument and must be non-null. For
        // example, a mask of 5 yields a header that is expanded and enabled whatever flags were
        // passed.
        this((defaultsMask & 1) != 0 ? true : isExpanded, itemSorting, (defaultsMask & 4) != 0 ? true : isEnabled);
    }
}
