/*
 * Orders inventory events by ascending effective date, so report event columns run from earliest
 * to latest.
 */
package com.bridabex.inventoryapp.reports.daterange

import com.bridabex.inventoryapp.realm.pojos.InventoryEvent

internal object EffectiveDateComparator : Comparator<InventoryEvent> {

    override fun compare(a: InventoryEvent, b: InventoryEvent): Int {
        return a.effectiveDate.compareTo(b.effectiveDate)
    }
}
