/*
 * Defines the closed set of user intents sent to the handler lambda of
 * OrderDeliverySettingsAdapter. Because the class is sealed, a when over it can cover every case.
 * The adapter builds three of these from view-holder callbacks.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery

import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.DefaultOrderBudgetItem
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.OrderDeliveryItem

sealed class InputAction {
    data class PromptRemoveOrderDayAction(val item: OrderDeliveryItem) : InputAction()
    data class RemoveOrderDayAction(val item: OrderDeliveryItem) : InputAction()
    data class DiscardRemovingOrderDayAction(val item: OrderDeliveryItem) : InputAction()
    object Refresh : InputAction()
    object PromptCreateNewOrderWeekDay : InputAction()
    /**
     * budget may be null, so a day can be created without a budget value.
     */
    data class CreateNewOrderWeekDay(
        val orderDay: Int,
        val deliveryDay: Int,
        val budget: Double?) : InputAction()
    data class PromptEditOrderWeekDay(val item: OrderDeliveryItem) : InputAction()
    data class EditExistingOrderWeekDay(
        val dayOfWeekId: Int,
        val orderDay: Int,
        val deliveryDay: Int,
        val budget: Double?): InputAction()
    /**
     * The adapter builds this from ViewHolderAction.BudgetTextChanged and passes its item and
     * value through unchanged.
     */
    data class DefaultBudgetChanged(val item: DefaultOrderBudgetItem, val value: Double?) : InputAction()
}
