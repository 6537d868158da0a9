/*
 * Abstract model for a flat, position-indexed list. The list is built from a summary row, a header
 * row, either a search section or a list of sections, and a trailing footer. Subclasses turn a
 * position into a ListingItem through getItem. getVisibleCount sizes the list from the same parts,
 * and an active searchSection takes the place of the sections. Several getters throw an
 * uninitialized-property exception while their field is null, so setOrderItems,
 * setOrderHistoryLookup and setSortedOrderHistoryKeys must run before those getters are read.
 */
package com.bridabex.inventoryapp.ordering.detail.models;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data structure for the 'states'/lists to be displayed
 */
public abstract class BaseListModel {

    public OrderSummary sectionSummary = new OrderSummary();
    public SectionHeader sectionHeader = new SectionHeader();
    public SearchSectionOfItems searchSection; // Only not null/used when a search is active

    /**
     * Subclasses resolve a zero-based list position into the row shown at that position.
     */
    public abstract ListingItem getItem(int position);

    public List<? extends SectionOfItems> sections; // Not used when a search is active

    public HashMap<Date, HashMap<String, OrderDetailItem>> orderHistoryLookup;
    public List<? extends Date> sortedOrderHistoryKeys;
    /**
     * Throws instead of returning null when setOrderItems has not been called; the cast only
     * changes the static element type and returns the same list object.
     */
    public final List<ListingItem> getOrderItems() {
        if (orderItems == null) {
            Intrinsics.throwUninitializedPropertyAccessException("orderItems");
        }
        return (List<ListingItem>)orderItems;
    }
    public List<? extends ListingItem> orderItems;
    public final void setOrderItems(List<? extends ListingItem> orderItems) {
        Intrinsics.checkNotNullParameter(orderItems, "<set-?>");
        this.orderItems = orderItems;
    }
    /**
     * Unlike the lazily checked getters, this one has no initialization check and can return null.
     */
    public final List<SectionOfItems> getSections() {
        return (List<SectionOfItems>)sections;
    }
    public final void setSections(List<? extends SectionOfItems> sections) {
        this.sections = sections;
    }
    public final SearchSectionOfItems getSearchSection() {
        return searchSection;
    }
    public final void setSearchSection(SearchSectionOfItems searchSection) {
        this.searchSection = searchSection;
    }
    public final OrderSummary getSectionSummary() {
        return sectionSummary;
    }
    public final void setSectionSummary(OrderSummary sectionSummary) {
        Intrinsics.checkNotNullParameter(sectionSummary, "<set-?>");
        this.sectionSummary = sectionSummary;
    }
    public final SectionHeader getSectionHeader() {
        return sectionHeader;
    }
    public final void setSectionHeader(SectionHeader sectionHeader) {
        Intrinsics.checkNotNullParameter(sectionHeader, "<set-?>");
        this.sectionHeader = sectionHeader;
    }
    public final HashMap<Date, HashMap<String, OrderDetailItem>> getOrderHistoryLookup() {
        if (orderHistoryLookup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("orderHistoryLookup");
        }
        return orderHistoryLookup;
    }
    public final void setOrderHistoryLookup(HashMap<Date, HashMap<String, OrderDetailItem>> orderHistoryLookup) {
        Intrinsics.checkNotNullParameter(orderHistoryLookup, "<set-?>");
        this.orderHistoryLookup = orderHistoryLookup;
    }
    public final List<Date> getSortedOrderHistoryKeys() {
        if (sortedOrderHistoryKeys == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sortedOrderHistoryKeys");
        }
        return (List<Date>)sortedOrderHistoryKeys;
    }
    public final void setSortedOrderHistoryKeys(List<? extends Date> sortedOrderHistoryKeys) {
        Intrinsics.checkNotNullParameter(sortedOrderHistoryKeys, "<set-?>");
        this.sortedOrderHistoryKeys = sortedOrderHistoryKeys;
    }

    /**
     * Counts the rows of the active search section if there is one, otherwise the sum of every
     * section's visible count, and then adds three fixed rows. Example: two sections showing 4 and
     * 1 rows give 4 + 1 + 2 + 1 = 8; with neither a search section nor sections the result is 3.
     */
    public int getVisibleCount() {
        int visibleCount = 0;
        // Search takes priority, so sections are ignored here even when they are set.
        if (searchSection != null) {
            visibleCount = searchSection.getVisibleCount();
        } else if (sections != null) {
            for (SectionOfItems section : sections) {
                visibleCount += section.getVisibleCount();
            }
        }
        visibleCount += 2; // header + summary item
        visibleCount += 1; // Footer
        return visibleCount;
    }

}
