package com.bridabex.inventoryapp.inventoryView.inventoryDetails.models;

import org.jetbrains.annotations.NotNull;

/*
 * This is the data model for the ActionRow listing.
 */
public final class ActionRow extends ListingItem {
    /**
     * The title object for the row.
     *
     * @return the title object
     */
    @NotNull
    public final String title;

    public final String getTitle() {
        return this.title;
    }

    /**
     * This object contains the value associated with the row.
     *
     * @return the value for the row.
     */
    @NotNull
    public final String value;

    public final String getValue() {
        return this.value;
    }

    /**
     * The description/details for this row.
     *
     * @return the description object for the row.
     */
    @NotNull
    public final String description;

    public final String getDescription() {
        return this.description;
    }

    /**
     * The id is what ListModel.indexOf(String) and find match on, so if two rows share an id only
     * the first of them can be found.
     */
    public ActionRow(@NotNull String id, @NotNull String title, @NotNull String value, @NotNull String description) {
        super(id);

        this.title = title;
        this.value = value;
        this.description = description;
    }


    /**
     * View type 3. Each ListingItem subclass returns its own number, and 0 through 9 are already
     * taken.
     */
    @Override
    public int getType() {
        return 3;
    }
}
