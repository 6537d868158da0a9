/*
 * realmGet$/realmSet$ pairs for an Invoice record. It links to an Inventory, an Order and a Store.
 * It holds a number, a dcCode, a recipientName, totals and an int type.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.Store;
import java.util.Date;

/**
 * Accessors of the stored fields of Invoice.
 */
public interface InvoiceRealmProxyInterface {
    /**
     * The date is stored both as a Date and as a separate dateString, each with its own setter.
     */
    Date realmGet$date();
    String realmGet$dateString();
    String realmGet$dcCode();
    int realmGet$id();
    Inventory realmGet$inventory();
    /**
     * key is an int here, unlike the String key of most other records in this package.
     */
    int realmGet$key();
    String realmGet$number();
    /**
     * The order link and the String orderKey are stored apart.
     */
    Order realmGet$order();
    String realmGet$orderKey();
    String realmGet$recipientName();
    Store realmGet$store();
    double realmGet$totalAmount();
    double realmGet$totalUnits();
    /**
     * totalUnitsOrdered is a boxed Double and may be null. totalAmount and totalUnits are
     * primitive doubles.
     */
    Double realmGet$totalUnitsOrdered();
    int realmGet$type();
    void realmSet$date(Date date);
    void realmSet$dateString(String dateString);
    void realmSet$dcCode(String dcCode);
    void realmSet$id(int id);
    void realmSet$inventory(Inventory inventory);
    void realmSet$key(int key);
    void realmSet$number(String number);
    void realmSet$order(Order order);
    void realmSet$orderKey(String orderKey);
    void realmSet$recipientName(String recipientName);
    void realmSet$store(Store store);
    void realmSet$totalAmount(double totalAmount);
    void realmSet$totalUnits(double totalUnits);
    void realmSet$totalUnitsOrdered(Double totalUnitsOrdered);
    void realmSet$type(int type);
}
