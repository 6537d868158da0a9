/*
 * Realm record of one scanned code: its code and type, its Store link, location, product fields, a
 * case total, a date, an error reason and a comma-separated warning string. Public getters and
 * setters forward to a realmGet$/realmSet$ pair for each field, and those read and write the plain
 * fields here. Child ScannedBarcodeDetail and ScannedBarcodeEntry records point back through their
 * own scannedBarcode link, and getDetails and getEntries find them through RealmService by this
 * record's id. That id also drives equals and hashCode, so it should be set before instances are
 * compared or hashed.
 */
package com.bridabex.inventoryapp.realm.pojos;

import android.text.TextUtils;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import io.realm.RealmList;
import app.realm.proxy.ScannedBarcodeRealmProxyInterface;

public class ScannedBarcode extends RealmObject implements DeleteRules, ScannedBarcodeRealmProxyInterface
{
    /**
     * Identity used by equals, hashCode and the child lookups in getDetails and getEntries. setId
     * may replace a colliding value with a random one.
     */
    public int id;
    public String code;
    public String type;

    public Store store;
    public String locationKey;
    public String purpose;
    /**
     * Boxed so it can hold null. setTotalCaseQuantity only accepts a primitive double, so it
     * cannot clear the value, while realmSet$totalCaseQuantity can.
     */
    public Double totalCaseQuantity;
    public Integer inventoryType;
    public Date date;
    public String errorReason;
    public String productDescription;
    public String productKey;
    public String dcCode;
    public String dcProductId;
    /**
     * Comma-separated list of warning codes, extended by insertWarningCode.
     */
    public String warnings;

    public String referenceId;

    public ScannedBarcode()
    {
        // A plain instance made with new is not a RealmObjectProxy, so it skips the context
        // injection below.
        super();
        // managed proxies set up their object context here
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void delete(DeleteRulesVisitor visitor)
    {
        // Double dispatch: the visitor overload is chosen by the static type ScannedBarcode, so
        // each record class reaches its own delete rule.
        visitor.delete(this);
    }

    @Override
    public boolean equals(Object object)
    {
        // Two barcodes are equal when their ids match, whatever their other fields. For example,
        // two records with id 7 but different codes compare equal. Other types fall back to the
        // inherited equals.
        if (object != null && object instanceof ScannedBarcode)
        {
            ScannedBarcode barcode = (ScannedBarcode)object;
            return barcode.getId() == this.getId();
        }
        else return super.equals(object);
    }
    @Override
    public int hashCode()
    {
        // Returns the id itself, which keeps hashCode consistent with the id-based equals.
        return this.getId();
    }

    public String getCode()
    {
        return realmGet$code();
    }
    public Date getDate()
    {
        return realmGet$date();
    }
    public String getDcCode()
    {
        return realmGet$dcCode();
    }
    public String getDcProductId()
    {
        return realmGet$dcProductId();
    }
    public RealmList<ScannedBarcodeDetail> getDetails()
    {
        // Runs a fresh query on each call, matching details whose scannedBarcode link has this
        // record's id. Nothing is kept on this object, so the result reflects the stored data at
        // call time.
        RealmService realmService = RealmService.getInstance();
        RealmList<ScannedBarcodeDetail> scannedBarcodeDetails = realmService.findAllAndConvert(
                "scannedBarcode.id",
                Integer.valueOf(this.getId()),
                ScannedBarcodeDetail.class
        );
        return scannedBarcodeDetails;
    }
    public RealmList<ScannedBarcodeEntry> getEntries()
    {
        RealmService realmService = RealmService.getInstance();
        // Same lookup as getDetails, but on ScannedBarcodeEntry records linked through
        // scannedBarcode.id.
        RealmList<ScannedBarcodeEntry> results= realmService.findAllAndConvert(
                "scannedBarcode.id",
                Integer.valueOf(this.getId()),
                ScannedBarcodeEntry.class
        );
        return results;
    }
    public String getErrorReason()
    {
        return realmGet$errorReason();
    }
    public int getId()
    {
        return realmGet$id();
    }
    public Integer getInventoryType()
    {
        return realmGet$inventoryType();
    }
    public String getLocationKey()
    {
        return realmGet$locationKey();
    }
    public String getProductDescription()
    {
        return realmGet$productDescription();
    }
    public String getProductKey()
    {
        return realmGet$productKey();
    }
    public String getPurpose()
    {
        return realmGet$purpose();
    }
    public String getReferenceId()
    {
        return realmGet$referenceId();
    }
    public Double getTotalCaseQuantity()
    {
        return realmGet$totalCaseQuantity();
    }
    public String getType()
    {
        return realmGet$type();
    }
    public String getWarnings()
    {
        return realmGet$warnings();
    }
    public void setCode(String code)
    {
        realmSet$code(code);
    }
    public void setDate(Date date)
    {
        realmSet$date(date);
    }
    public void setDcCode(String dcCode)
    {
        realmSet$dcCode(dcCode);
    }
    public void setDcProductId(String dcProductId)
    {
        realmSet$dcProductId(dcProductId);
    }
    public void setErrorReason(String errorReason)
    {
        realmSet$errorReason(errorReason);
    }
    public void setId(int id)
    {
        // Tries the requested id first. Only when that write throws
        // RealmPrimaryKeyConstraintException does it fall back to random ids.
        boolean result = false;
        try
        {
            realmSet$id(id);
        }
        catch (RealmPrimaryKeyConstraintException e)
        {
            int count = 0;
            // Each collision costs one attempt. The loop ends on the first accepted id or after
            // RealmService.PRIMARY_KEY_ATTEMPTS failures; in the second case the id is left as it
            // was and no exception reaches the caller. For example, if the requested id collides
            // and the first random id is accepted, result becomes true with count still 0.
            while(!result && count < RealmService.PRIMARY_KEY_ATTEMPTS)
            {
                try
                {
                    // A random int taken from the hash of a fresh UUID string; it may be negative.
                    realmSet$id(UUID.randomUUID().toString().hashCode());
                    result = true;
                }
                catch (RealmPrimaryKeyConstraintException e1)
                {
                    result = false;
                    count++;
                }
            }
        }
    }
    public void setInventoryType(Integer inventoryType)
    {
        realmSet$inventoryType(inventoryType);
    }
    public void setLocationKey(String locationKey)
    {
        realmSet$locationKey(locationKey);
    }
    public void setProductDescription(String productDescription)
    {
        realmSet$productDescription(productDescription);
    }
    public void setProductKey(String productKey)
    {
        realmSet$productKey(productKey);
    }
    public void setPurpose(String purpose)
    {
        realmSet$purpose(purpose);
    }
    public void setReferenceId(String referenceId)
    {
        realmSet$referenceId(referenceId);
    }
    public void setStore(Store store)
    {
        realmSet$store(store);
    }
    /**
     * Takes a primitive, which is boxed into the Double field, so null cannot be passed here.
     */
    public void setTotalCaseQuantity(double totalCaseQuantity)
    {
        realmSet$totalCaseQuantity(totalCaseQuantity);
    }
    public void setType(String type)
    {
        realmSet$type(type);
    }

    public void setWarnings(String warnings)
    {
        realmSet$warnings(warnings);
    }
    /**
     * Appends one warning to the stored comma list and saves the result in a RealmService
     * transaction.
     */
    public void insertWarningCode(final String newWarnings)
    {
        String warningsString;

        // appending another warning. we'll append via a comma
        if (!TextUtils.isEmpty(realmGet$warnings()))
        {
            // Example: stored "A,B" plus "C" splits to [A, B], grows to [A, B, C] and joins to
            // "A,B,C". split drops trailing empty pieces, so "A," plus "C" gives "A,C". Duplicates
            // are kept.
            List<String> warningList = new ArrayList<>(Arrays.asList(realmGet$warnings().split(",")));
            warningList.add(newWarnings);
            warningsString = TextUtils.join(",", warningList);
        }
        else
        {
            // Null or empty stored warnings are replaced by the new value alone, with no leading
            // comma.
            warningsString = newWarnings;
        }

        // warningsString is assigned exactly once on each branch, which keeps it effectively final
        // so the anonymous transaction body can read it. The string is built before the
        // transaction, and only the write happens inside it.
        RealmService.getInstance().update(
                new RealmService.OnTransaction()
                {
                    @Override
                    public void onTransactionBody(Realm realm)
                    {
                        // update
                        realmSet$warnings(warningsString);
                    }
                }
        );
    }

    /**
     * The public getters and setters only call these methods, so any behaviour given to them by an
     * overriding subclass applies to every public access.
     */
    @Override
    public String realmGet$code()
    {
        return code;
    }
    @Override
    public Date realmGet$date()
    {
        return date;
    }
    @Override
    public String realmGet$dcCode()
    {
        return dcCode;
    }
    @Override
    public String realmGet$dcProductId()
    {
        return dcProductId;
    }
    @Override
    public String realmGet$errorReason()
    {
        return errorReason;
    }
    @Override
    public int realmGet$id()
    {
        return id;
    }
    @Override
    public Integer realmGet$inventoryType()
    {
        return inventoryType;
    }
    @Override
    public String realmGet$locationKey()
    {
        return locationKey;
    }
    @Override
    public String realmGet$productDescription()
    {
        return productDescription;
    }
    @Override
    public String realmGet$productKey()
    {
        return productKey;
    }
    @Override
    public String realmGet$purpose()
    {
        return purpose;
    }
    @Override
    public String realmGet$referenceId()
    {
        return referenceId;
    }
    @Override
    public Store realmGet$store()
    {
        return store;
    }
    @Override
    public Double realmGet$totalCaseQuantity()
    {
        return totalCaseQuantity;
    }
    @Override
    public String realmGet$type()
    {
        return type;
    }
    @Override
    public String realmGet$warnings()
    {
        return warnings;
    }
    @Override
    public void realmSet$code(String code)
    {
        this.code = code;
    }
    @Override
    public void realmSet$date(Date date)
    {
        this.date = date;
    }
    @Override
    public void realmSet$dcCode(String dcCode)
    {
        this.dcCode = dcCode;
    }
    @Override
    public void realmSet$dcProductId(String dcProductId)
    {
        this.dcProductId = dcProductId;
    }
    @Override
    public void realmSet$errorReason(String errorReason)
    {
        this.errorReason = errorReason;
    }
    @Override
    public void realmSet$id(int id)
    {
        this.id = id;
    }
    @Override
    public void realmSet$inventoryType(Integer inventoryType)
    {
        this.inventoryType = inventoryType;
    }
    @Override
    public void realmSet$locationKey(String locationKey)
    {
        this.locationKey = locationKey;
    }
    @Override
    public void realmSet$productDescription(String productDescription)
    {
        this.productDescription = productDescription;
    }
    @Override
    public void realmSet$productKey(String productKey)
    {
        this.productKey = productKey;
    }
    @Override
    public void realmSet$purpose(String purpose)
    {
        this.purpose = purpose;
    }
    @Override
    public void realmSet$referenceId(String referenceId)
    {
        this.referenceId = referenceId;
    }
    @Override
    public void realmSet$store(Store store)
    {
        this.store = store;
    }
    @Override
    public void realmSet$totalCaseQuantity(Double totalCaseQuantity)
    {
        this.totalCaseQuantity = totalCaseQuantity;
    }
    @Override
    public void realmSet$type(String type)
    {
        this.type = type;
    }
    @Override
    public void realmSet$warnings(String warnings)
    {
        this.warnings = warnings;
    }
}
