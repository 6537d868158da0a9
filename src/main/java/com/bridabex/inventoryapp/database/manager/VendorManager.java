/*
 * Static Vendor helpers that forward single saves and deletes to RealmService and remove all
 * vendors of one store at once.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.Vendor;

import io.realm.Realm;
import io.realm.RealmResults;

public class VendorManager {

    public static void createOrUpdateVendor(Vendor vendor) {
        RealmService.getInstance().createOrUpdate(vendor);
    }

    public static void delete(Vendor obj) {
        RealmService.getInstance().delete(obj);
    }

    public static void deleteManagedObjectsInSet(final Store store) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override public void onTransactionBody(Realm realm) {
                // Finds every vendor whose store id equals the given store's id and deletes them
                // together in one write transaction; store must be non-null.
                RealmResults<Vendor> vendors = RealmService.getInstance().findAll("store.id", store.getId(), Vendor.class);
                vendors.deleteAllFromRealm();
            }
        });
    }

}
