/*
 * Lists the sheet codes, each with a text value; the value field is public and settable, so
 * changing it alters that constant for the whole process.
 */
package com.bridabex.inventoryapp.loadconfiguration;

public enum SheetCode {
        bridaBex("ZY"),
        distCenter("DCX"),
        subEx("SubEx"),
        subShop("SubShop");

        public String rawValue;

        public final String getRawValue() {
            return rawValue;
        }

        public final void setRawValue(String rawValue) {
            this.rawValue = rawValue;
        }

        SheetCode(final String rawValue) {
            this.rawValue = rawValue;
        }
}
