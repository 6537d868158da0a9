/*
 * Lists the filters the inventory list offers, and turns each one into a localized label or back
 * from a stored number. displayName resolves one string resource per constant, and from maps a
 * saved number to its constant with a fallback.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;

/**
 * Which products the inventory list shows. Each value equals the constant's ordinal, since
 * callers index values() with it.
 */
public enum InventoryListItemFiltering {
    AllItems(0),
    InventoryItemsOnly(1),
    Critical(2),
    InvoiceReconciled(3),
    InvoiceNotReconciled(4);

    /**
     * The number stored or passed for this filter; from turns it back into the constant.
     */
    public final int value;

    InventoryListItemFiltering(int value) {
        this.value = value;
    }

    public String displayName() {
        switch (this) {
            case AllItems:
                return ContextExtensionsKt.resolveString(R.string.all_items);
            case InventoryItemsOnly:
                return ContextExtensionsKt.resolveString(R.string.inventory_only_items);
            case Critical:
                return ContextExtensionsKt.resolveString(R.string.critical);
            case InvoiceReconciled:
                return ContextExtensionsKt.resolveString(R.string.invoice_reconciled);
            // The default branch covers InvoiceNotReconciled, so a constant added without its own
            // case would show this label.
            default:
                return ContextExtensionsKt.resolveString(R.string.invoice_not_reconciled);
        }
    }

    /**
     * An unknown value gives InventoryItemsOnly.
     */
    public static InventoryListItemFiltering from(int value) {
        // Linear search over the constants, e.g. 3 gives InvoiceReconciled while 7 matches nothing
        // and falls through.
        for (InventoryListItemFiltering filtering : values()) {
            if (filtering.value == value) {
                return filtering;
            }
        }
        return InventoryItemsOnly;
    }
}
