/*
 * Defines an abstract payload type; UpdateDateOnly, its subclass here, carries no data and is
 * shared through INSTANCE.
 */
package com.bridabex.inventoryapp.reports.options;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Payload {

    public static final class UpdateDateOnly extends Payload {
        /**
         * With no fields, instances are interchangeable; the public constructor still creates
         * distinct objects, which are not the same reference as INSTANCE.
         */
        public static final UpdateDateOnly INSTANCE = new UpdateDateOnly();

        public UpdateDateOnly() {
            super((DefaultConstructorMarker) null);
        }
    }

    public Payload() {
    }

    /**
     * Delegates to the no-argument constructor; the marker is never read, so subclasses pass null.
     */
    public Payload(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
