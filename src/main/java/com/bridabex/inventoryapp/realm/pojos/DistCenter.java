/*
 * Holds a distribution center's contact, export, time zone and ordering settings, plus an update
 * token and an update time, behind getters and setters that go through the realmGet$ and realmSet$
 * accessors. Cutoff times, items and orders are not stored on the object. Each of their getters
 * runs a fresh query through RealmService's findAllAndConvert keyed on this center's id, so the
 * results reflect the store at the moment of the call. One nullable setting falls back to a
 * default in its getter, and equality and hash code rest on the id alone.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import java.util.Date;

import io.realm.RealmList;
import io.realm.RealmObject;
import app.realm.proxy.DistCenterRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class DistCenter extends RealmObject implements DeleteRules, DistCenterRealmProxyInterface
{
    /**
     * The cutoff, item and order queries match on this value, and equals and hashCode use it too;
     * there is no public setter for it.
     */
    public int id;
    public String emails;
    public String exportName;
    public String key;
    public String name;
    public String phoneNumbers;
    /**
     * Boxed Integer, so null means unset and getOrderCommentLength then reports 25.
     */
    public Integer orderCommentLength;
    public StoreDistCenter storeDistCenter;
    public String timeZone;
    public String updateToken;
    /**
     * Has a public setter but is read only through realmGet$updatedOn.
     */
    public Date updatedOn;
    public boolean allowAddOnPONumber;
    public boolean allowEnteringPONumber;
    public boolean allowSameDayDelivery;
    public boolean orderingDemoMode;
    public boolean canSubmitOrderComment;

    public DistCenter()
    {
        // Only a proxy instance gets its object context injected; this check runs before the flag
        // below is written.
        if(this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Every new instance starts with entering PO numbers turned off, whether or not it is a
        // proxy.
        realmSet$allowEnteringPONumber(false);
    }

    public boolean getAllowEnteringPONumber()
    {
        return realmGet$allowEnteringPONumber();
    }

    public RealmList<DistCenterCutoff> getCutoffTimes()
    {
        // Matches cutoffs through the linked center's id path, so only cutoffs whose distCenter
        // link has this id are returned; the query runs again on every call.
        final RealmList<DistCenterCutoff> cutoffs = RealmService.getInstance().findAllAndConvert("distCenter.id", realmGet$id(), DistCenterCutoff.class);
        return cutoffs;
    }

    public String getEmails()
    {
        return realmGet$emails();
    }

    public String getExportName()
    {
        return realmGet$exportName();
    }

    public int getId()
    {
        return realmGet$id();
    }

    public RealmList<DistCenterItem> getItems()
    {
        // Items are matched on a plain distCenterId field, not on the distCenter.id link path that
        // cutoffs and orders use.
        return RealmService.getInstance().findAllAndConvert("distCenterId", realmGet$id(), DistCenterItem.class);
    }

    public String getKey()
    {
        return realmGet$key();
    }

    public String getName()
    {
        return realmGet$name();
    }

    public int getOrderCommentLength()
    {
        // Unboxes the stored Integer and returns 25 when it is null; a stored 40 gives 40, and a
        // stored 0 gives 0, not the default.
        return realmGet$orderCommentLength() != null ? realmGet$orderCommentLength() : 25;
    }

    public RealmList<Order> getOrders()
    {
        // Uses the same distCenter.id link path as getCutoffTimes and re-queries on each call.
        return RealmService.getInstance().findAllAndConvert("distCenter.id", realmGet$id(), Order.class);
    }

    public String getPhoneNumbers()
    {
        return realmGet$phoneNumbers();
    }

    public StoreDistCenter getStoreDistCenter()
    {
        return realmGet$storeDistCenter();
    }

    public String getTimeZone()
    {
        return realmGet$timeZone();
    }

    public String getUpdateToken()
    {
        return realmGet$updateToken();
    }

    public boolean isAllowAddOnPONumber()
    {
        return realmGet$allowAddOnPONumber();
    }

    public boolean isAllowSameDayDelivery()
    {
        return realmGet$allowSameDayDelivery();
    }

    public boolean isCanSubmitOrderComment()
    {
        return realmGet$canSubmitOrderComment();
    }

    public boolean isOrderingDemoMode() {
        return realmGet$orderingDemoMode();
    }

    public void setAllowAddOnPONumber(boolean allowPONumber)
    {
        // Writes allowAddOnPONumber, a flag separate from allowEnteringPONumber, which
        // setAllowEnteringPONumber writes.
        realmSet$allowAddOnPONumber(allowPONumber);
    }

    public void setAllowEnteringPONumber(boolean allowPONumber)
    {
        realmSet$allowEnteringPONumber(allowPONumber);
    }

    public void setAllowSameDayDelivery(boolean allowSameDayDelivery)
    {
        realmSet$allowSameDayDelivery(allowSameDayDelivery);
    }

    public void setCanSubmitOrderComment(boolean canSubmitOrderComment)
    {
        realmSet$canSubmitOrderComment(canSubmitOrderComment);
    }

    public void setEmails(String emails)
    {
        realmSet$emails(emails);
    }

    public void setExportName(String exportName)
    {
        realmSet$exportName(exportName);
    }

    public void setKey(String key)
    {
        realmSet$key(key);
    }

    public void setName(String name)
    {
        realmSet$name(name);
    }

    public void setOrderCommentLength(Integer orderCommentLength)
    {
        // Accepts null, which makes getOrderCommentLength fall back to 25.
        realmSet$orderCommentLength(orderCommentLength);
    }

    public void setOrderingDemoMode(boolean orderingDemoMode)
    {
        this.realmSet$orderingDemoMode(orderingDemoMode);
    }

    public void setPhoneNumbers(String phoneNumbers)
    {
        realmSet$phoneNumbers(phoneNumbers);
    }

    public void setStoreDistCenter(StoreDistCenter storeDistCenter)
    {
        realmSet$storeDistCenter(storeDistCenter);
    }

    public void setTimeZone(String timeZone)
    {
        realmSet$timeZone(timeZone);
    }

    public void setUpdateToken(String updateToken)
    {
        realmSet$updateToken(updateToken);
    }

    public void setUpdatedOn(Date updatedOn)
    {
        realmSet$updatedOn(updatedOn);
    }

    @Override
    public void delete(DeleteRulesVisitor visitor)
    {
        // Hands itself to the visitor so that the DistCenter overload of delete runs.
        visitor.delete(this);
    }

    @Override
    public boolean equals(Object object)
    {
        if (object != null && object instanceof DistCenter) {
            // Centers are equal when their ids match, whatever their names or settings; other
            // types fall back to super.equals.
            return ((DistCenter) object).realmGet$id() == this.realmGet$id();
        }
        return super.equals(object);
    }

    @Override
    public int hashCode()
    {
        // Returns the id, keeping the hash consistent with equals.
        return realmGet$id();
    }

    /**
     * The accessor pairs below read and write the public fields directly, and every getter and
     * setter above goes through them.
     */
    @Override
    public boolean realmGet$allowAddOnPONumber()
    {
        return allowAddOnPONumber;
    }

    @Override
    public boolean realmGet$allowEnteringPONumber()
    {
        return allowEnteringPONumber;
    }

    @Override
    public boolean realmGet$allowSameDayDelivery()
    {
        return allowSameDayDelivery;
    }

    @Override
    public boolean realmGet$canSubmitOrderComment()
    {
        return canSubmitOrderComment;
    }

    @Override
    public String realmGet$emails()
    {
        return emails;
    }

    @Override
    public String realmGet$exportName()
    {
        return exportName;
    }

    @Override
    public int realmGet$id()
    {
        return id;
    }

    @Override
    public String realmGet$key()
    {
        return key;
    }

    @Override
    public String realmGet$name()
    {
        return name;
    }

    @Override
    public Integer realmGet$orderCommentLength()
    {
        return orderCommentLength;
    }

    @Override
    public boolean realmGet$orderingDemoMode()
    {
        return orderingDemoMode;
    }

    @Override
    public String realmGet$phoneNumbers() {
        return phoneNumbers;
    }

    @Override
    public StoreDistCenter realmGet$storeDistCenter()
    {
        return storeDistCenter;
    }

    @Override
    public String realmGet$timeZone()
    {
        return timeZone;
    }

    @Override
    public String realmGet$updateToken()
    {
        return updateToken;
    }

    @Override
    public Date realmGet$updatedOn()
    {
        return updatedOn;
    }

    @Override
    public void realmSet$allowAddOnPONumber(boolean allowAddOnPONumber)
    {
        this.allowAddOnPONumber = allowAddOnPONumber;
    }

    @Override
    public void realmSet$allowEnteringPONumber(boolean allowEnteringPONumber)
    {
        this.allowEnteringPONumber = allowEnteringPONumber;
    }

    @Override
    public void realmSet$allowSameDayDelivery(boolean allowSameDayDelivery)
    {
        this.allowSameDayDelivery = allowSameDayDelivery;
    }

    @Override
    public void realmSet$canSubmitOrderComment(boolean canSubmitOrderComment)
    {
        this.canSubmitOrderComment = canSubmitOrderComment;
    }

    @Override
    public void realmSet$emails(String emails)
    {
        this.emails = emails;
    }

    @Override
    public void realmSet$exportName(String exportName)
    {
        this.exportName = exportName;
    }

    @Override
    public void realmSet$id(int id)
    {
        this.id = id;
    }

    @Override
    public void realmSet$key(String key)
    {
        this.key = key;
    }

    @Override
    public void realmSet$name(String name)
    {
        this.name = name;
    }

    @Override
    public void realmSet$orderCommentLength(Integer orderCommentLength)
    {
        this.orderCommentLength = orderCommentLength;
    }

    @Override
    public void realmSet$orderingDemoMode(boolean orderingDemoMode)
    {
        this.orderingDemoMode = orderingDemoMode;
    }

    @Override
    public void realmSet$phoneNumbers(String phoneNumbers)
    {
        this.phoneNumbers = phoneNumbers;
    }

    @Override
    public void realmSet$storeDistCenter(StoreDistCenter storeDistCenter)
    {
        this.storeDistCenter = storeDistCenter;
    }

    @Override
    public void realmSet$timeZone(String timeZone)
    {
        this.timeZone = timeZone;
    }

    @Override
    public void realmSet$updateToken(String updateToken)
    {
        this.updateToken = updateToken;
    }

    @Override
    public void realmSet$updatedOn(Date updatedOn)
    {
        this.updatedOn = updatedOn;
    }
}
