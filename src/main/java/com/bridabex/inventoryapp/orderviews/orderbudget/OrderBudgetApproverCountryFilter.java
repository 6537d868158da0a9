/*
 * Decides which countries a picker lists. A filter holds either a list of allowed country codes or
 * null, and keep tests one country against it. Companion.getNone builds a filter with a null list,
 * which keeps every country.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrderBudgetApproverCountryFilter {
    public static final Companion Companion = new Companion(null);
    public List<String> showOnlyCountries;

    public final List<String> getShowOnlyCountries() {
        return this.showOnlyCountries;
    }

    /**
     * Replacing the list changes the result of later keep calls on this same filter.
     */
    public final void setShowOnlyCountries(List<String> list) {
        this.showOnlyCountries = list;
    }

    // A null list keeps every country
    public final boolean keep(OrderBudgetApproverCountry country) {
        Intrinsics.checkNotNullParameter(country, "country");
        List<String> list = this.showOnlyCountries;
        // Membership uses equals on the codes, so matching is exact and case-sensitive. An empty
        // list keeps no country.
        return list == null || CollectionsKt.contains(list, country.getCode());
    }

    public OrderBudgetApproverCountryFilter(List<String> showOnlyCountries) {
        this.showOnlyCountries = showOnlyCountries;
    }

    public static final class Companion {
        public final OrderBudgetApproverCountryFilter getNone() {
            return new OrderBudgetApproverCountryFilter(null);
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
