/*
 * Declares alphabetically ordered accessors for one scan record linked to a Store. It holds the
 * scanned code, its date, product, location and dc identifiers, purpose and reference strings, a
 * total case quantity, and error and warning text. Getters come first, then setters in the same
 * order.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;
import java.util.Date;

/**
 * Accessors of the stored fields of ScannedBarcode.
 */
public interface ScannedBarcodeRealmProxyInterface {
    String realmGet$code();
    Date realmGet$date();
    String realmGet$dcCode();
    String realmGet$dcProductId();
    /**
     * errorReason and warnings are plain Strings, and any structure inside them is left to
     * callers.
     */
    String realmGet$errorReason();
    int realmGet$id();
    /**
     * inventoryType and totalCaseQuantity are boxed, so both may be null.
     */
    Integer realmGet$inventoryType();
    String realmGet$locationKey();
    String realmGet$productDescription();
    String realmGet$productKey();
    String realmGet$purpose();
    String realmGet$referenceId();
    Store realmGet$store();
    Double realmGet$totalCaseQuantity();
    String realmGet$type();
    String realmGet$warnings();
    void realmSet$code(String code);
    void realmSet$date(Date date);
    void realmSet$dcCode(String dcCode);
    void realmSet$dcProductId(String dcProductId);
    void realmSet$errorReason(String errorReason);
    void realmSet$id(int id);
    void realmSet$inventoryType(Integer inventoryType);
    void realmSet$locationKey(String locationKey);
    void realmSet$productDescription(String productDescription);
    void realmSet$productKey(String productKey);
    void realmSet$purpose(String purpose);
    void realmSet$referenceId(String referenceId);
    void realmSet$store(Store store);
    void realmSet$totalCaseQuantity(Double totalCaseQuantity);
    void realmSet$type(String type);
    void realmSet$warnings(String warnings);
}
