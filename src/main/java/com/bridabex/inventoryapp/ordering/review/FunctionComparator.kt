/*
 * Adapts a comparison function over base order items into a comparator for listing rows. Only
 * pairs of review items are actually ordered.
 */
package com.bridabex.inventoryapp.ordering.review

import com.bridabex.inventoryapp.ordering.common.BaseOrderItem
import com.bridabex.inventoryapp.ordering.review.models.ListingItem
import com.bridabex.inventoryapp.ordering.review.models.OrderReviewItem

// Orders only pairs of review items; any other pair counts as equal
internal class FunctionComparator(private val function: (BaseOrderItem, BaseOrderItem) -> Int) :
    Comparator<ListingItem?> {
    override fun compare(o1: ListingItem?, o2: ListingItem?): Int {
        return if (o1 is OrderReviewItem && o2 is OrderReviewItem) {
            function(o1 as BaseOrderItem, o2 as BaseOrderItem)
        } else {
            // Any pair that includes a header or a null row compares as a tie.
            0
        }
    }
}
