/*
 * Converts order event types between their raw string values, localized display names and enum
 * constants, and ranks each type with a fixed priority. localizedName maps a constant to resource
 * text, and Companion.eventType maps that text back by comparing it with each resolved name in
 * order. A null result comes either from the guard returning no unwrapped value, which is logged,
 * or from text that matches no name.
 */
package com.bridabex.inventoryapp.managedobjectutilities.order;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.Chainer;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.extensions.NullabilatyExtensionsKt;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum OrderEventType {
    WARNING("Warning"),
    DCCONFIRMATION("DCConfirmation"),
    REQUEST("Request"),
    APPSUBMIT("AppSubmit"),
    DCSUBMIT("DCSubmit");

    public static final Companion Companion = new Companion(null);

    /**
     * Parses localized display names only; nothing here parses the raw value strings.
     */
    public static OrderEventType eventType(String name) {
        return Companion.eventType(name);
    }
    public final String value;

    public String getValue() {
        return value;
    }

    OrderEventType(String eventType) {
        this.value = eventType;
    }

    /**
     * Gives each type a distinct rank from 0 to 4, with WARNING highest. The order differs from
     * declaration order (DCSUBMIT is declared last but ranks 2), so ordinal() cannot replace this
     * method.
     */
    public int priority() {
        switch (this) {
            case WARNING:
                return 4;
            case DCCONFIRMATION:
                return 3;
            case DCSUBMIT:
                return 2;
            case REQUEST:
                return 1;
            case APPSUBMIT:
                return 0;
            default:
                // Unreachable for the listed constants; a new constant without a case throws here.
                throw new NoWhenBranchMatchedException();
        }
    }

    public String localizedName() {
        switch (this) {
            case WARNING:
                return ContextExtensionsKt.resolveString(R.string.warning);
            case DCCONFIRMATION:
                return ContextExtensionsKt.resolveString(R.string.dc_confirmation);
            case REQUEST:
                return ContextExtensionsKt.resolveString(R.string.budget_request);
            case APPSUBMIT:
                return ContextExtensionsKt.resolveString(R.string.order_submission);
            case DCSUBMIT:
                return ContextExtensionsKt.resolveString(R.string.dc_submission);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final class Companion {
        public Companion() {}

        /** Maps a localized type name back to its type. */
        public OrderEventType eventType(String name) {
            // Wraps the name so the guard helper can check it, then reads the first unwrapped
            // element.
            Chainer chainer = NullabilatyExtensionsKt.guard(new String[]{name});
            List guard = chainer.getUnwrapped();
            if (guard == null) {
                ZYLog.log("EventsManager: event name = null");
                return null;
            }
            String eventName = (String) guard.get(0);
            // Compares against freshly resolved strings in a fixed order; the first match wins.
            if (Intrinsics.areEqual(eventName, ContextExtensionsKt.resolveString(R.string.warning))) {
                return WARNING;
            } else if (Intrinsics.areEqual(eventName, ContextExtensionsKt.resolveString(R.string.dc_confirmation))) {
                return DCCONFIRMATION;
            } else if (Intrinsics.areEqual(eventName, ContextExtensionsKt.resolveString(R.string.budget_request))) {
                return REQUEST;
            } else if (Intrinsics.areEqual(eventName, ContextExtensionsKt.resolveString(R.string.order_submission))) {
                return APPSUBMIT;
            } else if (Intrinsics.areEqual(eventName, ContextExtensionsKt.resolveString(R.string.dc_submission))) {
                return DCSUBMIT;
            }
            // Returned for any unmatched text, such as a raw value like "Warning" when the display
            // text differs.
            return null;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
