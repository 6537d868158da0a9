/*
 * Shared numbers for amount popups: order entries step by 1.0, on-hand entries by 0.25.
 */
package com.bridabex.inventoryapp.newpopup;

public final class AmountPopupKt {

    public static final int MINIMUM_DECIMAL_DIGITS = 2;
    public static final double OnHandIncrementAmount = 0.25;
    public static final double OrderIncrementAmount = 1.0;
}
