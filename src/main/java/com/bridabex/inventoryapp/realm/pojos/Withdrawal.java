/*
 * A withdrawal record tying together a store, an optional WithdrawalNotice, submitter details and
 * a signature image, with separate creation, modification and submission dates. Its items are not
 * held as a field. getItems queries WithdrawalItem records whose "withdrawal.id" matches this
 * withdrawal's id. As with the sibling records, equality and hashCode use only the id, and
 * deletion is delegated to the DeleteRulesVisitor.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import java.util.Date;

import io.realm.RealmList;
import io.realm.RealmObject;
import app.realm.proxy.WithdrawalRealmProxyInterface;

public class Withdrawal extends RealmObject
        implements DeleteRules, WithdrawalRealmProxyInterface {
    public int id;
    public String key;
    /**
     * Stored separately from the notice link and set through its own setter. Nothing in this class
     * keeps the key and the linked notice in step.
     */
    public String noticeKey;
    public String submittedBy;
    /**
     * No date is stamped automatically in this class. Each date stays null until a caller sets it,
     * and modificationDate is not touched when other fields change.
     */
    public Date creationDate;
    public Date modificationDate;
    public Date submissionDate;
    public String signatureImage;
    /**
     * A Boolean object rather than a primitive, so besides true and false it can be null when
     * never set. getUserConfirmedNoItems returns it as is, so unboxing it straight into a boolean
     * would throw a NullPointerException in that case.
     */
    public Boolean userConfirmedNoItems;

    public Store store;
    /**
     * Object link that may be null while noticeKey still holds a value, or the reverse.
     */
    public WithdrawalNotice notice;

    @Override
    public void delete(DeleteRulesVisitor visitor) {
        visitor.delete(this);
    }
    /**
     * Withdrawals with equal ids are equal even when their dates or signature differ.
     * Non-Withdrawal arguments fall back to the inherited equals.
     */
    @Override
    public boolean equals(Object object) {
        if (object != null && object instanceof Withdrawal) {
            return ((Withdrawal) object).getId() == this.getId();
        } else {
            return super.equals(object);
        }
    }
    public Withdrawal() { }
    public Date getCreationDate() {
        return realmGet$creationDate();
    }
    public int getId() {
        return realmGet$id();
    }
    /**
     * Issues a new query on each call instead of reading a stored list. Items added elsewhere
     * appear on the next call, and an empty result means none are recorded for this id.
     */
    public RealmList<WithdrawalItem> getItems() {
        return RealmService.getInstance().findAllAndConvert(
                "withdrawal.id", Integer.valueOf(getId()), WithdrawalItem.class
        );
    }
    public String getKey() {
        return realmGet$key();
    }
    public Date getModificationDate() {
        return realmGet$modificationDate();
    }
    public WithdrawalNotice getNotice() {
        return realmGet$notice();
    }
    public String getSignatureImage() {
        return realmGet$signatureImage();
    }
    public Store getStore() {
        return realmGet$store();
    }
    public Date getSubmissionDate() {
        return realmGet$submissionDate();
    }
    public String getSubmittedBy() {
        return realmGet$submittedBy();
    }
    public Boolean getUserConfirmedNoItems() {
        return realmGet$userConfirmedNoItems();
    }
    /**
     * Kept consistent with equals: withdrawal id 3 hashes to 3 for every copy, so copies collapse
     * into one entry in hash-based collections.
     */
    @Override
    public int hashCode() {
        return this.getId();
    }
    public void setCreationDate(Date creationDate) {
        realmSet$creationDate(creationDate);
    }
    public void setKey(String key) {
        realmSet$key(key);
    }
    public void setModificationDate(Date modificationDate) {
        realmSet$modificationDate(modificationDate);
    }
    /**
     * setNotice and setNoticeKey are independent calls. Setting one leaves the other field
     * unchanged.
     */
    public void setNotice(WithdrawalNotice notice) {
        realmSet$notice(notice);
    }
    public void setNoticeKey(String noticeKey) {
        realmSet$noticeKey(noticeKey);
    }
    public void setSignatureImage(String signatureImage) {
        realmSet$signatureImage(signatureImage);
    }
    public void setStore(Store store) {
        realmSet$store(store);
    }
    public void setSubmissionDate(Date submissionDate) {
        realmSet$submissionDate(submissionDate);
    }
    public void setSubmittedBy(String submittedBy) {
        realmSet$submittedBy(submittedBy);
    }
    public void setUserConfirmedNoItems(Boolean userConfirmedNoItems) {
        realmSet$userConfirmedNoItems(userConfirmedNoItems);
    }

    @Override
    public Date realmGet$creationDate() {
        return this.creationDate;
    }

    @Override
    public void realmSet$creationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    @Override
    public int realmGet$id() {
        return this.id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$key() {
        return this.key;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public Date realmGet$modificationDate() {
        return this.modificationDate;
    }

    @Override
    public void realmSet$modificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    @Override
    public WithdrawalNotice realmGet$notice() {
        return this.notice;
    }

    @Override
    public void realmSet$notice(WithdrawalNotice notice) {
        this.notice = notice;
    }

    @Override
    public String realmGet$noticeKey() {
        return this.noticeKey;
    }

    @Override
    public void realmSet$noticeKey(String noticeKey) {
        this.noticeKey = noticeKey;
    }

    @Override
    public String realmGet$signatureImage() {
        return this.signatureImage;
    }

    @Override
    public void realmSet$signatureImage(String signatureImage) {
        this.signatureImage = signatureImage;
    }

    @Override
    public Store realmGet$store() {
        return this.store;
    }

    @Override
    public void realmSet$store(Store store) {
        this.store = store;
    }

    @Override
    public Date realmGet$submissionDate() {
        return this.submissionDate;
    }

    @Override
    public void realmSet$submissionDate(Date submissionDate) {
        this.submissionDate = submissionDate;
    }

    @Override
    public String realmGet$submittedBy() {
        return this.submittedBy;
    }

    @Override
    public void realmSet$submittedBy(String submittedBy) {
        this.submittedBy = submittedBy;
    }

    @Override
    public Boolean realmGet$userConfirmedNoItems() {
        return this.userConfirmedNoItems;
    }

    @Override
    public void realmSet$userConfirmedNoItems(Boolean userConfirmedNoItems) {
        this.userConfirmedNoItems = userConfirmedNoItems;
    }
}
