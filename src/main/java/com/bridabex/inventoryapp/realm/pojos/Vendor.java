/*
 * A vendor record with a key, name, distributor ID and a link to a Store, identified by an integer
 * id. Equality and hashing depend only on the id, and delete hands the object to the
 * DeleteRulesVisitor. Getters and setters pass through the realmGet$/realmSet$ accessors.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import app.realm.proxy.VendorRealmProxyInterface;

public class Vendor extends RealmObject
        implements DeleteRules, VendorRealmProxyInterface {
    public int id;
    public String key;
    public String name;
    /**
     * Object link to a store that stays null until setStore is called with one.
     */
    public Store store;
    public String distributorID;

    @Override
    public void delete(DeleteRulesVisitor visitor) {
        visitor.delete(this);
    }
    /**
     * Vendors with the same id are equal regardless of name, key or store, which governs how they
     * behave in sets and as map keys. Any other type uses the inherited equals.
     */
    @Override
    public boolean equals(Object object) {
        if (object != null && object instanceof Vendor) {
            return ((Vendor) object).getId() == this.getId();
        } else {
            return super.equals(object);
        }
    }
    public Vendor() { }
    public String getDistributorID() {
        return realmGet$distributorID();
    }
    public int getId() {
        return realmGet$id();
    }
    public String getKey() {
        return realmGet$key();
    }
    public String getName() {
        return realmGet$name();
    }
    public Store getStore() {
        return realmGet$store();
    }
    /**
     * Consistent with equals: vendor id 12 hashes to 12 for every copy, so duplicates collapse in
     * a HashSet.
     */
    @Override
    public int hashCode() {
        return this.getId();
    }
    public void setDistributorID(String distributorID) {
        realmSet$distributorID(distributorID);
    }
    public void setId(int id) {
        realmSet$id(id);
    }
    public void setKey(String key) {
        realmSet$key(key);
    }
    public void setName(String name) {
        realmSet$name(name);
    }
    public void setStore(Store store) {
        realmSet$store(store);
    }

    @Override
    public String realmGet$distributorID() {
        return this.distributorID;
    }

    @Override
    public void realmSet$distributorID(String distributorID) {
        this.distributorID = distributorID;
    }

    @Override
    public int realmGet$id() {
        return this.id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$key() {
        return this.key;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public Store realmGet$store() {
        return this.store;
    }

    @Override
    public void realmSet$store(Store store) {
        this.store = store;
    }
}
