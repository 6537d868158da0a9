/*
 * Completion for the transfer-in load that rebuilds the fragment's list whatever the result;
 * errors are handled by InvoicesLoadFinishedClosure.
 */
package com.bridabex.inventoryapp.invoiceViews;

import com.bridabex.inventoryapp.operations.core.NotQueuedCompletion;
import com.bridabex.inventoryapp.utilities.SVError;

class TransferLoadCompletion extends NotQueuedCompletion {
    private final UpdateInvoicesOperationClosure closure;

    TransferLoadCompletion (UpdateInvoicesOperationClosure closure) {
        super ();
        this.closure = closure;
    }
    @Override
    public void callback(SVError result) {
        closure.thread.fragment.updateStoreInvoiceListView();
    }
}
