/*
 * Declares the read and write accessors of one stored order setting record, keyed by a
 * distCenterKey string and linked to both an Order and an OrderSettings. Scalar getters come
 * first, then their setters, and the two links are paired last.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;

/**
 * Accessors of the stored fields of OrderDCSettings.
 */
public interface OrderDCSettingsRealmProxyInterface {
    int realmGet$id();
    String realmGet$distCenterKey();
    String realmGet$deliveryDays();
    String realmGet$orderDeliveryDays();
    /**
     * allowEnteringPONumber is a primitive boolean, so it can never be null, unlike the String day
     * fields.
     */
    boolean realmGet$allowEnteringPONumber();
    String realmGet$orderDays();
    Order realmGet$order();
    void realmSet$id(int i);
    void realmSet$distCenterKey(String s);
    void realmSet$deliveryDays(String s);
    void realmSet$orderDeliveryDays(String s);
    void realmSet$allowEnteringPONumber(boolean b);
    void realmSet$orderDays(String s);
    void realmSet$order(Order order);
    OrderSettings realmGet$orderSettings();
    void realmSet$orderSettings(OrderSettings orderSettings);
}
