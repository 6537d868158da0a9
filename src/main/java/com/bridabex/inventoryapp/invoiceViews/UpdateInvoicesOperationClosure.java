/*
 * Second step of the invoice refresh. Its callback queues the transfer-in load as an exclusive
 * background operation, with TransferLoadCompletion refreshing the list and
 * InvoicesLoadFinishedClosure reporting errors from both loads. It keeps both operations so that
 * closure can read their results.
 */
package com.bridabex.inventoryapp.invoiceViews;

import com.bridabex.inventoryapp.operations.LoadInvoicesOperation;
import com.bridabex.inventoryapp.operations.LoadTransferInInvoicesOperation;
import com.bridabex.inventoryapp.operations.core.BackgroundOperationManager;
import com.bridabex.inventoryapp.operations.core.SimpleOperationClosure;

public class UpdateInvoicesOperationClosure extends SimpleOperationClosure {
    public final UpdateInvoicesThread thread;
    final LoadTransferInInvoicesOperation transferOperation;
    final LoadInvoicesOperation invoicesOperation;

    UpdateInvoicesOperationClosure (UpdateInvoicesThread thread, LoadTransferInInvoicesOperation transferOperation, LoadInvoicesOperation invoicesOperation) {
        super ();
        this.thread = thread;
        this.transferOperation = transferOperation;
        this.invoicesOperation = invoicesOperation;
    }

    @Override
    public void callback() {
        // The operation manager receives the application context captured by the fragment.
        BackgroundOperationManager.getInstance().addExclusiveOperation(
                thread.fragment.context,
                transferOperation,
                null,
                null,
                new TransferLoadCompletion(this),
                new InvoicesLoadFinishedClosure(this)
        );
    }
}
