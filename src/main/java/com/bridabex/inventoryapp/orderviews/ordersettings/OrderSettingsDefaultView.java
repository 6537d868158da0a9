/*
 * Maps the two order-view choices to integer codes and back, and finds a choice by its name
 * ignoring case. Each constant keeps its code in a public field, and titleLocalized gives the
 * localized title string for each choice.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings;

import android.text.TextUtils;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public enum OrderSettingsDefaultView {

    Suggestive(0),
    Manual(1);

    public static final Companion Companion = new Companion(null);

    public final int value;

    private OrderSettingsDefaultView(int value) {
        this.value = value;
    }

    public final int intValue() {
        return this.value;
    }

    public static final class Companion {

        public Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final OrderSettingsDefaultView getEnumFromInt(int value) {
            // Only 0 maps to Suggestive; every other int, such as 1, 5 or -1, falls through to
            // Manual, so this never returns null.
            return value == Suggestive.value ? OrderSettingsDefaultView.Suggestive : Manual;
        }

        /**
         * A null name throws before any lookup, and an empty name returns null; otherwise the
         * match ignores case, so "MANUAL" finds Manual and an unknown name returns null.
         */
        public final OrderSettingsDefaultView getEnumFromString(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            if (TextUtils.isEmpty(name)) {
                return null;
            } else {
                OrderSettingsDefaultView[] views = OrderSettingsDefaultView.values();

                for (OrderSettingsDefaultView it : views) {
                    String viewName = it.name();
                    if (StringsKt.equals(viewName, name, true)) {
                        return it;
                    }
                }

                return null;
            }
        }
    }

    public final String titleLocalized() {
        // Any constant other than Suggestive takes the manual-order string.
        return ContextExtensionsKt.resolveString(this == Suggestive ? R.string.suggestive_order : R.string.manual_order);
    }
}
