/*
 * Converts order event statuses between three forms: the raw string each constant is built with, a
 * localized display name taken from string resources, and the enum constant itself. localizedName
 * turns a constant into display text. Companion.eventStatus reverses that by comparing its input
 * with each resolved display string in turn, and eventStatusFromString parses the raw value
 * instead. Both parsers log and return null when the guard gives back no unwrapped value, and
 * return null when nothing matches. REJECTED and DCREJECT share one display string, so only the
 * raw-value parser can yield DCREJECT.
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

public enum OrderEventStatus {
    NONE("None"),
    PENDING("Pending"),
    APPROVED("Approved"),
    REJECTED("Rejected"),
    SUCCESS("Success"),
    FAILED("Failed"),
    TIMEOUT("TimedOut"),
    DCACCEPT("DCAccept"),
    DCREJECT("DCReject"),
    DCPARTIALLYCONFIRMED("DCPartiallyAccept"),
    CANCELED("Canceled"),
    SKIPPED("Skipped"),
    /**
     * The raw value is lowercase "save", and eventStatusFromString matches it exactly, so "Save"
     * parses to null.
     */
    SAVED("save"),
    ACKNOWLEDGED("DCAck");

    public static final Companion Companion = new Companion(null);

    /**
     * Delegates to the localized-name parser, not the raw-value one, so passing a server value
     * such as "DCAccept" returns null unless it equals a resolved display string.
     */
    public static OrderEventStatus eventStatus(String name) {
        return Companion.eventStatus(name);
    }
    /**
     * Raw form of the status; the string switch in eventStatusFromString repeats these literals,
     * so a new constant or changed value needs a matching case there as well.
     */
    public final String value;

    public String getValue() {
        return value;
    }

    OrderEventStatus(String value) {
        this.value = value;
    }

    /**
     * Resolves the resource on every call, so the text follows whatever resolveString returns at
     * that moment rather than being cached per constant.
     */
    public String localizedName() {
        switch (this) {
            case NONE:
                return ContextExtensionsKt.resolveString(R.string.none);
            case PENDING:
                return ContextExtensionsKt.resolveString(R.string.pending);
            case APPROVED:
                return ContextExtensionsKt.resolveString(R.string.approved);
            case REJECTED:
            // Both rejection kinds show the same text, which is why eventStatus maps that text
            // back to REJECTED only.
            case DCREJECT:
                return ContextExtensionsKt.resolveString(R.string.rejected);
            case SUCCESS:
                return ContextExtensionsKt.resolveString(R.string.success);
            case FAILED:
                return ContextExtensionsKt.resolveString(R.string.failed);
            case TIMEOUT:
                return ContextExtensionsKt.resolveString(R.string.timeout);
            case DCACCEPT:
                return ContextExtensionsKt.resolveString(R.string.confirmed);
            case DCPARTIALLYCONFIRMED:
                return ContextExtensionsKt.resolveString(R.string.partially_confirmed);
            case CANCELED:
                return ContextExtensionsKt.resolveString(R.string.canceled);
            case SKIPPED:
                return ContextExtensionsKt.resolveString(R.string.skipped);
            case SAVED:
                return ContextExtensionsKt.resolveString(R.string.saved);
            case ACKNOWLEDGED:
                return ContextExtensionsKt.resolveString(R.string.acknowledged);
            default:
                // Cannot be reached for the current constants; a new constant without a case here
                // throws at runtime instead of failing to compile.
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final class Companion {
        public Companion() {}

        /** Maps a localized status name back to its status. */
        public OrderEventStatus eventStatus(String name) {
            String eventName;
            // The single name is wrapped in an array so the shared guard helper can check it; its
            // unwrapped list is then read at index 0.
            Chainer chainer = NullabilatyExtensionsKt.guard(new String[]{name});
            List guard = chainer.getUnwrapped();
            if (guard != null) {
                eventName = (String) guard.get(0);
            } else {
                ZYLog.log("EventsManager: event name = null");
                return null;
            }
            // Checks run top to bottom and the first equal string wins, so if two resources
            // resolved to the same text, the earlier status would be returned; for example, the
            // rejected text gives REJECTED, never DCREJECT.
            if (Intrinsics.areEqual(eventName, ContextExtensionsKt.resolveString(R.string.none))) {
                return NONE;
            } else if (Intrinsics.areEqual(eventName, ContextExtensionsKt.resolveString(R.string.pending))) {
                return PENDING;
            } else if (Intrinsics.areEqual(eventName, ContextExtensionsKt.resolveString(R.string.approved))) {
                return APPROVED;
            } else if (Intrinsics.areEqual(eventName, ContextExtensionsKt.resolveString(R.string.rejected))) {
                return REJECTED;
            } else if (Intrinsics.areEqual(eventName, ContextExtensionsKt.resolveString(R.string.success))) {
                return SUCCESS;
            } else if (Intrinsics.areEqual(eventName, ContextExtensionsKt.resolveString(R.string.failed))) {
                return FAILED;
            } else if (Intrinsics.areEqual(eventName, ContextExtensionsKt.resolveString(R.string.timeout))) {
                return TIMEOUT;
            } else if (Intrinsics.areEqual(eventName, ContextExtensionsKt.resolveString(R.string.confirmed))) {
                return DCACCEPT;
            } else if (Intrinsics.areEqual(eventName, ContextExtensionsKt.resolveString(R.string.partially_confirmed))) {
                return DCPARTIALLYCONFIRMED;
            } else if (Intrinsics.areEqual(eventName, ContextExtensionsKt.resolveString(R.string.canceled))) {
                return CANCELED;
            } else if (Intrinsics.areEqual(eventName, ContextExtensionsKt.resolveString(R.string.skipped))) {
                return SKIPPED;
            } else if (Intrinsics.areEqual(eventName, ContextExtensionsKt.resolveString(R.string.saved))) {
                return SAVED;
            } else if (Intrinsics.areEqual(eventName, ContextExtensionsKt.resolveString(R.string.acknowledged))) {
                return ACKNOWLEDGED;
            }
            // Reached for any text that matches no resolved name, including text in a different
            // locale from the current resources.
            return null;
        }

        /** Maps a raw server value to its status. */
        public OrderEventStatus eventStatusFromString(String name) {
            Chainer chainer = NullabilatyExtensionsKt.guard(new String[]{name});
            List guard = chainer.getUnwrapped();
            if (guard == null) {
                ZYLog.log("EventsManager: event name = null");
                return null;
            }
            // A Java string switch compares exactly and is case-sensitive, so "pending" or "
            // Pending" falls through to null.
            switch ((String) guard.get(0)) {
                case "None":
                    return OrderEventStatus.NONE;
                case "Pending":
                    return OrderEventStatus.PENDING;
                case "Approved":
                    return OrderEventStatus.APPROVED;
                case "Rejected":
                    return OrderEventStatus.REJECTED;
                case "Success":
                    return OrderEventStatus.SUCCESS;
                case "Failed":
                    return OrderEventStatus.FAILED;
                case "TimedOut":
                    return OrderEventStatus.TIMEOUT;
                case "DCAccept":
                    return OrderEventStatus.DCACCEPT;
                case "DCReject":
                    return OrderEventStatus.DCREJECT;
                case "DCPartiallyAccept":
                    return OrderEventStatus.DCPARTIALLYCONFIRMED;
                case "Canceled":
                    return OrderEventStatus.CANCELED;
                case "Skipped":
                    return OrderEventStatus.SKIPPED;
                case "save":
                    return OrderEventStatus.SAVED;
                case "DCAck":
                    return OrderEventStatus.ACKNOWLEDGED;
            }
            return null;
        }

        /**
         * Used by the static Companion field initializer; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
