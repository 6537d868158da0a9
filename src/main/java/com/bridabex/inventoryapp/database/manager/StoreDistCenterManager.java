/*
 * Static helpers for StoreDistCenter rows: a delete that forwards to the shared RealmService, and
 * a lookup of the row linking one store to one distribution center.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreDistCenter;

import app.inventory.util.InventoryUtils;

import io.realm.Realm;
import io.realm.RealmQuery;

public class StoreDistCenterManager {

    public static void delete(StoreDistCenter obj) {
        RealmService.getInstance().delete(obj);
    }

    /**
     * The query is narrowed to rows with a matching store id, then the first row with a matching
     * distCenter id is taken. Neither argument may be null, since their ids are read directly.
     */
    public static StoreDistCenter fetchStoreDistCenterByStoreAndDistCenter(Store store, DistCenter distCenter) {
        Realm mRealm = RealmService.getmRealm();
        RealmQuery query = InventoryUtils.buildRealmQuery(mRealm, mRealm, StoreDistCenter.class);
        query.realm.checkIfValid();
        query.equalToWithoutThreadValidation("store.id", store.getId());
        StoreDistCenter object = (StoreDistCenter) InventoryUtils.findFirstByValue(query.realm, query, "distCenter.id", distCenter.getId());
        return object;
    }
}
