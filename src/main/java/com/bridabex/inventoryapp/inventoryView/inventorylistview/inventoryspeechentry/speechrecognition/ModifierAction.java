/*
 * Lists how a spoken amount is applied to an entry: none, add, remove, replace or clear. Each
 * constant carries a lowercase raw string, and actionWithRawValue maps such a string back to its
 * constant. The companion holds the lookup, and the static method exposes it to Java callers.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum ModifierAction {
    None("none"),
    Add("add"),
    Remove("remove"),
    Replace("replace"),
    Clear("clear");

    public static final Companion Companion = new Companion(null);

    /**
     * Public and mutable, but the lookup below matches fixed literals, so changing it does not
     * change which string finds which constant.
     */
    public String rawValue;

    public final String getRawValue$app_GoVentoryRelease() {
        return this.rawValue;
    }

    public final void setRawValue$app_GoVentoryRelease(String rawValue) {
        Intrinsics.checkNotNullParameter(rawValue, "<set-?>");
        this.rawValue = rawValue;
    }

    ModifierAction(String rawValue) {
        this.rawValue = rawValue;
    }

    // Kotlin callers reach the companion's method as a static one.
    public static ModifierAction actionWithRawValue(String value) {
        return Companion.actionWithRawValue(value);
    }

    public static final class Companion {
        /**
         * Matching is exact and case-sensitive. "remove" gives Remove, while "Remove", " remove"
         * and any unknown word give null, so callers must handle null. A null argument throws
         * before the switch.
         */
        public final ModifierAction actionWithRawValue(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            ModifierAction action;
            switch(value) {
                case "add":
                    action = ModifierAction.Add;
                    break;
                case "clear":
                    action = ModifierAction.Clear;
                    break;
                case "none":
                    action = ModifierAction.None;
                    break;
                case "remove":
                    action = ModifierAction.Remove;
                    break;
                case "replace":
                    action = ModifierAction.Replace;
                    break;
                default:
                    action = null;
            }

            return action;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
