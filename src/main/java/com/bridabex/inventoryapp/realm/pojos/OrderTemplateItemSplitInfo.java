/*
 * Persists one split of an order template item in Realm: an id, a name and type, a quantity, a
 * case factor and a back-reference to the owning OrderTemplateItem. The public getters and setters
 * delegate to realmGet$ and realmSet$ methods that read and write the public fields directly.
 * Setting the back-reference here does not add the split to the item's splitInfoItems list; that
 * list is set on the item separately.
 */
package com.bridabex.inventoryapp.realm.pojos;

import io.realm.RealmObject;
import app.realm.proxy.OrderTemplateItemSplitInfoRealmProxyInterface;

public class OrderTemplateItemSplitInfo extends RealmObject implements OrderTemplateItemSplitInfoRealmProxyInterface {

    public int id;
    public String name;
    public String type;

    public double quantity;
    /**
     * Stored as given; no method here reads it in a calculation.
     */
    public double caseFactor;
    /**
     * Back-reference to the owning item; the no-argument constructor leaves it null.
     */
    public OrderTemplateItem orderTemplateItem;

    // Getters and Setters
    public final int getId() {
        return realmGet$id();
    }

    public final void setId(int id) {
        realmSet$id(id);
    }

    public final String getName() {
        return realmGet$name();
    }

    public final void setName(String name) {
        realmSet$name(name);
    }

    public final String getType() {
        return realmGet$type();
    }

    public final void setType(String type) {
        realmSet$type(type);
    }

    public final double getQuantity() {
        return realmGet$quantity();
    }

    public final void setQuantity(double quantity) {
        realmSet$quantity(quantity);
    }

    public final double getCaseFactor() {
        return realmGet$caseFactor();
    }

    public final void setCaseFactor(double caseFactor) {
        realmSet$caseFactor(caseFactor);
    }

    public final OrderTemplateItem getOrderTemplateItem() {
        return realmGet$orderTemplateItem();
    }

    public final void setOrderTemplateItem(OrderTemplateItem orderTemplateItem) {
        realmSet$orderTemplateItem(orderTemplateItem);
    }

    // Constructor
    public OrderTemplateItemSplitInfo(
            int id,
            String name,
            String type,
            double quantity,
            double caseFactor,
            OrderTemplateItem orderTemplateItem
    ) {
        // Fields are written through realmSet$ in parameter order.
        realmSet$id(id);
        realmSet$name(name);
        realmSet$type(type);
        realmSet$quantity(quantity);
        realmSet$caseFactor(caseFactor);
        realmSet$orderTemplateItem(orderTemplateItem);
    }

    // Default constructor
    public OrderTemplateItemSplitInfo() {
        // Empty strings for name and type, zero for id, quantity and caseFactor, and no owning
        // item.
        this(0, "", "", 0.0, 0.0, null);
    }

    /**
     * This realmGet$ method and the rest return the public field unchanged; the realmSet$ methods
     * below assign it as given.
     */
    @Override
    public double realmGet$caseFactor() {
        return caseFactor;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public OrderTemplateItem realmGet$orderTemplateItem() {
        return orderTemplateItem;
    }

    @Override
    public double realmGet$quantity() {
        return quantity;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$caseFactor(double caseFactor) {
        this.caseFactor = caseFactor;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$orderTemplateItem(OrderTemplateItem orderTemplateItem) {
        this.orderTemplateItem = orderTemplateItem;
    }

    @Override
    public void realmSet$quantity(double quantity) {
        this.quantity = quantity;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
