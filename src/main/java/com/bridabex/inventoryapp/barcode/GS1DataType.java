/*
 * Lists the kinds of GS1 element data; valueFromInt turns an ordinal read from a Parcel back into
 * a constant and returns null for any other integer, such as 3 or -1.
 */
package com.bridabex.inventoryapp.barcode;

public enum GS1DataType {
    String,
    Date,
    Decimal;

    public static GS1DataType valueFromInt(int i) {
        if (i == GS1DataType.String.ordinal()) {
            return GS1DataType.String;
        } else if (i == GS1DataType.Date.ordinal()) {
            return GS1DataType.Date;
        } else if (i == GS1DataType.Decimal.ordinal()) {
            return GS1DataType.Decimal;
        }
        return null;
    }
}
