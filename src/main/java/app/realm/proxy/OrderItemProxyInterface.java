/*
 * Declares get/set pairs for a persisted order item: an int id, name and type strings, double
 * quantity and case factor, and a link to an OrderTemplateItem.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem;

public interface OrderItemProxyInterface {

    double realmGet$caseFactor();

    int realmGet$id();

    String realmGet$name();

    OrderTemplateItem realmGet$orderTemplateItem();

    double realmGet$quantity();

    String realmGet$type();

    void realmSet$caseFactor(double value);

    void realmSet$id(int value);

    void realmSet$name(String value);

    void realmSet$orderTemplateItem(OrderTemplateItem orderTemplateItem);

    void realmSet$quantity(double value);

    void realmSet$type(String value);
}
