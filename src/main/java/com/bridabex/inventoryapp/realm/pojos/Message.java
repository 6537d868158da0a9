/*
 * Realm object for a stored message, keyed by the int primary key pkId. Most content, including
 * dates, flags, payload, sender and title, is held as strings, while usesHtml and isTest are ints.
 * Each field has a getter and setter that go through the realmGet$/realmSet$ accessors. pkId has
 * no public setter: the private setPkId writes it and retries with random ids on a primary-key
 * conflict. equals and hashCode both use pkId alone.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.UUID;

import app.realm.proxy.MessageRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class Message extends RealmObject implements DeleteRules, MessageRealmProxyInterface {
    /**
     * Realm primary key, so no two stored messages may share it, and setPkId retries when one
     * does.
     */
    @PrimaryKey
    public int pkId;

    /**
     * messageId is an ordinary field with no uniqueness rule here; only pkId is the key.
     */
    public int importance;
    public int messageId;

    /**
     * Dates are kept as strings, so their format is whatever callers of the setters supply;
     * nothing in this class parses or compares them.
     */
    public String creationDate;
    public String details;
    public String lastModified;
    public String key;
    public String storeNumber;
    public String source;
    public String payLoadData;
    public String action;
    public String dateReceived;
    public String dateRead;
    public String flags;
    public String sender;
    public String title;

    /**
     * Stored as plain ints and returned unchanged by their getters; nothing here limits their
     * values.
     */
    public int usesHtml;
    public int isTest;

    public Message() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Falls back to random ids when the requested primary key is already taken
    private void setPkId(int id) {
        // The requested id is tried first. Only a RealmPrimaryKeyConstraintException from
        // realmSet$pkId starts the retry loop, and the plain accessor in this class just assigns
        // the field.
        try {
            realmSet$pkId(id);
        } catch (RealmPrimaryKeyConstraintException e) {
            Boolean success = false;
            int count = 0;
            // The loop ends once a random id is accepted or PRIMARY_KEY_ATTEMPTS failures have
            // been counted. For a limit of 3, at most three random ids follow the rejected one. If
            // all of them fail, the method returns without throwing.
            while (!success && count < RealmService.PRIMARY_KEY_ATTEMPTS)
            {
                try {
                    // The hashCode of a random UUID's string gives an int that fits the primary
                    // key. Different UUIDs can still hash to the same int, so a collision here is
                    // caught and retried.
                    UUID uuid = UUID.randomUUID();
                    realmSet$pkId(uuid.toString().hashCode());
                    success = true;
                } catch (RealmPrimaryKeyConstraintException ex) {
                    success = false;
                    count++;
                }
            }
        }
    }

    @Override
    public void delete(DeleteRulesVisitor visitor) {
        visitor.delete(this);
    }

    /**
     * Messages with the same pkId are equal regardless of content. Non-Message arguments,
     * including null, go to RealmObject.equals, and hashCode returns pkId to match.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Message) {
            return ((Message)o).getPkId() == getPkId();
        } else {
            return super.equals(o);
        }
    }

    public String getAction() {
        return realmGet$action();
    }

    public String getCreationDate() {
        return realmGet$creationDate();
    }

    public String getDateRead() {
        return realmGet$dateRead();
    }

    public String getDateReceived() {
        return realmGet$dateReceived();
    }

    public String getDetails() {
        return realmGet$details();
    }

    public String getFlags() {
        return realmGet$flags();
    }

    public int getImportance() {
        return realmGet$importance();
    }

    public int getIsTest() {
        return realmGet$isTest();
    }

    public String getKey() {
        return realmGet$key();
    }

    public String getLastModified() {
        return realmGet$lastModified();
    }

    public int getMessageId() {
        return realmGet$messageId();
    }

    public String getPayLoadData() {
        return realmGet$payLoadData();
    }

    public int getPkId() {
        return realmGet$pkId();
    }

    public String getSender() {
        return realmGet$sender();
    }

    public String getSource() {
        return realmGet$source();
    }

    public String getStoreNumber() {
        return realmGet$storeNumber();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public int getUsesHtml() {
        return realmGet$usesHtml();
    }

    @Override
    public int hashCode() {
        return getPkId();
    }

    public void setAction(String action) {
        realmSet$action(action);
    }

    public void setCreationDate(String creationDate) {
        realmSet$creationDate(creationDate);
    }

    public void setDateRead(String dateRead) {
        realmSet$dateRead(dateRead);
    }

    public void setDateReceived(String dateReceived) {
        realmSet$dateReceived(dateReceived);
    }

    public void setDetails(String details) {
        realmSet$details(details);
    }

    public void setFlags(String flags) {
        realmSet$flags(flags);
    }

    public void setImportance(int importance) {
        realmSet$importance(importance);
    }

    public void setIsTest(int isTest) {
        realmSet$isTest(isTest);
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public void setLastModified(String lastModified) {
        realmSet$lastModified(lastModified);
    }

    public void setMessageId(int messageId) {
        realmSet$messageId(messageId);
    }

    public void setPayLoadData(String payLoadData) {
        realmSet$payLoadData(payLoadData);
    }

    public void setSender(String sender) {
        realmSet$sender(sender);
    }

    public void setSource(String source) {
        realmSet$source(source);
    }

    public void setStoreNumber(String storeNumber) {
        realmSet$storeNumber(storeNumber);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setUsesHtml(int usesHtml) {
        realmSet$usesHtml(usesHtml);
    }

    /**
     * Proxy-interface accessors backing every field getter and setter above. An override of one
     * intercepts all reads or writes of that field made through the public methods.
     */
    @Override
    public String realmGet$action() {
        return action;
    }

    @Override
    public String realmGet$creationDate() {
        return creationDate;
    }

    @Override
    public String realmGet$dateRead() {
        return dateRead;
    }

    @Override
    public String realmGet$dateReceived() {
        return dateReceived;
    }

    @Override
    public String realmGet$details() {
        return details;
    }

    @Override
    public String realmGet$flags() {
        return flags;
    }

    @Override
    public int realmGet$importance() {
        return importance;
    }

    @Override
    public int realmGet$isTest() {
        return isTest;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$lastModified() {
        return lastModified;
    }

    @Override
    public int realmGet$messageId() {
        return messageId;
    }

    @Override
    public String realmGet$payLoadData() {
        return payLoadData;
    }

    @Override
    public int realmGet$pkId() {
        return pkId;
    }

    @Override
    public String realmGet$sender() {
        return sender;
    }

    @Override
    public String realmGet$source() {
        return source;
    }

    @Override
    public String realmGet$storeNumber() {
        return storeNumber;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public int realmGet$usesHtml() {
        return usesHtml;
    }

    @Override
    public void realmSet$action(String action) {
        this.action = action;
    }

    @Override
    public void realmSet$creationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    @Override
    public void realmSet$dateRead(String dateRead) {
        this.dateRead = dateRead;
    }

    @Override
    public void realmSet$dateReceived(String dateReceived) {
        this.dateReceived = dateReceived;
    }

    @Override
    public void realmSet$details(String details) {
        this.details = details;
    }

    @Override
    public void realmSet$flags(String flags) {
        this.flags = flags;
    }

    @Override
    public void realmSet$importance(int importance) {
        this.importance = importance;
    }

    @Override
    public void realmSet$isTest(int isTest) {
        this.isTest = isTest;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$lastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public void realmSet$messageId(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public void realmSet$payLoadData(String payLoadData) {
        this.payLoadData = payLoadData;
    }

    @Override
    public void realmSet$pkId(int pkId) {
        this.pkId = pkId;
    }

    @Override
    public void realmSet$sender(String sender) {
        this.sender = sender;
    }

    @Override
    public void realmSet$source(String source) {
        this.source = source;
    }

    @Override
    public void realmSet$storeNumber(String storeNumber) {
        this.storeNumber = storeNumber;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$usesHtml(int usesHtml) {
        this.usesHtml = usesHtml;
    }
}
