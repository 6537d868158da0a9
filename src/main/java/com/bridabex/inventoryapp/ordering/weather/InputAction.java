/*
 * Base type for weather input actions. Its only subtype is the singleton Done, which is built once
 * in a static block and shared everywhere.
 */
package com.bridabex.inventoryapp.ordering.weather;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class InputAction {
    public InputAction() {

    }

    public InputAction(final DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Done extends InputAction {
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
