/*
 * Mutable record for a category holding key, name, updatedOn, itemDescription and imageName
 * strings, all starting empty, plus an isDeleted flag that starts false. Each string setter
 * rejects null through Kotlin intrinsics, and nothing here validates or derives values.
 */
package com.bridabex.inventoryapp.recipesMenu.data;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemCategoryConfig {
    public String key = "";
    public String name = "";
    public String updatedOn = "";
    /**
     * Free text with no length or format check here.
     */
    public String itemDescription = "";
    /**
     * Stored as a bare name string; nothing here resolves it to a file or resource.
     */
    public String imageName = "";
    public boolean isDeleted;

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final String getUpdatedOn() {
        return this.updatedOn;
    }

    public final void setUpdatedOn(String updatedOn) {
        Intrinsics.checkNotNullParameter(updatedOn, "<set-?>");
        this.updatedOn = updatedOn;
    }

    public final String getItemDescription() {
        return this.itemDescription;
    }

    public final void setItemDescription(String itemDescription) {
        Intrinsics.checkNotNullParameter(itemDescription, "<set-?>");
        this.itemDescription = itemDescription;
    }

    public final String getImageName() {
        return this.imageName;
    }

    public final void setImageName(String imageName) {
        Intrinsics.checkNotNullParameter(imageName, "<set-?>");
        this.imageName = imageName;
    }

    public final boolean isDeleted() {
        return this.isDeleted;
    }

    public final void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
}
