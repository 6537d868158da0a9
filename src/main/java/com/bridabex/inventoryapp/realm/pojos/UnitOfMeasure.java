/*
 * A unit of measure record with long and short descriptions, a key, a posKey, a type, two
 * conversion factors, a dynamic flag and an optional link to a UOMConversion. As with the other
 * records here, equality and hashCode use only the id, and delete hands the object to the
 * DeleteRulesVisitor. The product measures that use this unit are not stored on it;
 * getProductMeasures queries them through RealmService each time it is called.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import io.realm.RealmResults;
import app.realm.proxy.UnitOfMeasureRealmProxyInterface;

public class UnitOfMeasure extends RealmObject
    implements DeleteRules, UnitOfMeasureRealmProxyInterface {
    public int id;
    public String desc;
    public String shortDesc;
    public String key;
    public boolean isDynamic;
    public int posKey;
    public String type;
    /**
     * convFactor and baseConvFactor are independent doubles. Nothing in this class derives one
     * from the other or from the linked UOMConversion's factor, so callers must keep them in step.
     */
    public double convFactor;
    public double baseConvFactor;
    /**
     * Object link that stays null until setUomConversion is given a conversion, so readers of
     * getUomConversion must allow for null.
     */
    public UOMConversion uomConversion;

    @Override
    public void delete(DeleteRulesVisitor visitor) {
        visitor.delete(this);
    }
    /**
     * Units with equal ids are equal whatever their descriptions or factors, and any
     * non-UnitOfMeasure argument falls back to the inherited equals.
     */
    @Override
    public boolean equals(Object object) {
        if (object != null && object instanceof UnitOfMeasure) {
            return ((UnitOfMeasure) object).getId() == this.getId();
        } else {
            return super.equals(object);
        }
    }
    public UnitOfMeasure() { }
    public double getBaseConvFactor() {
        return realmGet$baseConvFactor();
    }
    public double getConvFactor() {
        return realmGet$convFactor();
    }
    public String getDesc() {
        return realmGet$desc();
    }
    public int getId() {
        return realmGet$id();
    }
    public String getKey() {
        return realmGet$key();
    }
    public int getPosKey() {
        return realmGet$posKey();
    }
    /**
     * Runs a fresh query on each call, matching ProductMeasure's "unitOfMeasure.id" against this
     * unit's id. An empty result means no product measure currently points at this unit.
     */
    public RealmResults<ProductMeasure> getProductMeasures() {
        return RealmService.getInstance().findAll(
                "unitOfMeasure.id", Integer.valueOf(getId()), ProductMeasure.class
        );
    }
    public String getShortDesc() {
        return realmGet$shortDesc();
    }
    public String getType() {
        return realmGet$type();
    }
    public UOMConversion getUomConversion() {
        return realmGet$uomConversion();
    }
    /**
     * Kept consistent with equals: a unit with id 8 hashes to 8 however many separately loaded
     * copies exist.
     */
    @Override
    public int hashCode() {
        return this.getId();
    }
    /**
     * The getter is named isDynamic while the setter is setIsDynamic. Both go through the
     * isDynamic field accessors below.
     */
    public boolean isDynamic() {
        return realmGet$isDynamic();
    }
    public void setBaseConvFactor(double factor) {
        realmSet$baseConvFactor(factor);
    }
    public void setConvFactor(double factor) {
        realmSet$convFactor(factor);
    }
    public void setDesc(String desc) {
        realmSet$desc(desc);
    }
    public void setId(int id) {
        realmSet$id(id);
    }
    public void setIsDynamic(boolean isDynamic) {
        realmSet$isDynamic(isDynamic);
    }
    public void setKey(String key) {
        realmSet$key(key);
    }
    public void setPosKey(int posKey) {
        realmSet$posKey(posKey);
    }
    public void setShortDesc(String shortDesc) {
        realmSet$shortDesc(shortDesc);
    }
    public void setType(String type) {
        realmSet$type(type);
    }
    public void setUomConversion(UOMConversion uomConversion) {
        realmSet$uomConversion(uomConversion);
    }

    @Override
    public double realmGet$baseConvFactor() {
        return this.baseConvFactor;
    }

    @Override
    public void realmSet$baseConvFactor(double baseConvFactor) {
        this.baseConvFactor = baseConvFactor;
    }

    @Override
    public double realmGet$convFactor() {
        return this.convFactor;
    }

    @Override
    public void realmSet$convFactor(double convFactor) {
        this.convFactor = convFactor;
    }

    @Override
    public String realmGet$desc() {
        return this.desc;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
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
    public boolean realmGet$isDynamic() {
        return this.isDynamic;
    }

    @Override
    public void realmSet$isDynamic(boolean isDynamic) {
        this.isDynamic = isDynamic;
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
    public int realmGet$posKey() {
        return this.posKey;
    }

    @Override
    public void realmSet$posKey(int posKey) {
        this.posKey = posKey;
    }

    @Override
    public String realmGet$shortDesc() {
        return this.shortDesc;
    }

    @Override
    public void realmSet$shortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    @Override
    public String realmGet$type() {
        return this.type;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public UOMConversion realmGet$uomConversion() {
        return this.uomConversion;
    }

    @Override
    public void realmSet$uomConversion(UOMConversion uomConversion) {
        this.uomConversion = uomConversion;
    }
}
