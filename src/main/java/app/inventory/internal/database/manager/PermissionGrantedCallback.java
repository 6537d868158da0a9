/*
 * Permission callback for the case where the permissions are already granted. It runs the
 * scheduled event manager's granted step for the activity and store captured at construction.
 */
package app.inventory.internal.database.manager;

import android.app.Activity;

import com.bridabex.inventoryapp.database.manager.ScheduledEventManager;
import com.bridabex.inventoryapp.permissions.PermissionCallback;
import com.bridabex.inventoryapp.realm.pojos.Store;

public final class PermissionGrantedCallback implements PermissionCallback {
    @Override
    public final void permissionsAlreadyGranted() {
        // This already-granted path passes false as the third argument.
        ScheduledEventManager.permissionGrantedBlock(this.activity, this.store, false);
    }

    public PermissionGrantedCallback(Activity activity, Store store) {
        this.activity = activity;
        this.store = store;
    }

    private final Activity activity;
    private final Store store;
}
