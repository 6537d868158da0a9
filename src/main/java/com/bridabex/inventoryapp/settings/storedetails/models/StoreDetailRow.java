/*
 * Holds the title, an optional description and a tag for an entry of type code 2. The row view
 * holder shows the title and description as two separate texts.
 */
package com.bridabex.inventoryapp.settings.storedetails.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StoreDetailRow implements ListingItem {

    /**
     * Unlike title, never null-checked in the three-argument constructor or the setter, so it can
     * be null.
     */
    public String description;
    public String title;
    public StoreDetailItems tag;

    @Override
    public int getType() {
        return 2;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Throws NullPointerException on null, so title stays non-null after construction.
     */
    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final String getDescription() {
        return this.description;
    }

    /**
     * Accepts null. The view holder passes whatever is stored straight to its TextView.
     */
    public final void setDescription(String description) {
        this.description = description;
    }

    @Override
    public StoreDetailItems getTag() {
        return this.tag;
    }

    @Override
    public void setTag(StoreDetailItems tag) {
        this.tag = tag;
    }

    public StoreDetailRow() {
        // Mask 7 sets bits 1, 2 and 4, so all three defaults apply: title "", description "" and
        // tag Other.
        this(null, null, null, 7, null);
    }

    public StoreDetailRow(String title, String description, StoreDetailItems tag) {
        // Only title is guarded here. Both description and tag may arrive null.
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.description = description;
        this.tag = tag;
    }

    // Uses the default value for every argument whose bit is set in mask.
    public StoreDetailRow(String title, String description, StoreDetailItems tag, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : description, (mask & 4) != 0 ? StoreDetailItems.Other : tag);
    }
}
