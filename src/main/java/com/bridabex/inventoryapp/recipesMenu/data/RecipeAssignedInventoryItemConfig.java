/*
 * Pairs a recipe key with an inventory-item key and carries a quantity and a unit as text, a
 * last-update string, its own key, and deleted and mandatory flags. The fields are public and
 * mutable, and the getters and setters read and write them directly. Each String setter rejects
 * null through Kotlin's parameter check before assigning.
 */
package com.bridabex.inventoryapp.recipesMenu.data;

import kotlin.jvm.internal.Intrinsics;

public final class RecipeAssignedInventoryItemConfig {
    public String key = "";
    public String inventoryItemKey = "";
    public boolean isDeleted;
    public boolean isMandatory;
    /**
     * Quantity is a String, so any numeric handling is left to the callers. The empty default is
     * not a number and must be handled by whoever parses it.
     */
    public String quantity = "";
    public String recipeKey = "";
    public String unitOfMeasure = "";
    public String updatedOn = "";

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        // The null check runs only inside the setter. Assigning the public field directly skips it
        // and can leave null in the field.
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final String getInventoryItemKey() {
        return this.inventoryItemKey;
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

    public final boolean isMandatory() {
        return this.isMandatory;
    }

    public final void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public final void setInventoryItemKey(String inventoryItemKey) {
        Intrinsics.checkNotNullParameter(inventoryItemKey, "<set-?>");
        this.inventoryItemKey = inventoryItemKey;
    }

    public final void setMandatory(boolean isMandatory) {
        this.isMandatory = isMandatory;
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
