/*
 * Carries the group name and tag for a section header entry, type code 1. The header view holder
 * reads the group name to title its section.
 */
package com.bridabex.inventoryapp.settings.storedetails.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StoreDetailHeader implements ListingItem {

    public String groupName;
    /**
     * Unchecked in both the constructor and setTag, so it can be null unless the defaulting
     * constructor supplies Other.
     */
    public StoreDetailItems tag;

    @Override
    public int getType() {
        return 1;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final void setGroupName(String groupName) {
        // Throws NullPointerException on null, keeping groupName non-null.
        Intrinsics.checkNotNullParameter(groupName, "<set-?>");
        this.groupName = groupName;
    }

    @Override
    public StoreDetailItems getTag() {
        return this.tag;
    }

    @Override
    public void setTag(StoreDetailItems tag) {
        this.tag = tag;
    }

    public StoreDetailHeader() {
        // Mask 3 selects the defaults for both arguments, giving groupName "" and tag Other.
        this(null, null, 3, null);
    }

    public StoreDetailHeader(String groupName, StoreDetailItems tag) {
        // Only groupName is checked here. A null tag is accepted and stored as is.
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        this.groupName = groupName;
        this.tag = tag;
    }

    // Uses the default value for every argument whose bit is set in mask.
    public StoreDetailHeader(String groupName, StoreDetailItems tag, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : groupName, (mask & 2) != 0 ? StoreDetailItems.Other : tag);
    }
}
