/*
 * Selects the cloud environment, development or live, each carrying its string value.
 */
package com.bridabex.inventoryapp.services;

public enum CloudServiceMode {
    dev("develop"), live("live");

    public String value;

    CloudServiceMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
