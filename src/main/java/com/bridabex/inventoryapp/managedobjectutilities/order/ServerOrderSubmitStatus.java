/*
 * Wraps a mutable int submit code checked against named constants, and turns it into localized
 * text through description.
 */
package com.bridabex.inventoryapp.managedobjectutilities.order;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ServerOrderSubmitStatus {
    final static public int Unknown = -1;
    final static public int Pending = 0;
    final static public int Submitted = 1;
    final static public int Failed = 2;
    public static final Companion Companion = new Companion(null);
    /**
     * Public and settable; nothing restricts it to -1, 0, 1 or 2.
     */
    public int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public ServerOrderSubmitStatus(int value) {
        this.value = value;
    }

    public String description() {
        switch (value) {
            case Pending:
                return ContextExtensionsKt.resolveString(R.string.submit_pending);
            case Submitted:
                return ContextExtensionsKt.resolveString(R.string.submitted);
            case Failed:
                // Reuses the shared failed string, the same text the failed order event status
                // shows.
                return ContextExtensionsKt.resolveString(R.string.failed);
            default:
                // Covers -1 (Unknown) and any other unlisted code, so every int value maps to some
                // text.
                return ContextExtensionsKt.resolveString(R.string.unknown_submit);
        }
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
