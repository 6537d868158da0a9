/*
 * Actions the view model sends to the fragment: build the list adapter from a model, or redraw one
 * row.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails

import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.ListModel

sealed class AdapterAction {
    data class CreateAdapter(val model: ListModel) : AdapterAction()
    data class UpdateItem(val position: Int) : AdapterAction()
}
