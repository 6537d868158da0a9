/*
 * Realm-stored record of a store's tie to a distribution center: customer and server-customer
 * names and ids, a key, a name, a discounts contract, a primary flag, a text timestamp and
 * ordering options such as PO number and order-comment rules. Values are read and written through
 * the realmGet$/realmSet$ pairs, so a subclass overriding those serves them in place of the
 * fields. Settings and order delivery days are not held in fields; each call to their getters runs
 * a fresh query through RealmService for rows whose storeDistCenter link carries this entity's id,
 * so the id must be set before those lookups return anything meaningful.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmList;
import io.realm.RealmObject;
import app.realm.proxy.StoreDCEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class StoreDCEntity  extends RealmObject implements DeleteRules, StoreDCEntityRealmProxyInterface {
    /**
     * Identity key for equals and hashCode, and the value the settings and delivery-day queries
     * match against; left unset it is 0.
     */
    public int id;
    public String contractNumber;
    public Store store;
    public boolean isPrimary;
    /**
     * Kept as text rather than a date type, so getLastModifiedDate hands back whatever string was
     * stored, unparsed.
     */
    public String lastModifiedTimestamp;
    public String customerId;
    public String customerName;
    /**
     * Separate from customerId and customerName: each pair has its own setters, and writing one
     * pair leaves the other unchanged.
     */
    public String serverCustomerId;
    public String serverCustomerName;
    public String key;
    /**
     * Written by setContract and read by getDiscountsContract; both names reach this one field.
     */
    public DistCenterContract discountsContract;
    public String name;

    /**
     * Five flags declared together; as primitives they read false until set, unlike the boxed
     * orderCommentLength.
     */
    public boolean allowEnteringPONumber, canSubmitOrderComment, allowAddOnPONumber,
            directOrderSubmissionSupported, allowSameDayDelivery;

    /**
     * Boxed, so it can be null, which is distinct from 0 and is what realmGet$orderCommentLength
     * returns when nothing was set.
     */
    public Integer orderCommentLength;

    /**
     * A proxy subclass instance has realm$injectObjectContext called here; a plain new
     * StoreDCEntity() skips it and works on its own fields.
     */
    public StoreDCEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof and falls to RealmObject's equals; any StoreDCEntity
        // with the same id counts as equal whatever its other fields hold.
        if (obj instanceof StoreDCEntity){
            return ((StoreDCEntity) obj).getId() == getId();
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Returns the id itself, matching equals: equal ids give equal hashes.
        return getId();
    }

    @Override
    public void delete(DeleteRulesVisitor deleteRulesVisitor) {
        // Passes this so the visitor's StoreDCEntity overload handles the delete.
        deleteRulesVisitor.delete(this);
    }

    public int getId() {
        return realmGet$id();
    }

    public Store getStore() {
        return realmGet$store();
    }

    public void setStore(Store store) {
        realmSet$store(store);
    }

    public boolean isPrimary() {
        return realmGet$isPrimary();
    }

    public void setPrimary(boolean primary) {
        realmSet$isPrimary(primary);
    }

    /**
     * Despite the name, returns the raw lastModifiedTimestamp string.
     */
    public String getLastModifiedDate() {
        return realmGet$lastModifiedTimestamp();
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        realmSet$lastModifiedTimestamp(lastModifiedDate);
    }

    public RealmList<StoreDistCenterSettingsEntity> getSettings() {
        // The path "storeDistCenter.id" follows each StoreDistCenterSettingsEntity's
        // storeDistCenter link to its id; with id 7, every settings row pointing at the entity
        // with id 7 comes back, converted into a RealmList. Nothing is cached, so each call
        // queries again.
        return RealmService.getInstance().findAllAndConvert("storeDistCenter.id", realmGet$id(), StoreDistCenterSettingsEntity.class);
    }

    public RealmList<DistCenterOrderDayOfWeek> getOrderDeliveryDaysOfWeek() {
        // Same lookup as getSettings but over DistCenterOrderDayOfWeek, with the same field path
        // and this entity's id.
        return RealmService.getInstance().findAllAndConvert("storeDistCenter.id", realmGet$id(), DistCenterOrderDayOfWeek.class);
    }

    public String getCustomerId() {
        return realmGet$customerId();
    }

    public void setCustomerId(String customerId) {
        realmSet$customerId(customerId);
    }

    public String getCustomerName() {
        return realmGet$customerName();
    }

    public void setCustomerName(String customerName) {
        realmSet$customerName(customerName);
    }

    public String getServerCustomerId() {
        return realmGet$serverCustomerId();
    }

    public void setServerCustomerId(String serverCustomerId) {
        realmSet$serverCustomerId(serverCustomerId);
    }

    public String getServerCustomerName() {
        return realmGet$serverCustomerName();
    }

    public void setServerCustomerName(String serverCustomerName) {
        realmSet$serverCustomerName(serverCustomerName);
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public DistCenterContract getDiscountsContract() {
        return realmGet$discountsContract();
    }

    /**
     * Writes discountsContract; contractNumber is not touched by this call.
     */
    public void setContract(DistCenterContract contract) {
        realmSet$discountsContract(contract);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * isAllowEnteringPONumber and getAllowEnteringPONumber read the same flag, so either name
     * gives the same answer.
     */
    public boolean isAllowEnteringPONumber() {
        return realmGet$allowEnteringPONumber();
    }

    public boolean getAllowEnteringPONumber() {
        return realmGet$allowEnteringPONumber();
    }

    public void setAllowEnteringPONumber(boolean allowEnteringPONumber) {
        realmSet$allowEnteringPONumber(allowEnteringPONumber);
    }

    public boolean isCanSubmitOrderComment() {
        return realmGet$canSubmitOrderComment();
    }

    public void setCanSubmitOrderComment(boolean canSubmitOrderComment) {
        realmSet$canSubmitOrderComment(canSubmitOrderComment);
    }

    public boolean isAllowAddOnPONumber() {
        return realmGet$allowAddOnPONumber();
    }

    public void setAllowAddOnPONumber(boolean allowAddOnPONumber) {
        realmSet$allowAddOnPONumber(allowAddOnPONumber);
    }

    public void setDirectOrderSubmissionSupported(boolean directOrderSubmissionSupported) {
        realmSet$directOrderSubmissionSupported(directOrderSubmissionSupported);
    }

    public boolean isDirectOrderSubmissionSupported() {
        return realmGet$directOrderSubmissionSupported();
    }

    public boolean isAllowSameDayDelivery() {
        return realmGet$allowSameDayDelivery();
    }

    public void setAllowSameDayDelivery(boolean allowSameDayDelivery) {
        realmSet$allowSameDayDelivery(allowSameDayDelivery);
    }

    /**
     * Accepts null; like the other setters it goes through the realmSet$ method rather than the
     * field.
     */
    public void setOrderCommentLength(Integer orderCommentLength) {
        this.realmSet$orderCommentLength(orderCommentLength);
    }

    /**
     * From here down are the raw field accessors of StoreDCEntityRealmProxyInterface; the public
     * methods above route through these, so overriding them changes where each value is read and
     * written.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$contractNumber() {
        return contractNumber;
    }

    @Override
    public void realmSet$contractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    @Override
    public Store realmGet$store() {
        return store;
    }

    @Override
    public void realmSet$store(Store store) {
        this.store = store;
    }

    @Override
    public boolean realmGet$isPrimary() {
        return isPrimary;
    }

    @Override
    public void realmSet$isPrimary(boolean primary) {
        isPrimary = primary;
    }

    @Override
    public String realmGet$lastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }

    @Override
    public void realmSet$lastModifiedTimestamp(String lastModifiedTimestamp) {
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    @Override
    public String realmGet$customerId() {
        return customerId;
    }

    @Override
    public void realmSet$customerId(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public String realmGet$customerName() {
        return customerName;
    }

    @Override
    public void realmSet$customerName(String customerName) {
        this.customerName = customerName;
    }

    @Override
    public String realmGet$serverCustomerId() {
        return serverCustomerId;
    }

    @Override
    public void realmSet$serverCustomerId(String serverCustomerId) {
        this.serverCustomerId = serverCustomerId;
    }

    @Override
    public String realmGet$serverCustomerName() {
        return serverCustomerName;
    }

    @Override
    public void realmSet$serverCustomerName(String serverCustomerName) {
        this.serverCustomerName = serverCustomerName;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public DistCenterContract realmGet$discountsContract() {
        return discountsContract;
    }

    @Override
    public void realmSet$discountsContract(DistCenterContract discountsContract) {
        this.discountsContract = discountsContract;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public boolean realmGet$allowEnteringPONumber() {
        return allowEnteringPONumber;
    }

    @Override
    public void realmSet$allowEnteringPONumber(boolean allowEnteringPONumber) {
        this.allowEnteringPONumber = allowEnteringPONumber;
    }

    @Override
    public boolean realmGet$canSubmitOrderComment() {
        return canSubmitOrderComment;
    }

    @Override
    public void realmSet$canSubmitOrderComment(boolean canSubmitOrderComment) {
        this.canSubmitOrderComment = canSubmitOrderComment;
    }

    @Override
    public boolean realmGet$allowAddOnPONumber() {
        return allowAddOnPONumber;
    }

    @Override
    public void realmSet$allowAddOnPONumber(boolean allowAddOnPONumber) {
        this.allowAddOnPONumber = allowAddOnPONumber;
    }

    @Override
    public boolean realmGet$directOrderSubmissionSupported() {
        return directOrderSubmissionSupported;
    }

    @Override
    public void realmSet$directOrderSubmissionSupported(boolean directOrderSubmissionSupported) {
        this.directOrderSubmissionSupported = directOrderSubmissionSupported;
    }

    @Override
    public boolean realmGet$allowSameDayDelivery() {
        return allowSameDayDelivery;
    }

    @Override
    public void realmSet$allowSameDayDelivery(boolean allowSameDayDelivery) {
        this.allowSameDayDelivery = allowSameDayDelivery;
    }

    /**
     * Returns null when no length was set, so callers unboxing to int need to check first.
     */
    @Override
    public Integer realmGet$orderCommentLength() {
        return orderCommentLength;
    }

    @Override
    public void realmSet$orderCommentLength(Integer orderCommentLength) {
        this.orderCommentLength = orderCommentLength;
    }
}
