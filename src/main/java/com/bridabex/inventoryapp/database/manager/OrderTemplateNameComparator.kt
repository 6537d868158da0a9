/*
 * Orders Order Templates alphabetically by name, ignoring case, so "apple" sorts before "Banana".
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.realm.pojos.OrderTemplate

object OrderTemplateNameComparator : Comparator<OrderTemplate> {
    override fun compare(o1: OrderTemplate, o2: OrderTemplate): Int {
        return o1.name.compareTo(o2.name, true)
    }
}
