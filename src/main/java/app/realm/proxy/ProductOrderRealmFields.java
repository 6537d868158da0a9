/*
 * Declares getter and setter pairs for a product order entry: int ids, an int order day and a
 * double quantity.
 */
package app.realm.proxy;

public interface ProductOrderRealmFields {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$productId();
    public void realmSet$productId(int value);
    public int realmGet$orderDay();
    public void realmSet$orderDay(int value);
    public double realmGet$quantity();
    public void realmSet$quantity(double value);
}
