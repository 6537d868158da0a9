/*
 * Declares alphabetically ordered accessors for a store's settings record. It holds email and
 * alert options, thresholds, sorting and filter defaults, several per-area dates, saved and backup
 * settings strings, locally and server modified group strings, and a modified flag. Getters come
 * first, then setters in the same order, and each pair shares one type.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;
import io.realm.RealmResults;
import java.util.Date;

/**
 * Accessors of the stored fields of StoreSettings.
 */
public interface StoreSettingsRealmProxyInterface {
    /**
     * The boxed Boolean and Double options here may be null, so callers must null-check them
     * before unboxing. enableSpeechInventoryEntry, modified and updateInvoicePriceFromTransferIn
     * are primitive booleans and never null.
     */
    Boolean realmGet$acceptAllInvoiceQuantities();
    String realmGet$backupSettingsData();
    Double realmGet$caseCountThreshold();
    String realmGet$confirmationEmails();
    /**
     * containerBottlesDate, inventoryItemsDate, otherSettingsDate, suggestiveOrderingDate and
     * lastModifiedDate are separate Date fields, and each may be null.
     */
    Date realmGet$containerBottlesDate();
    Double realmGet$costOverhead();
    String realmGet$defaultRFIDModel();
    Boolean realmGet$emailInvoice();
    Boolean realmGet$emailOrder();
    Boolean realmGet$emailOrderConfirmation();
    boolean realmGet$enableSpeechInventoryEntry();
    int realmGet$id();
    Date realmGet$inventoryItemsDate();
    Double realmGet$itemAbnormalQuantityThreshold();
    Date realmGet$lastModifiedDate();
    /**
     * linkingRfidTagModels is typed as RealmResults, the Realm query result type, rather than
     * RealmList. It is also raw, so callers cast its elements.
     */
    RealmResults realmGet$linkingRfidTagModels();
    /**
     * locallyModifiedGroups and serverModifiedGroups are plain Strings, and any list format inside
     * them is up to callers.
     */
    String realmGet$locallyModifiedGroups();
    String realmGet$locationsAllowedFlags();
    boolean realmGet$modified();
    /**
     * mostFrequentWeeklyInvDayOfWeek is a nullable Integer, unlike the primitive int dayOfWeek on
     * ScheduledEvent.
     */
    Integer realmGet$mostFrequentWeeklyInvDayOfWeek();
    Boolean realmGet$orderConfirmationAlertOnPOS();
    String realmGet$orderDefaultSorting();
    Date realmGet$otherSettingsDate();
    /**
     * pastWeeks here is a nullable Double, while OrderSettings holds pastWeeks as a primitive
     * double. Code copying between them must handle null.
     */
    Double realmGet$pastWeeks();
    /**
     * savedSettingsData and backupSettingsData are separate Strings, and nothing here relates one
     * to the other.
     */
    String realmGet$savedSettingsData();
    String realmGet$serverModifiedGroups();
    Boolean realmGet$showDiscountAlert();
    Store realmGet$store();
    String realmGet$suggestiveOrderDefaultFilter();
    Date realmGet$suggestiveOrderingDate();
    boolean realmGet$updateInvoicePriceFromTransferIn();
    Boolean realmGet$viewCategoriesInLocations();
    void realmSet$acceptAllInvoiceQuantities(Boolean acceptAllInvoiceQuantities);
    void realmSet$backupSettingsData(String backupSettingsData);
    void realmSet$caseCountThreshold(Double caseCountThreshold);
    void realmSet$confirmationEmails(String confirmationEmails);
    void realmSet$containerBottlesDate(Date containerBottlesDate);
    void realmSet$costOverhead(Double costOverhead);
    void realmSet$defaultRFIDModel(String defaultRFIDModel);
    void realmSet$emailInvoice(Boolean emailInvoice);
    void realmSet$emailOrder(Boolean emailOrder);
    void realmSet$emailOrderConfirmation(Boolean emailOrderConfirmation);
    void realmSet$enableSpeechInventoryEntry(boolean enableSpeechInventoryEntry);
    void realmSet$id(int id);
    void realmSet$inventoryItemsDate(Date inventoryItemsDate);
    void realmSet$itemAbnormalQuantityThreshold(Double itemAbnormalQuantityThreshold);
    void realmSet$lastModifiedDate(Date lastModifiedDate);
    void realmSet$linkingRfidTagModels(RealmResults linkingRfidTagModels);
    void realmSet$locallyModifiedGroups(String locallyModifiedGroups);
    void realmSet$locationsAllowedFlags(String locationsAllowedFlags);
    void realmSet$modified(boolean modified);
    void realmSet$mostFrequentWeeklyInvDayOfWeek(Integer mostFrequentWeeklyInvDayOfWeek);
    void realmSet$orderConfirmationAlertOnPOS(Boolean orderConfirmationAlertOnPOS);
    void realmSet$orderDefaultSorting(String orderDefaultSorting);
    void realmSet$otherSettingsDate(Date otherSettingsDate);
    void realmSet$pastWeeks(Double pastWeeks);
    void realmSet$savedSettingsData(String savedSettingsData);
    void realmSet$serverModifiedGroups(String serverModifiedGroups);
    void realmSet$showDiscountAlert(Boolean showDiscountAlert);
    void realmSet$store(Store store);
    void realmSet$suggestiveOrderDefaultFilter(String suggestiveOrderDefaultFilter);
    void realmSet$suggestiveOrderingDate(Date suggestiveOrderingDate);
    void realmSet$updateInvoicePriceFromTransferIn(boolean updateInvoicePriceFromTransferIn);
    void realmSet$viewCategoriesInLocations(Boolean viewCategoriesInLocations);
}
