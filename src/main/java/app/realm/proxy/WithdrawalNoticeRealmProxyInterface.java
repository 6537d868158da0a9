/*
 * Declares paired accessors for a withdrawal notice linked to a Store, a Product and a Withdrawal.
 * It carries several dates, date and code lists held as Strings, match and rule messages, and a
 * locking level. Each getter sits directly above its setter, and every setter takes a parameter
 * named value.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.Withdrawal;
import java.util.Date;

/**
 * Accessors of the stored fields of WithdrawalNotice.
 */
public interface WithdrawalNoticeRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int value);
    String realmGet$name();
    void realmSet$name(String value);
    Date realmGet$creationDate();
    void realmSet$creationDate(Date value);
    Date realmGet$modificationDate();
    void realmSet$modificationDate(Date value);
    /**
     * active is a boxed Boolean, as is validateSPC, so each may be null and needs a check before
     * unboxing.
     */
    Boolean realmGet$active();
    void realmSet$active(Boolean value);
    /**
     * deadlineDate and localDeadlineDate are two separate Dates, and nothing here derives one from
     * the other.
     */
    Date realmGet$deadlineDate();
    void realmSet$deadlineDate(Date value);
    Date realmGet$localDeadlineDate();
    void realmSet$localDeadlineDate(Date value);
    Date realmGet$readDate();
    void realmSet$readDate(Date value);
    Store realmGet$store();
    void realmSet$store(Store value);
    /**
     * productKey is a String held beside the Product link, and the two are set independently.
     */
    Product realmGet$product();
    void realmSet$product(Product value);
    String realmGet$productKey();
    void realmSet$productKey(String value);
    Withdrawal realmGet$withdrawal();
    void realmSet$withdrawal(Withdrawal value);
    String realmGet$key();
    void realmSet$key(String value);
    String realmGet$dateTypeCode();
    void realmSet$dateTypeCode(String value);
    String realmGet$dateTypeName();
    void realmSet$dateTypeName(String value);
    /**
     * dateList, gtinList, caseDateRanges, lotCodeList and mandatoryFields are single Strings, so
     * callers pack and unpack any list they hold.
     */
    String realmGet$dateList();
    void realmSet$dateList(String value);
    String realmGet$gtinList();
    void realmSet$gtinList(String value);
    Date realmGet$expiryUpperBoundDate();
    void realmSet$expiryUpperBoundDate(Date value);
    String realmGet$caseDateRanges();
    void realmSet$caseDateRanges(String value);
    String realmGet$lotCodeList();
    void realmSet$lotCodeList(String value);
    String realmGet$spcNumber();
    void realmSet$spcNumber(String value);
    Boolean realmGet$validateSPC();
    void realmSet$validateSPC(Boolean value);
    String realmGet$mandatoryFields();
    void realmSet$mandatoryFields(String value);
    /**
     * instructionsLink and the match and no-match messages are plain Strings, with no format
     * checked here.
     */
    String realmGet$instructionsLink();
    void realmSet$instructionsLink(String value);
    String realmGet$productNoMatchMessage();
    void realmSet$productNoMatchMessage(String value);
    String realmGet$productMatchMessage();
    void realmSet$productMatchMessage(String value);
    String realmGet$withdrawalItemRules();
    void realmSet$withdrawalItemRules(String value);
    String realmGet$withdrawnItemMessage();
    void realmSet$withdrawnItemMessage(String value);
    /**
     * lockingLevel is a String, so its allowed values are not checked by these accessors.
     */
    String realmGet$lockingLevel();
    void realmSet$lockingLevel(String value);
}
