/*
 * Lists the spoken commands: reset, stop, help, reset keeping location, next product and previous
 * product. Each constant carries a camelCase raw string, and commandWithRawValue maps such a
 * string back to its constant. The companion holds the lookup, and the static method exposes it to
 * Java callers.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum SpeechCommand {
    Reset("reset"),
    Stop("stop"),
    Help("help"),
    ResetKeepLocation("resetKeepLocation"),
    NextProduct("nextProduct"),
    PreviousProduct("previousProduct");

    public static final Companion Companion = new Companion(null);

    /**
     * Public and mutable, but commandWithRawValue matches fixed literals, so editing this does not
     * change the lookup.
     */
    public String rawValue;

    public final String getRawValue() {
        return this.rawValue;
    }

    public final void setRawValue(String rawValue) {
        Intrinsics.checkNotNullParameter(rawValue, "<set-?>");
        this.rawValue = rawValue;
    }

    SpeechCommand(String rawValue) {
        this.rawValue = rawValue;
    }

    // Kotlin callers reach the companion's method as a static one.
    public static SpeechCommand commandWithRawValue(String value) {
        return Companion.commandWithRawValue(value);
    }

    public static final class Companion {
        /**
         * Matching is exact and case-sensitive. "resetKeepLocation" gives ResetKeepLocation, while
         * "ResetKeepLocation", "reset keep location" and unknown words give null. A null argument
         * throws.
         */
        public final SpeechCommand commandWithRawValue(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            SpeechCommand command;
            switch(value) {
                case "help":
                    command = SpeechCommand.Help;
                    break;
                case "nextProduct":
                    command = SpeechCommand.NextProduct;
                    break;
                case "previousProduct":
                    command = SpeechCommand.PreviousProduct;
                    break;
                case "reset":
                    command = SpeechCommand.Reset;
                    break;
                case "resetKeepLocation":
                    command = SpeechCommand.ResetKeepLocation;
                    break;
                case "stop":
                    command = SpeechCommand.Stop;
                    break;
                default:
                    command = null;
            }

            return command;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
