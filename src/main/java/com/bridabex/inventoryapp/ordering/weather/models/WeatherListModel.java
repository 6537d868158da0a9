/*
 * Holds the ordered rows of the weather listing and an index to scroll to, which starts at -1.
 */
package com.bridabex.inventoryapp.ordering.weather.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class WeatherListModel {
    public List<? extends ListingItem> items = new ArrayList<>();
    public int positionToScrollTo = -1;

    public final ListingItem getItem(int i) {
        return this.items.get(i);
    }

    /**
     * Returns the stored list itself through an unchecked cast. setItems likewise stores the list
     * it is given by reference.
     */
    public final List<ListingItem> getItems() {
        return (List<ListingItem>) this.items;
    }

    public final int getPositionToScrollTo() {
        return this.positionToScrollTo;
    }

    /**
     * Uses the list's equals-based indexOf and turns its -1 result into null. A null item fails
     * the check before any search is made.
     */
    public final Integer indexOf(ListingItem listingItem) {
        Intrinsics.checkNotNullParameter(listingItem, "item");
        int indexOf = this.items.indexOf(listingItem);
        if (indexOf == -1) {
            return null;
        }
        return Integer.valueOf(indexOf);
    }

    public final void setItems(List<? extends ListingItem> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.items = list;
    }

    public final void setPositionToScrollTo(int positionToScrollTo) {
        this.positionToScrollTo = positionToScrollTo;
    }

    public final int size() {
        return this.items.size();
    }
}
