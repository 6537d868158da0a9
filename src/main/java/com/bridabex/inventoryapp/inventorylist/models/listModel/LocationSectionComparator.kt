/*
 * Orders location sections for the invoice layout. locationByPosition delegates to
 * LocationManager.orderByDisplayPosition, and any other sorting delegates to orderByName. Both
 * arguments must be InventoryListLocationSection, or the casts throw ClassCastException.
 */
package com.bridabex.inventoryapp.inventorylist.models.listModel

import com.bridabex.inventoryapp.database.manager.LocationManager
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.inventorylist.models.rows.InventoryListLocationSection

class LocationSectionComparator(private val sorting: ItemSorting) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        val a = o1 as InventoryListLocationSection
        val b = o2 as InventoryListLocationSection
        val locA = a.location
        val locB = b.location
        return when(sorting) {
            ItemSorting.locationByPosition -> LocationManager.orderByDisplayPosition(locA, locB)
            else -> LocationManager.orderByName(locA, locB)
        }
    }
}
