/*
 * Holds the state of the order detail list's header row: expansion, filter value and filter button
 * visibility, sorting mode, the order's day of week with its history filter flag, order mode, and
 * the locked, suggestive and warning-items flags. All fields are public and mutable, so they can
 * be set directly as well as through the setters. The setters for the three object fields reject
 * null. The masked constructor fills in defaults, and the no-argument constructor uses it to
 * default every argument.
 */
package com.bridabex.inventoryapp.ordering.detail.models;

import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting;
import com.bridabex.inventoryapp.ordering.common.OrderDetailMode;
import com.bridabex.inventoryapp.quickbooks.QuickBooksHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SectionHeader implements ListingItem {

    public boolean isExpanded;

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public boolean dowFilterButtonVisible;

    public boolean getDowFilterButtonVisible() {
        return dowFilterButtonVisible;
    }

    public void setDowFilterButtonVisible(boolean dowFilterButtonVisible) {
        this.dowFilterButtonVisible = dowFilterButtonVisible;
    }

    public int filter;

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    /**
     * Must be non-null when set through the setter or a constructor; assigning the public field
     * directly skips that check.
     */
    public ItemSorting sortingMode;

    public ItemSorting getSortingMode() {
        return sortingMode;
    }

    public void setSortingMode(ItemSorting sortingMode) {
        Intrinsics.checkNotNullParameter(sortingMode, "<set-?>");
        this.sortingMode = sortingMode;
    }

    public QuickBooksHelper.DayOfWeek orderDayOfWeek;

    public QuickBooksHelper.DayOfWeek getOrderDayOfWeek() {
        return orderDayOfWeek;
    }

    public void setOrderDayOfWeek(
            QuickBooksHelper.DayOfWeek orderDayOfWeek) {
        Intrinsics.checkNotNullParameter(orderDayOfWeek, "<set-?>");
        this.orderDayOfWeek = orderDayOfWeek;
    }

    public boolean filterHistoryByDayOfWeek;

    public boolean getFilterHistoryByDayOfWeek() {
        return filterHistoryByDayOfWeek;
    }

    public void setFilterHistoryByDayOfWeek(boolean filterHistoryByDayOfWeek) {
        this.filterHistoryByDayOfWeek = filterHistoryByDayOfWeek;
    }

    public OrderDetailMode orderMode;

    public OrderDetailMode getOrderMode() {
        return orderMode;
    }

    public void setOrderMode(OrderDetailMode orderMode) {
        Intrinsics.checkNotNullParameter(orderMode, "<set-?>");
        this.orderMode = orderMode;
    }

    /**
     * Row type code 1 marks this item as the header among list items; SectionOfItems reports 2.
     */
    @Override
    public int getType() {
        return 1;
    }

    /**
     * Not set by any constructor, so it starts false and changes only through the setter or direct
     * assignment.
     */
    public boolean isLocked;

    public final boolean isLocked() {
        return isLocked;
    }

    public final void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public boolean isSuggestive;

    public final boolean isSuggestive() {
        return isSuggestive;
    }

    public final void setSuggestive(boolean isSuggestive) {
        this.isSuggestive = isSuggestive;
    }

    public boolean showWarningItems;

    public final boolean getShowWarningItems() {
        return showWarningItems;
    }

    public final void setShowWarningItems(boolean showWarningItems) {
        this.showWarningItems = showWarningItems;
    }

    public SectionHeader(boolean isExpanded, boolean dowFilterButtonVisible, int filter, ItemSorting sortingMode,
            QuickBooksHelper.DayOfWeek orderDayOfWeek, boolean filterHistoryByDayOfWeek,
            OrderDetailMode orderMode, boolean isSuggestive, boolean showWarningItems) {
        // The masked constructor swaps in defaults before reaching these checks, so nulls it
        // receives for masked arguments pass.
        Intrinsics.checkNotNullParameter(sortingMode, "sortingMode");
        Intrinsics.checkNotNullParameter(orderDayOfWeek, "orderDayOfWeek");
        Intrinsics.checkNotNullParameter(orderMode, "orderMode");
        this.isExpanded = isExpanded;
        this.dowFilterButtonVisible = dowFilterButtonVisible;
        this.filter = filter;
        this.sortingMode = sortingMode;
        this.orderDayOfWeek = orderDayOfWeek;
        this.filterHistoryByDayOfWeek = filterHistoryByDayOfWeek;
        this.orderMode = orderMode;
        this.isSuggestive = isSuggestive;
        this.showWarningItems = showWarningItems;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public SectionHeader(boolean isExpanded, boolean dowFilterButtonVisible, int filter, ItemSorting sortingMode,
            QuickBooksHelper.DayOfWeek orderDayOfWeek, boolean filterHistoryByDayOfWeek,
            OrderDetailMode orderMode, boolean isSuggestive, boolean showWarningItems, int mask,
            DefaultConstructorMarker marker) {
        // Mask values 1, 2, 4 through 256 match the nine arguments in order. For example, mask 10
        // (2 + 8) keeps the given isExpanded but forces dowFilterButtonVisible to true and
        // sortingMode to category; the marker argument is not read.
        this((mask & 1) != 0 ? false : isExpanded,
                (mask & 2) != 0 ? true : dowFilterButtonVisible,
                (mask & 4) != 0 ? 0 : filter,
                (mask & 8) != 0 ? ItemSorting.category : sortingMode,
                (mask & 16) != 0 ? QuickBooksHelper.DayOfWeek.Sunday : orderDayOfWeek,
                (mask & 32) != 0 ? false : filterHistoryByDayOfWeek,
                (mask & 64) != 0 ? OrderDetailMode.Entry : orderMode,
                (mask & 128) != 0 ? false : isSuggestive,
                (mask & 256) != 0 ? false : showWarningItems);
    }

    public SectionHeader() {
        // 511 is 1 + 2 + ... + 256, all nine bits, so each null and false here is replaced. The
        // header starts collapsed, with the day-of-week filter button visible, filter 0, category
        // sorting, Sunday, Entry mode and every other flag false.
        this(false, false, 0, null, null, false, null, false, false, 511, null);
    }
}
