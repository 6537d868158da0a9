package com.bridabex.inventoryapp.ordering.detail

/**
 * Data class holding the order id and the ok and cancel actions of an order dialog
 */
data class OrderDialogActions(
    val orderId: Int,
    val ok: InputAction,
    val cancel: InputAction
)
