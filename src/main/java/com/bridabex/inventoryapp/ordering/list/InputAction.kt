/*
 * Defines a sealed set of input actions for the order list, so a `when` over InputAction can be
 * checked for exhaustiveness. Actions without data are singleton objects compared by identity,
 * while actions carrying a position, DC item, order or ids are data classes whose equality
 * compares those values.
 */
package com.bridabex.inventoryapp.ordering.list

import com.bridabex.inventoryapp.realm.pojos.Order
import java.util.Date

sealed class InputAction {

    object None: InputAction()

    object RefreshData: InputAction()

    object OpenHelpSheet: InputAction()

    data class HelpSheetSelectDC(val position: Int): InputAction()

    data class ContactDC(val dcItem: DCItem): InputAction()

    /**
     * Defaults mean a plain OpenOrder(item) checks order submission and does not skip loading
     * inventories.
     */
    data class OpenOrder(
        val orderItem: OrderItem,
        val checkOrderSubmission: Boolean = true,
        val skipLoadingInventories: Boolean = false
    ): InputAction()

    object GotoSettings: InputAction()
    object OpenAddOrderDropdown: InputAction()

    data class AddOrder(val dc: DCItem): InputAction()

    data class SkipOrder(val dc: DCItem): InputAction()

    data class CopyOrder(val orderId: Int): InputAction()

    /**
     * Only the DC is required; the copy order defaults to null and the bypass flag to false.
     */
    data class CheckOrderCurrentBeforeAddOrder(
        val dc: DCItem,
        val copyOrder: Order? = null,
        val bypassDirectOrderSubmittionCheck: Boolean = false
    ) : InputAction()

    data class AddOrderByPassLoadingInventories(
        val dc: DCItem,
        val copyOrderId: Int?
    ): InputAction()

    data class AddOrderSelectDeliveryDate(
        val newOrderId: Int,
        val directOrderSubmissionSupported: Boolean,
        val deliveryDate: Date,
        val orderExistsForDeliveryDate: Boolean,
        val orderDate: Date?
    ): InputAction()

    data class AddOrderCancel(val newOrderId: Int): InputAction()

    data class ToggleExpandCollapse(val section: OrderListSectionItem): InputAction()
}
