/*
 * Declares accessors for one split entry of an OrderTemplateItem: a name, a type string, a
 * quantity and a case factor, with a link back to the owning item.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem;

/**
 * Accessors of the stored fields of OrderTemplateItemSplitInfo.
 */
public interface OrderTemplateItemSplitInfoRealmProxyInterface {
    /**
     * caseFactor and quantity are primitive doubles and cannot be null.
     */
    double realmGet$caseFactor();
    int realmGet$id();
    String realmGet$name();
    OrderTemplateItem realmGet$orderTemplateItem();
    double realmGet$quantity();
    String realmGet$type();
    void realmSet$caseFactor(double caseFactor);
    void realmSet$id(int id);
    void realmSet$name(String name);
    void realmSet$orderTemplateItem(OrderTemplateItem orderTemplateItem);
    void realmSet$quantity(double quantity);
    void realmSet$type(String type);
}
