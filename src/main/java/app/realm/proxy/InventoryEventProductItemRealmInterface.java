/*
 * Accessor contract for an inventory event item as paired realmGet$ and realmSet$ methods over ten
 * properties. Among them are single links to an InventoryEvent, a Product and another
 * InventoryEventProductItem (replacedByItem), plus a replacedItems RealmList of items.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.InventoryEvent;
import com.bridabex.inventoryapp.realm.pojos.InventoryEventProductItem;
import com.bridabex.inventoryapp.realm.pojos.Product;

import io.realm.RealmList;

public interface InventoryEventProductItemRealmInterface {
    /**
     * Both weights are boxed Double, so unlike the primitive price and quantity they can hold
     * null.
     */
    Double realmGet$caseWeight();

    int realmGet$id();

    InventoryEvent realmGet$inventoryEvent();

    double realmGet$price();

    Product realmGet$product();

    String realmGet$productKey();

    double realmGet$quantity();

    InventoryEventProductItem realmGet$replacedByItem();

    RealmList<InventoryEventProductItem> realmGet$replacedItems();

    Double realmGet$totalWeight();

    void realmSet$caseWeight(Double value);

    void realmSet$id(int value);

    void realmSet$inventoryEvent(InventoryEvent value);

    void realmSet$price(double value);

    void realmSet$product(Product value);

    void realmSet$productKey(String value);

    void realmSet$quantity(double value);

    void realmSet$replacedByItem(InventoryEventProductItem value);

    void realmSet$replacedItems(RealmList<InventoryEventProductItem> value);

    void realmSet$totalWeight(Double value);
}
