/*
 * Comparator for sorting LocationItems; the ordering itself comes from
 * LocationManager.orderLocationItem.
 */
package app.location.settings;

import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;

import java.util.Comparator;

/**
 * LocationItemComparator used to sort location locationItems in proper position order
 */
public class LocationItemComparator implements Comparator {

    public LocationItemComparator(LocationItemSections builder) {
    }

    @Override
    public int compare(Object first, Object second) {
        LocationItem v1 = (LocationItem)first;
        LocationItem v2 = (LocationItem)second;
        // The raw Comparator casts both arguments, so the sorted list must hold only
        // LocationItems.
        return LocationManager.orderLocationItem(v1, v2);
    }
}
