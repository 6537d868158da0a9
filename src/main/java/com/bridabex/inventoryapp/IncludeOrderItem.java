/*
 * Three order-item inclusion modes, each with a fixed int code and a localized title. The
 * Companion converts back from an int code or from a displayed title.
 */
package com.bridabex.inventoryapp;

import android.text.TextUtils;

import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public enum IncludeOrderItem {

    ONLY_ORDERED_ITEMS(0),
    ALL_ITEMS(1),
    ORDER_AND_CRITICAL_ITEMS(2);

    /**
     * Codes 0, 1 and 2 are what getEnumFromInt compares against, so they must stay distinct.
     */
    public final int value;

    public int intValue() {
        return value;
    }

    IncludeOrderItem(int i) {
        this.value = i;
    }

    /**
     * The title is resolved from string resources on every call and is never cached.
     */
    public String titleLocalized() {
        if (this == ONLY_ORDERED_ITEMS) {
            return ContextExtensionsKt.resolveString(R.string.only_ordered_items);
        } else if (this == ALL_ITEMS) {
            return ContextExtensionsKt.resolveString(R.string.all_items);
        } else {
            return ContextExtensionsKt.resolveString(R.string.order_and_critical_item);
        }
    }

    /**
     * Single static holder for the lookup functions; the marker constructor simply delegates to
     * the no-arg one.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Only 0 and 1 are matched explicitly, so any other int falls through to
         * ORDER_AND_CRITICAL_ITEMS; for example 7 and -1 both return it.
         */
        public IncludeOrderItem getEnumFromInt(int i) {
            if (i == ONLY_ORDERED_ITEMS.intValue()) {
                return ONLY_ORDERED_ITEMS;
            }
            if (i == ALL_ITEMS.intValue()) {
                return ALL_ITEMS;
            }
            return ORDER_AND_CRITICAL_ITEMS;
        }

        /**
         * A null name throws from checkNotNullParameter, while an empty name returns null.
         * Otherwise each title is compared ignoring case, in declaration order, and null is
         * returned if none matches.
         */
        public IncludeOrderItem getEnumFromString(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            for (IncludeOrderItem item : values()) {
                if (StringsKt.equals(item.titleLocalized(), name, true)) {
                    return item;
                }
            }
            return null;
        }
    }
}
