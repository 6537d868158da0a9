/*
 * Puts tags without a product first, ordered newest date first. Tags with a product come after
 * them, ordered by product name ignoring case.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.realm.pojos.ScanTag

object TagOrderComparator : Comparator<ScanTag> {
    override fun compare(t1: ScanTag, t2: ScanTag): Int {
        return when {
            t1.product != null && t2.product != null -> t1.product!!.name.compareTo(
                t2.product!!.name,
                true
            )
            t1.product != null -> 1
            t2.product != null -> -1
            else -> t2.date.compareTo(t1.date)
        }
    }
}
