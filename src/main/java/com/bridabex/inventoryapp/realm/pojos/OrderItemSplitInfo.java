/*
 * Stores one Realm record with an integer id, a type and name string, order, delivered, suggested,
 * on-hand and estimated on-hand quantities, a case factor, a product status and a link to an
 * OrderItemEntity. Public getters and setters go through the realmGet$/realmSet$ methods of
 * OrderProductRealmAccessor, and here those only read or write the plain fields. setId is the one
 * accessor with logic: when writing the requested id raises a primary-key conflict, it retries
 * with random ids. Identity is the id alone, and deletion is handed to a DeleteRulesVisitor.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.UUID;

import io.realm.RealmObject;
import app.realm.proxy.OrderProductRealmAccessor;
import io.realm.internal.RealmObjectProxy;

public class OrderItemSplitInfo extends RealmObject implements DeleteRules, OrderProductRealmAccessor {

    public int id;

    public String type;
    /**
     * Boxed quantities and caseFactor may be null, while onHandQuantity and
     * estimatedOnHandQuantity are primitive and read 0.0 until set.
     */
    public Double orderQuantity;
    public Double deliveredQuantity;
    public Double suggestedQuantity;
    public double onHandQuantity;
    public String name;
    public Double caseFactor;
    public double estimatedOnHandQuantity;
    public String productStatus;
    public OrderItemEntity orderItem;

    /**
     * The Realm object context is injected only when the instance is a RealmObjectProxy subclass.
     */
    public OrderItemSplitInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void delete(DeleteRulesVisitor visitor) {
        // Double dispatch, so the visitor runs the delete overload for OrderItemSplitInfo.
        visitor.delete(this);
    }

    public int getId() {
        return realmGet$id();
    }

    /**
     * First tries the caller's id; a RealmPrimaryKeyConstraintException triggers the retry loop,
     * and no exception leaves this method.
     */
    public void setId(int id) {
        try {
            realmSet$id(id);
        } catch (RealmPrimaryKeyConstraintException e) {
            boolean addedSuccessfully = false;
            int attempts = 0;

            // try { RealmService.PRIMARY_KEY_ATTEMPTS } times to add in the db with generated unique id
            while (!addedSuccessfully && attempts < RealmService.PRIMARY_KEY_ATTEMPTS) {
                try {
                    // A random UUID string is hashed down to a 32-bit int, so different UUIDs can
                    // still give the same id, which is why a conflict here is retried too.
                    realmSet$id(UUID.randomUUID().toString().hashCode());
                    // Reached only when realmSet$id returned without throwing, which ends the loop
                    // with no more attempts.
                    addedSuccessfully = true;
                } catch (RealmPrimaryKeyConstraintException e1) {
                    addedSuccessfully = false;
                    // Attempts are counted only on failure, so the limit caps the number of
                    // rejected random ids.
                    attempts++;
                }
            }
        }
    }


    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public Double getOrderQuantity() {
        return realmGet$orderQuantity();
    }

    public void setOrderQuantity(Double quantity) {
        realmSet$orderQuantity(quantity);
    }

    public OrderItemEntity getOrderItem() {

        return realmGet$orderItem();
    }

    public void setOrderItem(OrderItemEntity orderProduct) {
        realmSet$orderItem(orderProduct);
    }

    public String getName() {
        return realmGet$name();
    }


    @Override
    public int hashCode() {
        // The id doubles as the hash, so it agrees with equals.
        return realmGet$id();
    }

    @Override
    public boolean equals(Object value) {
        // Only OrderItemSplitInfo arguments are compared by id; null and other types are left to
        // RealmObject's equals, and two records with unset ids (both 0) are equal.
        if (value == null || !(value instanceof OrderItemSplitInfo))
            return super.equals(value);
        return ((OrderItemSplitInfo) value).realmGet$id() == this.realmGet$id();
    }


    public void setName(String name) {
        realmSet$name(name);
    }

    public Double getDeliveredQuantity() {
        return realmGet$deliveredQuantity();
    }

    public void setDeliveredQuantity(Double value) {
        realmSet$deliveredQuantity(value);
    }

    public double getOnHandQuantity() {
        return realmGet$onHandQuantity();
    }


    public void setOnHandQuantity(double onHandQuantity) {
        realmSet$onHandQuantity(onHandQuantity);
    }

    public String getProductStatus() {
        return realmGet$productStatus();
    }


    public void setProductStatus(String productStatus) {
        realmSet$productStatus(productStatus);
    }

    public Double getSuggestedQuantity() {
        return realmGet$suggestedQuantity();
    }

    public void setSuggestedQuantity(Double suggestedQuantity) {
        realmSet$suggestedQuantity(suggestedQuantity);
    }

    public Double getCaseFactor() {
        return realmGet$caseFactor();
    }


    public void setCaseFactor(Double caseFactor) {
        realmSet$caseFactor(caseFactor);
    }

    public double getEstimatedOnHandQuantity() {
        return realmGet$estimatedOnHandQuantity();
    }

    public void setEstimatedOnHandQuantity(double estimatedOnHandQuantity) {
        realmSet$estimatedOnHandQuantity(estimatedOnHandQuantity);
    }

    /**
     * The realmGet$/realmSet$ methods from here on are the only direct field access; setId relies
     * on realmSet$id to report primary-key conflicts.
     */
    @Override
    public Double realmGet$caseFactor() {
        return this.caseFactor;
    }

    @Override
    public Double realmGet$deliveredQuantity() {
        return this.deliveredQuantity;
    }

    @Override
    public double realmGet$estimatedOnHandQuantity() {
        return this.estimatedOnHandQuantity;
    }

    @Override
    public int realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public double realmGet$onHandQuantity() {
        return this.onHandQuantity;
    }

    @Override
    public OrderItemEntity realmGet$orderItem() {
        return this.orderItem;
    }

    @Override
    public Double realmGet$orderQuantity() {
        return this.orderQuantity;
    }

    @Override
    public String realmGet$productStatus() {
        return this.productStatus;
    }

    @Override
    public Double realmGet$suggestedQuantity() {
        return this.suggestedQuantity;
    }

    @Override
    public String realmGet$type() {
        return this.type;
    }

    @Override
    public void realmSet$caseFactor(Double value) {
        this.caseFactor = value;
    }

    @Override
    public void realmSet$deliveredQuantity(Double value) {
        this.deliveredQuantity = value;
    }

    @Override
    public void realmSet$estimatedOnHandQuantity(double value) {
        this.estimatedOnHandQuantity = value;
    }

    @Override
    public void realmSet$id(int value) {
        this.id = value;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public void realmSet$onHandQuantity(double value) {
        this.onHandQuantity = value;
    }

    @Override
    public void realmSet$orderItem(OrderItemEntity value) {
        this.orderItem = value;

    }

    @Override
    public void realmSet$orderQuantity(Double value) {
        this.orderQuantity = value;
    }

    @Override
    public void realmSet$productStatus(String value) {
        this.productStatus = value;
    }

    @Override
    public void realmSet$suggestedQuantity(Double value) {
        this.suggestedQuantity = value;

    }

    @Override
    public void realmSet$type(String value) {
        this.type = value;
    }
}
