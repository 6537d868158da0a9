/*
 * Compares SectionOfItems by name with the supplied string comparator; arguments that are not
 * SectionOfItems throw ClassCastException.
 */
package com.bridabex.inventoryapp.ordering.detail

import com.bridabex.inventoryapp.ordering.detail.models.SectionOfItems

class SectionNameComparator<T>(private val comparator : Comparator<String>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return comparator.compare((o1 as SectionOfItems).name, (o2 as SectionOfItems).name)
    }
}
