/*
 * Defines order list filters as bit flags, so any set of them can be packed into one Int. It
 * converts between that Int, a comma-separated string of wire names and display labels.
 * getOptionNamesWithFilter turns a mask into names, and fromFilterString folds names back into a
 * mask through fromString. filterName and fromString must stay exact inverses for that round trip.
 */
package com.bridabex.inventoryapp.orderviews.orderdetail

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.utils.exhaustive

/**
 * All is 0 and carries no bit, so it stands for no filter; every other entry owns one distinct
 * bit.
 */
enum class OrdersFilter(val value: Int) {
    All(0),
    ZeroOrderedQty(1),
    OrderedQty(1 shl 1),
    SuggestedQty(1 shl 2),
    Warnings(1 shl 3),
    Issues(1 shl 4),
    Critical(1 shl 5),
    Excluded(1 shl 6),
    AvailableForOrder(1 shl 7);

    companion object {
        fun getOptionNamesWithFilter(value: Int): String {
            return mutableListOf<String>().apply {
                arrayOf(
                    All,
                    ZeroOrderedQty,
                    OrderedQty,
                    SuggestedQty,
                    Warnings,
                    Excluded,
                    Critical,
                    Issues,
                    AvailableForOrder
                ).forEach {
                    // All never passes this test, so "none" is never written and a mask of 0 gives
                    // an empty string. Names follow this array's order, not bit order: 96
                    // (Critical 32 | Excluded 64) gives "excluded,critical".
                    if (value and it.value != 0) {
                        add(it.filterName())
                    }
                }
            }.joinToString(",")
        }

        /**
         * Starts at 0 and ORs in each known name, skipping unknown ones. For example,
         * "warnings,critical" gives 8 | 32 = 40, and an empty string gives 0.
         */
        fun fromFilterString(value: String) = value.split(",").fold(All.value)
        { prevValue, item -> fromString(item)?.value?.or(prevValue) ?: prevValue }

        fun fromString(value: String): OrdersFilter? {
            return when (value) {
                "none" -> All
                "zeroOrderedQty" -> ZeroOrderedQty
                "nonZeroOrderedQty" -> OrderedQty
                "nonZeroSuggestedQty" -> SuggestedQty
                "warnings" -> Warnings
                "critical" -> Critical
                "excluded" -> Excluded
                "issues" -> Issues
                "orderingEnabled" -> AvailableForOrder
                else -> null
            }.exhaustive
        }
    }

    fun filterName() = when (this) {
        All -> "none"
        ZeroOrderedQty -> "zeroOrderedQty"
        OrderedQty -> "nonZeroOrderedQty"
        SuggestedQty -> "nonZeroSuggestedQty"
        Warnings -> "warnings"
        Excluded -> "excluded"
        Critical -> "critical"
        Issues -> "issues"
        AvailableForOrder -> "orderingEnabled"

    }.exhaustive

    /**
     * Returns a localized label for display, so it must not be used where filterName's wire name
     * is expected.
     */
    override fun toString(): String {
        return when(this) {
            All -> resolveString(R.string.all)
            ZeroOrderedQty -> resolveString(R.string.ordered_qty_is_0)
            OrderedQty -> resolveString(R.string.ordered_qty_0)
            SuggestedQty ->  resolveString(R.string.suggested_qty_0)
            Warnings -> resolveString(R.string.warnings)
            Issues -> resolveString(R.string.issues)
            Critical -> resolveString(R.string.critical)
            Excluded -> resolveString(R.string.excluded)
            AvailableForOrder -> resolveString(R.string.available_for_ordering)
        }.exhaustive
    }

}
