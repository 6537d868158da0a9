package com.bridabex.inventoryapp.inventoryView.inventoryDetails.models;

import org.jetbrains.annotations.NotNull;

/*
 * This is the data model for the ButtonRow listing.
 */
public final class ButtonRow extends ListingItem {
    /**
     * The title object for the row.
     *
     * @return title
     */
    @NotNull
    public final String title;

    public final String getTitle() {
        return this.title;
    }

    /**
     * The description for the row.
     *
     * @return description
     */
    @NotNull
    public final String description;

    public final String getDescription() {
        return this.description;
    }

    /**
     * The id is passed separately from the title, so titles may repeat without clashing in lookups
     * by id.
     */
    public ButtonRow(@NotNull String id, @NotNull String title, @NotNull String description) {
        super(id);

        this.title = title;
        this.description = description;
    }

    /**
     * View type 7, which no other row returns.
     */
    @Override
    public int getType() {
        return 7;
    }
}
