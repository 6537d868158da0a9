/*
 * realmGet$/realmSet$ pairs for an OrderAnalyticsInformation record. It holds an int id, a String
 * key, two boolean discount-message flags, and a double minimum quantity.
 */
package app.realm.proxy;

/**
 * Accessors of the stored fields of OrderAnalyticsInformation.
 */
public interface OrderAnalyticsInformationRealmProxyInterface {
    int realmGet$id();
    String realmGet$key();
    boolean realmGet$discountMessageShown();
    boolean realmGet$discountAcquiredAfterMessageShown();
    /**
     * The minimum quantity is a primitive double, so it can't be null.
     */
    double realmGet$minimumQuantityForDiscountMessage();
    void realmSet$id(int id);
    void realmSet$key(String key);
    void realmSet$discountMessageShown(boolean discountMessageShown);
    void realmSet$discountAcquiredAfterMessageShown(boolean discountAcquiredAfterMessageShown);
    void realmSet$minimumQuantityForDiscountMessage(double minimumQuantityForDiscountMessage);
}
