package com.bridabex.inventoryapp.inventoryView.inventoryDetails.models;

import org.jetbrains.annotations.NotNull;

/*
 * This is the data model for the HeaderRow listing.
 */
public final class HeaderRow extends ListingItem {
    /**
     * This variable has the title of the header.
     *
     * @return the title
     */
    @NotNull
    public final String title;

    public final String getTitle() {
        return this.title;
    }

    /**
     * p is the header text. The id is kept apart from it so headers with the same text can still
     * have distinct ids.
     */
    public HeaderRow(@NotNull String id, @NotNull String p) {
        super(id);
        this.title = p;
    }

    @Override
    public int getType() {
        return 0;
    }
}
