/*
 * Named string keys, with four shared constants for the root and its sections. rawValue is public
 * and mutable, so changing a shared constant's value affects every user of that constant.
 */
package com.bridabex.inventoryapp.loadconfiguration;

public final class POSConfigKey {
        public static final Companion Companion = new Companion();
        public static final POSConfigKey root = new POSConfigKey("Subventory");
        public static final POSConfigKey inventoryItems = new POSConfigKey("InventoryItems");
        public static final POSConfigKey productLocations = new POSConfigKey("ProductLocations");
        public static final POSConfigKey distributors = new POSConfigKey("Distributors");

        public String rawValue;

        public POSConfigKey(String rawValue) {
            this.rawValue = rawValue;
        }

        public final String getRawValue() {
            return rawValue;
        }

        public final void setRawValue(String rawValue) {
            this.rawValue = rawValue;
        }

        /**
         * An empty holder that adds nothing beyond the static Companion field.
         */
        public static final class Companion {
        }
    }
