/*
 * Links a product to a distribution center item as a Realm object by storing both ids alongside
 * its own id. Neither linked object is held: getDistCenterItem and getProduct each query
 * RealmService by id on every call. Equality and hashing depend only on id.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.RealmService;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import app.realm.proxy.DistCenterItemRealmInterface;

/**
 * ProductDistCenterItem object that holds realm objects distCenterItemId, id, and productId
 *
 * setter methods - setDistCenterItemId(), setId(), setProductId()
 * getter methods - getDistCenterItem(), getId(), getProduct()
 *
 */
public class ProductDistCenterItem extends RealmObject implements DistCenterItemRealmInterface {
    /**
     * Resolved by getDistCenterItem through a lookup on DistCenterItem's id field; only
     * realmGet$distCenterItemId returns the raw number.
     */
    public int distCenterItemId;
    public int id;
    public int productId;

    public ProductDistCenterItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equal ids mean equal objects, matching hashCode, which returns the id; other types, and
        // null, go to RealmObject's equals.
        return obj != null && obj instanceof ProductDistCenterItem ?
                ((ProductDistCenterItem) obj).getId() == getId() : super.equals(obj);
    }

    @Override
    public int hashCode() {
        return getId();
    }

    public DistCenterItem getDistCenterItem() {
        // Looks up the DistCenterItem on each call, so a later setDistCenterItemId changes the
        // result immediately.
        return RealmService.getInstance().find("id", realmGet$distCenterItemId(), DistCenterItem.class);
    }

    public void setDistCenterItemId(int distCenterItemId) {
        realmSet$distCenterItemId(distCenterItemId);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public Product getProduct() {
        return RealmService.getInstance().find("id", realmGet$productId(), Product.class);
    }

    public void setProductId(int productId) {
        realmSet$productId(productId);
    }

    @Override
    public int realmGet$distCenterItemId() {
        return distCenterItemId;
    }

    @Override
    public void realmSet$distCenterItemId(int value) {
        this.distCenterItemId = value;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int value) {
        this.id = value;
    }

    @Override
    public int realmGet$productId() {
        return productId;
    }

    @Override
    public void realmSet$productId(int value) {
        this.productId = value;
    }
}
