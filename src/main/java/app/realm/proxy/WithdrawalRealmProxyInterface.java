/*
 * Declares a getter and a setter for each stored Withdrawal field, named realmGet$ or realmSet$
 * followed by the field name, with matching value types.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;
import java.util.Date;

/**
 * Accessors of the stored fields of Withdrawal.
 */
public interface WithdrawalRealmProxyInterface {
    Date realmGet$creationDate();
    void realmSet$creationDate(Date creationDate);
    int realmGet$id();
    void realmSet$id(int id);
    String realmGet$key();
    void realmSet$key(String key);
    Date realmGet$modificationDate();
    void realmSet$modificationDate(Date modificationDate);
    /**
     * The linked WithdrawalNotice and the noticeKey string below have separate accessor pairs, and
     * nothing here ties one to the other.
     */
    WithdrawalNotice realmGet$notice();
    void realmSet$notice(WithdrawalNotice notice);
    String realmGet$noticeKey();
    void realmSet$noticeKey(String noticeKey);
    String realmGet$signatureImage();
    void realmSet$signatureImage(String signatureImage);
    Store realmGet$store();
    void realmSet$store(Store store);
    Date realmGet$submissionDate();
    void realmSet$submissionDate(Date submissionDate);
    String realmGet$submittedBy();
    void realmSet$submittedBy(String submittedBy);
    /**
     * Boolean is boxed, so unlike id's int this getter can return null.
     */
    Boolean realmGet$userConfirmedNoItems();
    void realmSet$userConfirmedNoItems(Boolean userConfirmedNoItems);
}
