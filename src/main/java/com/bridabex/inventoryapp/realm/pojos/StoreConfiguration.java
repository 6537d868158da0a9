/*
 * Realm-stored link between a ConfigurationEntity and a Store, identified by an integer id. The
 * public getters and setters go through the realmGet$/realmSet$ methods rather than the fields, so
 * a subclass that overrides those methods supplies and stores the values in place of the plain
 * fields. Equality, hashing and deletion all key on the id read that way.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import app.realm.proxy.StoreConfigurationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class StoreConfiguration extends RealmObject implements DeleteRules, StoreConfigurationRealmProxyInterface {
    /**
     * Identity key for equals and hashCode; two instances whose id was never set both hold 0 and
     * so compare equal and hash alike.
     */
    public int id;
    public ConfigurationEntity configuration;
    public Store store;

    public StoreConfiguration() {
        // Calls realm$injectObjectContext only when this instance is also an RealmObjectProxy; a plain instance
        // skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    @Override
    public boolean equals(Object obj) {
        // Anything that is not a StoreConfiguration, null included, goes to RealmObject's equals
        // instead of being compared by id.
        if (obj == null || !(obj instanceof StoreConfiguration)) {
            return super.equals(obj);
        }
        StoreConfiguration storeConfiguration = (StoreConfiguration) obj;
        return storeConfiguration.getId() == getId();
    }

    @Override
    public int hashCode() {
        return getId();
    }

    @Override
    public void delete(DeleteRulesVisitor deleteRulesVisitor) {
        // Double dispatch: passing this lets the visitor run its overload for StoreConfiguration.
        deleteRulesVisitor.delete(this);
    }

    public int getId() {
        return realmGet$id();
    }

    public ConfigurationEntity getConfiguration() {
        return realmGet$configuration();
    }

    public void setConfiguration(ConfigurationEntity configurationEntity) {
        realmSet$configuration(configurationEntity);
    }

    public Store getStore() {
        return realmGet$store();
    }

    public void setStore(Store store) {
        realmSet$store(store);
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
    public ConfigurationEntity realmGet$configuration() {
        return configuration;
    }

    @Override
    public void realmSet$configuration(ConfigurationEntity configuration) {
        this.configuration = configuration;
    }

    @Override
    public Store realmGet$store() {
        return store;
    }

    @Override
    public void realmSet$store(Store store) {
        this.store = store;
    }
}
