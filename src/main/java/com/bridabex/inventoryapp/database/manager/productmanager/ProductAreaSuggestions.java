/*
 * Bundles one ProductAreaSuggestion for each of three areas (week ending, delivery and ordering),
 * and all three must be non-null at construction and in every setter.
 */
package com.bridabex.inventoryapp.database.manager.productmanager;

import kotlin.jvm.internal.Intrinsics;

public final class ProductAreaSuggestions {
    public ProductAreaSuggestion weekEnding;
    public ProductAreaSuggestion delivery;
    public ProductAreaSuggestion ordering;

    /**
     * All three parameters share one type, so the argument order (week ending, delivery, ordering)
     * alone decides which slot each suggestion lands in.
     */
    public ProductAreaSuggestions( ProductAreaSuggestion weekEnding, ProductAreaSuggestion delivery,  ProductAreaSuggestion ordering) {
        Intrinsics.checkNotNullParameter(weekEnding, "weekEnding");
        Intrinsics.checkNotNullParameter(delivery, "delivery");
        Intrinsics.checkNotNullParameter(ordering, "ordering");
        this.weekEnding = weekEnding;
        this.delivery = delivery;
        this.ordering = ordering;
    }

    /**
     * Returns the held object itself, so changes made through it alter this bundle.
     */
    public final ProductAreaSuggestion getDelivery() {
        return this.delivery;
    }

    public final ProductAreaSuggestion getOrdering() {
        return this.ordering;
    }

    public final ProductAreaSuggestion getWeekEnding() {
        return this.weekEnding;
    }

    public final void setDelivery(ProductAreaSuggestion delivery) {
        Intrinsics.checkNotNullParameter(delivery, "<set-?>");
        this.delivery = delivery;
    }

    public final void setOrdering(ProductAreaSuggestion ordering) {
        Intrinsics.checkNotNullParameter(ordering, "<set-?>");
        this.ordering = ordering;
    }

    public final void setWeekEnding(ProductAreaSuggestion weekEnding) {
        Intrinsics.checkNotNullParameter(weekEnding, "<set-?>");
        this.weekEnding = weekEnding;
    }
}
