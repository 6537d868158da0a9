/*
 * Holds what has been parsed from speech for one inventory entry. The location is fetched by id
 * through RealmService on every read, and reset clears the parsed fields between entries.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Location

class SpeechEntryInfo {
    internal var locationId = 0
    internal var amount: Double? = null
    internal var measureId = 0
    internal var productIds: Set<Int>? = null
    internal var pluralLookup: Map<String, String> = HashMap()
    val location: Location?
        get()
        {
            return RealmService.getInstance().find("id", locationId, Location::class.java)
        }
    /**
     * With keepLocation true, locationId survives so consecutive entries share a location.
     * pluralLookup is never cleared.
     */
    internal fun reset(keepLocation: Boolean = false) {
        if (!keepLocation) {
            locationId = 0
        }
        amount = null
        measureId = 0
        productIds = null
    }
}
