/*
 * Persists a point-of-sale record in Realm that links an id to a Store. Its distributors are not
 * stored on it but fetched by a query on POSDistributor's posInfo.id each time getDistributors is
 * called. Equality and hashing use only id, and deletion is passed to a DeleteRulesVisitor.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmList;
import io.realm.RealmObject;
import app.realm.proxy.POSInfoRealmProxyInterface;

public class POSInfo extends RealmObject implements DeleteRules, POSInfoRealmProxyInterface {
    public int id;
    public Store store;

    @Override
    public void delete(DeleteRulesVisitor deleteRulesVisitor) {
        deleteRulesVisitor.delete(this);
    }

    @Override
    public boolean equals(Object obj) {
        // Non-POSInfo or null arguments fall back to the inherited equals; otherwise only the ids
        // are compared.
        if (obj == null || !(obj instanceof POSInfo)) {
            return super.equals(obj);
        }
        return ((POSInfo) obj).realmGet$id() == realmGet$id();
    }

    @Override
    public int hashCode() {
        return realmGet$id();
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public Store getStore() {
        return realmGet$store();
    }

    public void setStore(Store store) {
        realmSet$store(store);
    }

    public RealmList<POSDistributor> getDistributors() {
        // Runs a fresh query through the RealmService singleton on every call, so the result
        // reflects the distributors stored at that moment; two POSInfo objects with the same id
        // get the same list.
        return RealmService.getInstance().findAllAndConvert("posInfo.id", realmGet$id(), POSDistributor.class);
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public Store realmGet$store() {
        return store;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$store(Store store) {
        this.store = store;
    }
}
