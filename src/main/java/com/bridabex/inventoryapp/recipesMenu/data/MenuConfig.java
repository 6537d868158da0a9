/*
 * Mutable record with key and updatedOn text that start empty, an int displayOrder that starts at
 * 0 and an isDeleted flag that starts false; the string setters reject null.
 */
package com.bridabex.inventoryapp.recipesMenu.data;

import kotlin.jvm.internal.Intrinsics;

public final class MenuConfig {
    public String key = "";
    public String updatedOn = "";
    /**
     * No range or uniqueness check, so several menus may share a value and negatives are stored as
     * given.
     */
    public int displayOrder;
    public boolean isDeleted;

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final String getUpdatedOn() {
        return this.updatedOn;
    }

    public final void setUpdatedOn(String updatedOn) {
        Intrinsics.checkNotNullParameter(updatedOn, "<set-?>");
        this.updatedOn = updatedOn;
    }

    public final int getDisplayOrder() {
        return this.displayOrder;
    }

    public final void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public final boolean isDeleted() {
        return this.isDeleted;
    }

    public final void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
}
