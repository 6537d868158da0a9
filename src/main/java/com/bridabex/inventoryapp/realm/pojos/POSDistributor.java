/*
 * Persists a distributor entry attached to a POSInfo in Realm, with its own id, a distributor id,
 * a name and a type id. Equality and hashing use only id, and deletion is handed to a
 * DeleteRulesVisitor. POSInfo.getDistributors finds these objects by querying posInfo.id, so the
 * posInfo link decides which POSInfo lists them.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import app.realm.proxy.POSDistributorRealmProxyInterface;

public class POSDistributor extends RealmObject implements DeleteRules, POSDistributorRealmProxyInterface {
    /**
     * Sole basis of equals and hashCode; distId is a separate field used in neither.
     */
    public int id;
    public int distId;
    public String name;
    public int typeId;
    public POSInfo posInfo;

    @Override
    public void delete(DeleteRulesVisitor deleteRulesVisitor) {
        // Passes this with its static type so the visitor's overload for POSDistributor is chosen.
        deleteRulesVisitor.delete(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof POSDistributor)) {
            // Null or another type defers to the inherited equals instead of comparing ids.
            return super.equals(obj);
        }
        // Two distributors with the same id are equal even when name, distId or posInfo differ.
        return ((POSDistributor) obj).realmGet$id() == realmGet$id();
    }

    @Override
    public int hashCode() {
        // Returns the id, matching equals, so equal distributors land in the same hash bucket.
        return realmGet$id();
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public int getDistId() {
        return realmGet$distId();
    }

    public void setDistId(int distId) {
        realmSet$distId(distId);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public int getTypeId() {
        return realmGet$typeId();
    }

    public void setTypeId(int typeId) {
        realmSet$typeId(typeId);
    }

    public POSInfo getPosInfo() {
        return realmGet$posInfo();
    }

    public void setPosInfo(POSInfo posInfo) {
        realmSet$posInfo(posInfo);
    }

    @Override
    public int realmGet$distId() {
        return distId;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public POSInfo realmGet$posInfo() {
        return posInfo;
    }

    @Override
    public int realmGet$typeId() {
        return typeId;
    }

    @Override
    public void realmSet$distId(int distId) {
        this.distId = distId;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$posInfo(POSInfo posInfo) {
        this.posInfo = posInfo;
    }

    @Override
    public void realmSet$typeId(int typeId) {
        this.typeId = typeId;
    }
}
