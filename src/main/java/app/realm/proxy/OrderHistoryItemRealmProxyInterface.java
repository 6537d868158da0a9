/*
 * Declares alphabetically ordered getter and setter pairs for a history entry that can link to two
 * OrderItemEntity records: a plain order item and the one for the last inventory. It also holds
 * dates, quantities and weights. Getters come first, then setters in the same order.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import java.util.Date;

/**
 * Accessors of the stored fields of OrderHistoryItem.
 */
public interface OrderHistoryItemRealmProxyInterface {
    Double realmGet$caseWeight();
    Date realmGet$effectiveDate();
    int realmGet$id();
    Integer realmGet$inventoryType();
    /**
     * isInventory is a primitive boolean while inventoryType is a nullable Integer, so nothing
     * here keeps the two in agreement.
     */
    boolean realmGet$isInventory();
    OrderItemEntity realmGet$orderItem();
    OrderItemEntity realmGet$orderItemForLastInventory();
    /**
     * quantity is a primitive double and cannot be null, whereas replacedQuantity, caseWeight and
     * totalWeight are boxed and may be.
     */
    double realmGet$quantity();
    Date realmGet$referenceDate();
    Double realmGet$replacedQuantity();
    Double realmGet$totalWeight();
    void realmSet$caseWeight(Double value);
    void realmSet$effectiveDate(Date value);
    void realmSet$id(int value);
    void realmSet$inventoryType(Integer value);
    void realmSet$isInventory(boolean value);
    void realmSet$orderItem(OrderItemEntity value);
    void realmSet$orderItemForLastInventory(OrderItemEntity value);
    void realmSet$quantity(double value);
    void realmSet$referenceDate(Date value);
    void realmSet$replacedQuantity(Double value);
    void realmSet$totalWeight(Double value);
}
