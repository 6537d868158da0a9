/*
 * Background thread that starts a full invoice refresh. It first updates ASN invoices from orders,
 * then queues the invoice load as an exclusive operation. The load's completion refreshes the
 * list, and its closure, UpdateInvoicesOperationClosure, queues the transfer-in load. Both
 * operations are built here so the closure can read their results later.
 */
package com.bridabex.inventoryapp.invoiceViews;

import com.bridabex.inventoryapp.database.manager.LoadInvoiceHelper;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.operations.LoadInvoicesOperation;
import com.bridabex.inventoryapp.operations.LoadTransferInInvoicesOperation;
import com.bridabex.inventoryapp.operations.core.BackgroundOperationManager;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.pojos.Store;

public class UpdateInvoicesThread extends NotifyThread {
    final InvoicesListFragment fragment;
    private final int storeId;

    UpdateInvoicesThread (final InvoicesListFragment fragment, final String name, final int storeId) {
        super(name);
        this.fragment = fragment;
        this.storeId = storeId;
    }

    @Override
    public void doRun () {
        // ASN invoices are built for the store current at run time, while the loads below use the
        // store id passed in.
        LoadInvoiceHelper.updateASNInvoicesFromOrdersWithStore (StoreManager.currentStore(), fragment.context);

        // Looked up by the id captured on the UI thread when the refresh started.
        final Store store = StoreManager.storeById(storeId);

        LoadInvoicesOperation loadInvoiceOperation = new LoadInvoicesOperation (fragment.context).init(store, null);
        LoadTransferInInvoicesOperation loadTransferInInvoicesOperation = new LoadTransferInInvoicesOperation (fragment.context, store, null);

        BackgroundOperationManager.getInstance().addExclusiveOperation(
                fragment.context,
                loadInvoiceOperation,
                null,
                null,
                new InvoicesLoadCompletion(this),
                new UpdateInvoicesOperationClosure(this, loadTransferInInvoicesOperation, loadInvoiceOperation)
        );
    }
}
