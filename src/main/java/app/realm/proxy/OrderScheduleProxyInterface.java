/*
 * Declares getter and setter pairs for an order schedule: an int id, a Double budget, Integer
 * order and delivery days, and a link to OrderDCSettings.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;

public interface OrderScheduleProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    /**
     * budget, orderDay and deliveryDay are boxed types, so each may be null on its own.
     */
    public Double realmGet$budget();
    public void realmSet$budget(Double value);
    public Integer realmGet$orderDay();
    public void realmSet$orderDay(Integer value);
    public Integer realmGet$deliveryDay();
    public void realmSet$deliveryDay(Integer value);
    public OrderDCSettings realmGet$orderDCSettings();
    public void realmSet$orderDCSettings(OrderDCSettings orderDCSettings);

}
