/*
 * Realm object for one product's entry within a location, identified by id. It links to its
 * Location by reference and to its product by productId. Inventory items and the product are not
 * read from fields. They are looked up through RealmService on each call, by "locationItem.id" and
 * by product "id". setLocation also caches the location's position, and equality and hashing use
 * id alone.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.google.gson.annotations.Expose;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import app.realm.proxy.LocationItemRealmProxyInterface;

public class LocationItem extends RealmObject implements DeleteRules, LocationItemRealmProxyInterface {

    @Expose
    public int id;

    /**
     * Double ordering value within the location. defaultPosition is a separate nullable Double
     * with its own setter.
     */
    @Expose
    public double position;

    @Expose
    public boolean isStoreConfigured;

    public int categoryId;
    public Double defaultPosition;

    /**
     * Location.getVisibleItems filters on this field by its name, keeping only items where it is
     * false.
     */
    public boolean isHidden;
    /**
     * Copy of the linked location's position, written only by setLocation.
     */
    public int locationPosition;

    public int productId;

    public Location location;
    /**
     * Private and reached only through its realmGet$/realmSet$ pair. getProduct does not read it
     * and looks the product up by productId instead.
     */
    private Product product;

    public short productDisabled;
    public Boolean productInactive;

    public String productLowerCaseName;

    public LocationItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void delete(DeleteRulesVisitor visitor) {
        visitor.delete(this);
    }

    /**
     * Items with the same id are equal. Other objects fall back to RealmObject.equals, and
     * hashCode returns the same id to match.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof LocationItem) {
            return ((LocationItem)o).getId() == getId();
        } else {
            return super.equals(o);
        }
    }

    public Double getDefaultPosition() {
        return realmGet$defaultPosition();
    }

    public int getId() {
        return realmGet$id();
    }

    /**
     * Runs a fresh lookup on each call, matching InventoryItem rows whose "locationItem.id" equals
     * this item's id. Location.hasInventoryItems checks whether this result is empty.
     */
    public RealmList<InventoryItem> getInventoryItems() {
        return RealmService.getInstance().findAllAndConvert("locationItem.id", getId(), InventoryItem.class);
    }

    public Location getLocation() {
        return realmGet$location();
    }

    public double getPosition() {
        return realmGet$position();
    }

    /**
     * Looks up the Product whose "id" equals productId, so the product found depends entirely on
     * what setProductId last stored.
     */
    public Product getProduct() {
        return RealmService.getInstance().find("id", realmGet$productId(), Product.class);
    }

    @Override
    public int hashCode() {
        return getId();
    }

    public boolean isHidden() {
        return realmGet$isHidden();
    }

    public boolean isStoreConfigured() {
        return realmGet$isStoreConfigured();
    }

    public void setCategoryId(int categoryId) {
        realmSet$categoryId(categoryId);
    }

    public void setDefaultPosition(Double defaultPosition) {
        realmSet$defaultPosition(defaultPosition);
    }

    public void setHidden(boolean hidden) {
        realmSet$isHidden(hidden);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setIsStoreConfigured(boolean storeConfigured) {
        realmSet$isStoreConfigured(storeConfigured);
    }

    /**
     * Caches location.getPosition() at the moment of the call; for example, a location at position
     * 3 sets locationPosition to 3. A later change to that location's position is not picked up
     * until this is called again. A null location clears the link but leaves the old
     * locationPosition in place.
     */
    public void setLocation(Location location) {
        realmSet$location(location);
        if (location != null) {
            realmSet$locationPosition(location.getPosition());
        }
    }

    public void setPosition(double position) {
        realmSet$position(position);
    }

    public void setProductDisabled(short productDisabled) {
        realmSet$productDisabled(productDisabled);
    }

    public void setProductId(int productId) {
        realmSet$productId(productId);
    }

    public void setProductInactive(Boolean productInactive) {
        realmSet$productInactive(productInactive);
    }

    public void setProductLowerCaseName(String productLowerCaseName) {
        realmSet$productLowerCaseName(productLowerCaseName);
    }

    /**
     * Proxy-interface accessors. The field getters and setters above go through them, so
     * overriding one intercepts that field's reads or writes made through those methods.
     */
    @Override
    public int realmGet$categoryId() {
        return categoryId;
    }

    @Override
    public Double realmGet$defaultPosition() {
        return defaultPosition;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isHidden() {
        return isHidden;
    }

    @Override
    public boolean realmGet$isStoreConfigured() {
        return isStoreConfigured;
    }

    @Override
    public Location realmGet$location() {
        return location;
    }

    @Override
    public int realmGet$locationPosition() {
        return locationPosition;
    }

    @Override
    public double realmGet$position() {
        return position;
    }

    @Override
    public Product realmGet$product() {
        return product;
    }

    @Override
    public short realmGet$productDisabled() {
        return productDisabled;
    }

    @Override
    public int realmGet$productId() {
        return productId;
    }

    @Override
    public Boolean realmGet$productInactive() {
        return productInactive;
    }

    @Override
    public String realmGet$productLowerCaseName() {
        return productLowerCaseName;
    }

    @Override
    public void realmSet$categoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void realmSet$defaultPosition(Double defaultPosition) {
        this.defaultPosition = defaultPosition;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$isHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    @Override
    public void realmSet$isStoreConfigured(boolean isStoreConfigured) {
        this.isStoreConfigured = isStoreConfigured;
    }

    @Override
    public void realmSet$location(Location location) {
        this.location = location;
    }

    @Override
    public void realmSet$locationPosition(int locationPosition) {
        this.locationPosition = locationPosition;
    }

    @Override
    public void realmSet$position(double position) {
        this.position = position;
    }

    @Override
    public void realmSet$product(Product product) {
        this.product = product;
    }

    @Override
    public void realmSet$productDisabled(short productDisabled) {
        this.productDisabled = productDisabled;
    }

    @Override
    public void realmSet$productId(int productId) {
        this.productId = productId;
    }

    @Override
    public void realmSet$productInactive(Boolean productInactive) {
        this.productInactive = productInactive;
    }

    @Override
    public void realmSet$productLowerCaseName(String productLowerCaseName) {
        this.productLowerCaseName = productLowerCaseName;
    }
}
