/*
 * Besides the two joined keys, the record carries its own key, updatedOn text and an isDeleted
 * flag. All of them are read and written through plain getters and setters, with no derived
 * values.
 */
package com.bridabex.inventoryapp.recipesMenu.data;

import kotlin.jvm.internal.Intrinsics;

/**
 * Assignment joining a product key to a unit-of-measure conversion key. Both keys start empty,
 * setters reject null, and nothing here checks that the keys exist.
 */
public final class InventoryItemAssignedUomConversionConfig {
    public String key = "";
    public String productKey = "";
    public String uomConversionKey = "";
    /**
     * Kept as text with no parsing, so its format is whatever the caller stores.
     */
    public String updatedOn = "";
    /**
     * Starts false; setting it leaves every other field unchanged, so the keys stay readable on a
     * deleted record.
     */
    public boolean isDeleted;

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final String getProductKey() {
        return this.productKey;
    }

    public final void setProductKey(String productKey) {
        Intrinsics.checkNotNullParameter(productKey, "<set-?>");
        this.productKey = productKey;
    }

    public final String getUomConversionKey() {
        return this.uomConversionKey;
    }

    public final void setUomConversionKey(String uomConversionKey) {
        Intrinsics.checkNotNullParameter(uomConversionKey, "<set-?>");
        this.uomConversionKey = uomConversionKey;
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
