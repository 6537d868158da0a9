/*
 * Footer button listener that asks the user to confirm reloading all invoices. Proceeding goes to
 * ResetInvoicesConfirmCallback, which reloads every invoice in the fragment's current list. The
 * fragment and activity are kept as fields so that callback can reach them.
 */
package com.bridabex.inventoryapp.invoiceViews;

import android.app.Activity;
import android.view.View;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.UIAlertView;

class ResetInvoicesClickListener implements View.OnClickListener {
    final InvoicesListFragment fragment;
    final Activity activity;

    ResetInvoicesClickListener(InvoicesListFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UIAlertView.showAlertWithTitle(activity,
                fragment.getActivity().getString(R.string.reload_all_invoices),
                fragment.getActivity().getString(R.string.this_will_reload_all_invoices_any_linked_invoices_will_be_unlinked_and_relinked_),
                fragment.getActivity ().getString(R.string.cancel),
                fragment.getActivity ().getString(R.string.proceed),
                new ResetInvoicesConfirmCallback (this));
    }
}
