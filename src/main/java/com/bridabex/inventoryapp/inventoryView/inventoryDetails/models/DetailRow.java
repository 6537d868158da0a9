package com.bridabex.inventoryapp.inventoryView.inventoryDetails.models;

import org.jetbrains.annotations.NotNull;

/*
 * This is the data model for the DetailRow listing.
 */
public final class DetailRow extends ListingItem {
    /**
     * The title attribute
     *
     * @return title
     */
    @NotNull
    public final String title;

    public final String getTitle() {
        return this.title;
    }

    /**
     * The value attribute
     *
     * @return value
     */
    @NotNull
    public final String value;

    public final String getValue() {
        return this.value;
    }

    /**
     * The description object for the row.
     *
     * @return the description object for the row.
     */
    @NotNull
    public final String description;

    public final String getDescription() {
        return this.description;
    }

    /**
     * The title is also the id, so rows with equal titles cannot be told apart by
     * ListModel.indexOf(String); the first one wins.
     */
    public DetailRow(@NotNull String title, @NotNull String value, @NotNull String description) {
        super(title);

        this.title = title;
        this.value = value;
        this.description = description;
    }


    /**
     * View type 1, returned by no other row.
     */
    @Override
    public int getType() {
        return 1;
    }
}
