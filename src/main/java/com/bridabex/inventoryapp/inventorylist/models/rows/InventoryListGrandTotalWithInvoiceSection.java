/*
 * Grand total row that also holds a separate invoice total, set and read on its own, and reports
 * PARENT_GRAND_TOTAL_WITH_INVOICE instead of PARENT_GRAND_TOTAL.
 */
package com.bridabex.inventoryapp.inventorylist.models.rows;

public final class InventoryListGrandTotalWithInvoiceSection extends InventoryListGrandTotalSection {
    public double invoiceTotalPrice;

    public InventoryListGrandTotalWithInvoiceSection(String key, String title) {
        super(key, title);
    }

    public final double getInvoiceTotalPrice() {
        return invoiceTotalPrice;
    }

    public final void setInvoiceTotalPrice(double invoiceTotalPrice) {
        this.invoiceTotalPrice = invoiceTotalPrice;
    }

    @Override
    public int getType() {
        return Row.PARENT_GRAND_TOTAL_WITH_INVOICE;
    }
}
