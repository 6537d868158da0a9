/*
 * Mutable record linking a menu item key to a recipe key, with a factor and its unit stored
 * alongside, plus a key, updatedOn text and an isDeleted flag. Every string starts empty and its
 * setter rejects null. No value is parsed or checked against another.
 */
package com.bridabex.inventoryapp.recipesMenu.data;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemAssignedRecipeConfig {
    public String key = "";
    public String updatedOn = "";
    public String menuItemKey = "";
    public String recipeKey = "";
    /**
     * Held as text, not a number; nothing here parses it, so a value that is not numeric is stored
     * without complaint.
     */
    public String factor = "";
    /**
     * Also plain text kept apart from factor; nothing here checks that the two are set together.
     */
    public String factorUOM = "";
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

    public final String getMenuItemKey() {
        return this.menuItemKey;
    }

    public final void setMenuItemKey(String menuItemKey) {
        Intrinsics.checkNotNullParameter(menuItemKey, "<set-?>");
        this.menuItemKey = menuItemKey;
    }

    public final String getRecipeKey() {
        return this.recipeKey;
    }

    public final void setRecipeKey(String recipeKey) {
        Intrinsics.checkNotNullParameter(recipeKey, "<set-?>");
        this.recipeKey = recipeKey;
    }

    public final String getFactor() {
        return this.factor;
    }

    public final void setFactor(String factor) {
        Intrinsics.checkNotNullParameter(factor, "<set-?>");
        this.factor = factor;
    }

    public final String getFactorUOM() {
        return this.factorUOM;
    }

    public final void setFactorUOM(String factorUOM) {
        Intrinsics.checkNotNullParameter(factorUOM, "<set-?>");
        this.factorUOM = factorUOM;
    }

    public final boolean isDeleted() {
        return this.isDeleted;
    }

    public final void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
}
