/*
 * Declares getter and setter pairs for a product unit record: an int id, product id and sub-item
 * id, string name, units, shop ingredient and wisr values, and double pack size, pack-per-case and
 * conversion factors. No member links to another object; every value is a primitive or a String.
 */
package app.realm.proxy;

public interface ProductUnitProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$productId();
    public void realmSet$productId(int value);
    public String realmGet$packUOM();
    public void realmSet$packUOM(String value);
    public double realmGet$packPerCase();
    public void realmSet$packPerCase(double value);
    public double realmGet$packSize();
    public void realmSet$packSize(double value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$subExInventoryItemId();
    public void realmSet$subExInventoryItemId(int value);
    public String realmGet$subShopIngredient();
    public void realmSet$subShopIngredient(String value);
    public String realmGet$wisr();
    public void realmSet$wisr(String value);
    public String realmGet$standardOverrideUOM();
    public void realmSet$standardOverrideUOM(String value);
    /**
     * Both conversion factors are primitive doubles, so neither can hold null, unlike the String
     * members.
     */
    public double realmGet$uomConvFactor();
    public void realmSet$uomConvFactor(double value);
    public double realmGet$standardConvFactor();
    public void realmSet$standardConvFactor(double value);
}
