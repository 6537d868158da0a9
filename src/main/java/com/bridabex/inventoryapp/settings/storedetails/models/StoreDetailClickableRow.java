/*
 * Holds the title and tag for a list entry whose type code is 4. The title is guarded against
 * null, the tag is not. The view holder for this row shows the title as button text.
 */
package com.bridabex.inventoryapp.settings.storedetails.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StoreDetailClickableRow implements ListingItem {

    public String title;
    /**
     * May be null, because neither the two-argument constructor nor setTag checks it.
     */
    public StoreDetailItems tag;

    @Override
    public int getType() {
        return 4;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        // Throws NullPointerException on a null title, so title stays non-null after construction.
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    @Override
    public StoreDetailItems getTag() {
        return this.tag;
    }

    @Override
    public void setTag(StoreDetailItems tag) {
        this.tag = tag;
    }

    public StoreDetailClickableRow() {
        // Mask 3 has bits 1 and 2 set, so both null arguments are ignored and the row gets title
        // "" and tag Other.
        this(null, null, 3, null);
    }

    // Uses the default value for every argument whose bit is set in mask.
    public StoreDetailClickableRow(String title, StoreDetailItems tag, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? StoreDetailItems.Other : tag);
    }

    public StoreDetailClickableRow(String title, StoreDetailItems tag) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.tag = tag;
    }
}
