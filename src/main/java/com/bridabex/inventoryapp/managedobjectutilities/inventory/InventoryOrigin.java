/*
 * Names where an inventory came from, and maps each constant to and from its stored string.
 */
package com.bridabex.inventoryapp.managedobjectutilities.inventory;

public enum InventoryOrigin {
    unknown(""),
    local("local"),
    cloud("cloud"),
    pos("POS");

    public String origin;

    InventoryOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * Matching is case-sensitive, so "pos" or "Local" give unknown. A null origin throws
     * NullPointerException from the string switch.
     */
    public static InventoryOrigin fromOrigin(String origin) {
        switch (origin) {

            case "local":
                return InventoryOrigin.local;

            case "POS":
                return InventoryOrigin.pos;

            case "cloud":
                return InventoryOrigin.cloud;

            default:
                return InventoryOrigin.unknown;
        }
    }

    public String getOrigin() {
        return origin;
    }

}
