/*
 * Orders scan items with MANUAL entries ahead of every other type, then by ascending quantity;
 * ScanItem exposes the shared instance as orderManualFirst.
 */
package com.bridabex.inventoryapp.rfid.models.database

import java.util.Comparator

class ManualFirstComparator : Comparator<ScanItem> {
    override fun compare(item: ScanItem, item1: ScanItem): Int {
        // A MANUAL item compares less than any other type. Other differing types tie.
        val result = if (item.itemType != item1.itemType) {
            when {
                item.itemType.equals(ScanItem.ItemType.MANUAL) -> -1
                item1.itemType.equals(ScanItem.ItemType.MANUAL) -> 1
                else -> 0
            }
        } else {
            0
        }
        
        if (result != 0) {
            return result
        } else {
            // Any type tie lands here, e.g. quantities 2.0 and 5.0 give a negative result.
            return item.quantity.compareTo(item1.quantity)
        }
    }
   
    companion object {
        val instance = ManualFirstComparator()
    }
}
