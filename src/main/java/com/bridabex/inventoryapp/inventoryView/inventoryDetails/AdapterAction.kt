/*
 * Sealed set of commands for a list adapter: create it from a ListModel, or refresh items.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails

import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.ListModel

sealed class AdapterAction {
    data class CreateAdapter(val model: ListModel) : AdapterAction()
    /**
     * Covers count positions from startPosition on, e.g. start 2 and count 3 means positions 2, 3
     * and 4.
     */
    data class UpdateRangeOfItems(val startPosition: Int, val count: Int) : AdapterAction()
    data class UpdateItem(val position: Int): AdapterAction()
}
