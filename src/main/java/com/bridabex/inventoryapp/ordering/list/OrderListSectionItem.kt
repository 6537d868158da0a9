/*
 * A section header row for one DC, holding its orders; expanded decides whether the adapter shows
 * them.
 */
package com.bridabex.inventoryapp.ordering.list

data class OrderListSectionItem(
    val dcItem: DCItem,
    val isPrimary: Boolean,
    val directOrderSubmissionSupported: Boolean,
    val canSkipOrder: Boolean,
    val orders: MutableList<OrderItem> = arrayListOf(),
    var expanded: Boolean = true
) : Row {
    override fun getType() = 2
}
