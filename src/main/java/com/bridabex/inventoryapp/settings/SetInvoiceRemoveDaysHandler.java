/*
 * Completion handler for the invoice removal popup. When called back, it writes the chosen
 * Choice's Integer value (30, 60, 90 or 120 days) onto the listener's account.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.services.RestServiceClient;

public class SetInvoiceRemoveDaysHandler extends RestServiceClient.CompletionHandlerDynamicParams {

    public final PopupItemClickListener listener;
    public final int index;

    public SetInvoiceRemoveDaysHandler(PopupItemClickListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void callback(Object... objects) {
        listener.account.setInvoiceRemoveDays((Integer) listener.choices[index].value);
    }
}
