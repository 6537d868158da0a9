/*
 * Names where a saved configuration came from; its raw value is stored on the entity, and
 * ConfigLoader uses code for the placeholder POS configuration.
 */
package com.bridabex.inventoryapp.loadconfiguration;

public enum ConfigSource {
    cloud("Cloud"),
    service("Service"),
    code("Code"),
    sheet("Sheet"),
    copy("Copy");

    public String rawValue;

    ConfigSource(String rawValue) {
        this.rawValue = rawValue;
    }

    public final String getRawValue() {
        return this.rawValue;
    }

    public final void setRawValue(String rawValue) {
        this.rawValue = rawValue;
    }
}
