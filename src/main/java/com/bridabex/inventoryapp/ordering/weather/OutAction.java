/*
 * Base type for weather output actions. Its only subtype is the singleton Done, which is built
 * once in a static block and shared everywhere.
 */
package com.bridabex.inventoryapp.ordering.weather;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class OutAction {
    public OutAction() {
    }

    public OutAction(final DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Done extends OutAction {
        public static final Done INSTANCE;

        static {
            INSTANCE = new Done();
        }

        public Done() {
            // Passing null picks the marker constructor, which just delegates to the no-argument
            // one.
            super(null);
        }
    }
}
