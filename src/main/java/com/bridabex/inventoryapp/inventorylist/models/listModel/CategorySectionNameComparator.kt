/*
 * Orders category sections alphabetically by category name, ignoring case. A section with no
 * category sorts under the localized none string. makeCategorySections uses the shared instance.
 */
package com.bridabex.inventoryapp.inventorylist.models.listModel

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventorylist.models.rows.InventoryListCategorySection

class CategorySectionNameComparator : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        val a = o1 as InventoryListCategorySection
        val b = o2 as InventoryListCategorySection
        val nameA = a.category?.name ?: resolveString(R.string.none)
        val nameB = b.category?.name ?: resolveString(R.string.none)
        return nameA.compareTo(nameB, ignoreCase = true)
    }

    companion object {
        val instance = CategorySectionNameComparator()
    }
}
