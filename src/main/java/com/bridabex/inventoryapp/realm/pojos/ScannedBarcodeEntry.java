/*
 * Realm record of one measured amount, a measure type and a quantity, attached to a ScannedBarcode
 * through its scannedBarcode link, which ScannedBarcode.getEntries queries on. Public accessors
 * forward to realmGet$/realmSet$ methods over the plain fields, and deletion goes through the
 * visitor.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import app.realm.proxy.ScannedBarcodeEntryRealmProxyInterface;

public class ScannedBarcodeEntry extends RealmObject implements DeleteRules, ScannedBarcodeEntryRealmProxyInterface
{
    /**
     * No public getter or setter exists. The id is reached only through realmGet$id and
     * realmSet$id, and nothing here retries on a key collision.
     */
    public int id;
    public String measureType;
    /**
     * Primitive, so an unset quantity reads as 0.0 rather than null.
     */
    public double quantity;

    public ScannedBarcode scannedBarcode;

    public ScannedBarcodeEntry()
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
        // Selects the visitor's ScannedBarcodeEntry overload.
        visitor.delete(this);
    }
    
    public String getMeasureType() 
    {
        return realmGet$measureType();
    }
    public double getQuantity() 
    {
        return realmGet$quantity();
    }
    public void setMeasureType(String measureType) 
    {
        realmSet$measureType(measureType);
    }
    public void setQuantity(double quantity)
    {
        realmSet$quantity(quantity);
    }

    /**
     * Sets the link that getEntries matches on.
     */
    public void setScannedBarcode(ScannedBarcode scannedBarcode)
    {
        realmSet$scannedBarcode(scannedBarcode);
    }

    @Override
    public int realmGet$id()
    {
        return id;
    }
    @Override
    public String realmGet$measureType()
    {
        return measureType;
    }
    @Override
    public double realmGet$quantity()
    {
        return quantity;
    }
    @Override
    public ScannedBarcode realmGet$scannedBarcode()
    {
        return scannedBarcode;
    }
    @Override
    public void realmSet$id(int id)
    {
        this.id = id;
    }
    @Override
    public void realmSet$measureType(String measureType)
    {
        this.measureType = measureType;
    }
    @Override
    public void realmSet$quantity(double quantity)
    {
        this.quantity = quantity;
    }
    @Override
    public void realmSet$scannedBarcode(ScannedBarcode scannedBarcode)
    {
        this.scannedBarcode = scannedBarcode;
    }
}
