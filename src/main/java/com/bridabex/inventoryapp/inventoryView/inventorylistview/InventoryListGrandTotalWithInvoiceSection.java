/*
 * Grand-total section that also holds an invoice total, which starts at 0.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

public class InventoryListGrandTotalWithInvoiceSection extends InventoryListGrandTotalSection {
    public double invoiceTotalPrice = 0;

    public InventoryListGrandTotalWithInvoiceSection init(String key, String title, float height) {
        // Always collapsed, and not added to the grand total itself.
        return (InventoryListGrandTotalWithInvoiceSection)super.init(key, title, height, false,false);
    }
}
