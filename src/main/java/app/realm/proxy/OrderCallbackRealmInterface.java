/*
 * Declares paired accessors for an order callback record. It holds an id, the linked Order object,
 * status and type strings, a Date, a comment, a name, a callback phone number and a url.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Order;

import java.util.Date;

public interface OrderCallbackRealmInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    /**
     * The order is held as an Order object reference, not as an id.
     */
    public Order realmGet$order();
    public void realmSet$order(Order value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public Date realmGet$date();
    public void realmSet$date(Date value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$callbackPhoneNumber();
    public void realmSet$callbackPhoneNumber(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
}
