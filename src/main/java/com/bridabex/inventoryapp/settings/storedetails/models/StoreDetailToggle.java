/*
 * Holds a title, a boolean value and a tag for a switch entry with type code 4-less-one, that is
 * 3. The value is plain mutable state that the toggle view holder reads to set the switch's
 * checked state.
 */
package com.bridabex.inventoryapp.settings.storedetails.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StoreDetailToggle implements ListingItem {

    public String title;
    public StoreDetailItems tag;
    /**
     * Defaults to false, both as a Java field and through the defaulting constructor.
     */
    public boolean value;

    @Override
    public int getType() {
        return 3;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        // Throws NullPointerException on null, keeping title non-null.
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final boolean getValue() {
        return this.value;
    }

    public final void setValue(boolean value) {
        // Changes only this object. Nothing here updates a bound switch, so a row shows the new
        // value only after it is bound again.
        this.value = value;
    }

    @Override
    public StoreDetailItems getTag() {
        return this.tag;
    }

    @Override
    public void setTag(StoreDetailItems tag) {
        this.tag = tag;
    }

    public StoreDetailToggle() {
        // Mask 7 picks every default: title "", value false and tag Other.
        this(null, false, null, 7, null);
    }

    public StoreDetailToggle(String title, boolean value, StoreDetailItems tag) {
        // Only title is checked. A null tag is stored as is.
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.value = value;
        this.tag = tag;
    }

    // Uses the default value for every argument whose bit is set in mask.
    public StoreDetailToggle(String title, boolean value, StoreDetailItems tag, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? false : value, (mask & 4) != 0 ? StoreDetailItems.Other : tag);
    }
}
