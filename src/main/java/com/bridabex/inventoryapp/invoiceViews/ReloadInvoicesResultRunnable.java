/*
 * Runs on the UI thread after a partial invoice reload. It rebuilds the fragment's sorted,
 * filtered list from Realm, hides the progress dialog and clears isRefreshing. A non-null result
 * is then shown to the user as a reload problem with its localized description.
 */
package com.bridabex.inventoryapp.invoiceViews;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InvoiceManager;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.UIAlertView;

public class ReloadInvoicesResultRunnable implements Runnable {
    private final ReloadInvoicesCompletion completion;
    private final Object result;

    ReloadInvoicesResultRunnable(ReloadInvoicesCompletion completion, Object result) {
        this.completion = completion;
        this.result = result;
    }

    @Override
    public void run() {
        // The completion's result is treated as the error; null means the reload succeeded.
        com.bridabex.inventoryapp.utilities.Error error = (com.bridabex.inventoryapp.utilities.Error) result;
        completion.thread.fragment.list = InvoiceManager.sortInvoices (completion.thread.fragment.filterInvoices (), false);
        completion.thread.fragment.adapter.notifyDataSetChanged();
        ProgressDialogManager.getInstance().hide();
        completion.thread.fragment.isRefreshing = false;
        if (error != null) {
            UIAlertView.showAlertWithTitle(completion.thread.activity,
                    completion.thread.fragment.getActivity ().getString(R.string.reload_invoices_problem),
                    completion.thread.fragment.getActivity().getString(R.string.a_problem_was_detected_when_attempting_to_reload_invoice_s_error_) + error.localizedDescription
            );
        }
    }
}
