/*
 * Names three locking levels, each paired with the string stored for it, and turns such a string
 * back into a level.
 */
package com.bridabex.inventoryapp.withdrawalviews;

import kotlin.jvm.internal.Intrinsics;

public enum LockingLevel {
    NO_LOCK("no_lock"),
    LOCK_UNTIL_READ("until_read"),
    LOCK_UNTIL_SUBMITTED("until_submitted");

    public final String description;

    LockingLevel(String description) {
        this.description = description;
    }

    public final String getDescription(){
        return description;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        /**
         * A null string, or any string that matches no description exactly, yields NO_LOCK. For
         * example "until_read" gives LOCK_UNTIL_READ, while "Until_Read" gives NO_LOCK because the
         * comparison is case-sensitive.
         */
        public final LockingLevel from(String description) {
            if (description == null) {
                return LockingLevel.NO_LOCK;
            }
            LockingLevel result = null;
            for (LockingLevel it : LockingLevel.values()) {
                if (Intrinsics.areEqual(it.getDescription(), description)) {
                    result = it;
                    break;
                }
            }
            return (result != null) ? result : LockingLevel.NO_LOCK;
        }
    }
}
