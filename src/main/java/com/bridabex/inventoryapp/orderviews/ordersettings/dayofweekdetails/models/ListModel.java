/*
 * Wraps a list's rows together with the choices its pickers offer; callers read rows by position,
 * count them, and look up a row's position.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ListModel {
    public final List<Choice<Integer>> choices;
    public final List<ListingItem> items;

    public ListModel(List<? extends ListingItem> items, List<Choice<Integer>> choices) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(choices, "choices");
        this.items = (List<ListingItem>) items;
        this.choices = choices;
    }

    public final List<Choice<Integer>> getChoices() {
        return this.choices;
    }

    public final ListingItem getItem(int index) {
        return this.items.get(index);
    }

    /**
     * Returns null instead of -1 when the row is absent, so callers must null-check; if several
     * rows match, the first position is returned.
     */
    public final Integer indexOf(ListingItem listingItem) {
        Intrinsics.checkNotNullParameter(listingItem, "item");
        int index = this.items.indexOf(listingItem);
        if (index == -1) {
            return null;
        }
        return Integer.valueOf(index);
    }

    public final int size() {
        return this.items.size();
    }
}
