/*
 * Completion handler that, once called, sets the email-invoice flag on its row event's settings to
 * the switch state captured when the user toggled it.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.services.RestServiceClient;

public class EmailInvoiceCallback extends RestServiceClient.CompletionHandlerDynamicParams
{
    private final EmailInvoiceRowEvent rowEvent;
    private final boolean checked;

    public EmailInvoiceCallback(EmailInvoiceRowEvent emailInvoiceRowEvent, boolean which) {
        super();
        this.rowEvent = emailInvoiceRowEvent;
        this.checked = which;
    }

    @Override
    public void callback(Object... args) {
        rowEvent.settings.setEmailInvoice(checked);
    }
}
