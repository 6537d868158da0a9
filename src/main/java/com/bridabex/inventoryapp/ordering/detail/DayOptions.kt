package com.bridabex.inventoryapp.ordering.detail

import java.util.Date

/**
 * Wraps a date and displays it using the shared [sdf] format.
 *
 * @param actualDate Date object that is handled by this instance
 */
data class DayOptions(val actualDate: Date) {
    /**
     * Formatted once at construction, so later changes to the mutable Date leave toString stale.
     */
    private val formattedDate: String = sdf.format(actualDate)

    /**
     * @return String representation of this day
     */
    override fun toString(): String {
        return formattedDate
    }

    /**
     * Checks to see if another object is equal to this `DayOptions`
     * @param other Other object to compare against
     * @return `true` only if the other object is an instance of `DayOptions` and it matches
     * this object's date
     */
    override fun equals(other: Any?): Boolean {
        // Equality uses only actualDate, so it follows the Date's current millisecond value.
        if (this === other) return true
        if (other is DayOptions) {
            if (actualDate == other.actualDate) {
                return true
            }
        }
        return false
    }

    /**
     * The hash code of this object is the hash code of the [actualDate]
     * @return The hash code of this object
     */
    override fun hashCode(): Int {
        // Matches equals: instances with equal dates always share a hash code.
        return actualDate.hashCode()
    }
}
