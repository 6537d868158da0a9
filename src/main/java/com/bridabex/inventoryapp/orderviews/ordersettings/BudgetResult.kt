package com.bridabex.inventoryapp.orderviews.ordersettings

/**
 * Pairs a checked flag with an integer count of approvers.
 */
data class BudgetResult(val checked: Boolean, val approvers: Int)
