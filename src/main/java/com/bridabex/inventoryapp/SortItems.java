/*
 * Three list sort keys, each with an int code and a localized title. The Companion turns a stored
 * code or a displayed title back into the enum.
 */
package com.bridabex.inventoryapp;

import android.text.TextUtils;

import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public enum SortItems {

    CATEGORY(0),
    NAME(1),
    LOCATION(2);

    /**
     * Codes 0, 1 and 2 drive getEnumFromInt, so each must stay unique.
     */
    public final int value;

    public int intValue() {
        return value;
    }

    SortItems(int i) {
        this.value = i;
    }

    /**
     * Each call looks up the string resource again rather than caching it.
     */
    public String titleLocalized() {
        if (this == CATEGORY) {
            return ContextExtensionsKt.resolveString(R.string.category);
        } else if (this == NAME) {
            return ContextExtensionsKt.resolveString(R.string.name);
        } else {
            return ContextExtensionsKt.resolveString(R.string.location);
        }
    }

    /**
     * Static holder for the lookup functions; the marker constructor just forwards to the no-arg
     * one.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Anything other than 0 or 1 yields LOCATION, so an unknown code such as 5 still sorts by
         * location.
         */
        public SortItems getEnumFromInt(int i) {
            if (i == CATEGORY.intValue()) {
                return CATEGORY;
            }
            if (i == NAME.intValue()) {
                return NAME;
            }
            return LOCATION;
        }

        /**
         * Null throws, empty returns null, and otherwise the first title that matches ignoring
         * case wins. No match returns null.
         */
        public SortItems getEnumFromString(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            for (SortItems item : values()) {
                if (StringsKt.equals(item.titleLocalized(), name, true)) {
                    return item;
                }
            }
            return null;
        }
    }
}
