/*
 * Groups amount rows under a named section flagged as on-hand or not.
 */
package com.bridabex.inventoryapp.newpopup

data class OrderDetailAmountSection(
    var onHand: Boolean,
    var name: String,
    var rows: List<OrderDetailAmountInfo>
)
