/*
 * Realm-stored join between a Store and a DistCenter, with a primary flag and a copy of the
 * distribution center's name. Setting the distribution center also copies its name, so
 * getDistCenterName can be read without going through the linked DistCenter. Identity, hashing and
 * deletion key on the integer id read through realmGet$id.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import app.realm.proxy.StoreDistCenterRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * This class is the intermediate class for storing the distributor linked to each store
 */
public class StoreDistCenter extends RealmObject
        implements DeleteRules, StoreDistCenterRealmProxyInterface {
    public int id;
    public Store store;
    public DistCenter distCenter;
    public boolean isDCPrimary;
    /**
     * Among the named setters only setDistCenter writes this, so it holds the name the DistCenter
     * had at that call; a later rename of that DistCenter shows here only after setDistCenter runs
     * again.
     */
    public String distCenterName;


    public StoreDistCenter() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Same-class arguments compare by id alone; null and other types go to RealmObject's
        // equals.
        if (obj != null && obj instanceof StoreDistCenter) {
            return ((StoreDistCenter) obj).getId() == getId();
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return getId();
    }

    @Override
    public void delete(DeleteRulesVisitor deleteRulesVisitor) {
        // Passes this so the visitor's StoreDistCenter overload runs.
        deleteRulesVisitor.delete(this);
    }

    public int getId() {
        return realmGet$id();
    }

    public Store getStore() {
        return realmGet$store();
    }

    public void setStore(Store store) {
        realmSet$store(store);
    }


    public void setDistCenter(DistCenter distCenter) {
        // Both writes use the same null test: null clears the link and the stored name together,
        // otherwise both come from the same DistCenter, keeping the two in step.
        realmSet$distCenter((distCenter == null) ? null : distCenter);
        realmSet$distCenterName((distCenter == null) ? null : distCenter.getName());
    }

    public DistCenter getDistCenter() {
        return realmGet$distCenter();
    }

    public boolean isDCPrimary() {
        return realmGet$isDCPrimary();
    }

    public void setDCPrimary(boolean DCPrimary) {
        realmSet$isDCPrimary(DCPrimary);
    }

    public String getDistCenterName() {
        return realmGet$distCenterName();
    }

    @Override
    public DistCenter realmGet$distCenter() {
        return distCenter;
    }

    @Override
    public void realmSet$distCenter(DistCenter distCenter) {
        this.distCenter = distCenter;
    }

    @Override
    public String realmGet$distCenterName() {
        return distCenterName;
    }

    @Override
    public void realmSet$distCenterName(String distCenterName) {
        this.distCenterName = distCenterName;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public Store realmGet$store() {
        return store;
    }

    @Override
    public void realmSet$store(Store store) {
        this.store = store;
    }

    @Override
    public boolean realmGet$isDCPrimary() {
        return isDCPrimary;
    }

    @Override
    public void realmSet$isDCPrimary(boolean DCPrimary) {
        isDCPrimary = DCPrimary;
    }
}
