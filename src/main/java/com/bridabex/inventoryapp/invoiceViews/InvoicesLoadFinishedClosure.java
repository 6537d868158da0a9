/*
 * Closure run at the end of the chained invoice and transfer-in loads. It reports the first error,
 * checking the invoice operation before the transfer operation. Only when neither failed does it
 * record the load time and allow onStart to reuse local data. In every attached case it rebuilds
 * the list.
 */
package com.bridabex.inventoryapp.invoiceViews;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.operations.core.SimpleOperationClosure;
import com.bridabex.inventoryapp.services.AuthorizationService;

import java.util.Date;

class InvoicesLoadFinishedClosure extends SimpleOperationClosure {

    private final UpdateInvoicesOperationClosure closure;

    InvoicesLoadFinishedClosure (UpdateInvoicesOperationClosure closure) {
        super ();
        this.closure = closure;
    }

    @Override
    public void callback() {
        // A detached fragment has no activity for alerts or list updates, so nothing happens.
        if (closure.thread.fragment.callback == null) {
            return;
        }

        // handle error if there is any. Fall through if no error.
        if (closure.invoicesOperation.result.error != null) {
            FragmentActivity activity = closure.thread.fragment.callback;
            new AuthorizationService().handleServiceError(activity, closure.invoicesOperation.result.error, closure.thread.fragment.callback.getString(R.string.invoice_error), false);
        } else  if (closure.transferOperation.result.error != null) {
            FragmentActivity activity = closure.thread.fragment.callback;
            new AuthorizationService().handleServiceError(activity, closure.transferOperation.result.error, closure.thread.fragment.getActivity().getString(R.string.transfer_in_error), false);
        } else {
            // Together these let onStart show local data for the next 300 seconds instead of
            // loading again.
            closure.thread.fragment.pushedDetailView = true;
            closure.thread.fragment.lastUpdatedDate = new Date();
        }

        closure.thread.fragment.updateStoreInvoiceListView ();
    }
}
