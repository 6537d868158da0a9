/*
 * Pairs a recipe key with a yield key in a mutable record. The fields are public, and each String
 * setter runs Kotlin's null check before assigning, so only writes made through setters are
 * guaranteed non-null.
 */
package com.bridabex.inventoryapp.recipesMenu.data;

import kotlin.jvm.internal.Intrinsics;

/**
 * Its own key, two keys, a timestamp string and the deleted flag; it carries no amount or unit of
 * its own.
 */
public final class RecipeAssignedYieldConfig {
    public String key = "";
    public boolean isDeleted;
    public String recipeKey = "";
    public String updatedOn = "";
    /**
     * Starts empty like every String field here. An empty yieldKey is still accepted, because the
     * setter checks only for null.
     */
    public String yieldKey = "";

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final String getRecipeKey() {
        return this.recipeKey;
    }

    public final String getUpdatedOn() {
        return this.updatedOn;
    }

    public final String getYieldKey() {
        return this.yieldKey;
    }

    public final boolean isDeleted() {
        return this.isDeleted;
    }

    public final void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public final void setRecipeKey(String recipeKey) {
        Intrinsics.checkNotNullParameter(recipeKey, "<set-?>");
        this.recipeKey = recipeKey;
    }

    public final void setUpdatedOn(String updatedOn) {
        Intrinsics.checkNotNullParameter(updatedOn, "<set-?>");
        this.updatedOn = updatedOn;
    }

    public final void setYieldKey(String yieldKey) {
        Intrinsics.checkNotNullParameter(yieldKey, "<set-?>");
        this.yieldKey = yieldKey;
    }
}
