/*
 * Names an order and flags direct submission support, validation and whether it is new; isNewOrder
 * defaults to false.
 */
package com.bridabex.inventoryapp.ordering.list

data class OrderDetailParams(
    val orderId: Int,
    val directOrderSubmissionSupported: Boolean,
    val shouldValidate: Boolean,
    val isNewOrder: Boolean = false,
)
