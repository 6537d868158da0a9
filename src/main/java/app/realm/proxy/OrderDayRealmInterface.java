/*
 * Declares paired get and set methods for an integer id, a StoreDCEntity link and two integer day
 * fields, which the proxy uses to read models.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity;

public interface OrderDayRealmInterface {
    int realmGet$id();

    StoreDCEntity realmGet$storeDistCenter();

    int realmGet$orderDay();

    int realmGet$deliveryDay();

    void realmSet$id(int value);

    void realmSet$storeDistCenter(StoreDCEntity value);

    void realmSet$orderDay(int value);

    void realmSet$deliveryDay(int value);

}
