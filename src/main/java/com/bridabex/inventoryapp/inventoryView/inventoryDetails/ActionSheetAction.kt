/*
 * Sealed set of action-sheet requests; its one case asks for a popup with a title and choices
 * typed by InventoryType.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails

import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice

sealed class ActionSheetAction {

    data class ShowInventoryTypePopup(
        val title: String,
        val choices: List<Choice<InventoryType>>
    ) : ActionSheetAction()
}
