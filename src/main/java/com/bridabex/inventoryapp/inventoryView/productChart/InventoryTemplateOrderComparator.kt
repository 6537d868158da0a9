/*
 * Orders InventoryTemplate values by delegating to InventoryTemplate.positionOrder, so its
 * ordering and null handling apply.
 */
package com.bridabex.inventoryapp.inventoryView.productChart

import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate

object InventoryTemplateOrderComparator : Comparator<InventoryTemplate> {
    override fun compare(a: InventoryTemplate?, b: InventoryTemplate?): Int {
        return InventoryTemplate.positionOrder(a, b)
    }
}
