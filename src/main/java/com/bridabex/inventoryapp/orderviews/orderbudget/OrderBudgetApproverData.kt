/*
 * Holds one approver's id, name, optional title and email and phone verification flags.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget

data class OrderBudgetApproverData(
    val id: String,
    val name: String,
    val title: String?,
    val emailVerified: Boolean,
    val phoneVerified: Boolean
) {
}
