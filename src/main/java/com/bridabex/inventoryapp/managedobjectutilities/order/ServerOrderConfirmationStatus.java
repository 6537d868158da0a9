/*
 * Wraps a mutable int confirmation code that is checked against named constants. description turns
 * the code into localized text, and the predicate methods group codes into states.
 */
package com.bridabex.inventoryapp.managedobjectutilities.order;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ServerOrderConfirmationStatus {
    public final static int Unknown = -1;
    public final static int Pending = 0;
    public final static int Confirmed = 1;
    public final static int PartiallyConfirmed = 2;
    public final static int Rejected = 3;
    public final static int Acknowledged = 4;
    public static final Companion Companion = new Companion(null);
    /**
     * Public and settable, with no check against the named constants; any int, such as 7, is
     * accepted.
     */
    public int value;

    public ServerOrderConfirmationStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String description() {
        switch (value) {
            case Confirmed:
                return ContextExtensionsKt.resolveString(R.string.confirmed);
            case Rejected:
                return ContextExtensionsKt.resolveString(R.string.rejected);
            case PartiallyConfirmed:
                return ContextExtensionsKt.resolveString(R.string.partially_confirmed);
            case Pending:
                return ContextExtensionsKt.resolveString(R.string.confirmation_pending);
            case Acknowledged:
                return ContextExtensionsKt.resolveString(R.string.acknowledged);
            default:
                // Catches -1 (Unknown) and any other code outside 0 to 4, so this method never
                // returns null through an unmatched case.
                return ContextExtensionsKt.resolveString(R.string.unknown_confirmation);
        }
    }

    /**
     * Treats Acknowledged as confirmed too, so codes 1, 2 and 4 return true while 0, 3 and -1
     * return false.
     */
    public boolean isPartOrFullyConfirmed() {
        return (
                value == ServerOrderConfirmationStatus.Confirmed ||
                        value == ServerOrderConfirmationStatus.PartiallyConfirmed ||
                        value == ServerOrderConfirmationStatus.Acknowledged
        );
    }

    public boolean isPending() {
        return value == ServerOrderConfirmationStatus.Pending;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
