/*
 * Realm-stored setting row tied to one StoreDCEntity, holding a key and a customer id and name.
 * StoreDCEntity.getSettings queries on the storeDistCenter link ("storeDistCenter.id"), so a row
 * is found from its parent only once that link points at an entity with the right id. Equality,
 * hashing and deletion key on the integer id read through realmGet$id.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import app.realm.proxy.CustomerRealmInterface;
import io.realm.internal.RealmObjectProxy;

public class StoreDistCenterSettingsEntity extends RealmObject
        implements DeleteRules, CustomerRealmInterface {
    public int id;
    public String key;
    /**
     * Back-reference to the owning StoreDCEntity; setting it to null or to another entity moves
     * the row out of, or into, that entity's getSettings results.
     */
    public StoreDCEntity storeDistCenter;
    public String customerId;
    public String customerName;

    public StoreDistCenterSettingsEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Null and non-matching types go to RealmObject's equals; two settings rows with the same
        // id are equal even when their key or customer differ.
        if (obj == null || !(obj instanceof StoreDistCenterSettingsEntity)) {
            return super.equals(obj);
        }

        StoreDistCenterSettingsEntity entity = (StoreDistCenterSettingsEntity) obj;
        return entity.getId() == getId();
    }

    @Override
    public int hashCode() {
        return getId();
    }

    @Override
    public void delete(DeleteRulesVisitor deleteRulesVisitor) {
        // Passes this so the visitor's overload for this type performs the delete.
        deleteRulesVisitor.delete(this);
    }

    public int getId() {
        return realmGet$id();
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public StoreDCEntity getStoreDistCenter() {
        return realmGet$storeDistCenter();
    }

    /**
     * The parameter is named distCenter but is a StoreDCEntity, and it is stored in
     * storeDistCenter.
     */
    public void setStoreDistCenter(StoreDCEntity distCenter) {
        realmSet$storeDistCenter(distCenter);
    }

    public String getCustomerId() {
        return realmGet$customerId();
    }

    public void setCustomerId(String customerId) {
        realmSet$customerId(customerId);
    }

    public String getCustomerName() {
        return realmGet$customerName();
    }

    public void setCustomerName(String customerName) {
        realmSet$customerName(customerName);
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
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public StoreDCEntity realmGet$storeDistCenter() {
        return storeDistCenter;
    }

    @Override
    public void realmSet$storeDistCenter(StoreDCEntity storeDistCenter) {
        this.storeDistCenter = storeDistCenter;
    }

    @Override
    public String realmGet$customerId() {
        return customerId;
    }

    @Override
    public void realmSet$customerId(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public String realmGet$customerName() {
        return customerName;
    }

    @Override
    public void realmSet$customerName(String customerName) {
        this.customerName = customerName;
    }
}
