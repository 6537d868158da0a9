/*
 * Sealed set of list-adapter commands: rebuild from a ListModel, refresh, or report a row changed,
 * inserted or removed at an index.
 */
package com.bridabex.inventoryapp.withdrawalviews.item

import com.bridabex.inventoryapp.withdrawalviews.item.models.ListModel

sealed class AdapterAction {
    object Refresh : AdapterAction()
    data class CreateAdapter(val model: ListModel) : AdapterAction()
    data class UpdateRowIndex(val index: Int, val isPayload: Boolean = false) : AdapterAction()
    data class ItemInserted(val index: Int) : AdapterAction()
    data class ItemRemoved(val index: Int) : AdapterAction()
}
