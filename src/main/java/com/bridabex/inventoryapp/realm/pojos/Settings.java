/*
 * Realm record holding a key and the currently selected Store, identified by id for equals and
 * hashCode. Public accessors forward to realmGet$/realmSet$ methods over the plain fields. There
 * is no public id setter, so id is written only through realmSet$id. Deletion goes through the
 * visitor passed to delete.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import app.realm.proxy.SettingsRealmProxyInterface;

public class Settings extends RealmObject implements DeleteRules, SettingsRealmProxyInterface
{
    public int id;
    public String key;
    /**
     * Link to a Store record. On a new instance it stays null until setCurrentStore is called.
     */
    public Store currentStore;

    public Settings()
    {
        super();
        // managed proxies set up their object context here
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void delete(DeleteRulesVisitor visitor)
    {
        // Selects the visitor's Settings overload.
        visitor.delete(this);
    }

    @Override
    public boolean equals(Object object)
    {
        // instanceof is false for null, so null falls through to the inherited equals. Two
        // Settings with the same id compare equal whatever their key or store.
        if (object instanceof Settings) return ((Settings)object).getId() == this.getId();
        else return super.equals(object);
    }
    @Override
    public int hashCode()
    {
        // Matches equals by returning the id.
        return getId();
    }

    public Store getCurrentStore()
    {
        return realmGet$currentStore();
    }
    public int getId()
    {
        return realmGet$id();
    }
    public String getKey()
    {
        return realmGet$key();
    }
    public void setCurrentStore(Store currentStore)
    {
        realmSet$currentStore(currentStore);
    }
    public void setKey(String key)
    {
        realmSet$key(key);
    }

    @Override
    public Store realmGet$currentStore()
    {
        return currentStore;
    }
    @Override
    public int realmGet$id()
    {
        return id;
    }
    @Override
    public String realmGet$key()
    {
        return key;
    }
    @Override
    public void realmSet$currentStore(Store currentStore)
    {
        this.currentStore = currentStore;
    }
    @Override
    public void realmSet$id(int id)
    {
        this.id = id;
    }
    @Override
    public void realmSet$key(String key)
    {
        this.key = key;
    }
}
