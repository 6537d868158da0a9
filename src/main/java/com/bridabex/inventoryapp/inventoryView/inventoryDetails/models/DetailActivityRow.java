/*
 * Models a details-list row with a fixed id, title and description and a nullable value that
 * setValue can replace later; getType reports 9 to select its view.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails.models;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/*
 * This is the data model for the DetailActivityRow listing.
 */
public final class DetailActivityRow extends ListingItem {
    /**
     * The title object for the row.
     */
    @NotNull
    public final String title;

    public final String getTitle() {
        return this.title;
    }

    /**
     * The value for this row.
     */
    @Nullable
    public String value;

    public final String getValue() {
        return this.value;
    }

    /**
     * Null is accepted here, so code reading getValue has to handle a missing value.
     */
    public final void setValue(@Nullable String p) {
        this.value = p;
    }

    /**
     * The description/details associated with the row.
     */
    @NotNull
    public final String description;

    public final String getDescription() {
        return this.description;
    }

    public DetailActivityRow(@NotNull String id, @NotNull String title, @NotNull String description, @Nullable String value) {
        super(id);

        this.title = title;
        this.description = description;
        this.value = value;
    }

    /**
     * Kotlin-style default-argument constructor: bit 0x8 (1 << 3, the fourth parameter) set in
     * mask replaces value with null. For example, mask 0x8 with "x" stores null; constructorMarker
     * is ignored.
     */
    public DetailActivityRow(String id, String title, String description, String value, int mask, DefaultConstructorMarker constructorMarker) {
        this(id, title, description, (mask & 0x8) != 0 ? null : value);
    }

    @Override
    public int getType() {
        return 9;
    }
}
