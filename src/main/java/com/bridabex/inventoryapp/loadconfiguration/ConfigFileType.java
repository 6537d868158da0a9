/*
 * Maps each configuration file type to the raw string saved with a configuration entity;
 * ConfigLoader saves a store's POS configuration with the raw value of store.
 */
package com.bridabex.inventoryapp.loadconfiguration;

public enum ConfigFileType {

    master("master"),
    distCenter("dc"),
    store("store"),
    subShopProduct("subShopProduct"),
    subShopUOM("subShopUOM");
    public String rawValue;

    ConfigFileType(String rawValue) {
        this.rawValue = rawValue;
    }

    public final String getRawValue() {
        return this.rawValue;
    }

    public final void setRawValue(String rawValue) {
        this.rawValue = rawValue;
    }
}
