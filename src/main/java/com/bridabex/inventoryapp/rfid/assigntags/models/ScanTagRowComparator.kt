/*
 * Orders rows so that every unassigned row comes before any assigned one; unassigned rows go
 * newest first and assigned rows by title, ignoring case.
 */
package com.bridabex.inventoryapp.rfid.assigntags.models

class ScanTagRowComparator private constructor() : Comparator<ScanTagRow> {
    companion object {
        val instance = ScanTagRowComparator()
    }

    override fun compare(
        scanTagRow: ScanTagRow,
        scanTagRowOther: ScanTagRow
    ): Int {
        return if (scanTagRow.isAssigned) {
            if (scanTagRowOther.isAssigned) {
                scanTagRow.title.compareTo(scanTagRowOther.title, ignoreCase = true)
            } else {
                1
            }
        } else if (scanTagRowOther.isAssigned) {
            -1
        } else {
            // The arguments are swapped for descending order, so a row with a later date compares
            // lower and comes first.
            scanTagRowOther.date.compareTo(scanTagRow.date)
        }
    }
}
