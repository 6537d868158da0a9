/*
 * Describes one recipe record: its key, name, description text, a shelf life in whole seconds, a
 * last-update string and a deleted flag. Every field is public and has a matching getter and
 * setter. The String setters reject null through Kotlin's parameter check, while the int and
 * boolean setters store any value as given.
 */
package com.bridabex.inventoryapp.recipesMenu.data;

import kotlin.jvm.internal.Intrinsics;

public final class RecipeConfig {
    public boolean isDeleted;
    public String itemDescription = "";
    public String key = "";
    public String name = "";
    /**
     * A plain int with a default of 0. The setter accepts negative values, nothing here converts
     * or bounds it, and an int can hold at most 2147483647 seconds.
     */
    public int shelfLifeInSeconds;
    public String updatedOn = "";

    public final String getItemDescription() {
        return this.itemDescription;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getName() {
        return this.name;
    }

    public final int getShelfLifeInSeconds() {
        return this.shelfLifeInSeconds;
    }

    public final String getUpdatedOn() {
        return this.updatedOn;
    }

    public final boolean isDeleted() {
        return this.isDeleted;
    }

    public final void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public final void setItemDescription(String itemDescription) {
        Intrinsics.checkNotNullParameter(itemDescription, "<set-?>");
        this.itemDescription = itemDescription;
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setShelfLifeInSeconds(int shelfLifeInSeconds) {
        this.shelfLifeInSeconds = shelfLifeInSeconds;
    }

    public final void setUpdatedOn(String updatedOn) {
        Intrinsics.checkNotNullParameter(updatedOn, "<set-?>");
        this.updatedOn = updatedOn;
    }
}
