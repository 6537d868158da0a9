package com.bridabex.inventoryapp.invoiceViews;

import com.bridabex.inventoryapp.services.RestServiceClient;

/**
 * Completion of ReloadInvoicesThread. It hands the result to the UI thread only while the fragment
 * is still attached.
 */
class ReloadInvoicesCompletion extends RestServiceClient.CompletionHandler {
    final ReloadInvoicesThread thread;

    ReloadInvoicesCompletion (ReloadInvoicesThread thread) {
        super ();
        this.thread = thread;
    }

    @Override
    public void callback (Object thisObj, Object result) {
        // this thread needs to update the UI with the inserted Invoice objects
        if (thread.fragment.callback != null) {
            thread.fragment.callback.runOnUiThread(new ReloadInvoicesResultRunnable(this, result));
        }
    }
}
