/*
 * Section whose rows came from invoice details alone. Its total is the sum of each row's invoice
 * detail extended total, looked up from Realm.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail;

import java.util.ArrayList;
import java.util.List;

public class InventoryListInvoiceOnlySection extends InventoryListSection {
    public List<ProductPriceItem> items = new ArrayList<>();

    public InventoryListInvoiceOnlySection init(String key, String title, boolean addToGrandTotal) {
        return (InventoryListInvoiceOnlySection)super.init(key, title, addToGrandTotal);
    }

    public double computeTotal(boolean recursive) {
        double totalPrice = 0;
        for (ProductPriceItem item : items) {
            // Rows without an invoice detail (id 0) and NaN totals are skipped, and recursive is
            // ignored. Example: ids 0, 5 (12.5) and 7 (NaN) give 12.5.
            if (item.invoiceDetailId != 0) {
                double  itemPrice = RealmService.getInstance().find("id", item.invoiceDetailId, InvoiceDetail.class).getExtendedTotal();
                if (!Double.isNaN(itemPrice)) {
                    totalPrice += itemPrice;
                }
            }
        }
        this.totalPrice = totalPrice;
        return totalPrice;
    }

    public List<ProductPriceItem> getChildList() {
        return items;
    }

    public InventoryListInvoiceOnlySection init(InventoryListInvoiceOnlySection section, List<ProductPriceItem> items) {
        // Copies the layout fields from section and replaces the item list.
        super.init(section.key, section.title, section.height, section.expanded, section.addToGrandTotal);
        this.items = items;
        return this;
    }
}
