/*
 * Defines a sealed set of actions tied to an order delivery or budget item, so a `when` over them
 * can be exhaustive without an else branch.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.viewholders

import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.DefaultOrderBudgetItem
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.OrderDeliveryItem

sealed class ViewHolderAction {
    data class DeleteOrderDayAction(val item: OrderDeliveryItem): ViewHolderAction()
    data class OrderDeliveryClicked(val item: OrderDeliveryItem): ViewHolderAction()
    /**
     * The value is nullable, so handlers must accept a budget change that carries no number.
     */
    data class BudgetTextChanged(val item: DefaultOrderBudgetItem, val value: Double?): ViewHolderAction()
}
