/*
 * Stores a file reference string and a JSON payload under an integer id as a Realm object that can
 * be deleted through a DeleteRulesVisitor. Getters and setters go through realmGet$/realmSet$
 * accessors, which here use the plain fields. Equality and hashing use only id.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import app.realm.proxy.JsonFileRealmAccessor;

public class SVNotifSync extends RealmObject implements DeleteRules, JsonFileRealmAccessor {
    public int id;
    public String file;
    public String json;

    public SVNotifSync() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void delete(DeleteRulesVisitor visitor) {
        // Hands itself to the visitor with static type SVNotifSync, so the visitor's handling for
        // this type decides what deletion involves.
        visitor.delete(this);
    }

    @Override
    public boolean equals(Object obj) {
        // Two SVNotifSync objects with the same id are equal regardless of file or json,
        // consistent with hashCode returning the id.
        return obj != null && obj instanceof SVNotifSync ?
                ((SVNotifSync) obj).getId() == getId() : super.equals(obj);
    }

    @Override
    public int hashCode() {
        return getId();
    }

    /**
     * No setId exists; the id can only be written through realmSet$id.
     */
    public int getId() {
        return realmGet$id();
    }

    public String getFile() {
        return realmGet$file();
    }

    public void setFile(String file) {
        this.realmSet$file(file);
    }

    public String getJson() {
        return realmGet$json();
    }

    public void setJson(String json) {
        this.realmSet$json(json);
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
    public String realmGet$file() {
        return file;
    }

    @Override
    public void realmSet$file(String value) {
        this.file = value;

    }

    @Override
    public String realmGet$json() {
        return json;
    }

    @Override
    public void realmSet$json(String value) {
        this.json = value;
    }
}
