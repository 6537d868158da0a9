/*
 * Numbers the three kinds of withdrawal detail rows so they can be passed as RecyclerView view
 * types and turned back into constants.
 */
package com.bridabex.inventoryapp.withdrawalviews;

import java.util.NoSuchElementException;

public enum WithdrawalDetailItemIdentifier {
    WITHDRAWAL_TITLE(0),
    WITHDRAWAL_DESCRIPTION(1),
    WITHDRAWAL_SECTION(2);

    public final int identifier;

    WithdrawalDetailItemIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public final int getIdentifier() {
        return this.identifier;
    }

   public static final Companion Companion = new Companion();

   public static final class Companion {
        /**
         * Searches values() in order. For example, 2 returns WITHDRAWAL_SECTION, while 3 or -1
         * matches nothing and throws NoSuchElementException instead of returning null.
         */
        public final WithdrawalDetailItemIdentifier from(int identifier) {
            WithdrawalDetailItemIdentifier value = null;
            for (WithdrawalDetailItemIdentifier it : WithdrawalDetailItemIdentifier.values()) {
                if (it.getIdentifier() == identifier) {
                    value = it;
                    break;
                }
            }

            if (value == null) {
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            }
            return value;
        }
   }
}
