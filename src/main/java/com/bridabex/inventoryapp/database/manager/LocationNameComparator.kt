/*
 * Compares locations by name with the given string comparator; both arguments are cast to
 * Location, so any other type throws.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.realm.pojos.Location

class LocationNameComparator<T>(private val comparator: Comparator<String>) : Comparator<T> {
    override fun compare(o1: T, o2: T) = comparator.compare((o1 as Location).name, (o2 as Location).name)
}
