/*
 * Realm-stored par quantity for one product on one order day, naming the product by its int id,
 * not by a link. Both constructors set all four fields through the realmSet$ methods of
 * ProductOrderRealmFields. The final getters and setters call the same realmGet$/realmSet$ pairs,
 * which read or write the public fields. Deletion is handed to a DeleteRulesVisitor.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import app.realm.proxy.ProductOrderRealmFields;

public class OrderDayOfWeekParLevel
        extends RealmObject implements DeleteRules, ProductOrderRealmFields {

    public int id;
    /**
     * A plain int with no range check, unlike the boxed day in OrderDayOfWeek, so an unset day
     * reads as 0.
     */
    public int orderDay;
    /**
     * Stored as a double, so fractional quantities such as 2.5 are kept as given.
     */
    public double quantity;
    /**
     * Holds a product id only. Nothing here checks that a product with this id exists.
     */
    public int productId;

    public OrderDayOfWeekParLevel() {
        // All four fields start at zero. These match Java's defaults but are still written through
        // the proxy setters.
        this(0, 0, 0, 0);
    }

    public OrderDayOfWeekParLevel(int id, int orderDay, double quantity, int productId) {
        realmSet$id(id);
        realmSet$orderDay(orderDay);
        realmSet$quantity(quantity);
        realmSet$productId(productId);
    }

    @Override
    public void delete(DeleteRulesVisitor deleteRulesVisitor) {
        // There is no null check, so a null visitor throws NullPointerException. Passing this
        // picks the visitor's overload for OrderDayOfWeekParLevel.
        deleteRulesVisitor.delete(this);
    }

    @Override
    public int realmGet$id() {
        return this.id;
    }

    @Override
    public int realmGet$productId() {
        return this.productId;
    }

    @Override
    public int realmGet$orderDay() {
        return this.orderDay;
    }

    @Override
    public double realmGet$quantity() {
        return this.quantity;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$productId(int productId) {
        this.productId = productId;
    }

    @Override
    public void realmSet$orderDay(int orderDay) {
        this.orderDay = orderDay;
    }

    @Override
    public void realmSet$quantity(double v) {
        this.quantity = v;
    }

    public final int getId() {
        // The accessors are final, so subclasses cannot override them to skip the
        // realmGet$/realmSet$ routing.
        return this.realmGet$id();
    }

    public final void setId(int value) {
        this.realmSet$id(value);
    }

    public final int getProductId() {
        return this.realmGet$productId();
    }

    public final void setProductId(int value) {
        this.realmSet$productId(value);
    }

    public final int getOrderDay() {
        return this.realmGet$orderDay();
    }

    public final void setOrderDay(int value) {
        this.realmSet$orderDay(value);
    }

    public final double getQuantity() {
        return this.realmGet$quantity();
    }

    public final void setQuantity(double value) {
        this.realmSet$quantity(value);
    }
}
