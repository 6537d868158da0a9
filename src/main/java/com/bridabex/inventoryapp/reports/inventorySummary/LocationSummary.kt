/*
 * Ties a location to its own running totals.
 */
package com.bridabex.inventoryapp.reports.inventorySummary

import com.bridabex.inventoryapp.realm.pojos.Location

data class LocationSummary(val location: Location) {
    /**
     * Declared in the body, so equals and hashCode compare only the location.
     */
    val totals: Totals = Totals()
}
