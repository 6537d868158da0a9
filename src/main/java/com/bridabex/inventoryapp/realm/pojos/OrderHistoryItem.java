/*
 * Stores one Realm record with an integer id, an inventory-type code, two dates, case weight, an
 * inventory flag, quantities, total weight and two links to OrderItemEntity. Each public getter
 * and setter reads or writes through the matching realmGet$/realmSet$ method, and in this class
 * those methods only touch the plain field. The constructor injects Realm's object context when
 * the instance is a RealmObjectProxy. Identity rests only on the id: hashCode returns it and
 * equals compares it. Deletion is handed to a DeleteRulesVisitor, which picks the rules for this
 * type.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import java.util.Date;

import io.realm.RealmObject;
import app.realm.proxy.OrderHistoryItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Implementing OrderHistoryItemRealmProxyInterface fixes the realmGet$/realmSet$ method set that
 * all the public accessors below are built on.
 */
public class OrderHistoryItem extends RealmObject implements DeleteRules, OrderHistoryItemRealmProxyInterface  {

    public int id;

    /**
     * Boxed so the code can be absent; both inventory-type getters turn null into
     * InventoryType.Unknown rather than unboxing it and throwing.
     */
    public Integer inventoryType;

    public Date effectiveDate;

    public Date referenceDate;

    /**
     * Boxed Double fields (caseWeight, replacedQuantity, totalWeight) may be null, and their
     * getters return null unchanged, so callers must check before unboxing.
     */
    public Double caseWeight;

    public boolean isInventory;

    /**
     * Primitive, so an item whose quantity was never set reads 0.0, not null.
     */
    public double quantity;

    public Double replacedQuantity;

    //this variable  holds the total inventory weight
    public Double totalWeight;

    public OrderItemEntity orderItem;

    public OrderItemEntity orderItemForLastInventory;

    /**
     * Only a RealmObjectProxy subclass gets its Realm context injected; a plain instance created
     * with new keeps ordinary fields.
     */
    public OrderHistoryItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void delete(DeleteRulesVisitor visitor) {
        // Double dispatch: passing this as OrderHistoryItem lets the visitor choose the delete
        // overload for this type.
        visitor.delete(this);
    }

    public int getId() {
        return realmGet$id();
    }


    public void setId(int id) {
        realmSet$id(id);
    }


    /**
     * Returns the raw int code; for example, a never-set inventoryType gives
     * InventoryType.Unknown.getType() instead of a NullPointerException from unboxing.
     */
    public int getInventoryType() {
        if (realmGet$inventoryType() != null)
        return realmGet$inventoryType();
        else
            return InventoryType.Unknown.getType();
    }

    /**
     * Same null rule as getInventoryType, but it returns the enum; non-null codes are mapped
     * through InventoryType.Companion.typeWithRawValue.
     */
    public InventoryType getInvType() {
        if (realmGet$inventoryType() != null)
            return InventoryType.Companion.typeWithRawValue(realmGet$inventoryType());
        else
            return InventoryType.Unknown;
    }

    /**
     * Takes a primitive int, so this setter can never write null back; only a field that was never
     * set yields Unknown.
     */
    public void setInventoryType(int inventoryType) {
        realmSet$inventoryType(inventoryType);
    }

    public Date getEffectiveDate() {

        return realmGet$effectiveDate();
    }

    public void setEffectiveDate(Date effectiveDate) {
        realmSet$effectiveDate(effectiveDate);
    }

    public boolean isInventory() {
        return realmGet$isInventory();
    }

    public void setIsInventory(boolean inventoryFlag) {
        realmSet$isInventory(inventoryFlag);
    }

    public double getQuantity() {
        return realmGet$quantity();
    }

    public void setQuantity(double quantity) {
        realmSet$quantity(quantity);
    }

    public Double getReplacedQuantity() {
        return realmGet$replacedQuantity();
    }

    public void setReplacedQuantity(Double replacedQuantity) {

        realmSet$replacedQuantity(replacedQuantity);
    }


    public Double getTotalWeight() {
        return realmGet$totalWeight();
    }

    public void setTotalWeight(Double totalWeight) {
        realmSet$totalWeight(totalWeight);
    }

    public Double getCaseWeight() {
        return realmGet$caseWeight();
    }

    public void setCaseWeight(Double caseWeight) {
        realmSet$caseWeight(caseWeight);
    }

    public Date getReferenceDate() {
        return realmGet$referenceDate();
    }

    public void setReferenceDate(Date referenceDate) {
        realmSet$referenceDate(referenceDate);
    }

    public OrderItemEntity getOrderItem() {

        return realmGet$orderItem();
    }

    public void setOrderItem(OrderItemEntity orderProduct) {
        realmSet$orderItem(orderProduct);
    }

    public OrderItemEntity getOrderItemForLastInventory() {

        return realmGet$orderItemForLastInventory();
    }

    public void setOrderItemForLastInventory(OrderItemEntity orderProduct) {
        realmSet$orderItemForLastInventory(orderProduct);
    }

    @Override
    public int hashCode()
    {
        // Hash is the id itself, matching equals, so items with equal ids fall in the same bucket.
        return realmGet$id();
    }

    @Override
    public boolean equals(Object value)
    {
        // Only OrderHistoryItem arguments are compared by id; null and other types are left to
        // RealmObject's equals.
        if (value == null || !(value instanceof OrderHistoryItem))
            return super.equals(value);
        // Two items whose ids were never set both hold 0 and so compare equal.
        return ((OrderHistoryItem)value).realmGet$id() == this.realmGet$id();
    }

    /**
     * This and the realmGet$/realmSet$ methods below are the only code that touches the fields
     * directly; every public accessor goes through them.
     */
    @Override
    public Double realmGet$caseWeight() {
        return this.caseWeight;
    }

    @Override
    public Date realmGet$effectiveDate() {
        return this.effectiveDate;
    }

    @Override
    public int realmGet$id() {
        return this.id;
    }

    @Override
    public Integer realmGet$inventoryType() {
        return this.inventoryType;
    }

    @Override
    public boolean realmGet$isInventory() {
        return this.isInventory;
    }

    @Override
    public OrderItemEntity realmGet$orderItem() {
        return this.orderItem;
    }

    @Override
    public OrderItemEntity realmGet$orderItemForLastInventory() {
        return this.orderItemForLastInventory;
    }

    @Override
    public double realmGet$quantity() {
        return this.quantity;
    }

    @Override
    public Date realmGet$referenceDate() {
        return this.referenceDate;
    }

    @Override
    public Double realmGet$replacedQuantity() {
        return this.replacedQuantity;
    }

    @Override
    public Double realmGet$totalWeight() {
        return this.totalWeight;
    }

    @Override
    public void realmSet$caseWeight(Double value) {
        this.caseWeight = value;
    }

    @Override
    public void realmSet$effectiveDate(Date value) {
        this.effectiveDate = value;
    }

    @Override
    public void realmSet$id(int value) {
        this.id = value;

    }

    @Override
    public void realmSet$inventoryType(Integer value) {
        this.inventoryType = value;
    }

    @Override
    public void realmSet$isInventory(boolean value) {
        this.isInventory = value;
    }

    @Override
    public void realmSet$orderItem(OrderItemEntity value) {
        this.orderItem = value;


    }

    @Override
    public void realmSet$orderItemForLastInventory(OrderItemEntity value) {
        this.orderItemForLastInventory = value;
    }

    @Override
    public void realmSet$quantity(double value) {
        this.quantity = value;

    }

    @Override
    public void realmSet$referenceDate(Date value) {
        this.referenceDate = value;
    }

    @Override
    public void realmSet$replacedQuantity(Double value) {
        this.replacedQuantity = value;
    }

    @Override
    public void realmSet$totalWeight(Double value) {
        this.totalWeight = value;
    }
}
