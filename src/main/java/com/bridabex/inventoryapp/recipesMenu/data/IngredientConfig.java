/*
 * Mutable record with key and updatedOn text that start empty, an int externalIngredientId that
 * starts at 0 and an isDeleted flag that starts false. Only the two string setters null-check
 * their input.
 */
package com.bridabex.inventoryapp.recipesMenu.data;

import kotlin.jvm.internal.Intrinsics;

public final class IngredientConfig {
    public String key = "";
    public String updatedOn = "";
    /**
     * No range or uniqueness check; any int, including 0 and negatives, is stored as given.
     */
    public int externalIngredientId;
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

    public final int getExternalIngredientId() {
        return this.externalIngredientId;
    }

    public final void setExternalIngredientId(int externalIngredientId) {
        this.externalIngredientId = externalIngredientId;
    }

    public final boolean isDeleted() {
        return this.isDeleted;
    }

    public final void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
}
