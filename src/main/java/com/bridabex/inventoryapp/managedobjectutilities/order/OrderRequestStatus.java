/*
 * Maps integer request-status codes 0 to 7 to enum constants through a linear scan in
 * Companion.from.
 */
package com.bridabex.inventoryapp.managedobjectutilities.order;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum OrderRequestStatus {
    NONE(0),
    PENDING(1),
    APPROVED(2),
    REJECTED(3),
    OVERRIDE(4),
    CANCELED(5),
    SKIPPED(6),
    SAVED(7);

    public static final Companion Companion = new Companion(null);
    public final int value;

    public int getValue() {
        return value;
    }

    OrderRequestStatus(int value) {
        this.value = value;
    }

    public static final class Companion {
        public Companion() {}

        /**
         * Returns the constant whose code equals the argument, or null for a null argument or an
         * unknown code; for example, from(4) returns OVERRIDE and from(8) returns null.
         */
        public OrderRequestStatus from(Integer eventStatus) {
            for (OrderRequestStatus status : values()) {
                int value = status.getValue();
                // The null check comes before the unboxing comparison, so a null argument never
                // unboxes and simply falls through to null.
                if (eventStatus != null && value == eventStatus) {
                    return status;
                }
            }
            return null;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
