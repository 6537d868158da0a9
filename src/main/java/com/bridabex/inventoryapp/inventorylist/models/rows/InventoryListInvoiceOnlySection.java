package com.bridabex.inventoryapp.inventorylist.models.rows;

/**
 * Section created when product/price exists only in invoice.
 */
public final class InventoryListInvoiceOnlySection extends InventoryListProductSection {
    public InventoryListInvoiceOnlySection(String key, String title) {
        // Not part of the grand total, so its prices never reach an aggregator.
        super(key, title, false, false);
    }

    @Override
    public int getType() {
        return Row.Companion.getSectionType();
    }
}
