/*
 * Groups the budget request section's header, its exceed-budget suggestion component and its
 * approvers navigation row into one value.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.NavRowComponent
import com.bridabex.inventoryapp.orderviews.SuggestiveComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.views.SectionHeader

internal data class BudgetRequestRowItems(
    val sectionHeader: SectionHeader,
    val exceedBudget: SuggestiveComponent,
    val budgetApproversRow: NavRowComponent
)
