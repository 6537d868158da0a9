/*
 * Completion for the invoice load operation that rebuilds the fragment's list whatever its result;
 * errors are reported by InvoicesLoadFinishedClosure.
 */
package com.bridabex.inventoryapp.invoiceViews;

import com.bridabex.inventoryapp.operations.core.NotQueuedCompletion;
import com.bridabex.inventoryapp.utilities.SVError;

class InvoicesLoadCompletion extends NotQueuedCompletion {
    private final UpdateInvoicesThread thread;

    InvoicesLoadCompletion (UpdateInvoicesThread thread) {
        super ();
        this.thread = thread;
    }

    @Override
    public void callback(SVError result) {
        thread.fragment.updateStoreInvoiceListView();
    }
}
