/*
 * Reads and writes AllowedMeasures records through the shared RealmService: saving delegates
 * directly, one query finds the measures tied to a store, and one lookup searches a list the
 * caller already holds.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.AllowedMeasures;
import com.bridabex.inventoryapp.realm.pojos.Store;

import app.inventory.util.InventoryUtils;

import io.realm.RealmQuery;

import java.util.List;

import io.realm.RealmList;
import io.realm.Realm;

public class AllowedMeasuresManager {

    public static void createOrUpdate(AllowedMeasures allowedMeasures) {
        RealmService.getInstance().createOrUpdate(allowedMeasures);
    }

    public static List<AllowedMeasures> findAllAllowedMeasuresWithStore(Store store) {
        Realm realm = RealmService.getmRealm();
        RealmQuery query = InventoryUtils.buildRealmQuery(realm, realm, AllowedMeasures.class);
        // A measure matches when either its category's store or its location's store has the given
        // id; or() joins the two equality tests.
        return query.equalTo("category.store.id", store.getId()).or().equalTo("location.store.id", store.getId()).findAll();
    }

    public static AllowedMeasures findFirstByCategoryId(RealmList<AllowedMeasures> allowed, int id) {
        return RealmService.getInstance().search(allowed, "category.id", id);
    }

}
