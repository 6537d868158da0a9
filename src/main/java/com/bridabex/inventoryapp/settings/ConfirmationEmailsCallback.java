/*
 * Completion handler that, once called, stores the edited confirmation-email text on the
 * StoreSettings held by the ConfirmationEmailsRowEvent that created it.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.services.RestServiceClient;

public class ConfirmationEmailsCallback extends RestServiceClient.CompletionHandlerDynamicParams
{
    private final ConfirmationEmailsRowEvent rowEvent;
    /**
     * Already trimmed by the row event.
     */
    private final String emails;

    public ConfirmationEmailsCallback(ConfirmationEmailsRowEvent confirmationEmailsRowEvent, String emails) {
        super();
        this.rowEvent = confirmationEmailsRowEvent;
        this.emails = emails;
    }

    @Override
    public void callback(Object... args) {
        rowEvent.settings.setConfirmationEmails(emails);
    }
}
