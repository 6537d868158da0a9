/*
 * On confirmation, reloads every invoice the fragment is currently listing, for the current filter
 * only.
 */
package com.bridabex.inventoryapp.invoiceViews;

import android.os.Handler;
import android.os.Message;

class ResetInvoicesConfirmCallback implements Handler.Callback {
    private final ResetInvoicesClickListener listener;
    ResetInvoicesConfirmCallback (ResetInvoicesClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean handleMessage(Message message) {
        listener.fragment.reloadInvoices(listener.activity, listener.fragment.list);
        return false;
    }
}
