/*
 * Adapts the shared All/None drop-down to inventory type choices by forwarding both base callbacks
 * to an InventoryTypesListClick listener, so the base class handles the list and this class only
 * routes its events.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.adapters

import android.view.View
import com.bridabex.inventoryapp.inventoryView.productChart.customObjects.InventoryListObject
import java.util.ArrayList

/**
 * Inventory type choices of the product chart, with an All/None first row.
 */
class InventoryTypesDropDownListAdapter(
    popupModel: ArrayList<InventoryListObject>,
    var inventoryTypesListClick: InventoryTypesListClick
) : AllNoneDropDownListAdapter(popupModel) {

    override fun onAllNoneClicked(view: View, which: Int) = inventoryTypesListClick.onInventoryTypeButtonRowClicked(view, which)

    override fun onListChanged(list: ArrayList<InventoryListObject>) = inventoryTypesListClick.onInventoryTypesListSelected(list)

    /**
     * Receives the view and which from onAllNoneClicked, and the list from onListChanged, each
     * passed through unchanged.
     */
    interface InventoryTypesListClick {
        fun onInventoryTypeButtonRowClicked(row: View, which: Int)
        fun onInventoryTypesListSelected(list: ArrayList<InventoryListObject>)
    }
}
