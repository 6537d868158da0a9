/*
 * Pairs a recipe key with a second recipe key and adds a quantity and a unit as text, a
 * last-update string, its own key and a deleted flag. Unlike the ingredient and inventory-item
 * link classes, it has no mandatory flag. String fields start empty, and the String setters refuse
 * null via Kotlin's parameter check.
 */
package com.bridabex.inventoryapp.recipesMenu.data;

import kotlin.jvm.internal.Intrinsics;

public final class RecipeAssignedRecipeConfig {
    public String key = "";
    /**
     * A second recipe key held alongside recipeKey. Nothing in this class stops the two fields
     * from holding the same value.
     */
    public String assignedRecipeKey = "";
    /**
     * Defaults to false. setDeleted only flips this flag and removes nothing from anywhere.
     */
    public boolean isDeleted;
    public String quantity = "";
    public String recipeKey = "";
    public String unitOfMeasure = "";
    public String updatedOn = "";

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final String getAssignedRecipeKey() {
        return this.assignedRecipeKey;
    }

    public final String getQuantity() {
        return this.quantity;
    }

    public final String getRecipeKey() {
        return this.recipeKey;
    }

    public final String getUnitOfMeasure() {
        return this.unitOfMeasure;
    }

    public final String getUpdatedOn() {
        return this.updatedOn;
    }

    public final boolean isDeleted() {
        return this.isDeleted;
    }

    public final void setAssignedRecipeKey(String assignedRecipeKey) {
        Intrinsics.checkNotNullParameter(assignedRecipeKey, "<set-?>");
        this.assignedRecipeKey = assignedRecipeKey;
    }

    public final void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public final void setQuantity(String quantity) {
        Intrinsics.checkNotNullParameter(quantity, "<set-?>");
        this.quantity = quantity;
    }

    public final void setRecipeKey(String recipeKey) {
        Intrinsics.checkNotNullParameter(recipeKey, "<set-?>");
        this.recipeKey = recipeKey;
    }

    public final void setUnitOfMeasure(String unitOfMeasure) {
        Intrinsics.checkNotNullParameter(unitOfMeasure, "<set-?>");
        this.unitOfMeasure = unitOfMeasure;
    }

    public final void setUpdatedOn(String updatedOn) {
        Intrinsics.checkNotNullParameter(updatedOn, "<set-?>");
        this.updatedOn = updatedOn;
    }
}
