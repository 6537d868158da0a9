/*
 * Describes the result of looking up a row: Found adds a position, Collapsed and NotFound hold
 * just the row, and any result may link onward through nextLookupPosition.
 */
package com.bridabex.inventoryapp.inventorylist.models.listModel

import com.bridabex.inventoryapp.inventorylist.models.rows.Row

abstract class LookupPosition(
        open val row: Row,
        var nextLookupPosition: LookupPosition? = null
) {
    companion object {
        val NOT_FOUND = -1
        val COLLAPSED = -2

        fun collapsed(row: Row): Collapsed {
            return Collapsed(row)
        }

        fun found(row: Row, position: Int): Found {
            return Found(row, position)
        }

        fun notFound(row: Row): NotFound {
            return NotFound(row)
        }
    }

    /**
     * Data class equality compares row and position only, not nextLookupPosition.
     */
    data class Found(override val row: Row, val position: Int) : LookupPosition(row)

    data class Collapsed(override val row: Row) : LookupPosition(row)

    data class NotFound(override val row: Row) : LookupPosition(row)
}
