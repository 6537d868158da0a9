/*
 * Holds a container record with an id, a key and a name, exposed through getters and setters that
 * route through the realmGet$ and realmSet$ accessors that KeyedNamedEntity requires.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import app.realm.proxy.KeyedNamedEntity;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Container extends RealmObject implements DeleteRules, KeyedNamedEntity
{
    public int id;
    public String key;
    public String name;

    public Container()
    {
        // Only a proxy instance injects its object context; a plain new Container skips this step.
        if(this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId()
    {
        return realmGet$id();
    }

    public String getKey()
    {
        return realmGet$key();
    }

    public String getName()
    {
        return realmGet$name();
    }

    public void setId(int id)
    {
        realmSet$id(id);
    }

    public void setKey(String key)
    {
        realmSet$key(key);
    }

    public void setName(String name)
    {
        realmSet$name(name);
    }

    @Override
    public void delete(DeleteRulesVisitor visitor)
    {
        // Hands itself to the visitor so that the visitor's Container overload of delete runs.
        visitor.delete(this);
    }

    @Override
    public boolean equals(Object object)
    {
        if (object != null && object instanceof Container) {
            // Containers compare equal by id alone, so two with id 7 and different names are
            // equal.
            return ((Container) object).realmGet$id() == this.realmGet$id();
        }
        return super.equals(object);
    }

    @Override
    public int hashCode()
    {
        // Uses the id as the hash, which keeps it consistent with equals.
        return realmGet$id();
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
    public String realmGet$name()
    {
        return name;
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
    public void realmSet$name(String name)
    {
        this.name = name;
    }
}
