/*
 * Realm-stored per-weekday entry under an OrderDCSettings, holding an order day, a delivery day
 * and a budget as nullable boxed values, plus an int id. Public getters and setters call the
 * realmGet$/realmSet$ pairs, which read or write the public fields. equals and hashCode both use
 * the id alone. calendarWeekday turns the stored order day into another day number by shifting it,
 * with 7 wrapping to 1.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import app.realm.proxy.OrderDayOfWeekRealmProxyInterface;

public class OrderDayOfWeek extends RealmObject implements DeleteRules, OrderDayOfWeekRealmProxyInterface {

    public int id;
    /**
     * Boxed, so null means unset. calendarWeekday unboxes it and so needs a value.
     */
    public Integer orderDay;
    public Integer deliveryDay;
    /**
     * A boxed Double, so a day can have no budget at all, which is not the same as a budget of
     * 0.0.
     */
    public Double budget;
    /**
     * Link back to the owning settings. OrderDCSettings.orderDaysOfWeek finds days by this link's
     * id, so a day with a null link is never returned there.
     */
    public OrderDCSettings orderDCSettings;

    public void setId(int id) {
        realmSet$id(id);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setOrderDay(Integer orderDay) {
        realmSet$orderDay(orderDay);
    }

    public Integer getOrderDay() {
        return realmGet$orderDay();
    }

    /**
     * Converts the order day to a calendar weekday: 7 maps to 1,
     * any other day to the day plus one.
     * @return the calendarWeekday
     */
    public int calendarWeekday() {
        // Requires a non-null orderDay, because the Integer is unboxed for both the comparison and
        // the addition. Traced: 7 gives 1, 1 gives 2 and 6 gives 7. No range check is made, so 0
        // gives 1 and 8 gives 9.
        return realmGet$orderDay() == 7 ? 1 : realmGet$orderDay() + 1;
    }

    public void setDeliveryDay(Integer deliveryDay) {
        realmSet$deliveryDay(deliveryDay);
    }
    public Integer getDeliveryDay() {
        return realmGet$deliveryDay();
    }

    public void setBudget(Double budget) {
        realmSet$budget(budget);
    }
    public Double getBudget() {
        return realmGet$budget();
    }

    public void setOrderDCSettings(OrderDCSettings orderDCSettings) {
        realmSet$orderDCSettings(orderDCSettings);
    }

    public OrderDCSettings getOrderDCSettings() {
        return realmGet$orderDCSettings();
    }

    /*
     * Returns the id as hash code, matching equals.
     */
    @Override
    public int hashCode() {
        return realmGet$id();
    }

    @Override
    public void delete(DeleteRulesVisitor deleteRulesVisitor) {
        // There is no null check, so a null visitor throws NullPointerException. The overload
        // chosen is the one for OrderDayOfWeek.
        deleteRulesVisitor.delete(this);
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public Integer realmGet$orderDay() {
        return orderDay;
    }

    @Override
    public Integer realmGet$deliveryDay() {
        return deliveryDay;
    }

    @Override
    public Double realmGet$budget() {
        return budget;
    }

    @Override
    public void realmSet$id(int value) {
        id = value;
    }

    @Override
    public void realmSet$orderDay(Integer integer) {
        orderDay = integer;
    }

    @Override
    public void realmSet$deliveryDay(Integer integer) {
        deliveryDay = integer;
    }

    @Override
    public void realmSet$budget(Double aDouble) {
        budget = aDouble;
    }


    /*
     * Standard constructor for object creation.
     */
    public OrderDayOfWeek(int id,
                          Integer orderDay,
                          Integer deliveryDay,
                          Double budget,
                          OrderDCSettings orderDCSettings) {

        // Sets each field through its realmSet$ method, with the link set last. Boxed arguments
        // may be null and are stored as given.
        realmSet$id(id);
        realmSet$orderDay(orderDay);
        realmSet$deliveryDay(deliveryDay);
        realmSet$budget(budget);
        realmSet$orderDCSettings(orderDCSettings);

    }

    // Default no-argument constructor
    public OrderDayOfWeek() {
    }

    @Override
    public void realmSet$orderDCSettings(OrderDCSettings orderDCSettings) {
        this.orderDCSettings = orderDCSettings;
    }

    @Override
    public OrderDCSettings realmGet$orderDCSettings() {
        return orderDCSettings;
    }

    @Override
    public boolean equals(Object obj) {
        // Matches any OrderDayOfWeek with the same id, regardless of its days, budget or link.
        // Null and other types are not instances, so the inherited equals handles them.
        if (obj instanceof OrderDayOfWeek) {
            OrderDayOfWeek item = (OrderDayOfWeek) obj;
            return item.realmGet$id() == this.realmGet$id();
        }

        return super.equals(obj);
    }
}
