/*
 * Enumerates the kinds of rows in a withdrawal list, each paired with an integer code equal to its
 * position, 0 to 4. The static from method and the Companion map a code back to its constant.
 */
package com.bridabex.inventoryapp.withdrawalviews;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WithdrawalItemIdentifier {
    INSTRUCTIONS(0),
    PRODUCT_ITEM(1),
    ORDERED_WITHDRAWAL_ITEMS(2),
    ADD_ITEM(3),
    NO_ITEMS(4);
    
    public static final Companion Companion = new Companion(null);

    /**
     * Delegates to Companion.from, so the lookup can be called statically.
     */
    public static WithdrawalItemIdentifier from(int identifier) {
        return Companion.from(identifier);
    }
    public final int identifier;

    public final int getIdentifier() {
        return this.identifier;
    }

    private WithdrawalItemIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Linear search over all constants. Any code outside 0–4, such as 5 or -1, throws
         * NoSuchElementException rather than returning null.
         */
        public final WithdrawalItemIdentifier from(final int identifier) {
            for (WithdrawalItemIdentifier item : WithdrawalItemIdentifier.values()) {
                if (item.getIdentifier() == identifier) {
                    return item;
                }
            }
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }
}
