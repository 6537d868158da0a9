package com.bridabex.inventoryapp.database.manager.productmanager;

/**
 * Represents the different types of configuration warnings that may be shown for a product.
 */
public enum ConfigWarning {
    None,
    NoStoreLocationMatch,
    NoStoreConfigUsingAlternative,
    NoStoreConfigOrAlternative,
    StoreConfigNoLocations,
    NoStoreConfigUsingAlternativeNoLocations;

    /**
     * True only for the three cases that lack a usable config or locations; None and the other two
     * return false.
     */
    public final boolean isRedWarning() {
        return this == NoStoreConfigOrAlternative || this == StoreConfigNoLocations || this == NoStoreConfigUsingAlternativeNoLocations;
    }
}
