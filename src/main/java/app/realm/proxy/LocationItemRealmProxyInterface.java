/*
 * realmGet$/realmSet$ pairs for a LocationItem record, which places one Product in one Location.
 * It also holds the product's id, lower-case name and status, the category id, flags, and several
 * position values.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Product;

/**
 * Accessors of the stored fields of LocationItem.
 */
public interface LocationItemRealmProxyInterface {
    int realmGet$categoryId();
    /**
     * defaultPosition is a boxed Double that may be null. position is a primitive double, and
     * locationPosition is an int.
     */
    Double realmGet$defaultPosition();
    int realmGet$id();
    boolean realmGet$isHidden();
    boolean realmGet$isStoreConfigured();
    Location realmGet$location();
    int realmGet$locationPosition();
    double realmGet$position();
    Product realmGet$product();
    /**
     * productDisabled is a short, not a boolean. productInactive is a boxed Boolean that may be
     * null.
     */
    short realmGet$productDisabled();
    int realmGet$productId();
    Boolean realmGet$productInactive();
    String realmGet$productLowerCaseName();
    void realmSet$categoryId(int categoryId);
    void realmSet$defaultPosition(Double defaultPosition);
    void realmSet$id(int id);
    void realmSet$isHidden(boolean isHidden);
    void realmSet$isStoreConfigured(boolean isStoreConfigured);
    void realmSet$location(Location location);
    void realmSet$locationPosition(int locationPosition);
    void realmSet$position(double position);
    void realmSet$product(Product product);
    void realmSet$productDisabled(short productDisabled);
    void realmSet$productId(int productId);
    void realmSet$productInactive(Boolean productInactive);
    void realmSet$productLowerCaseName(String productLowerCaseName);
}
