/*
 * Carries out location edits from the settings screen and reports the results to its
 * LocationActionListener. Adding and duplicating both create a custom location through
 * LocationManager and pass it on. Deleting removes the location inside a RealmService transaction
 * and then reports its key and position. Saving the order writes each location's list index as its
 * position in one transaction.
 */
package app.location.settings;

import android.content.Context;

import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;

import java.util.List;

import io.realm.Realm;

public class LocationPresenter implements LocationPresenterContract {

    public LocationActionListener listener;

    public LocationPresenter(LocationActionListener listener) {
        this.listener = listener;
    }

    public void addCustomLocation(Context context, Store store) {
        Location location = LocationManager.addCustomLocation(context, store);
        listener.onAddCustomLocation(location);
    }


    public void deleteLocation(final Location location, int position) {
        // A location that is not user deletable is left in place, and the listener is not told.
        if (!location.isUserDeletable()) {
            return;
        }

        // The key is captured before the transaction so it can still be reported after the object
        // is deleted.
        String locationKey = location.getKey();

        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {

                RealmService.getInstance().delete(location);

            }
        });

        this.listener.onLocationDeleted(locationKey, position);
    }

    public void duplicateLocation(Context context, Location userLocation) {
        Location location = LocationManager.addCustomLocation(context, userLocation);
        listener.onAddCustomLocation(location);
    }

    public void updatePositions(final List<Location> list) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                // Example: a list [x, y, z] stores the positions 0, 1 and 2.
                for (int i = 0; i < list.size(); i++) {
                    Location location = list.get(i);
                    location.setPosition(i);
                }
            }
        });
    }

    public void updateStoreSettings(StoreSettings settings, String location) {
        // With null settings, nothing is updated.
        if (settings != null) {
            settings.update(new SettingsGroup(0), location, true, true, null);
        }
    }

}
