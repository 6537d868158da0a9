/*
 * Sorts category sections by name, ignoring case.
 */
package com.bridabex.inventoryapp.inventorylist

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventorylist.models.rows.InventoryListCategorySection

object CategoryNameComparator : Comparator<InventoryListCategorySection> {

    override fun compare(section1: InventoryListCategorySection, section2: InventoryListCategorySection): Int {
        // A section with no category is compared by the localized R.string.none text, so it sorts
        // among the real names rather than first or last.
        val name1 = section1.category?.name ?: R.string.none.resolveString()
        val name2 = section2.category?.name ?: R.string.none.resolveString()
        return name1.compareTo(name2, true)
    }

}
