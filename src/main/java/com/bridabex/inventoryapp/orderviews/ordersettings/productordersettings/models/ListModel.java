/*
 * Flattens a list of section groupings into one row sequence: size totals each section's visible
 * count, and getItem maps a flat position to the section holding it. A list of order deliveries is
 * stored alongside as given.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models;

import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.OrderDelivery;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ListModel {
    public ListModel(List<? extends SectionGrouping> sections, List<OrderDelivery> orderDays) {
        Intrinsics.checkNotNullParameter(sections, "sections");
        Intrinsics.checkNotNullParameter(orderDays, "orderDays");

        // The list is kept by reference through an unchecked cast, so later changes by the caller
        // show here.
        this.sections = (List<SectionGrouping>) sections;
        this.orderDays = orderDays;
    }

    public final List<SectionGrouping> sections;
    public final List<SectionGrouping> getSections() {
        return this.sections;
    }

    public final List<OrderDelivery> orderDays;
    public final List<OrderDelivery> getOrderDays() {
        return this.orderDays;
    }

    public final int size() {
        int i = 0;
        Iterator<SectionGrouping> iterator = this.sections.iterator();

        while(iterator.hasNext()) {
            i += iterator.next().getVisibleCount();
        }

        return i;
    }

    /**
     * Looks up an item from the list
     * @return the item if it can be looked up
     */
    public final ListingItem getItem(int p) {
        // Walks sections, subtracting each visible count until p falls inside one; e.g. counts 3
        // and 4 with p 5 gives p 2 in the second section. A p at or past the total throws.
        for (SectionGrouping section : sections) {
            if (p < section.getVisibleCount()) {
                return section.lookup(p);
            }

            p -= section.getVisibleCount();
        }

        throw new ArrayIndexOutOfBoundsException("Cannot map flat position");
    }
}
