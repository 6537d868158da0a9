/*
 * Defines a persisted invoice that links to an Order, Store and Inventory and carries a number,
 * date, recipient and totals. The invoice type is stored as a raw int and converted to and from
 * InvoiceType at the accessor boundary, with unmapped values read back as InvoiceType.Unknown.
 * Invoice lines are not held as a field: getDetails queries RealmService for InvoiceDetail rows
 * whose invoice.id matches this id. Public accessors delegate to the realmGet$/realmSet$ methods,
 * and equals and hashCode use the id alone.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.database.manager.InvoiceType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;
import app.realm.proxy.InvoiceRealmProxyInterface;

public class Invoice extends RealmObject implements DeleteRules, InvoiceRealmProxyInterface {

    /**
     * Identity used by equals, hashCode and the getDetails query; there is no public setter, so
     * only realmSet$id assigns it.
     */
    public int id;
    public Order order;
    public int type; // InvoiceType value
    public String orderKey;
    /**
     * Unlike the interval and time objects, the key here is an int, not a UUID string.
     */
    public int key;
    public String number;
    public String dateString;
    /**
     * Both a Date and a free-form dateString are stored; nothing here derives one from the other.
     */
    public Date date;
    public Store store;
    public String dcCode;
    public String recipientName;
    /**
     * Totals are primitive doubles that default to 0.0, while totalUnitsOrdered below is boxed so
     * that it can be null.
     */
    public double totalAmount;
    public double totalUnits;
    public Double totalUnitsOrdered;
    public Inventory inventory;

    /**
     * When Realm instantiates a proxy subclass, the proxy's object context is injected here; a
     * plain instance skips the call.
     */
    public Invoice() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return this.realmGet$id();
    }

    public void setKey(int key) {
        this.realmSet$key(key);
    }

    public int getKey() {
        return this.realmGet$key();
    }

    /**
     * Stores only the enum's numeric value; getType maps it back.
     */
    public void setType(InvoiceType type) {
        this.realmSet$type(type.getValue());
    }

    /**
     * Never returns null: a stored int that valueFrom does not recognise is reported as
     * InvoiceType.Unknown.
     */
    public InvoiceType getType() {
        InvoiceType returnType = null;
        InvoiceType invoiceType = InvoiceType.Companion.valueFrom(this.realmGet$type());
        if (invoiceType != null) {
            returnType = invoiceType;
        } else {
            returnType = InvoiceType.Unknown;
        }

        return returnType;
    }

    public void setOrder(Order order) {
        this.realmSet$order(order);
    }

    public Order getOrder() {
        return this.realmGet$order();
    }

    public void setOrderKey(String orderKey) {
        this.realmSet$orderKey(orderKey);
    }

    public String getOrderKey() {
        return this.realmGet$orderKey();
    }

    public void setNumber(String number) {
        this.realmSet$number(number);
    }

    public String getNumber() {
        return this.realmGet$number();
    }

    public void setDate(Date date) {
        this.realmSet$date(date);
    }

    public Date getDate() {
        return this.realmGet$date();
    }

    public void setDateString(String dateString) {
        this.realmSet$dateString(dateString);
    }

    public String getDateString() {
        return this.realmGet$dateString();
    }

    public void setStore(Store store) {
        this.realmSet$store(store);
    }

    public Store getStore() {
        return this.realmGet$store();
    }

    public void setDcCode(String dcCode) {
        this.realmSet$dcCode(dcCode);
    }

    public String getDcCode() {
        return this.realmGet$dcCode();
    }

    public void setRecipientName(String recipientName) {
        this.realmSet$recipientName(recipientName);
    }

    public String getRecipientName() {
        return this.realmGet$recipientName();
    }

    public void setTotalAmount(double totalAmount) {
        this.realmSet$totalAmount(totalAmount);
    }

    public double getTotalAmount() {
        return this.realmGet$totalAmount();
    }

    public void setTotalUnits(double totalUnits) {
        this.realmSet$totalUnits(totalUnits);
    }

    public double getTotalUnits() {
        return this.realmGet$totalUnits();
    }

    public void setTotalUnitsOrdered(Double totalUnitsOrdered) {
        this.realmSet$totalUnitsOrdered(totalUnitsOrdered);
    }

    public Double getTotalUnitsOrdered() {
        return this.realmGet$totalUnitsOrdered();
    }

    public Inventory getInventory() {
        return realmGet$inventory();
    }

    public void setInventory(Inventory inventory) {
        this.realmSet$inventory(inventory);
    }

    /**
     * True only for a non-null value other than zero: null gives false, 0.0 and -0.0 give false
     * (they compare equal in Java), and 12.5 gives true.
     */
    public boolean hasTotalUnitsOrdered() {
        Double totalUnitsOrdered = this.getTotalUnitsOrdered();
        return totalUnitsOrdered != null && totalUnitsOrdered.doubleValue() != 0.0;
    }

    /**
     * Runs a new query on each call, matching InvoiceDetail rows whose invoice.id equals this id,
     * so the result reflects what is stored at that moment rather than a cached list.
     */
    public RealmList<InvoiceDetail> getDetails() {
        return RealmService.getInstance().findAllAndConvert("invoice.id", Integer.valueOf(this.realmGet$id()), InvoiceDetail.class);
    }

//    RealmDelete rules

    @Override
    public void delete(DeleteRulesVisitor visitor) {
        visitor.delete(this);
    }

//  Overridemethods

    @Override
    public boolean equals(Object o) {
        // Two invoices are equal when their ids match, whatever their other fields; any other type
        // falls back to RealmObject's equals.
        if (o != null && o instanceof Invoice) {
            Invoice object = (Invoice)o;
            return object.realmGet$id() == this.realmGet$id();
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // The id is the hash, matching the id-only equals.
        return this.realmGet$id();
    }

    /**
     * The realmGet$/realmSet$ methods below back every public accessor, so a Realm proxy subclass
     * overriding them redirects all storage access.
     */
    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$dateString() {
        return dateString;
    }

    @Override
    public String realmGet$dcCode() {
        return dcCode;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public Inventory realmGet$inventory() {
        return inventory;
    }

    @Override
    public int realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$number() {
        return number;
    }

    @Override
    public Order realmGet$order() {
        return order;
    }

    @Override
    public String realmGet$orderKey() {
        return orderKey;
    }

    @Override
    public String realmGet$recipientName() {
        return recipientName;
    }

    @Override
    public Store realmGet$store() {
        return store;
    }

    @Override
    public double realmGet$totalAmount() {
        return totalAmount;
    }

    @Override
    public double realmGet$totalUnits() {
        return totalUnits;
    }

    @Override
    public Double realmGet$totalUnitsOrdered() {
        return totalUnitsOrdered;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public void realmSet$dateString(String dateString) {
        this.dateString = dateString;
    }

    @Override
    public void realmSet$dcCode(String dcCode) {
        this.dcCode = dcCode;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$inventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public void realmSet$key(int key) {
        this.key = key;
    }

    @Override
    public void realmSet$number(String number) {
        this.number = number;
    }

    @Override
    public void realmSet$order(Order order) {
        this.order = order;
    }

    @Override
    public void realmSet$orderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    @Override
    public void realmSet$recipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    @Override
    public void realmSet$store(Store store) {
        this.store = store;
    }

    @Override
    public void realmSet$totalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public void realmSet$totalUnits(double totalUnits) {
        this.totalUnits = totalUnits;
    }

    @Override
    public void realmSet$totalUnitsOrdered(Double totalUnitsOrdered) {
        this.totalUnitsOrdered = totalUnitsOrdered;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
}
