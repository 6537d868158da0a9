/*
 * Describes one order as a Row with its id, order date, store id and optional submit date.
 */
package com.bridabex.inventoryapp.ordering.list

import java.util.Date

data class OrderItem(
    val orderId: Int,
    val orderDate: Date,
    val storeId: Int,
    val submitDate: Date? = null,
) : Row {
    /**
     * Every OrderItem reports row type 1.
     */
    override fun getType(): Int = 1
}
