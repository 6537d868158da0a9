package com.bridabex.inventoryapp.inventoryView.inventoryDetails.models;

import org.jetbrains.annotations.NotNull;

/*
 * This is the data model for the ConflictDetailRow listing.
 */
public final class ConflictDetailRow extends ListingItem {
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
     * This variable hold whether or not the server has a differing value for this item.
     *
     * @return the boolean value.
     */
    public final boolean hasServerConflict;

    public final boolean getHasServerConflict() {
        return this.hasServerConflict;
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
     * The title doubles as the id, so two rows with the same title share an id and ListModel.find
     * returns only the first.
     */
    public ConflictDetailRow(@NotNull String title, @NotNull String value, boolean hasServerConflict, @NotNull String description) {
        super(title);

        this.title = title;
        this.value = value;
        this.hasServerConflict = hasServerConflict;
        this.description = description;
    }


    /**
     * View type 2. It differs from DetailRow (type 1) in also carrying hasServerConflict.
     */
    @Override
    public int getType() {
        return 2;
    }
}
