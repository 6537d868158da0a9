/*
 * Declares accessors for a per-day entry that holds an order day, a delivery day and a budget, and
 * links back to an OrderDCSettings record.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;

/**
 * Accessors of the stored fields of OrderDayOfWeek.
 */
public interface OrderDayOfWeekRealmProxyInterface {
    int realmGet$id();
    /**
     * orderDay, deliveryDay and budget use boxed types, so each may be null, unlike the primitive
     * id.
     */
    Integer realmGet$orderDay();
    Integer realmGet$deliveryDay();
    Double realmGet$budget();
    void realmSet$id(int i);
    void realmSet$orderDay(Integer integer);
    void realmSet$deliveryDay(Integer integer);
    void realmSet$budget(Double aDouble);
    void realmSet$orderDCSettings(OrderDCSettings orderDCSettings);
    OrderDCSettings realmGet$orderDCSettings();
}
