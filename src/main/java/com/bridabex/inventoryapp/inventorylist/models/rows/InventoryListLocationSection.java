/*
 * Section grouping products by location, titled with the location's name, or "NoLocation" when the
 * location or its name is missing, and counted in the grand total. It keeps only the location id,
 * and getLocation and copy look the record up through RealmService on every call.
 */
package com.bridabex.inventoryapp.inventorylist.models.rows;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Location;

public final class InventoryListLocationSection extends InventoryListProductSection {
    public final Integer locationId;

    public InventoryListLocationSection(String key, Location location) {
        super(key,
                location == null || location.getName() == null ? "NoLocation" : location.getName(),
                false,
                true);
        locationId = location != null ? Integer.valueOf(location.getId()) : null;
    }

    @Override
    public InventoryListProductSection copy() {
        return new InventoryListLocationSection(getKey(), getLocation());
    }

    public final Location getLocation() {
        return RealmService.getInstance().find("id", locationId, Location.class);
    }
}
