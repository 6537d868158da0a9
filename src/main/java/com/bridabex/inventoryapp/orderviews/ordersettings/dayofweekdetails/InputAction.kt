/*
 * Closed set of picker and budget row inputs, so a when over InputAction can list each case with
 * no else branch.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails

import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.BudgetItem
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.PickerItem

sealed class InputAction {
    data class TogglePickerRow(val item: PickerItem): InputAction()
    data class AttemptChangeWheelPosition(val item: PickerItem, val position: Int): InputAction()
    /**
     * Budget may be null, and handlers must accept that.
     */
    data class BudgetChanged(val item: BudgetItem, val budget: Double?): InputAction()
}
