/*
 * Realm-stored record with an int id, a string key, two boolean flags and a double quantity
 * threshold. Each public getter and setter calls the matching realmGet$/realmSet$ method of the
 * proxy interface, and that method reads or writes the public field, so every property has one
 * access path. The id has only the proxy pair and no plain getter or setter. Deletion is handed to
 * a DeleteRulesVisitor.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import app.realm.proxy.OrderAnalyticsInformationRealmProxyInterface;
import io.realm.RealmObject;

public class OrderAnalyticsInformation
        extends RealmObject implements DeleteRules, OrderAnalyticsInformationRealmProxyInterface {
    /**
     * The only accessors for the id are realmGet$id and realmSet$id. No getId or setId is declared
     * here.
     */
    public int id;
    public String key;
    public boolean discountMessageShown;
    public boolean discountAcquiredAfterMessageShown;
    /**
     * New objects start at 0.0 because the no-arg constructor sets nothing.
     */
    public double minimumQuantityForDiscountMessage;

    /**
     * Leaves every field at its Java default: id 0, key null, both flags false and threshold 0.0.
     */
    public OrderAnalyticsInformation() {
    }

    @Override
    public void delete(DeleteRulesVisitor deleteRulesVisitor) {
        // Passes this object with its static type OrderAnalyticsInformation, so the visitor's
        // delete overload for this class is picked at compile time. There is no null check, so a
        // null visitor throws NullPointerException.
        deleteRulesVisitor.delete(this);
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public boolean realmGet$discountMessageShown() {
        return discountMessageShown;
    }

    @Override
    public boolean realmGet$discountAcquiredAfterMessageShown() {
        return discountAcquiredAfterMessageShown;
    }

    @Override
    public double realmGet$minimumQuantityForDiscountMessage() {
        return minimumQuantityForDiscountMessage;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$discountMessageShown(boolean discountMessageShown) {
        this.discountMessageShown = discountMessageShown;
    }

    @Override
    public void realmSet$discountAcquiredAfterMessageShown(boolean discountAcquiredAfterMessageShown) {
        this.discountAcquiredAfterMessageShown = discountAcquiredAfterMessageShown;
    }

    @Override
    public void realmSet$minimumQuantityForDiscountMessage(double minimumQuantityForDiscountMessage) {
        this.minimumQuantityForDiscountMessage = minimumQuantityForDiscountMessage;
    }

    public String getKey() {
        // The getters and setters below call the realmGet$/realmSet$ pair, not the field. An
        // override of those proxy methods therefore also governs this public API.
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public boolean isDiscountMessageShown() {
        return realmGet$discountMessageShown();
    }

    public void setDiscountMessageShown(boolean discountMessageShown) {
        realmSet$discountMessageShown(discountMessageShown);
    }

    public boolean isDiscountAcquiredAfterMessageShown() {
        return realmGet$discountAcquiredAfterMessageShown();
    }

    public void setDiscountAcquiredAfterMessageShown(boolean discountAcquiredAfterMessageShown) {
        realmSet$discountAcquiredAfterMessageShown(discountAcquiredAfterMessageShown);
    }

    public double getMinimumQuantityForDiscountMessage() {
        return realmGet$minimumQuantityForDiscountMessage();
    }

    public void setMinimumQuantityForDiscountMessage(double minimumQuantityForDiscountMessage) {
        realmSet$minimumQuantityForDiscountMessage(minimumQuantityForDiscountMessage);
    }
}
