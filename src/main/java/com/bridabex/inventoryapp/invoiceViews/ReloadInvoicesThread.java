/*
 * Background thread that reloads selected invoices for a store and hands the result to
 * ReloadInvoicesCompletion, which posts it to the UI thread while the fragment is attached.
 */
package com.bridabex.inventoryapp.invoiceViews;

import android.app.Activity;

import com.bridabex.inventoryapp.database.manager.LoadInvoiceHelper;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.pojos.Store;

import java.util.List;

class ReloadInvoicesThread extends NotifyThread {
    final InvoicesListFragment fragment;
    private final int storeId;
    final Activity activity;
    private final List invoices;

    ReloadInvoicesThread (final InvoicesListFragment fragment, final String name, final int storeId, final Activity activity, final List invoices) {
        super(name);
        this.fragment = fragment;
        this.storeId = storeId;
        this.activity = activity;
        this.invoices = invoices;
    }

    @Override
    public void doRun () {

        // The store is looked up by the id captured on the UI thread, not by the current store at
        // run time.
        Store store = StoreManager.storeById(storeId);
        LoadInvoiceHelper.reloadInvoicesWithStore(activity, store, invoices, new ReloadInvoicesCompletion(this));
    }
}
