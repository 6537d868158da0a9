package com.bridabex.inventoryapp.ordering.confirmation

import com.bridabex.inventoryapp.ordering.common.InputAction
import com.bridabex.inventoryapp.realm.pojos.Order

/**
 * Represents an input action on the order confirmation flow.
 */
sealed class OrderConfirmAction : InputAction {
    /**
     * Submits with the entered confirmation details alone; SavePoThenSubmit carries the same data
     * plus a previousOrder, which may be null.
     */
    data class MainAction(val confirmationData: ConfirmationData) : OrderConfirmAction()

    /**
     * Saves the PO before performing the main submit action
     */
    data class SavePoThenSubmit(
        val previousOrder: Order?,
        val confirmationData: ConfirmationData
    ) : OrderConfirmAction()

    /**
     * Submits the order without performing validation
     */
    object SubmitOrderWithoutValidation : OrderConfirmAction()

    /**
     * Performs action after results from submit order.
     */
    object AfterSubmitOrder : OrderConfirmAction()

    /**
     * Navigate to the specified destination
     */
    data class NavigateTo(val destination: OrderNavigationDestination) : OrderConfirmAction()

    /**
     * Pressed the back button on the page
     */
    object BackPressed : OrderConfirmAction()
}
