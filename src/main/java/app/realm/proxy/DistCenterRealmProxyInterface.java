/*
 * realmGet$/realmSet$ pairs for a DistCenter record. It holds an int id and a String key, name,
 * exportName and timeZone. It also has several boolean permission flags, contact strings, an
 * updateToken with an updatedOn Date, and one StoreDistCenter link.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.StoreDistCenter;
import java.util.Date;

/**
 * Accessors of the stored fields of DistCenter.
 */
public interface DistCenterRealmProxyInterface {
    /**
     * The permission and mode fields, from allowAddOnPONumber down to orderingDemoMode, are
     * primitive booleans, so none of them can be null.
     */
    boolean realmGet$allowAddOnPONumber();
    boolean realmGet$allowEnteringPONumber();
    boolean realmGet$allowSameDayDelivery();
    boolean realmGet$canSubmitOrderComment();
    /**
     * emails and phoneNumbers are each a single String, not a list.
     */
    String realmGet$emails();
    String realmGet$exportName();
    int realmGet$id();
    String realmGet$key();
    String realmGet$name();
    /**
     * orderCommentLength is a boxed Integer and may be null, even though canSubmitOrderComment is
     * a primitive boolean.
     */
    Integer realmGet$orderCommentLength();
    boolean realmGet$orderingDemoMode();
    String realmGet$phoneNumbers();
    StoreDistCenter realmGet$storeDistCenter();
    String realmGet$timeZone();
    String realmGet$updateToken();
    Date realmGet$updatedOn();
    void realmSet$allowAddOnPONumber(boolean allowAddOnPONumber);
    void realmSet$allowEnteringPONumber(boolean allowEnteringPONumber);
    void realmSet$allowSameDayDelivery(boolean allowSameDayDelivery);
    void realmSet$canSubmitOrderComment(boolean canSubmitOrderComment);
    void realmSet$emails(String emails);
    void realmSet$exportName(String exportName);
    void realmSet$id(int id);
    void realmSet$key(String key);
    void realmSet$name(String name);
    void realmSet$orderCommentLength(Integer orderCommentLength);
    void realmSet$orderingDemoMode(boolean orderingDemoMode);
    void realmSet$phoneNumbers(String phoneNumbers);
    void realmSet$storeDistCenter(StoreDistCenter storeDistCenter);
    void realmSet$timeZone(String timeZone);
    void realmSet$updateToken(String updateToken);
    void realmSet$updatedOn(Date updatedOn);
}
