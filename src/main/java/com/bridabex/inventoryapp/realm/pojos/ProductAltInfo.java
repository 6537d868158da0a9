/*
 * Holds one alternate-unit record for a product as a Realm object: names, conversion factors, pack
 * sizes, an override unit and the id of the owning product. Every public getter and setter goes
 * through a realmGet$ or realmSet$ accessor, and here that accessor reads or writes the plain
 * field. A Realm proxy subclass that overrides those accessors therefore takes over storage
 * without any change for callers. The product is kept only as an int id and is resolved on demand
 * through RealmService. Identity for equals and hashCode rests on id alone.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import app.realm.proxy.ProductAltInfoRealmProxyInterface;

public class ProductAltInfo extends RealmObject implements DeleteRules, ProductAltInfoRealmProxyInterface {
    /**
     * Sole basis of equals and hashCode; it stays 0 until set, so instances never given an id
     * compare equal to each other.
     */
    public int id;
    public String name;
    public String wisr;
    public String subShopIngredient;
    /**
     * Only the Product's id is stored; getProduct resolves it on each call, and no plain getter
     * returns the number itself, only realmGet$productId.
     */
    public int productId;
    public double uomConvFactor;
    public double standardConvFactor;
    public int subExInventoryItemId;
    public String packUOM;
    public double packSize;
    public double packPerCase;
    public String standardOverrideUOM;

    /**
     * When the instance is a Realm proxy subclass, it receives its object context before any
     * accessor runs; a plain new ProductAltInfo() fails the instanceof test and simply uses its
     * own fields.
     */
    public ProductAltInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void delete(DeleteRulesVisitor visitor) {
        // Passing this with static type ProductAltInfo lets the visitor choose its handling for
        // this type, so the deletion rules live in the visitor rather than here.
        visitor.delete(this);
    }

    @Override
    public boolean equals(Object obj) {
        // Any two ProductAltInfo objects with the same id are equal, e.g. ids 7 and 7 give true
        // even if every other field differs; other types, and null, fall through to RealmObject's
        // equals.
        return obj != null && obj instanceof ProductAltInfo ?
                ((ProductAltInfo) obj).getId() == getId() : super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which keeps hashCode consistent with equals: id 7 hashes to 7 for
        // every instance that equals treats as equal.
        return getId();
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getWisr() {
        return realmGet$wisr();
    }

    public void setWisr(String wisr) {
        realmSet$wisr(wisr);
    }

    public String getSubShopIngredient() {
        return realmGet$subShopIngredient();
    }

    public void setSubShopIngredient(String subShopIngredient) {
        realmSet$subShopIngredient(subShopIngredient);
    }

    public Product getProduct() {
        // Queries the Product whose id field matches the stored productId on every call, so a
        // changed productId is seen at once and nothing is cached; the result when no Product has
        // that id is whatever RealmService.find returns.
        return RealmService.getInstance().find("id", realmGet$productId(), Product.class);
    }

    public void setProductId(int productId) {
        realmSet$productId(productId);
    }

    public double getUomConvFactor() {
        return realmGet$uomConvFactor();
    }

    public void setUomConvFactor(double uomConvFactor) {
        realmSet$uomConvFactor(uomConvFactor);
    }

    public double getStandardConvFactor() {
        return realmGet$standardConvFactor();
    }

    public void setStandardConvFactor(double standardConvFactor) {
        realmSet$standardConvFactor(standardConvFactor);
    }

    public int getSubExInventoryItemId() {
        return realmGet$subExInventoryItemId();
    }

    public void setSubExInventoryItemId(int subExInventoryItemId) {
        realmSet$subExInventoryItemId(subExInventoryItemId);
    }

    public String getPackUOM() {
        return realmGet$packUOM();
    }

    public void setPackUOM(String packUOM) {
        realmSet$packUOM(packUOM);
    }

    public double getPackSize() {
        return realmGet$packSize();
    }

    public void setPackSize(double packSize) {
        realmSet$packSize(packSize);
    }

    public double getPackPerCase() {
        return realmGet$packPerCase();
    }

    public void setPackPerCase(double packPerCase) {
        realmSet$packPerCase(packPerCase);
    }

    public String getStandardOverrideUOM() {
        return realmGet$standardOverrideUOM();
    }

    public void setStandardOverrideUOM(String standardOverrideUOM) {
        realmSet$standardOverrideUOM(standardOverrideUOM);
    }

    /**
     * The public methods above call these accessors; in this class each one just reads or writes
     * its field.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int value) {
        this.id = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public String realmGet$wisr() {
        return wisr;
    }

    @Override
    public void realmSet$wisr(String value) {
        this.wisr = value;
    }

    @Override
    public String realmGet$subShopIngredient() {
        return subShopIngredient;
    }

    @Override
    public void realmSet$subShopIngredient(String value) {
        this.subShopIngredient = value;
    }

    @Override
    public int realmGet$productId() {
        return productId;
    }

    @Override
    public void realmSet$productId(int value) {
        this.productId = value;
    }

    @Override
    public double realmGet$uomConvFactor() {
        return uomConvFactor;
    }

    @Override
    public void realmSet$uomConvFactor(double value) {
        this.uomConvFactor = value;
    }

    @Override
    public double realmGet$standardConvFactor() {
        return standardConvFactor;
    }

    @Override
    public void realmSet$standardConvFactor(double value) {
        this.standardConvFactor = value;
    }

    @Override
    public int realmGet$subExInventoryItemId() {
        return subExInventoryItemId;
    }

    @Override
    public void realmSet$subExInventoryItemId(int value) {
        this.subExInventoryItemId = value;
    }

    @Override
    public String realmGet$packUOM() {
        return packUOM;
    }

    @Override
    public void realmSet$packUOM(String value) {
        this.packUOM = value;
    }

    @Override
    public double realmGet$packSize() {
        return packSize;
    }

    @Override
    public void realmSet$packSize(double value) {
        this.packSize = value;
    }

    @Override
    public double realmGet$packPerCase() {
        return packPerCase;
    }

    @Override
    public void realmSet$packPerCase(double value) {
        this.packPerCase = value;
    }

    @Override
    public String realmGet$standardOverrideUOM() {
        return standardOverrideUOM;
    }

    @Override
    public void realmSet$standardOverrideUOM(String value) {
        this.standardOverrideUOM = value;
    }
}
