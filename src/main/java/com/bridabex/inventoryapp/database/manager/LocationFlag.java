/*
 * Pairs each location flag with its string raw value; rawValue is public and assignable.
 */
package com.bridabex.inventoryapp.database.manager;

public enum LocationFlag {

    Cool("cool"),
    LooseOnly("looseOnly"),
    ReverseEntry("reverseEntry"),
    Delivery("delivery"),
    AllowParentRows("allowParentRows");

    public String rawValue;

    private LocationFlag(String rawValue) {
        this.rawValue = rawValue;
    }
}
