/*
 * Describes an inventory item as seen by recipes: its own key and name, two external references, a
 * quantity and a unit as text, a last-update string, and deleted and mandatory flags. Each field
 * is public, starts empty or false, and is read and written by a matching getter and setter. The
 * String setters reject null via Kotlin's parameter check.
 */
package com.bridabex.inventoryapp.recipesMenu.data;

import kotlin.jvm.internal.Intrinsics;

public final class RecipeInventoryItemConfig {
    /**
     * Kept separate from externalInventoryItemKey below. The two fields are stored independently,
     * and nothing keeps them in step.
     */
    public String externalInventoryItemKId = "";
    public String externalInventoryItemKey = "";
    public boolean isDeleted;
    public boolean isMandatory;
    public String key = "";
    public String name = "";
    /**
     * Held as text with an empty default. Callers that do arithmetic on it must parse it and cope
     * with the empty or non-numeric case.
     */
    public String quantity = "";
    public String unitOfMeasure = "";
    public String updatedOn = "";

    public final String getExternalInventoryItemKId() {
        return this.externalInventoryItemKId;
    }

    public final String getExternalInventoryItemKey() {
        return this.externalInventoryItemKey;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getName() {
        return this.name;
    }

    public final String getQuantity() {
        return this.quantity;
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

    public final void setExternalInventoryItemKId(String externalInventoryItemKId) {
        // As with every String setter here, a null argument throws before the assignment and
        // leaves the old value in place.
        Intrinsics.checkNotNullParameter(externalInventoryItemKId, "<set-?>");
        this.externalInventoryItemKId = externalInventoryItemKId;
    }

    public final void setExternalInventoryItemKey(String externalInventoryItemKey) {
        Intrinsics.checkNotNullParameter(externalInventoryItemKey, "<set-?>");
        this.externalInventoryItemKey = externalInventoryItemKey;
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final void setMandatory(boolean isMandatory) {
        this.isMandatory = isMandatory;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setQuantity(String quantity) {
        Intrinsics.checkNotNullParameter(quantity, "<set-?>");
        this.quantity = quantity;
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
