/*
 * Compares elements by their SectionOfItems name using the supplied string comparator; an element
 * that is not a SectionOfItems makes compare throw ClassCastException.
 */
package com.bridabex.inventoryapp.ordertemplate.detail

import com.bridabex.inventoryapp.ordering.detail.models.SectionOfItems
import java.util.Comparator

class OrderTemplateSectionNameComparator<T>(val comparator: Comparator<String>): Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        val sectionLhs = (lhs as SectionOfItems)
        val sectionRhs = (rhs as SectionOfItems)

        return this.comparator.compare(sectionLhs.name, sectionRhs.name)
    }

}
