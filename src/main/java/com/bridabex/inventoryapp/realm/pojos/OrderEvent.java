/*
 * Realm-stored event on an Order, holding type and status strings, a date, a name, a URL, a
 * comment and a callback phone number. Both constructors write each field through the realmSet$
 * methods of OrderCallbackRealmInterface. The final public getters and setters call the
 * realmGet$/realmSet$ pairs, which read or write the public fields. The no-arg constructor stamps
 * the event with its creation time, while the full constructor stores whatever date it is given.
 * Deletion goes to a DeleteRulesVisitor only when one is given.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import java.util.Date;

import io.realm.RealmObject;
import app.realm.proxy.OrderCallbackRealmInterface;

public class OrderEvent
        extends RealmObject implements DeleteRules, OrderCallbackRealmInterface  {
    public int id;
    /**
     * Type and status are free strings, and this class never checks them against a fixed set.
     */
    public String type;
    public String status;
    public Date date;
    public String name;
    public String url;
    public String comment;
    public String callbackPhoneNumber;
    /**
     * Link to the owning order. It may be null, as the no-arg constructor leaves it.
     */
    public Order order;

    public OrderEvent(int id,
                      String type, String status,
                      Date date,
                      String name,
                      String url,
                      String comment,
                      String callbackPhoneNumber,
                      Order order) {
        // Arguments are stored as given, including a null date. Only the no-arg constructor
        // supplies a date of its own.
        realmSet$id(id);
        realmSet$type(type);
        realmSet$status(status);
        realmSet$date(date);
        realmSet$name(name);
        realmSet$url(url);
        realmSet$comment(comment);
        realmSet$callbackPhoneNumber(callbackPhoneNumber);
        realmSet$order(order);
    }

    @Override
    public void delete(DeleteRulesVisitor deleteRulesVisitor) {
        // A null visitor is skipped, so nothing is deleted. Otherwise the visitor's overload for
        // OrderEvent is picked at compile time.
        if (deleteRulesVisitor != null) {
            deleteRulesVisitor.delete(this);
        }
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int value) {
        id = value;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String s) {
        type = s;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(String s) {
        status = s;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String s) {
        name = s;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String s) {
        url = s;
    }

    @Override
    public String realmGet$comment() {
        return comment;
    }

    @Override
    public void realmSet$comment(String s) {
        comment = s;
    }

    @Override
    public String realmGet$callbackPhoneNumber() {
        return callbackPhoneNumber;
    }

    @Override
    public void realmSet$callbackPhoneNumber(String s) {
        callbackPhoneNumber = s;
    }

    @Override
    public Order realmGet$order() {
        return order;
    }

    @Override
    public void realmSet$order(Order order) {
        this.order = order;
    }

    // Standard getters and setters

    public final int getId() {
        // Final accessors keep reads and writes going through the realmGet$/realmSet$ pair, since
        // subclasses cannot override them.
        return realmGet$id();
    }

    public final void setId(int value) {
        realmSet$id(value);
    }

    public final String getType() {
        return realmGet$type();
    }

    public final void setType(String value) {
        realmSet$type(value);
    }

    public final String getStatus() {
        return realmGet$status();
    }

    public final void setStatus(String value) {
        realmSet$status(value);
    }

    public final Date getDate() {
        return realmGet$date();
    }

    public final void setDate(Date value) {
        realmSet$date(value);
    }

    public final String getName() {
        return realmGet$name();
    }

    public final void setName(String value) {
        realmSet$name(value);
    }

    public final String getUrl() {
        return realmGet$url();
    }

    public final void setUrl(String value) {
        realmSet$url(value);
    }

    public final String getComment() {
        return realmGet$comment();
    }

    public final void setComment(String value) {
        realmSet$comment(value);
    }

    public final String getCallbackPhoneNumber() {
        return realmGet$callbackPhoneNumber();
    }

    public final void setCallbackPhoneNumber(String value) {
        realmSet$callbackPhoneNumber(value);
    }

    public final Order getOrder() {
        return realmGet$order();
    }

    public final void setOrder(Order value) {
        realmSet$order(value);
    }

    // Default constructor
    public OrderEvent()  {
        // Every field starts at 0 or null except the date, which is new Date(), the time the
        // object is built. An event made this way keeps that time until setDate replaces it.
        this(0,
         null, null,
         new Date(),
        null,
                null,
                null,
                null,
                null);
    }
}
