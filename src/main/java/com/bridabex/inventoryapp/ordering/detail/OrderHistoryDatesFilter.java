/*
 * Two history date filters, All and WeekDay, with a companion that turns a stored index back into
 * a constant.
 */
package com.bridabex.inventoryapp.ordering.detail;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum OrderHistoryDatesFilter {
    All,
    WeekDay;

    public static final OrderHistoryDatesFilter.Companion Companion = new OrderHistoryDatesFilter.Companion((DefaultConstructorMarker)null);

    public static final class Companion {
        public final OrderHistoryDatesFilter fromInt(int i) {
            // An index at or past the number of constants falls back to the first one. For
            // example, fromInt(1) gives WeekDay and fromInt(5) gives All.
            return i < OrderHistoryDatesFilter.values().length ? OrderHistoryDatesFilter.values()[i] : OrderHistoryDatesFilter.values()[0];
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
