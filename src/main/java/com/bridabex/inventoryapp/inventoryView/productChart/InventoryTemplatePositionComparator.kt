/*
 * Compares InventoryTemplate values with InventoryTemplate.positionOrder, the same comparison
 * InventoryTemplateOrderComparator uses.
 */
package com.bridabex.inventoryapp.inventoryView.productChart

import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate

object InventoryTemplatePositionComparator : Comparator<InventoryTemplate> {
    override fun compare(a: InventoryTemplate?, b: InventoryTemplate?): Int {
        return InventoryTemplate.positionOrder(a, b)
    }
}
