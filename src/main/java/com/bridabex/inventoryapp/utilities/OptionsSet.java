/*
 * Keeps bit flags in one int: insert sets bits, remove clears them, and contains is true if any
 * bit of n is set.
 */
package com.bridabex.inventoryapp.utilities;

public class OptionsSet {
    public int rawValue;

    public final boolean contains(int n) {
        return (n & rawValue) != 0;
    }

    public final int getRawValue() {
        return rawValue;
    }

    public final void insert(int n) {
        rawValue = rawValue | n;
    }

    public final void remove(int n) {
        rawValue = rawValue & ~n;
    }

    public final void setRawValue(int n) {
        rawValue = n;
    }

}
