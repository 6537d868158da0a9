package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.database.manager.InvoiceDetailSummary;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The net price a product has in one inventory. A net price of 0 counts as not assigned. Invoice
 * details that delivered the product link here.
 */
public class InventoryProductItem extends RealmObject implements DeleteRules
{
    public int id;

    public Product product;
    public String productKey;
    public Inventory inventory;

    public double netPrice;
    public Double dynamicPackSize;

    public int getId()
    {
        return id;
    }

    public Product getProduct()
    {
        return product;
    }

    public void setProduct(Product product)
    {
        this.product = product;
    }

    public String getProductKey()
    {
        return productKey;
    }

    public void setProductKey(String productKey)
    {
        this.productKey = productKey;
    }

    public Inventory getInventory()
    {
        return inventory;
    }

    public void setInventory(Inventory inventory)
    {
        this.inventory = inventory;
    }

    public double getNetPrice()
    {
        return netPrice;
    }

    public void setNetPrice(double netPrice)
    {
        this.netPrice = netPrice;
    }

    public Double getDynamicPackSize()
    {
        return dynamicPackSize;
    }

    public void setDynamicPackSize(Double dynamicPackSize)
    {
        this.dynamicPackSize = dynamicPackSize;
    }

    public boolean assignedNetPrice()
    {
        return netPrice != 0;
    }

    public RealmList<InvoiceDetail> getInvoiceDetail()
    {
        return RealmService.getInstance().findAllAndConvert("inventoryProductItem.id", id, InvoiceDetail.class);
    }

    /**
     * Assigns the desired price, or the product's current net price when none is given, unless a
     * price is already assigned.
     */
    public void updateNetPriceIfZero(final Double desiredNewNetPrice)
    {
        if (assignedNetPrice()) {
            return;
        }
        final double price = desiredNewNetPrice != null ? desiredNewNetPrice : product.currentNetPrice();
        RealmService.getInstance().update(realm -> setNetPrice(price));
    }

    /**
     * Assigns the case net price of the linked invoice details, unless a price is already assigned
     * or no invoice detail links here.
     */
    public void updateNetPriceFromInvoiceIfZero()
    {
        RealmList<InvoiceDetail> details = getInvoiceDetail();
        if (assignedNetPrice() || product == null || details.isEmpty()) {
            return;
        }
        final double price = new InvoiceDetailSummary(details).caseTotalsWithProduct(product).getNetPrice();
        RealmService.getInstance().update(realm -> setNetPrice(price));
    }

    @Override
    public void delete(DeleteRulesVisitor visitor)
    {
        visitor.delete(this);
    }
}
