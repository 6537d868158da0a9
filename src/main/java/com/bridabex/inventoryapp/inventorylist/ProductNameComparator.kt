package com.bridabex.inventoryapp.inventorylist

import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow

/**
 * Compares two ProductPriceRow instances based on their Product names.
 *
 */
internal object ProductNameComparator : Comparator<ProductPriceRow> {

    override fun compare(row1: ProductPriceRow, row2: ProductPriceRow): Int {
        val name1 = row1.product.name
        val name2 = row2.product.name
        // Case-insensitive, so "Beer" and "beer" compare equal and keep no defined order between
        // them.
        return name1.compareTo(name2, true)
    }
}
