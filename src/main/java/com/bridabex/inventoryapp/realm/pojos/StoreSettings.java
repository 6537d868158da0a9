/*
 * Holds one store's saved configuration as a Realm object keyed by an integer id. It covers
 * ordering thresholds, email and alert flags, sort and filter choices, serialized settings
 * snapshots and markers for modified groups. Every public getter and setter goes through a
 * realmGet$/realmSet$ pair, so a subclass that overrides those pairs redirects all reads and
 * writes; on a plain instance they touch the fields directly. Several getters turn a null stored
 * value into a default, so callers get a usable value for settings that were never set. Equality
 * and hashing use only the id, and update hands the object to SettingsManager together with one
 * SettingsGroup.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.rfid.encoding.RFIDTagModel;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;

import java.util.Date;
import java.util.List;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;
import app.realm.proxy.StoreSettingsRealmProxyInterface;

public class StoreSettings extends RealmObject implements DeleteRules, StoreSettingsRealmProxyInterface {

    /**
     * Primary key, and the only value that equals and hashCode compare.
     */
    @PrimaryKey
    public int id;
    /**
     * Null means never set; getCaseCountThreshold then reports 5.0.
     */
    public Double caseCountThreshold;
    public Integer mostFrequentWeeklyInvDayOfWeek; // Most frequent day of week of completed weekly inventory
    public Double costOverhead;
    public String confirmationEmails;
    public String suggestiveOrderDefaultFilter;
    public String orderDefaultSorting;
    public Boolean viewCategoriesInLocations;
    public Boolean orderConfirmationAlertOnPOS;
    public Boolean showDiscountAlert;
    public String locationsAllowedFlags;
    public String savedSettingsData;
    public String backupSettingsData; // Backup of previous saved settings
    public Date inventoryItemsDate;
    public Date containerBottlesDate;
    public Date suggestiveOrderingDate;
    public Date otherSettingsDate;
    /**
     * The Realm schema rejects null for this field, so a managed object needs a date here before
     * it is stored.
     */
    @Required
    public Date lastModifiedDate;
    public Boolean emailOrder; // Whether to send an email for every order
    public Boolean emailOrderConfirmation; // Whether to send an email for every fully confirmed order
    public Boolean emailInvoice; // Whether to email every invoice upload
    public boolean modified; // Whether the settings data was modified
    public String locallyModifiedGroups;
    public String serverModifiedGroups;
    public Double pastWeeks; // number of weeks to include in suggestive ordering
    @Required
    public boolean updateInvoicePriceFromTransferIn;
    public Double itemAbnormalQuantityThreshold;
    public String defaultRFIDModel;
    public boolean enableSpeechInventoryEntry;
    public Boolean acceptAllInvoiceQuantities;
    /**
     * When costOverhead is null, getCostOverhead reads its default through this link, so the link
     * must be set in that case.
     */
    public Store store;

    /**
     * Backlink that Realm fills with every RFIDTagModel whose storeSettings field points at this
     * object; application code does not assign it.
     */
    @LinkingObjects("storeSettings")
    public RealmResults<RFIDTagModel> linkingRfidTagModels;

    /**
     * Double dispatch: the visitor's StoreSettings overload decides what deleting means. Unlike
     * SurveyAnswerEntity there is no null check, so a null visitor throws NullPointerException.
     */
    @Override
    public void delete(DeleteRulesVisitor visitor) { visitor.delete(this); }

    public StoreSettings() {
        // Runs before the realmSet$ calls below, so that on a proxy instance those calls run with
        // the object context already injected.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Makes getDefaultRFIDModel return "" instead of null on a new instance;
        // setDefaultRFIDModel can still store null afterwards.
        realmSet$defaultRFIDModel("");
        realmSet$updateInvoicePriceFromTransferIn(false);
        // Stays null until Realm supplies the backlink results, so getRfidTagModels returns null
        // on an instance that was only constructed.
        realmSet$linkingRfidTagModels(null);
    }

    /**
     * Reads a primitive field, so an unset value reads as false.
     */
    public boolean enableSpeechInventoryEntry() {
        return realmGet$enableSpeechInventoryEntry();
    }

    @Override
    public boolean equals(Object object) {
        // Two StoreSettings with the same id are equal even if every other field differs. For
        // example, an edited copy with id 7 equals the stored object with id 7. For any other type
        // the inherited equals decides.
        return object instanceof StoreSettings ? ((StoreSettings) object).getId() == getId() : super.equals(object);
    }

    public String getBackupSettingsData() {
        return realmGet$backupSettingsData();
    }

    public Double getCaseCountThreshold() {
        // Only null triggers the default: null gives 5.0, while a stored 0.0 stays 0.0.
        return realmGet$caseCountThreshold() != null ? realmGet$caseCountThreshold() : 5.0;
    }

    public String getConfirmationEmails() {
        return realmGet$confirmationEmails() != null ? realmGet$confirmationEmails() : "";
    }

    public Date getContainerBottlesDate() {
        return realmGet$containerBottlesDate();
    }

    public Double getCostOverhead() {
        // A null override falls back to the store's default (itself falling back to
        // StoreManager.CostOverheadFallback); this throws NullPointerException when the store is null.
        return realmGet$costOverhead() == null ? getStore().getDefaultCostOverhead() : realmGet$costOverhead();
    }

    public String getDefaultRFIDModel() {
        return realmGet$defaultRFIDModel();
    }

    public boolean getEmailInvoice() {
        // Null reads as false. setEmailInvoice takes a primitive, so once it has been called this
        // field can no longer be null through the setters.
        return realmGet$emailInvoice() != null ? realmGet$emailInvoice() : false;
    }

    public boolean getEmailOrder() {
        return realmGet$emailOrder() != null ? realmGet$emailOrder() : false;
    }

    public boolean getEmailOrderConfirmation() {
        return realmGet$emailOrderConfirmation() != null ? realmGet$emailOrderConfirmation() : false;
    }

    public int getId() {
        return realmGet$id();
    }

    public Date getInventoryItemsDate() {
        return realmGet$inventoryItemsDate();
    }

    public Double getItemAbnormalQuantityThreshold() {
        // Null falls back to the shared default constant held in OrderManager.
        return realmGet$itemAbnormalQuantityThreshold() != null ? realmGet$itemAbnormalQuantityThreshold() : OrderManager.OrderSettingsItemAbnormalQuantityThresholdDefault;
    }

    public Date getLastModifiedDate() {
        return realmGet$lastModifiedDate();
    }

    public String getLocallyModifiedGroups() {
        return realmGet$locallyModifiedGroups();
    }

    public String getLocationsAllowedFlags() {
        return realmGet$locationsAllowedFlags();
    }

    /**
     * There is no default here, so callers must handle null.
     */
    public Integer getMostFrequentWeeklyInvDayOfWeek() {
        return realmGet$mostFrequentWeeklyInvDayOfWeek();
    }

    public Boolean getOrderConfirmationAlertOnPOS() {
        // Returns the boxed value as stored, so it can be null, unlike getShowDiscountAlert, which
        // defaults to true.
        return realmGet$orderConfirmationAlertOnPOS();
    }

    public String getOrderDefaultSorting() {
        return realmGet$orderDefaultSorting();
    }

    public Date getOtherSettingsDate() {
        return realmGet$otherSettingsDate();
    }

    public Double getPastWeeks() {
        // Null when unset; unlike the threshold getters, no default is applied.
        return realmGet$pastWeeks();
    }

    public List<RFIDTagModel> getRfidTagModels() {
        // Exposes the backlink results as a List; this is null on an instance that was only
        // constructed.
        return realmGet$linkingRfidTagModels();
    }

    public String getSavedSettingsData() {
        return realmGet$savedSettingsData();
    }

    public String getServerModifiedGroups() {
        return realmGet$serverModifiedGroups();
    }

    public boolean getShowDiscountAlert() {
        // Null reads as true, so the alert shows until a false value is stored.
        return realmGet$showDiscountAlert() != null ? realmGet$showDiscountAlert() : true;
    }

    public Store getStore() {
        return realmGet$store();
    }

    public String getSuggestiveOrderDefaultFilter() {
        return realmGet$suggestiveOrderDefaultFilter() != null ? realmGet$suggestiveOrderDefaultFilter() : "";
    }

    public Date getSuggestiveOrderingDate() {
        return realmGet$suggestiveOrderingDate();
    }

    public boolean getViewCategoriesInLocations() {
        // Null reads as true; a stored true or false is returned unchanged.
        return realmGet$viewCategoriesInLocations() == null ? true : realmGet$viewCategoriesInLocations();
    }

    @Override
    public int hashCode() {
        // Uses the id as the hash, which keeps it consistent with equals: objects with equal ids
        // always get equal hash codes.
        return getId();
    }

    public Boolean isAcceptAllInvoiceQuantities() {
        // Null reads as true. The result is boxed but never null.
        return realmGet$acceptAllInvoiceQuantities() != null ? realmGet$acceptAllInvoiceQuantities() : true;
    }

    public boolean isModified() {
        return realmGet$modified();
    }

    public Boolean isUpdateInvoicePriceFromTransferIn() {
        // Boxes the primitive field, so the result is never null.
        return realmGet$updateInvoicePriceFromTransferIn();
    }

    public void setAcceptAllInvoiceQuantities(Boolean acceptAllInvoiceQuantities) {
        realmSet$acceptAllInvoiceQuantities(acceptAllInvoiceQuantities);
    }

    public void setBackupSettingsData(String backupSettingsData) {
        realmSet$backupSettingsData(backupSettingsData);
    }

    /**
     * The parameter is a primitive double, so this setter cannot put null back, and the 5.0
     * default in the getter no longer applies once it has run.
     */
    public void setCaseCountThreshold(double caseCountThreshold) {
        realmSet$caseCountThreshold(caseCountThreshold);
    }

    public void setConfirmationEmails(String confirmationEmails) {
        realmSet$confirmationEmails(confirmationEmails);
    }

    public void setContainerBottlesDate(Date containerBottlesDate) {
        realmSet$containerBottlesDate(containerBottlesDate);
    }

    /**
     * Passing null is allowed and brings back the store-based fallback in getCostOverhead.
     */
    public void setCostOverhead(Double costOverhead) {
        realmSet$costOverhead(costOverhead);
    }

    public void setDefaultRFIDModel(String defaultRFIDModel) {
        realmSet$defaultRFIDModel(defaultRFIDModel);
    }

    public void setEmailInvoice(boolean emailInvoice) {
        realmSet$emailInvoice(emailInvoice);
    }

    public void setEmailOrder(boolean emailOrder) {
        realmSet$emailOrder(emailOrder);
    }

    public void setEmailOrderConfirmation(boolean emailOrderConfirmation) {
        realmSet$emailOrderConfirmation(emailOrderConfirmation);
    }

    public void setEnableSpeechInventoryEntry(boolean enableSpeechInventoryEntry) {
        realmSet$enableSpeechInventoryEntry(enableSpeechInventoryEntry);
    }

    public void setInventoryItemsDate(Date inventoryItemsDate) {
        realmSet$inventoryItemsDate(inventoryItemsDate);
    }

    /**
     * Passing null brings back the OrderManager default in the getter.
     */
    public void setItemAbnormalQuantityThreshold(Double itemAbnormalQuantityThreshold) {
        realmSet$itemAbnormalQuantityThreshold(itemAbnormalQuantityThreshold);
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        realmSet$lastModifiedDate(lastModifiedDate);
    }

    public void setLocallyModifiedGroups(String locallyModifiedGroups) {
        realmSet$locallyModifiedGroups(locallyModifiedGroups);
    }

    public void setLocationsAllowedFlags(String locationsAllowedFlags) {
        realmSet$locationsAllowedFlags(locationsAllowedFlags);
    }

    public void setModified(boolean modified) {
        realmSet$modified(modified);
    }

    public void setMostFrequentWeeklyInvDayOfWeek(Integer mostFrequentWeeklyInvDayOfWeek) {
        realmSet$mostFrequentWeeklyInvDayOfWeek(mostFrequentWeeklyInvDayOfWeek);
    }

    public void setOrderConfirmationAlertOnPOS(Boolean orderConfirmationAlertOnPOS) {
        realmSet$orderConfirmationAlertOnPOS(orderConfirmationAlertOnPOS);
    }

    public void setOrderDefaultSorting(String orderDefaultSorting) {
        realmSet$orderDefaultSorting(orderDefaultSorting);
    }

    public void setOtherSettingsDate(Date otherSettingsDate) {
        realmSet$otherSettingsDate(otherSettingsDate);
    }

    public void setPastWeeks(Double pastWeeks) {
        realmSet$pastWeeks(pastWeeks);
    }

    public void setSavedSettingsData(String savedSettingsData) {
        realmSet$savedSettingsData(savedSettingsData);
    }

    public void setServerModifiedGroups(String serverModifiedGroups) {
        realmSet$serverModifiedGroups(serverModifiedGroups);
    }

    /**
     * Takes a primitive, so the getter's null-means-true default is lost once this setter runs.
     */
    public void setShowDiscountAlert(boolean showDiscountAlert) {
        realmSet$showDiscountAlert(showDiscountAlert);
    }

    /**
     * Setting null here makes getCostOverhead throw whenever costOverhead is also null.
     */
    public void setStore(Store store) {
        realmSet$store(store);
    }

    public void setSuggestiveOrderDefaultFilter(String suggestiveOrderDefaultFilter) {
        realmSet$suggestiveOrderDefaultFilter(suggestiveOrderDefaultFilter);
    }

    public void setSuggestiveOrderingDate(Date suggestiveOrderingDate) {
        realmSet$suggestiveOrderingDate(suggestiveOrderingDate);
    }

    /**
     * The Boolean argument is unboxed when passed to the primitive realmSet$ method, so passing
     * null throws NullPointerException.
     */
    public void setUpdateInvoicePriceFromTransferIn(Boolean updateInvoicePriceFromTransferIn) {
        realmSet$updateInvoicePriceFromTransferIn(updateInvoicePriceFromTransferIn);
    }

    public void setViewCategoriesInLocations(boolean viewCategoriesInLocations) {
        realmSet$viewCategoriesInLocations(viewCategoriesInLocations);
    }

    /**
     * Passes the application context from SubWayApplication, this object and the caller's
     * arguments to SettingsManager.updateStoreSettings. Note that code is passed before group, the
     * reverse of this method's parameter order. What gets saved or sent, and when completion is
     * called, is decided inside SettingsManager.
     */
    public void update(SettingsGroup group, String code, boolean shouldUpdateDate, boolean local, RestServiceClient.CompletionHandlerDynamicParams completion) {
        SettingsManager.updateStoreSettings(SubWayApplication.Companion.getAppContext(), this, code, group, shouldUpdateDate, local, completion);
    }

    /**
     * From here on, each realmGet$/realmSet$ pair reads or writes its field directly. All public
     * accessors above call these, so overriding one of them changes the behaviour of the matching
     * public getter and setter.
     */
    @Override
    public Boolean realmGet$acceptAllInvoiceQuantities() {
        return acceptAllInvoiceQuantities;
    }

    @Override
    public String realmGet$backupSettingsData() {
        return backupSettingsData;
    }

    @Override
    public Double realmGet$caseCountThreshold() {
        return caseCountThreshold;
    }

    @Override
    public String realmGet$confirmationEmails() {
        return confirmationEmails;
    }

    @Override
    public Date realmGet$containerBottlesDate() {
        return containerBottlesDate;
    }

    @Override
    public Double realmGet$costOverhead() {
        return costOverhead;
    }

    @Override
    public String realmGet$defaultRFIDModel() {
        return defaultRFIDModel;
    }

    @Override
    public Boolean realmGet$emailInvoice() {
        return emailInvoice;
    }

    @Override
    public Boolean realmGet$emailOrder() {
        return emailOrder;
    }

    @Override
    public Boolean realmGet$emailOrderConfirmation() {
        return emailOrderConfirmation;
    }

    @Override
    public boolean realmGet$enableSpeechInventoryEntry() {
        return enableSpeechInventoryEntry;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public Date realmGet$inventoryItemsDate() {
        return inventoryItemsDate;
    }

    @Override
    public Double realmGet$itemAbnormalQuantityThreshold() {
        return itemAbnormalQuantityThreshold;
    }

    @Override
    public Date realmGet$lastModifiedDate() {
        return lastModifiedDate;
    }

    public RealmResults realmGet$linkingRfidTagModels() {
        return linkingRfidTagModels;
    }

    @Override
    public String realmGet$locallyModifiedGroups() {
        return locallyModifiedGroups;
    }

    @Override
    public String realmGet$locationsAllowedFlags() {
        return locationsAllowedFlags;
    }

    @Override
    public boolean realmGet$modified() {
        return modified;
    }

    @Override
    public Integer realmGet$mostFrequentWeeklyInvDayOfWeek() {
        return mostFrequentWeeklyInvDayOfWeek;
    }

    @Override
    public Boolean realmGet$orderConfirmationAlertOnPOS() {
        return orderConfirmationAlertOnPOS;
    }

    @Override
    public String realmGet$orderDefaultSorting() {
        return orderDefaultSorting;
    }

    @Override
    public Date realmGet$otherSettingsDate() {
        return otherSettingsDate;
    }

    @Override
    public Double realmGet$pastWeeks() {
        return pastWeeks;
    }

    @Override
    public String realmGet$savedSettingsData() {
        return savedSettingsData;
    }

    @Override
    public String realmGet$serverModifiedGroups() {
        return serverModifiedGroups;
    }

    @Override
    public Boolean realmGet$showDiscountAlert() {
        return showDiscountAlert;
    }

    @Override
    public Store realmGet$store() {
        return store;
    }

    @Override
    public String realmGet$suggestiveOrderDefaultFilter() {
        return suggestiveOrderDefaultFilter;
    }

    @Override
    public Date realmGet$suggestiveOrderingDate() {
        return suggestiveOrderingDate;
    }

    /**
     * Returns the primitive, which isUpdateInvoicePriceFromTransferIn boxes.
     */
    @Override
    public boolean realmGet$updateInvoicePriceFromTransferIn() {
        return updateInvoicePriceFromTransferIn;
    }

    @Override
    public Boolean realmGet$viewCategoriesInLocations() {
        return viewCategoriesInLocations;
    }

    @Override
    public void realmSet$acceptAllInvoiceQuantities(Boolean acceptAllInvoiceQuantities) {
        this.acceptAllInvoiceQuantities = acceptAllInvoiceQuantities;
    }

    @Override
    public void realmSet$backupSettingsData(String backupSettingsData) {
        this.backupSettingsData = backupSettingsData;
    }

    @Override
    public void realmSet$caseCountThreshold(Double caseCountThreshold) {
        this.caseCountThreshold = caseCountThreshold;
    }

    @Override
    public void realmSet$confirmationEmails(String confirmationEmails) {
        this.confirmationEmails = confirmationEmails;
    }

    @Override
    public void realmSet$containerBottlesDate(Date containerBottlesDate) {
        this.containerBottlesDate = containerBottlesDate;
    }

    @Override
    public void realmSet$costOverhead(Double costOverhead) {
        this.costOverhead = costOverhead;
    }

    @Override
    public void realmSet$defaultRFIDModel(String defaultRFIDModel) {
        this.defaultRFIDModel = defaultRFIDModel;
    }

    @Override
    public void realmSet$emailInvoice(Boolean emailInvoice) {
        this.emailInvoice = emailInvoice;
    }

    @Override
    public void realmSet$emailOrder(Boolean emailOrder) {
        this.emailOrder = emailOrder;
    }

    @Override
    public void realmSet$emailOrderConfirmation(Boolean emailOrderConfirmation) {
        this.emailOrderConfirmation = emailOrderConfirmation;
    }

    @Override
    public void realmSet$enableSpeechInventoryEntry(boolean enableSpeechInventoryEntry) {
        this.enableSpeechInventoryEntry = enableSpeechInventoryEntry;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$inventoryItemsDate(Date inventoryItemsDate) {
        this.inventoryItemsDate = inventoryItemsDate;
    }

    @Override
    public void realmSet$itemAbnormalQuantityThreshold(Double itemAbnormalQuantityThreshold) {
        this.itemAbnormalQuantityThreshold = itemAbnormalQuantityThreshold;
    }

    @Override
    public void realmSet$lastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    /**
     * Raw-typed setter; the constructor uses it to start the backlink field as null.
     */
    public void realmSet$linkingRfidTagModels(RealmResults linkingRfidTagModels) {
        this.linkingRfidTagModels = linkingRfidTagModels;
    }

    @Override
    public void realmSet$locallyModifiedGroups(String locallyModifiedGroups) {
        this.locallyModifiedGroups = locallyModifiedGroups;
    }

    @Override
    public void realmSet$locationsAllowedFlags(String locationsAllowedFlags) {
        this.locationsAllowedFlags = locationsAllowedFlags;
    }

    @Override
    public void realmSet$modified(boolean modified) {
        this.modified = modified;
    }

    @Override
    public void realmSet$mostFrequentWeeklyInvDayOfWeek(Integer mostFrequentWeeklyInvDayOfWeek) {
        this.mostFrequentWeeklyInvDayOfWeek = mostFrequentWeeklyInvDayOfWeek;
    }

    @Override
    public void realmSet$orderConfirmationAlertOnPOS(Boolean orderConfirmationAlertOnPOS) {
        this.orderConfirmationAlertOnPOS = orderConfirmationAlertOnPOS;
    }

    @Override
    public void realmSet$orderDefaultSorting(String orderDefaultSorting) {
        this.orderDefaultSorting = orderDefaultSorting;
    }

    @Override
    public void realmSet$otherSettingsDate(Date otherSettingsDate) {
        this.otherSettingsDate = otherSettingsDate;
    }

    @Override
    public void realmSet$pastWeeks(Double pastWeeks) {
        this.pastWeeks = pastWeeks;
    }

    @Override
    public void realmSet$savedSettingsData(String savedSettingsData) {
        this.savedSettingsData = savedSettingsData;
    }

    @Override
    public void realmSet$serverModifiedGroups(String serverModifiedGroups) {
        this.serverModifiedGroups = serverModifiedGroups;
    }

    @Override
    public void realmSet$showDiscountAlert(Boolean showDiscountAlert) {
        // A null stored through this method reads back as true via getShowDiscountAlert.
        this.showDiscountAlert = showDiscountAlert;
    }

    @Override
    public void realmSet$store(Store store) {
        this.store = store;
    }

    @Override
    public void realmSet$suggestiveOrderDefaultFilter(String suggestiveOrderDefaultFilter) {
        this.suggestiveOrderDefaultFilter = suggestiveOrderDefaultFilter;
    }

    @Override
    public void realmSet$suggestiveOrderingDate(Date suggestiveOrderingDate) {
        this.suggestiveOrderingDate = suggestiveOrderingDate;
    }

    @Override
    public void realmSet$updateInvoicePriceFromTransferIn(boolean updateInvoicePriceFromTransferIn) {
        this.updateInvoicePriceFromTransferIn = updateInvoicePriceFromTransferIn;
    }

    /**
     * A null stored through this method reads back as true via getViewCategoriesInLocations.
     */
    @Override
    public void realmSet$viewCategoriesInLocations(Boolean viewCategoriesInLocations) {
        this.viewCategoriesInLocations = viewCategoriesInLocations;
    }
}
