/*
 * Realm-stored ordering settings for one distribution center, with an int id, a center key, three
 * day strings, a purchase-order flag, and links to an Order and an OrderSettings. Public getters
 * and setters call the realmGet$/realmSet$ pairs, which read or write the public fields. Identity
 * is by id alone: equals and hashCode both use it, so two instances with the same id compare equal
 * and hash alike. orderDaysOfWeek holds no stored list; it queries the shared RealmService for
 * OrderDayOfWeek rows whose link points back to this id.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmList;
import io.realm.RealmObject;
import app.realm.proxy.OrderDCSettingsRealmProxyInterface;

/**
 * Order Distribution Center Settings Model
 */

public class OrderDCSettings extends RealmObject implements DeleteRules, OrderDCSettingsRealmProxyInterface {

    public int id;
    /**
     * The center is referred to by a plain string key, not a Realm link.
     */
    public String distCenterKey;
    /**
     * The day fields are plain strings, and this class never parses them.
     */
    public String deliveryDays;
    public String orderDeliveryDays;
    public boolean allowEnteringPONumber;
    public String orderDays;
    public Order order;
    public OrderSettings orderSettings;


    public void setId(int id) {
        this.realmSet$id(id);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setDistCenterKey(String distCenterKey) {
        this.realmSet$distCenterKey(distCenterKey);
    }

    public String getDistCenterKey() {
        return realmGet$distCenterKey();
    }

    public void setDeliveryDays(String deliveryDays) {
        this.realmSet$deliveryDays(deliveryDays);
    }

    public String getDeliveryDays() {
        return realmGet$deliveryDays();
    }

    public void setOrderDeliveryDays(String orderDeliveryDays) {
        this.realmSet$orderDeliveryDays(orderDeliveryDays);
    }

    public String getOrderDeliveryDays() {
        return realmGet$orderDeliveryDays();
    }

    public void setAllowEnteringPONumber(boolean allowEnteringPONumber) {
        this.realmSet$allowEnteringPONumber(allowEnteringPONumber);
    }

    public boolean getAllowEnteringPONumber() {
        return realmGet$allowEnteringPONumber();
    }

    public void setOrderDays(String orderDays) {
        this.realmSet$orderDays(orderDays);
    }

    public String getOrderDays() {
        return realmGet$orderDays();
    }

    public Order getOrder() {
        return realmGet$order();
    }

    public void setOrder(Order order) {
        this.realmSet$order(order);
    }

    public OrderSettings getOrderSettings() {
        return realmGet$orderSettings();
    }

    public void setOrderSettings(OrderSettings orderSettings) {
        this.realmSet$orderSettings(orderSettings);
    }

    // All order days of week that belong to these settings
    public RealmList<OrderDayOfWeek> orderDaysOfWeek() {
        // The path orderDCSettings.id follows each OrderDayOfWeek's link to its settings and
        // matches this object's id. The result therefore depends on each day row's link, not on
        // anything this object holds, and a new query runs on every call.
        return RealmService.getInstance().findAllAndConvert("orderDCSettings.id", realmGet$id(), OrderDayOfWeek.class);
    }

    /*
     * Returns the id as hash code, matching equals.
     */
    @Override
    public int hashCode() {
        // Example: id 42 hashes to 42, so hashed collections put equal-id settings in the same
        // bucket, and equals then compares their ids.
        return realmGet$id();
    }


    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$distCenterKey() {
        return distCenterKey;
    }

    @Override
    public String realmGet$deliveryDays() {
        return deliveryDays;
    }

    @Override
    public String realmGet$orderDeliveryDays() {
        return orderDeliveryDays;
    }

    @Override
    public boolean realmGet$allowEnteringPONumber() {
        return allowEnteringPONumber;
    }

    @Override
    public String realmGet$orderDays() {
        return orderDays;
    }

    @Override
    public Order realmGet$order() {
        return order;
    }

    @Override
    public void realmSet$id(int value) {
        id = value;
    }

    @Override
    public void realmSet$distCenterKey(String s) {
        distCenterKey = s;
    }

    @Override
    public void realmSet$deliveryDays(String s) {
        deliveryDays = s;
    }

    @Override
    public void realmSet$orderDeliveryDays(String s) {
        orderDeliveryDays = s;
    }

    @Override
    public void realmSet$allowEnteringPONumber(boolean b) {
        allowEnteringPONumber = b;
    }

    @Override
    public void realmSet$orderDays(String s) {
        orderDays = s;
    }

    @Override
    public void realmSet$order(Order order) {
        this.order = order;
    }

    @Override
    public OrderSettings realmGet$orderSettings() {
        return this.orderSettings;
    }

    @Override
    public void realmSet$orderSettings(OrderSettings orderSettings) {
        this.orderSettings = orderSettings;
    }

    /*
     * Standard constructor for object creation.
     */

    public OrderDCSettings() {
    }

    @Override
    public void delete(DeleteRulesVisitor deleteRulesVisitor) {
        // There is no null check, so a null visitor throws NullPointerException. Passing this with
        // its static type picks the visitor's overload for OrderDCSettings.
        deleteRulesVisitor.delete(this);
    }

    @Override
    public boolean equals(Object obj) {
        // Any OrderDCSettings with the same id is equal, whatever its other fields. Two objects
        // with id 5 are equal even if their distCenterKey values differ.
        if (obj != null && obj instanceof OrderDCSettings) {
            OrderDCSettings dcSettings = (OrderDCSettings) obj;
            return dcSettings.realmGet$id() == this.realmGet$id();
        }

        // For null or any other type, the inherited equals decides.
        return super.equals(obj);
    }
}
