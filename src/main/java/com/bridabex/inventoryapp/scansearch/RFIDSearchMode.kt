package com.bridabex.inventoryapp.scansearch

/**
 * RFID search either filters the read tags against the search list or locates one chosen tag by
 * its signal strength.
 */
enum class RFIDSearchMode {
    FILTERING,
    LOCATING
}
