/*
 * Enumerates three delivery invoice filter choices and maps each one to a localized label taken
 * from string resources.
 */
package com.bridabex.inventoryapp.reports;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;

import kotlin.NoWhenBranchMatchedException;

public enum DeliveryInvoiceFilter {
    InvoiceASN,
    TransferIn,
    All;

    /**
     * Resolves the string resource paired with this constant on every call; nothing is cached.
     */
    public final String displayName() {
        String string;
        int id;
        switch (this) {
            case InvoiceASN:
                id = R.string.invoice_asn;
                string = ContextExtensionsKt.resolveString(id);
                break;
            case TransferIn:
                id = R.string.transfer_in;
                string = ContextExtensionsKt.resolveString(id);
                break;
            case All:
                id = R.string.all;
                string = ContextExtensionsKt.resolveString(id);
                break;
            // Not reached for the three listed constants; throws if a constant is added without a
            // matching case.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return string;
    }
}
