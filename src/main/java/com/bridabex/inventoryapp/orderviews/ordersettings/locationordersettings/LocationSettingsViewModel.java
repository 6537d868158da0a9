/*
 * Holds the rows of the location increase-percent list and keeps them in step with the stored
 * order settings. The constructor builds one row per location of the store, takes each row's
 * percent from the key-to-percent map, and puts a placeholder at index 0. toggleItemAt and
 * locationUpdated replace rows in locations. locationUpdated also edits the shared map and writes
 * it, serialized by OrderManager, to the OrderSettings found by orderSettingsId. Each change ends
 * by posting to locationLiveData, which locations() exposes to observers.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.locationordersettings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;
import com.bridabex.inventoryapp.realm.pojos.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class LocationSettingsViewModel extends ViewModel {

    public final int orderSettingsId;
    public List<Location> locations;

    public final MutableLiveData<List<Location>> locationLiveData = new MutableLiveData<>();
    /**
     * Kept by reference, not copied, so locationUpdated's additions and removals are seen by
     * whoever passed the map in.
     */
    public final HashMap<String, Double> increasePercentByLocationKeyDict;

    public LocationSettingsViewModel(int orderSettingsId, HashMap<String, Double> increasePercentByLocationKeyDict) {
        this.orderSettingsId = orderSettingsId;
        this.increasePercentByLocationKeyDict = increasePercentByLocationKeyDict;

        ArrayList<com.bridabex.inventoryapp.realm.pojos.Location> sortedLocations = makeSortedLocationsForOrder();
        List<Location> mappedLocations = new ArrayList<>(sortedLocations.size());
        for (com.bridabex.inventoryapp.realm.pojos.Location it : sortedLocations) {
            // Locations with no entry in the map start at 0.0, and every row starts with its bar
            // hidden.
            Double increasePercent = this.increasePercentByLocationKeyDict.get(it.getKey());
            mappedLocations.add(new Location(it.getId(), it, false, increasePercent != null ? increasePercent : 0.0));
        }
        locations = new ArrayList<>(mappedLocations);

        // Placeholder row with id 0 and a new empty Location, so real locations begin at row 1;
        // TitleViewHolder's bind ignores its item.
        locations.add(0, new Location(0, new com.bridabex.inventoryapp.realm.pojos.Location(), false, 0.0));
        // postValue delivers the list on the main thread, so observers may get it after the
        // constructor returns.
        locationLiveData.postValue(locations);
    }

    private ArrayList<com.bridabex.inventoryapp.realm.pojos.Location> makeSortedLocationsForOrder() {
        Store store = StoreManager.currentStore();
        ArrayList<com.bridabex.inventoryapp.realm.pojos.Location> allDeliveryLocations =
                LocationManager.deliveryLocationsForStore(store);
        // Falls back to every location of the store when it has no delivery locations.
        ArrayList<com.bridabex.inventoryapp.realm.pojos.Location> deliveryLocations = allDeliveryLocations.isEmpty()
                ? LocationManager.allLocationsForStore(store)
                : allDeliveryLocations;

        OrderSettings orderSettings = RealmService.getInstance().find("id",
                Integer.valueOf(orderSettingsId), OrderSettings.class);

        // With no OrderSettings for the id, or no order on it, the whole delivery list is
        // returned, sorted by display position.
        if (orderSettings == null || orderSettings.getOrder() == null) {
            Collections.sort(deliveryLocations,
                    (o1, o2) -> LocationManager.orderByDisplayPosition(o1, o2));
            return deliveryLocations;
        }

        // Keeps only the primary locations of the order's products that are also delivery
        // locations, and the HashSet merges duplicates by Location's equals and hashCode. Example:
        // three items whose products sit in A, A and C, with C not a delivery location, give just
        // [A].
        HashSet<com.bridabex.inventoryapp.realm.pojos.Location> selfDeliveryLocationSet = new HashSet<>(deliveryLocations);
        HashSet<com.bridabex.inventoryapp.realm.pojos.Location> orderLocations = new HashSet<>();
        Order order = orderSettings.getOrder();
        for (OrderItemEntity it : order.getItems()) {
            if (it.getProduct() != null) {
                com.bridabex.inventoryapp.realm.pojos.Location location = ProductManager.primaryLocationForProduct(it.getProduct());
                if (location != null && selfDeliveryLocationSet.contains(location)) {
                    orderLocations.add(location);
                }
            }
        }

        ArrayList<com.bridabex.inventoryapp.realm.pojos.Location> sortedOrderLocations = new ArrayList<>(orderLocations);
        Collections.sort(sortedOrderLocations,
                (o1, o2) -> LocationManager.orderByDisplayPosition(o1, o2));
        return sortedOrderLocations;
    }

    private void removeAllVisibleBars(int exceptRow) {
        // Hides the bar on every row except exceptRow and keeps each row's id and percent. set
        // replaces elements without resizing, so using it inside the for-each loop does not break
        // iteration.
        int index = 0;
        for (Location row : locations) {
            if (index != exceptRow) {
                locations.set(index, new Location(row.getId(), row.getLocation(), false, row.getPercentValue()));
            }
            index++;
        }
    }

    public final HashMap<String, Double> getIncreasePercentByLocationKeyDict$app_GoVentoryRelease() {
        return increasePercentByLocationKeyDict;
    }

    public final int getOrderSettingsId() {
        return orderSettingsId;
    }

    public final void locationUpdated(int row, String resultValue) {
        // Looked up before any change; if it is missing, the row and map still change but nothing
        // is written.
        OrderSettings orderSettings = RealmService.getInstance().find("id", Integer.valueOf(orderSettingsId), OrderSettings.class);

        // Expects a number followed by exactly one trailing character: "25%" becomes 25 / 100 =
        // 0.25. An empty string makes substring throw, and a non-numeric prefix makes parseDouble
        // throw.
        double newValue = Double.parseDouble(resultValue.substring(0, resultValue.length() - 1)) / 100;
        com.bridabex.inventoryapp.realm.pojos.Location location = locations.get(row).getLocation();
        Location oldCurrent = locations.get(row);
        Location current = new Location(oldCurrent.getId(), location, oldCurrent.getBarVisible(), newValue);

        locations.set(row, current);

        // A zero percent removes the key rather than storing 0.0, so a zeroed location leaves the
        // map.
        if (newValue == 0.0) {
            increasePercentByLocationKeyDict.remove(location.getKey());
        } else {
            increasePercentByLocationKeyDict.put(location.getKey(), newValue);
        }

        RealmService.getInstance().update(realm -> {
            if (orderSettings != null) {
                orderSettings.setIncreasePercentByLocationKey(OrderManager.makeStringFromIncreasePercentByKeyDictionary(
                        getIncreasePercentByLocationKeyDict$app_GoVentoryRelease()));
            }
        });
        // Posts a copy, so the list observers receive is not changed by later set calls on
        // locations.
        locationLiveData.postValue(new ArrayList<>(locations));
    }

    public final LiveData<List<Location>> locations() {
        return locationLiveData;
    }

    public final void toggleItemAt(int row) {
        // At most one bar is open: other rows are closed first, then this row flips. Example: with
        // row 2 open, toggling row 3 closes 2 and opens 3, and toggling 3 again closes it.
        removeAllVisibleBars(row);

        Location item = locations.get(row);
        locations.set(row, new Location(item.getId(), item.getLocation(), !item.getBarVisible(), item.getPercentValue()));

        locationLiveData.postValue(new ArrayList<>(locations));
    }
}
