/*
 * Adapts the shared All/None drop-down to inventory template choices by forwarding both base
 * callbacks to an InventoryTemplatesListClick listener, so the base class handles the list and
 * this class only routes its events.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.adapters

import android.view.View
import com.bridabex.inventoryapp.inventoryView.productChart.customObjects.InventoryListObject
import java.util.ArrayList

/**
 * Inventory template choices of the product chart, with an All/None first row.
 */
class InventoryTemplatesDropDownListAdapter(
    popupModel: ArrayList<InventoryListObject>,
    var inventoryTemplatesListClick: InventoryTemplatesListClick
) : AllNoneDropDownListAdapter(popupModel) {

    override fun onAllNoneClicked(view: View, which: Int) = inventoryTemplatesListClick.onButtonRowClicked(view, which)

    override fun onListChanged(list: ArrayList<InventoryListObject>) = inventoryTemplatesListClick.onInventoryTemplatesListSelected(list)

    /**
     * Receives the view and which from onAllNoneClicked, and the list from onListChanged, passed
     * through unchanged.
     */
    interface InventoryTemplatesListClick {
        fun onButtonRowClicked(row: View, which: Int)
        fun onInventoryTemplatesListSelected(list: ArrayList<InventoryListObject>)
    }
}
