/*
 * Describes the header row of an order template detail list. It holds the expanded and locked
 * state, whether the day-of-week filter button shows, the filter value, the sort mode, the order
 * day, the history filter, the order mode, and the suggestive and warning flags. It reports list
 * type 1 through ListingItem. The constructors chain as in the other models: the no-argument form
 * sets every mask bit, the mask form fills in defaults, and the full form checks that sortingMode,
 * orderDayOfWeek and orderMode are not null.
 */
package com.bridabex.inventoryapp.ordertemplate.detail.models;

import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting;
import com.bridabex.inventoryapp.ordering.common.OrderDetailMode;
import com.bridabex.inventoryapp.ordering.detail.models.ListingItem;
import com.bridabex.inventoryapp.quickbooks.QuickBooksHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SectionHeader implements ListingItem {
    public boolean isExpanded;
    public boolean dowFilterButtonVisible;
    /**
     * isLocked is not a constructor parameter, so every header starts unlocked until setLocked is
     * called.
     */
    public boolean isLocked;
    public boolean isSuggestive;
    /**
     * Stored as given; no range is checked here.
     */
    public int filter;
    public ItemSorting sortingMode;
    public QuickBooksHelper.DayOfWeek orderDayOfWeek;
    public boolean showWarningItems;
    public boolean filterHistoryByDayOfWeek;
    public OrderDetailMode orderMode;


    public final boolean isExpanded() {
        return this.isExpanded;
    }

    public final void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public final boolean getDowFilterButtonVisible() {
        return this.dowFilterButtonVisible;
    }

    public final void setDowFilterButtonVisible(boolean dowFilterButtonVisible) {
        this.dowFilterButtonVisible = dowFilterButtonVisible;
    }

    public final boolean isLocked() {
        return this.isLocked;
    }

    public final void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public final int getFilter() {
        return this.filter;
    }

    public final void setFilter(int filter) {
        this.filter = filter;
    }

    public final ItemSorting getSortingMode() {
        return this.sortingMode;
    }

    public final void setSortingMode(ItemSorting sortingMode) {
        // Keeps sortingMode non-null after construction, as the setters for orderDayOfWeek and
        // orderMode do for their fields.
        Intrinsics.checkNotNullParameter(sortingMode, "<set-?>");
        this.sortingMode = sortingMode;
    }

    public final QuickBooksHelper.DayOfWeek getOrderDayOfWeek() {
        return this.orderDayOfWeek;
    }

    public final void setOrderDayOfWeek(QuickBooksHelper.DayOfWeek orderDayOfWeek) {
        Intrinsics.checkNotNullParameter(orderDayOfWeek, "<set-?>");
        this.orderDayOfWeek = orderDayOfWeek;
    }

    public final boolean getFilterHistoryByDayOfWeek() {
        return this.filterHistoryByDayOfWeek;
    }

    public final void setFilterHistoryByDayOfWeek(boolean filterHistoryByDayOfWeek) {
        this.filterHistoryByDayOfWeek = filterHistoryByDayOfWeek;
    }

    public final OrderDetailMode getOrderMode() {
        return this.orderMode;
    }

    public final void setOrderMode(OrderDetailMode orderMode) {
        Intrinsics.checkNotNullParameter(orderMode, "<set-?>");
        this.orderMode = orderMode;
    }

    public final boolean isSuggestive() {
        return this.isSuggestive;
    }

    public final void setSuggestive(boolean isSuggestive) {
        this.isSuggestive = isSuggestive;
    }

    public final boolean getShowWarningItems() {
        return this.showWarningItems;
    }

    public final void setShowWarningItems(boolean showWarningItems) {
        this.showWarningItems = showWarningItems;
    }

    @Override
    public int getType() {
        // The same constant for every header, whatever its state.
        return 1;
    }

    /**
     * The parameters come in a different order from the fields, with isSuggestive and
     * showWarningItems last. All three reference parameters are checked before any field is
     * assigned.
     */
    public SectionHeader(boolean isExpanded, boolean dowFilterButtonVisible, int filter, ItemSorting sortingMode, QuickBooksHelper.DayOfWeek orderDayOfWeek, boolean filterHistoryByDayOfWeek, OrderDetailMode orderMode, boolean isSuggestive, boolean showWarningItems) {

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

    public SectionHeader(boolean isExpanded, boolean dowFilterButtonVisible, int filter, ItemSorting sortingMode, QuickBooksHelper.DayOfWeek orderDayOfWeek, boolean filterHistoryByDayOfWeek, OrderDetailMode orderMode, boolean isSuggestive, boolean showWarningItems, int mask, DefaultConstructorMarker marker) {
        // Bits 1 to 256 follow parameter order. The defaults are false, then true for
        // dowFilterButtonVisible, 0, ItemSorting.category, Sunday, false, OrderDetailMode.Entry,
        // false and false. For example, mask 8 replaces only the sort mode, so a null sortingMode
        // passes the check as category.
        this((mask & 1) != 0 ? false : isExpanded, (mask & 2) != 0 ? true : dowFilterButtonVisible, (mask & 4) != 0 ? 0 : filter,
                (mask & 8) != 0 ? ItemSorting.category : sortingMode,
                (mask & 16) != 0 ? QuickBooksHelper.DayOfWeek.Sunday : orderDayOfWeek, (mask & 32) != 0 ? false : filterHistoryByDayOfWeek,
                (mask & 64) != 0 ? OrderDetailMode.Entry : orderMode, (mask & 128) != 0 ? false : isSuggestive,
                (mask & 256) != 0 ? false : showWarningItems);
    }

    public SectionHeader() {
        // 511 = 2^9 - 1 sets all nine bits, so the false passed for dowFilterButtonVisible is
        // replaced. The header starts with the button visible, sorted by category, on Sunday, in
        // Entry mode.
        this(false, false, 0, null, null, false, null, false, false, 511, null);
    }
}
