/*
 * Static helpers for LocationItem records: fetch one by id through RealmService, delete one, and
 * search already-fetched results for the first item in a given location.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;

import io.realm.RealmQuery;

import io.realm.RealmResults;

public class LocationItemManager {

    public static LocationItem fetchLocationItemById(int locationItemId) {
        return (LocationItem) RealmService.getInstance().find("id", Integer.valueOf(locationItemId), LocationItem.class);
    }

    public static void delete(LocationItem locationItem) {
        RealmService.getInstance().delete(locationItem);
    }

    /**
     * Narrows the given results rather than the whole store, and returns null when no item has
     * that location id.
     */
    public static LocationItem findFirstByLocationId(RealmResults<LocationItem> results, int locationId) {
        RealmQuery<LocationItem> query = results.where();
        Integer locationIdValue = locationId;
        query.equalTo("location.id", locationIdValue);
        LocationItem item = query.findFirst();
        return item != null ? item : null;
    }
}
