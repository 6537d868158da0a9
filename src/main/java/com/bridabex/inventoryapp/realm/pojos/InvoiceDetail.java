/*
 * Persists one invoice line as a Realm object, holding quantities, unit and weight pricing, pack
 * data, tax, discounts and totals, with links to the owning Invoice and to an
 * InventoryProductItem. Identity rests on the int id alone: equals and hashCode both read it, so
 * two instances with the same id match in hash-based collections. Deletion goes through a
 * DeleteRulesVisitor by double dispatch. The private id setter falls back to random ids when Realm
 * rejects a duplicate primary key. The remaining methods are plain getters and setters over the
 * public fields.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.UUID;

/**
 * Extends RealmObject so Realm stores its fields, and implements DeleteRules so deletion code can
 * handle it without knowing its concrete type.
 */
public class InvoiceDetail extends RealmObject implements DeleteRules
{
    /**
     * Identity value: equals compares it and hashCode returns it directly, so changing it on an
     * instance already held in a HashSet or HashMap strands that entry.
     */
    public int id;

    public Invoice invoice;
    public InventoryProductItem inventoryProductItem;

    public String measureType;

    public String unitOfMeasure;
    public double unitPrice;

    /**
     * Boxed Double fields, unlike the double ones, can hold null, so callers must check their
     * getters before unboxing them into arithmetic.
     */
    public Double weightPerUnit;
    public Double pricePerWeight;

    public Double packSize;
    public String packUOM;

    public Double packPerCase;

    public double tax;
    public Double discountTotal;
    public Double discount;
    public Double discountAdjustment;
    public double qtyShipped;
    public double extendedTotal;

    public double origUnitPrice;
    public double origExtendedTotal;

    public Double qtyOrdered;
    public String pack;
    public String size;
    public String itemNumber;
    public String itemDescription;

    public boolean hidden;

    public String key;
    public String productKey;

    public Double totalWeight;

    /**
     * Assigns the id, and if that assignment raises a primary-key conflict, tries ids derived from
     * random UUIDs up to RealmService.PRIMARY_KEY_ATTEMPTS times.
     */
    private void setId(int id)
    {
        try
        {
            this.id = id;
        }
        catch (RealmPrimaryKeyConstraintException e)
        {
            UUID uuid;

            boolean before;

            int i;

            before = false;

            i = 0;

            // Retry with random ids until one is accepted or the attempts run out
            while ( !before && i < RealmService.PRIMARY_KEY_ATTEMPTS)
            {
                try
                {
                    uuid = UUID.randomUUID();

                    // Hashing the UUID text folds 128 random bits into an int, so distinct UUIDs
                    // can still collide, which is why the loop may need more than one try.
                    this.id = uuid.toString().hashCode();

                    // Set only once an assignment went through without a conflict, which ends the
                    // loop.
                    before = true;
                }
                catch (RealmPrimaryKeyConstraintException e2)
                {
                    before = false;

                    // Counts only failed attempts; with a limit of 3, for example, three conflicts
                    // in a row end the loop, and the method returns without throwing.
                    i++;
                }
            }
        }
    }

    @Override
    public void delete(DeleteRulesVisitor visitor)
    {
        // Double dispatch: calls the visitor's overload for InvoiceDetail, so the visitor decides
        // what deleting a detail involves.
        visitor.delete(this);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Two details are equal when their ids match, whatever their other fields hold; ids 42 and
        // 42 compare equal even if their prices differ.
        if ( obj instanceof InvoiceDetail)
        {
            InvoiceDetail details = (InvoiceDetail) obj;

            return details.getId() == this.getId();
        }

        // Any object that is not an InvoiceDetail falls back to the superclass's equality rather
        // than the id rule.
        return super.equals(obj);
    }

    public Double getDiscount()
    {
        return discount;
    }

    public void setDiscount(Double discount)
    {
        this.discount = discount;
    }

    public Double getDiscountAdjustment()
    {
        return discountAdjustment;
    }

    public void setDiscountAdjustment(Double discountAdjustment)
    {
        this.discountAdjustment = discountAdjustment;
    }

    public Double getDiscountTotal()
    {
        return discountTotal;
    }

    public void setDiscountTotal(Double discountTotal)
    {
        this.discountTotal = discountTotal;
    }

    public double getExtendedTotal()
    {
        return extendedTotal;
    }

    public void setExtendedTotal(double extendedTotal)
    {
        this.extendedTotal = extendedTotal;
    }

    public int getId()
    {
        return id;
    }

    public InventoryProductItem getInventoryProductItem()
    {
        return inventoryProductItem;
    }

    public void setInventoryProductItem(InventoryProductItem inventoryProductItem)
    {
        this.inventoryProductItem = inventoryProductItem;
    }

    public Invoice getInvoice()
    {
        return invoice;
    }

    public void setInvoice(Invoice invoice)
    {
        this.invoice = invoice;
    }

    public String getItemDescription()
    {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription)
    {
        this.itemDescription = itemDescription;
    }

    public String getItemNumber()
    {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber)
    {
        this.itemNumber = itemNumber;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getMeasureType()
    {
        return measureType;
    }

    public void setMeasureType(String measureType)
    {
        this.measureType = measureType;
    }

    public double getOrigExtendedTotal()
    {
        return origExtendedTotal;
    }

    public void setOrigExtendedTotal(double origExtendedTotal)
    {
        this.origExtendedTotal = origExtendedTotal;
    }

    public double getOrigUnitPrice()
    {
        return origUnitPrice;
    }

    public void setOrigUnitPrice(double origUnitPrice)
    {
        this.origUnitPrice = origUnitPrice;
    }

    public String getPack()
    {
        return pack;
    }

    public void setPack(String pack)
    {
        this.pack = pack;
    }

    public Double getPackPerCase()
    {
        return packPerCase;
    }

    public void setPackPerCase(Double packPerCase)
    {
        this.packPerCase = packPerCase;
    }

    public Double getPackSize()
    {
        return packSize;
    }

    public void setPackSize(Double packSize)
    {
        this.packSize = packSize;
    }

    public String getPackUOM()
    {
        return packUOM;
    }

    public void setPackUOM(String packUOM)
    {
        this.packUOM = packUOM;
    }

    public Double getPricePerWeight()
    {
        return pricePerWeight;
    }

    public void setPricePerWeight(Double pricePerWeight)
    {
        this.pricePerWeight = pricePerWeight;
    }

    public String getProductKey()
    {
        return productKey;
    }

    public void setProductKey(String productKey)
    {
        this.productKey = productKey;
    }

    public Double getQtyOrdered()
    {
        return qtyOrdered;
    }

    public void setQtyOrdered(Double qtyOrdered)
    {
        this.qtyOrdered = qtyOrdered;
    }

    public double getQtyShipped()
    {
        return qtyShipped;
    }

    public void setQtyShipped(double qtyShipped)
    {
        this.qtyShipped = qtyShipped;
    }

    public String getSize()
    {
        return size;
    }

    public void setSize(String size)
    {
        this.size = size;
    }

    public double getTax()
    {
        return tax;
    }

    public void setTax(double tax)
    {
        this.tax = tax;
    }

    public Double getTotalWeight()
    {
        return totalWeight;
    }

    public void setTotalWeight(Double totalWeight)
    {
        this.totalWeight = totalWeight;
    }

    public String getUnitOfMeasure()
    {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(String unitOfMeasure)
    {
        this.unitOfMeasure = unitOfMeasure;
    }

    public double getUnitPrice()
    {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice)
    {
        this.unitPrice = unitPrice;
    }

    public Double getWeightPerUnit()
    {
        return weightPerUnit;
    }

    public void setWeightPerUnit(Double weightPerUnit)
    {
        this.weightPerUnit = weightPerUnit;
    }

    public boolean isHidden()
    {
        return hidden;
    }

    public void setHidden(boolean hidden)
    {
        this.hidden = hidden;
    }

    @Override
    public int hashCode()
    {
        return this.id;
    }
}
