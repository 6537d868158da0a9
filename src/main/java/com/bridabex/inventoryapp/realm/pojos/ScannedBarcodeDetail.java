/*
 * Realm record holding one code/value pair attached to a ScannedBarcode. ScannedBarcode.getDetails
 * queries on the scannedBarcode link's id, so a detail whose link is unset is not returned by that
 * lookup. Public getters and setters forward to realmGet$/realmSet$ methods over the plain fields,
 * and deletion goes through the visitor passed to delete.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

import app.realm.proxy.ScannedBarcodeDetailRealmProxyInterface;

public class ScannedBarcodeDetail extends RealmObject implements DeleteRules, ScannedBarcodeDetailRealmProxyInterface
{
    /**
     * Written through setId, which may swap in a random id on a key collision. This class
     * overrides neither equals nor hashCode.
     */
    public int id;
    public String code;
    public String value;
    
    public ScannedBarcode scannedBarcode;
    
    public ScannedBarcodeDetail()
    {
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
        // Dispatches to the visitor overload for ScannedBarcodeDetail.
        visitor.delete(this);
    }

    public String getCode()
    {
        return realmGet$code();
    }
    public int getId()
    {
        return realmGet$id();
    }
    public String getValue()
    {
        return realmGet$value();
    }
    public void setCode(String code)
    {
        realmSet$code(code);
    }
    public void setId(int id)
    {
        // Same collision handling as ScannedBarcode.setId: the given id is tried first, then up to
        // RealmService.PRIMARY_KEY_ATTEMPTS random ids. If every one collides, the id is left
        // unchanged and no exception escapes.
        boolean result = false;
        try
        {
            realmSet$id(id);
        }
        catch (RealmPrimaryKeyConstraintException e)
        {
            int count = 0;
            while(!result && count < RealmService.PRIMARY_KEY_ATTEMPTS)
            {
                try
                {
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
    /**
     * Sets the parent link that getDetails matches on. There is no public getter for it, only
     * realmGet$scannedBarcode.
     */
    public void setScannedBarcode(ScannedBarcode scannedBarcode)
    {
        realmSet$scannedBarcode(scannedBarcode);
    }

    public void setValue(String value)
    {
        realmSet$value(value);
    }

    @Override
    public String realmGet$code()
    {
        return code;
    }
    @Override
    public int realmGet$id()
    {
        return id;
    }
    @Override
    public ScannedBarcode realmGet$scannedBarcode()
    {
        return scannedBarcode;
    }
    @Override
    public String realmGet$value()
    {
        return value;
    }
    @Override
    public void realmSet$code(String code)
    {
        this.code = code;
    }
    @Override
    public void realmSet$id(int id)
    {
        this.id = id;
    }
    @Override
    public void realmSet$scannedBarcode(ScannedBarcode scannedBarcode)
    {
        this.scannedBarcode = scannedBarcode;
    }
    @Override
    public void realmSet$value(String value)
    {
        this.value = value;
    }
}
