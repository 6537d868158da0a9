/*
 * Declares get/set pairs for a persisted inventory transaction: string fields for codes, keys,
 * description, purpose, reference, type, error reason and warnings, plus a Date, an int id, a
 * boxed Integer inventory type, a Double case quantity and a link to a Store.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;

import java.util.Date;

public interface InventoryTransactionProxyInterface {

    String realmGet$code();

    Date realmGet$date();

    String realmGet$dcCode();

    String realmGet$dcProductId();

    String realmGet$errorReason();

    int realmGet$id();

    /**
     * Boxed, so unlike id this field can be null.
     */
    Integer realmGet$inventoryType();

    String realmGet$locationKey();

    String realmGet$productDescription();

    String realmGet$productKey();

    String realmGet$purpose();

    String realmGet$referenceId();

    Store realmGet$store();

    /**
     * Boxed Double, so a missing quantity is null rather than zero.
     */
    Double realmGet$totalCaseQuantity();

    String realmGet$type();

    String realmGet$warnings();

    void realmSet$code(String value);

    void realmSet$date(Date date);

    void realmSet$dcCode(String value);

    void realmSet$dcProductId(String value);

    void realmSet$errorReason(String value);

    void realmSet$id(int value);

    void realmSet$inventoryType(Integer value);

    void realmSet$locationKey(String value);

    void realmSet$productDescription(String value);

    void realmSet$productKey(String value);

    void realmSet$purpose(String value);

    void realmSet$referenceId(String value);

    void realmSet$store(Store store);

    void realmSet$totalCaseQuantity(Double value);

    void realmSet$type(String value);

    void realmSet$warnings(String value);
}
