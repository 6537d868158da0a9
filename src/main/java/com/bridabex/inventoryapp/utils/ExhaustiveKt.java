/*
 * Identity helper: it returns its argument unchanged and has no side effects.
 */
package com.bridabex.inventoryapp.utils;

public final class ExhaustiveKt {

    public static final <T> T getExhaustive(T value) {
        return value;
    }
}
