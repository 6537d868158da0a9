/*
 * Plain pair of a location object and a location key in mutable public fields, with no check that
 * the key matches the location's own.
 */
package app.inventory.internal.database.manager;

import com.bridabex.inventoryapp.realm.pojos.Location;

public class LocationHolder {
    public Location location;
    public String locationKey;

    public LocationHolder(Location location, String locationKey) {
        this.location = location;
        this.locationKey = locationKey;
    }
}
