/*
 * Closed set of events a row's view holder raises: row clicks, wheel moves and budget text edits,
 * each carrying that row's item.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.viewholders

import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.BudgetItem
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.PickerItem

sealed class ViewHolderAction {
    data class PickerRowClicked(val item: PickerItem): ViewHolderAction()
    /**
     * Position is carried as given; nothing here checks its range.
     */
    data class WheelChanged(val item: PickerItem, val position: Int): ViewHolderAction()
    /**
     * Budget may be null, so receivers must handle an edit with no value.
     */
    data class BudgetTextChanged(val item: BudgetItem, val budget: Double?): ViewHolderAction()
}
