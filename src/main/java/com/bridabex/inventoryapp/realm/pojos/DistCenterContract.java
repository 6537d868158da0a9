/*
 * Realm model for a contract linked to a StoreDCEntity, holding an int id and an identifier
 * string. Its DiscountLevel entries are not kept on the object; they are fetched through
 * RealmService by matching this contract's id. Each public accessor goes through the
 * realmGet$/realmSet$ pair, so a Realm proxy subclass that overrides those pairs serves the values
 * instead of the plain public fields.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.RealmService;

import java.util.List;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import app.realm.proxy.StoreDistCenterRealmFields;

public class DistCenterContract extends RealmObject implements StoreDistCenterRealmFields {
    /**
     * Only a Realm proxy subclass passes the instanceof test and gets its object context injected;
     * a plain new instance skips the call.
     */
    public DistCenterContract() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
    public int id;
    public String identifier;
    public StoreDCEntity storeDistCenter;

    /**
     * Nothing is cached here: each call asks RealmService again, matching the path contract.id
     * against this contract's id.
     */
    public List<DiscountLevel> getDiscountLevels(){
        return RealmService.getInstance()
                .findAllAndConvert("contract.id", realmGet$id(), DiscountLevel.class);
    }

    public int getId() {
        return realmGet$id();
    }

    public String getIdentifier() {
        return realmGet$identifier();
    }

    public void setIdentifier(String identifier) {
        realmSet$identifier(identifier);
    }

    public void setStoreDistCenter(StoreDCEntity storeDistCenter) {
        realmSet$storeDistCenter(storeDistCenter);
    }

    @Override
    public int realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$identifier() {
        return this.identifier;
    }

    @Override
    public StoreDCEntity realmGet$storeDistCenter() {
        return this.storeDistCenter;
    }

    @Override
    public void realmSet$id(int value) {
        this.id = value;
    }

    @Override
    public void realmSet$identifier(String value) {
        this.identifier = value;
    }

    @Override
    public void realmSet$storeDistCenter(StoreDCEntity value) {
        this.storeDistCenter = value;
    }
}
