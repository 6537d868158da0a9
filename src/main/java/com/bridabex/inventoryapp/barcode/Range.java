package com.bridabex.inventoryapp.barcode;

/**
 * Character range of a string: startIndex inclusive, endIndex exclusive.
 */
public class Range {
    public final int startIndex;
    public final int endIndex;

    public Range(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
