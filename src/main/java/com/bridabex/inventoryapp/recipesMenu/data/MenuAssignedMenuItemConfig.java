/*
 * Holds its own key and updatedOn text next to the two assignment keys, plus the isDeleted flag.
 * Each string starts empty, and all access goes through getters and setters with no validation or
 * derived values.
 */
package com.bridabex.inventoryapp.recipesMenu.data;

import kotlin.jvm.internal.Intrinsics;

/**
 * Assignment of a menu item to a menu by key. Both keys start empty
 * and setters reject null. isDeleted marks a removed assignment.
 */
public final class MenuAssignedMenuItemConfig {
    /**
     * The record's own key, separate from menuKey and menuItemKey; nothing here ties it to either.
     */
    public String key = "";
    public String menuItemKey = "";
    public String menuKey = "";
    /**
     * Plain text; nothing here parses or compares it.
     */
    public String updatedOn = "";
    public boolean isDeleted;

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final String getMenuItemKey() {
        return this.menuItemKey;
    }

    public final void setMenuItemKey(String menuItemKey) {
        Intrinsics.checkNotNullParameter(menuItemKey, "<set-?>");
        this.menuItemKey = menuItemKey;
    }

    public final String getMenuKey() {
        return this.menuKey;
    }

    public final void setMenuKey(String menuKey) {
        Intrinsics.checkNotNullParameter(menuKey, "<set-?>");
        this.menuKey = menuKey;
    }

    public final String getUpdatedOn() {
        return this.updatedOn;
    }

    public final void setUpdatedOn(String updatedOn) {
        Intrinsics.checkNotNullParameter(updatedOn, "<set-?>");
        this.updatedOn = updatedOn;
    }

    public final boolean isDeleted() {
        return this.isDeleted;
    }

    public final void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
}
