/*
 * A unit conversion record holding a name, alias, type, numeric factor and key, identified by an
 * integer id. Equality and hashing both use only the id, and deletion is handed to the given
 * DeleteRulesVisitor, so the visitor decides what else is removed. Public getters and setters pass
 * through the realmGet$/realmSet$ accessors, which read and write the fields directly.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import app.realm.proxy.UOMConversionRealmProxyInterface;

public class UOMConversion extends RealmObject
    implements DeleteRules, UOMConversionRealmProxyInterface {
    public int id;
    public String name;
    public String alias;
    public String type;
    /**
     * Stored as a plain double with no range check or normalisation here, so zero or negative
     * values are kept as given.
     */
    public double factor;
    public String key;

    @Override
    public void delete(DeleteRulesVisitor visitor) {
        visitor.delete(this);
    }
    /**
     * Two instances with the same id count as equal even when their other fields differ, such as a
     * copy read before an edit. Objects of any other type fall back to the inherited equals.
     */
    @Override
    public boolean equals(Object object) {
        if (object != null && object instanceof UOMConversion) {
            return ((UOMConversion) object).getId() == this.getId();
        } else {
            return super.equals(object);
        }
    }
    public UOMConversion() { }
    public String getAlias() {
        return realmGet$alias();
    }
    public double getFactor() {
        return realmGet$factor();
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
    public String getType() {
        return realmGet$type();
    }
    /**
     * Returning the id keeps hashCode consistent with equals. Two instances with id 5 both hash to
     * 5, so a HashSet keeps only one of them.
     */
    @Override
    public int hashCode() {
        return this.getId();
    }
    public void setAlias(String alias) {
        realmSet$alias(alias);
    }
    public void setFactor(double factor) {
        realmSet$factor(factor);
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
    public void setType(String type) {
        realmSet$type(type);
    }

    @Override
    public String realmGet$alias() {
        return this.alias;
    }

    @Override
    public void realmSet$alias(String alias) {
        this.alias = alias;
    }

    @Override
    public double realmGet$factor() {
        return this.factor;
    }

    @Override
    public void realmSet$factor(double factor) {
        this.factor = factor;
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
    public String realmGet$type() {
        return this.type;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
