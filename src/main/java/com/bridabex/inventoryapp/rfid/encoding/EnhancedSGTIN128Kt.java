/*
 * Integer division helper that returns Java's truncated quotient and remainder together, so (-7,
 * 2) gives -3 and -1. A zero divisor throws ArithmeticException.
 */
package com.bridabex.inventoryapp.rfid.encoding;

public final class EnhancedSGTIN128Kt {

    public static final QuotientAndRemainder quotientAndRemainder( int dividend, int divisor) {
        int quotient = dividend / divisor ;
         int remainder = dividend % divisor ;
        return new QuotientAndRemainder(quotient, remainder);
    }
}
