/*
 * Mutable record for a menu item with nine string fields that all start empty, an isDeleted flag
 * that starts false and an int currency that starts at 0. Each string setter rejects null through
 * Kotlin intrinsics, while the int and boolean setters take any value. No field is derived from
 * another and none is validated.
 */
package com.bridabex.inventoryapp.recipesMenu.data;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemConfig {
    /**
     * A bare key string; nothing here checks it against any other record.
     */
    public String flavorKey = "";
    public String imageName = "";
    /**
     * Prices are kept as text, not numbers, so neither recommendedPrice nor price is parsed or
     * compared here.
     */
    public String recommendedPrice = "";
    public String itemDescription = "";
    public String key = "";
    /**
     * Like flavorKey, a bare key string with no lookup or existence check here.
     */
    public String menuItemCategoryKey = "";
    public String name = "";
    /**
     * Independent of recommendedPrice; nothing keeps the two in step.
     */
    public String price = "";
    public String updatedOn = "";
    public boolean isDeleted;
    /**
     * Plain int with no validation; nothing here maps it to a currency code.
     */
    public int currency;

    public final String getFlavorKey() {
        return this.flavorKey;
    }

    public final void setFlavorKey(String flavorKey) {
        Intrinsics.checkNotNullParameter(flavorKey, "<set-?>");
        this.flavorKey = flavorKey;
    }

    public final String getImageName() {
        return this.imageName;
    }

    public final void setImageName(String imageName) {
        Intrinsics.checkNotNullParameter(imageName, "<set-?>");
        this.imageName = imageName;
    }

    public final String getRecommendedPrice() {
        return this.recommendedPrice;
    }

    public final void setRecommendedPrice(String recommendedPrice) {
        Intrinsics.checkNotNullParameter(recommendedPrice, "<set-?>");
        this.recommendedPrice = recommendedPrice;
    }

    public final String getItemDescription() {
        return this.itemDescription;
    }

    public final void setItemDescription(String itemDescription) {
        Intrinsics.checkNotNullParameter(itemDescription, "<set-?>");
        this.itemDescription = itemDescription;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final String getMenuItemCategoryKey() {
        return this.menuItemCategoryKey;
    }

    public final void setMenuItemCategoryKey(String menuItemCategoryKey) {
        Intrinsics.checkNotNullParameter(menuItemCategoryKey, "<set-?>");
        this.menuItemCategoryKey = menuItemCategoryKey;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final String getPrice() {
        return this.price;
    }

    public final void setPrice(String price) {
        Intrinsics.checkNotNullParameter(price, "<set-?>");
        this.price = price;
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

    public final int getCurrency() {
        return this.currency;
    }

    public final void setCurrency(int currency) {
        this.currency = currency;
    }
}
