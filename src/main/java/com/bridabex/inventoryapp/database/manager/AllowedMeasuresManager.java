package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.AllowedMeasures;
import com.bridabex.inventoryapp.realm.pojos.Store;

import app.inventory.util.InventoryUtils;

import io.realm.RealmQuery;

import java.util.List;

import app.realm.proxy.a0;
import app.realm.proxy.v_2;

public class AllowedMeasuresManager {

    public static void createOrUpdate(AllowedMeasures allowedMeasures) {
        RealmService.getInstance().createOrUpdate(allowedMeasures);
    }

    public static List<AllowedMeasures> findAllAllowedMeasuresWithStore(Store store) {
        v_2 realm = RealmService.getmRealm();
        RealmQuery query = InventoryUtils.buildRealmQuery(realm, realm, AllowedMeasures.class);
        // Matches measures tied to the store either through their category or through their
        // location. The or() joins the two equalTo conditions.
        return query.equalTo("category.store.id", store.getId()).or().equalTo("location.store.id", store.getId()).findAll();
    }

    public static AllowedMeasures findFirstByCategoryId(a0<AllowedMeasures> allowed, int id) {
        return RealmService.getInstance().search(allowed, "category.id", id);
    }

}
