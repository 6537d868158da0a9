package com.bridabex.inventoryapp.inventoryView.inventoryDetails.models;

import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the rows and the deadline choices. Neither list is copied, so later changes the caller
 * makes to them show up here.
 */
public final class ListModel {
    /**
     * This variable will contain all the @ListingItem to display
     */
    @NotNull
    public final List<ListingItem> items;

    /**
     * This variable holds the available deadline choices.
     */
    @NotNull
    public final List<Choice<Date>> deadlineChoices;

    public final List<Choice<Date>> getDeadlineChoices() {
        return this.deadlineChoices;
    }

    public ListModel(@NotNull List<? extends ListingItem> items, @NotNull List<? extends Choice<? extends Date>> deadlineChoices) {
        // Both casts are unchecked and never fail at run time; they change only the static type of
        // the same list.
        this.items = (List<ListingItem>) items;
        this.deadlineChoices = (List<Choice<Date>>) (List) deadlineChoices;
    }

    /**
     * A function that's is useful for getting index of item within the list of items.
     *
     * @param item A value of type @ListingItem
     * @return A value of type Int.
     */
    @Nullable
    public final Integer indexOf(@NotNull ListingItem item) {
        // Matches by equals and returns the first hit; -1 from List.indexOf becomes null.
        int index = items.indexOf(item);
        return index == -1 ? null : index;
    }

    /**
     * A function that's useful for getting index of item within the list of items using ids.
     *
     * @param tag A value of type String.
     * @return A value of type Int, or null when no item has this id.
     */
    @Nullable
    public final Integer indexOf(@NotNull String tag) {

        int index = -1;
        boolean found = false;

        outerloop:
        for (ListingItem item : items) {

            // Starting at -1 and stepping before the check leaves index at the position of the
            // first item with a matching id, for example 0 for the first item. An empty list
            // returns null.
            index += 1;

            if (Intrinsics.areEqual(item.getId(), tag)) {
                found = true;
                break outerloop;
            }
        }

        return found ? Integer.valueOf(index) : null;
    }

    /**
     * A function that's is useful for getting an item within the items list.
     *
     * @param index A value of type @Int.
     * @return A value of type @ListingItem
     */
    public final ListingItem getItem(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size() - 1.
        return this.items.get(index);
    }

    /**
     * A function that's is useful for getting the list size.
     *
     * @return A value of type @Int for the list size
     */
    public final int size() {
        return this.items.size();
    }

    /**
     * A function that's is useful to get item within the items list.
     */
    public final ListingItem find(@NotNull String tag) {
        Integer index = this.indexOf(tag);

        // Returns null when no item has this id.
        return index == null ? null : this.getItem(index);
    }
}
