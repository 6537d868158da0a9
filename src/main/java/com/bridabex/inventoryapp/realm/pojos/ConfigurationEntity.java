/*
 * Stores a named block of configuration text for a tenant, identified by the pair of tenant key
 * and entry key, along with where and when it was loaded and an update token. The static methods
 * are the entry points. find queries by key and then narrows the result to the tenant.
 * findOrCreate inserts a bare entry with a random id when find returns null, then queries again.
 * The static update calls findOrCreate and then writes every field through the private instance
 * update. Writes run inside callbacks passed to RealmService's update, and equality and hash code
 * rest on id alone.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.Date;
import java.util.UUID;

import app.realm.proxy.ConfigurationEntityRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Implements DeleteRules so that a DeleteRulesVisitor is dispatched to this type through
 * delete(visitor).
 */
public class ConfigurationEntity extends RealmObject implements DeleteRules, ConfigurationEntityRealmProxyInterface
{
    /**
     * There is no public setter for id; it is assigned only inside findOrCreate, and equals and
     * hashCode depend on it.
     */
    public int id;
    public String key;
    public String name;
    public String type;
    public String updateToken;
    public Tenant tenant;
    public String data;
    /**
     * Holds the character count of data as taken by String.length() in update, so "abc" stores 3.
     */
    public long dataLength;
    public String loadedFrom;
    public Date lastLoaded;

    public ConfigurationEntity()
    {
        // Only a proxy instance gets its object context injected; a plain instance, like the one
        // built in findOrCreate, skips this step.
        if(this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getData()
    {
        return realmGet$data();
    }

    public long getDataLength()
    {
        return realmGet$dataLength();
    }

    public int getId()
    {
        return realmGet$id();
    }

    public String getKey()
    {
        return realmGet$key();
    }

    public Date getLastLoaded()
    {
        return realmGet$lastLoaded();
    }

    public String getLoadedFrom()
    {
        return realmGet$loadedFrom();
    }

    public String getName()
    {
        return realmGet$name();
    }

    public Tenant getTenant()
    {
        return realmGet$tenant();
    }

    public String getType()
    {
        return realmGet$type();
    }

    public String getUpdateToken()
    {
        return realmGet$updateToken();
    }

    public void setData(String data)
    {
        realmSet$data(data);
    }

    public void setDataLength(long dataLength)
    {
        realmSet$dataLength(dataLength);
    }

    public void setKey(String key)
    {
        realmSet$key(key);
    }

    public void setLastLoaded(Date lastLoaded)
    {
        realmSet$lastLoaded(lastLoaded);
    }

    public void setLoadedFrom(String loadedFrom)
    {
        realmSet$loadedFrom(loadedFrom);
    }

    public void setName(String name)
    {
        realmSet$name(name);
    }

    public void setTenant(Tenant tenant)
    {
        realmSet$tenant(tenant);
    }

    public void setType(String type)
    {
        realmSet$type(type);
    }

    public void setUpdateToken(String updateToken)
    {
        realmSet$updateToken(updateToken);
    }

    /**
     * Writes every loaded field in one callback passed to RealmService's update and stamps
     * lastLoaded with the current time. configuration must be non-null because its length is read,
     * while a null name, type, loadedFrom or updateToken is stored as given.
     */
    private void update(String name, String type, String loadedFrom, String configuration, String updateToken)
    {
        RealmService.getInstance().update(realm ->
        {
            realmSet$name(name);
            realmSet$type(type);
            realmSet$updateToken(updateToken);
            realmSet$lastLoaded(new Date());
            realmSet$data(configuration);
            // Derived from configuration rather than passed in, so data and dataLength stay in
            // step; a 1,024-character string stores 1024.
            realmSet$dataLength(configuration.length());
            realmSet$loadedFrom(loadedFrom);
        });
    }

    // ================================================================================ //
    // == STATIC METHODS =============================================================== //
    // ================================================================================ //

    public static void delete(Tenant tenant, String key)
    {
        // Does nothing when find returns null, so deleting a key that is not stored raises no
        // error.
        final ConfigurationEntity configurationEntity = find(tenant, key);
        if(configurationEntity!=null) RealmService.getInstance().delete(configurationEntity);
    }

    public static ConfigurationEntity find(Tenant tenant, String key)
    {
        // Queries every entry with this key, then keeps the first whose tenant key matches. tenant
        // must be non-null because its key is read, and Realm's findFirst yields null when nothing
        // matches.
        return RealmService.getInstance().findAll("key", key, ConfigurationEntity.class)
                .where()
                .equalTo("tenant.key", tenant.getKey())
                .findFirst();
    }

    public static ConfigurationEntity copy(Tenant tenant, String key)
    {
        // Passes whatever find returns for this tenant and key straight to RealmService's copy.
        return RealmService.getInstance().copy(find(tenant, key));
    }

    /**
     * Returns the stored entry when one exists; otherwise it creates one with only id, tenant and
     * key set, and the remaining fields keep their Java defaults until update fills them.
     */
    public static ConfigurationEntity findOrCreate(Tenant tenant, String key)
    {
        final ConfigurationEntity configuration = find(tenant, key);
        if (configuration != null) return configuration;
        else
        {
            RealmService.getInstance().update(realm ->
            {
                final ConfigurationEntity configurationEntity = new ConfigurationEntity();
                // The id is the hash code of a random UUID string, so it can be any int, including
                // a negative one.
                configurationEntity.realmSet$id(UUID.randomUUID().toString().hashCode());
                configurationEntity.realmSet$tenant(tenant);
                configurationEntity.realmSet$key(key);
                realm.insert(configurationEntity);
            });
            // Queries again after the insert so the caller receives the object that find returns,
            // not the local instance built inside the callback.
            return find(tenant, key);
        }
    }

    public static ConfigurationEntity update(Tenant tenant, String key, String name, String type, String loadedFrom, String configuration, String updateToken)
    {
        // Logs only key and updateToken, which keeps the configuration text out of the log.
        ZYLog.log("updating configuration: key= %s, updateToken= %s", key, updateToken);
        // Creation and the field writes happen in two separate RealmService update calls: first
        // inside findOrCreate, then in the private update.
        final ConfigurationEntity configurationEntity = findOrCreate(tenant, key);
        configurationEntity.update(name, type, loadedFrom, configuration, updateToken);
        return configurationEntity;
    }

    @Override
    public void delete(DeleteRulesVisitor visitor)
    {
        // Passes this object to the visitor, so the visitor's delete overload for
        // ConfigurationEntity is the one chosen.
        visitor.delete(this);
    }

    @Override
    public boolean equals(Object object)
    {
        // Two entries are equal when their ids match, whatever their other fields hold; any other
        // argument falls back to super.equals.
        if (object != null && object instanceof ConfigurationEntity) {
            return ((ConfigurationEntity) object).realmGet$id() == this.realmGet$id();
        }
        return super.equals(object);
    }

    @Override
    public int hashCode()
    {
        // Returns id itself, so objects that equals treats as equal share a hash code.
        return realmGet$id();
    }

    /**
     * The realmGet$ and realmSet$ pairs below read and write the public fields directly, and the
     * plain getters and setters above go through them.
     */
    @Override
    public String realmGet$data()
    {
        return data;
    }

    @Override
    public long realmGet$dataLength()
    {
        return dataLength;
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
    public Date realmGet$lastLoaded()
    {
        return lastLoaded;
    }

    @Override
    public String realmGet$loadedFrom()
    {
        return loadedFrom;
    }

    @Override
    public String realmGet$name()
    {
        return name;
    }

    @Override
    public Tenant realmGet$tenant()
    {
        return tenant;
    }

    @Override
    public String realmGet$type()
    {
        return type;
    }

    @Override
    public String realmGet$updateToken()
    {
        return updateToken;
    }

    @Override
    public void realmSet$data(String data)
    {
        this.data = data;
    }

    @Override
    public void realmSet$dataLength(long dataLength)
    {
        this.dataLength = dataLength;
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

    @Override
    public void realmSet$lastLoaded(Date lastLoaded)
    {
        this.lastLoaded = lastLoaded;
    }

    @Override
    public void realmSet$loadedFrom(String loadedFrom)
    {
        this.loadedFrom = loadedFrom;
    }

    @Override
    public void realmSet$name(String name)
    {
        this.name = name;
    }

    @Override
    public void realmSet$tenant(Tenant tenant)
    {
        this.tenant = tenant;
    }

    @Override
    public void realmSet$type(String type)
    {
        this.type = type;
    }

    @Override
    public void realmSet$updateToken(String updateToken)
    {
        this.updateToken = updateToken;
    }
}
