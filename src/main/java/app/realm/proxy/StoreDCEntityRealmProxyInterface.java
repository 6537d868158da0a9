/*
 * Declares paired accessors for a record tying a Store to a contractNumber. It holds a primary
 * flag, a key and name, local and server customer identity, and a discounts DistCenterContract
 * link. It also holds order permission flags and a comment length limit.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.DistCenterContract;
import com.bridabex.inventoryapp.realm.pojos.Store;

/**
 * Accessors of the stored fields of StoreDCEntity.
 */
public interface StoreDCEntityRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int id);
    String realmGet$contractNumber();
    void realmSet$contractNumber(String contractNumber);
    Store realmGet$store();
    void realmSet$store(Store store);
    boolean realmGet$isPrimary();
    /**
     * The setter's parameter is named primary, but it writes the isPrimary field.
     */
    void realmSet$isPrimary(boolean primary);
    /**
     * lastModifiedTimestamp is a String, not a Date, so comparing two timestamps needs parsing.
     */
    String realmGet$lastModifiedTimestamp();
    void realmSet$lastModifiedTimestamp(String lastModifiedTimestamp);
    /**
     * customerId and customerName are held beside serverCustomerId and serverCustomerName, and
     * nothing here keeps the two pairs equal.
     */
    String realmGet$customerId();
    void realmSet$customerId(String customerId);
    String realmGet$customerName();
    void realmSet$customerName(String customerName);
    String realmGet$serverCustomerId();
    void realmSet$serverCustomerId(String serverCustomerId);
    String realmGet$serverCustomerName();
    void realmSet$serverCustomerName(String serverCustomerName);
    String realmGet$key();
    void realmSet$key(String key);
    DistCenterContract realmGet$discountsContract();
    void realmSet$discountsContract(DistCenterContract discountsContract);
    String realmGet$name();
    void realmSet$name(String name);
    /**
     * OrderDCSettings declares allowEnteringPONumber with the same primitive boolean type.
     */
    boolean realmGet$allowEnteringPONumber();
    void realmSet$allowEnteringPONumber(boolean allowEnteringPONumber);
    boolean realmGet$canSubmitOrderComment();
    void realmSet$canSubmitOrderComment(boolean canSubmitOrderComment);
    boolean realmGet$allowAddOnPONumber();
    void realmSet$allowAddOnPONumber(boolean allowAddOnPONumber);
    boolean realmGet$directOrderSubmissionSupported();
    void realmSet$directOrderSubmissionSupported(boolean directOrderSubmissionSupported);
    boolean realmGet$allowSameDayDelivery();
    void realmSet$allowSameDayDelivery(boolean allowSameDayDelivery);
    /**
     * orderCommentLength is a boxed Integer and may be null, while canSubmitOrderComment is a
     * primitive boolean. Callers must null-check the length before unboxing.
     */
    Integer realmGet$orderCommentLength();
    void realmSet$orderCommentLength(Integer orderCommentLength);
}
