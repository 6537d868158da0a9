/*
 * Closed set of list-update commands: one builds the adapter from a ListModel, and the others give
 * a row position to refresh, insert or remove.
 */
package com.bridabex.inventoryapp.reports.options

import com.bridabex.inventoryapp.reports.options.models.ListModel

sealed class AdapterAction {
    data class CreateAdapter(val model : ListModel): AdapterAction()
    data class UpdateItem(val position: Int): AdapterAction()
    data class UpdateItemPayload(val position: Int, val payload: Payload) : AdapterAction()
    data class ItemInserted(val position: Int): AdapterAction()
    data class ItemRemoved(val position: Int): AdapterAction()
}
