/*
 * Pairs an OrdersFilter with a flag marking whether the option is sticky.
 */
package com.bridabex.inventoryapp.settings

import com.bridabex.inventoryapp.orderviews.orderdetail.OrdersFilter

data class SuggestiveOrderFilterOption(
    val filter: OrdersFilter,
    val stickyOption: Boolean
)
