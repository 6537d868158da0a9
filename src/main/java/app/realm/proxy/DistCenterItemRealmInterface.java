/*
 * Declares paired int accessors for three fields: a record id, a product id and a distribution
 * center item id.
 */
package app.realm.proxy;

public interface DistCenterItemRealmInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$productId();
    public void realmSet$productId(int value);
    public int realmGet$distCenterItemId();
    public void realmSet$distCenterItemId(int value);
}
