/*
 * Declares paired accessors for alternate product data tied to an int productId. It holds a name,
 * wisr and subShopIngredient strings, a subExInventoryItemId, two conversion factors, pack size,
 * packs per case, and pack and standard override UOM strings.
 */
package app.realm.proxy;

/**
 * Accessors of the stored fields of ProductAltInfo.
 */
public interface ProductAltInfoRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$wisr();
    void realmSet$wisr(String value);
    String realmGet$subShopIngredient();
    void realmSet$subShopIngredient(String value);
    int realmGet$productId();
    void realmSet$productId(int value);
    /**
     * uomConvFactor and standardConvFactor are primitive doubles, so a missing factor cannot be
     * stored as null. A caller dividing by either must guard against zero itself.
     */
    double realmGet$uomConvFactor();
    void realmSet$uomConvFactor(double value);
    double realmGet$standardConvFactor();
    void realmSet$standardConvFactor(double value);
    int realmGet$subExInventoryItemId();
    void realmSet$subExInventoryItemId(int value);
    String realmGet$packUOM();
    void realmSet$packUOM(String value);
    double realmGet$packSize();
    void realmSet$packSize(double value);
    double realmGet$packPerCase();
    void realmSet$packPerCase(double value);
    String realmGet$standardOverrideUOM();
    void realmSet$standardOverrideUOM(String value);
}
