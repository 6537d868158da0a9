package com.bridabex.inventoryapp.inventoryView.inventoryDetails.models;

import org.jetbrains.annotations.NotNull;

/*
 * This is the base class for all the data model for the recycler view rows. The provided id will
 * be used to identify the various data model entries.
 */
public abstract class ListingItem {
    /**
     * This variable is useful for identifying each row.
     *
     * @return The id for this ListingItem.
     */
    @NotNull
    public final String id;

    public final String getId() {
        return this.id;
    }

    /**
     * This function returns the type that will determine which view type to display, all subclass
     * of this must override the super and return the view it wants to go along with it.
     *
     * @return A value of type Int.
     */
    public abstract int getType();

    /**
     * The id should be unique within a ListModel, because lookups by id stop at the first match.
     */
    public ListingItem(@NotNull String id) {
        this.id = id;
    }
}
