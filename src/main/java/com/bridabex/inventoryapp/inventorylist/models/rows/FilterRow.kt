/*
 * Row holding the list's sorting and filtering plus a speech-recognition flag that defaults to
 * false; its type is always 4.
 */
package com.bridabex.inventoryapp.inventorylist.models.rows

import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListItemFiltering
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting

data class FilterRow(
        val itemSorting: ItemSorting,
        val filtering: InventoryListItemFiltering,
        val isSpeechRecognitionRunning: Boolean = false
) : Row {

    override val type: Int
        get() = 4
}
