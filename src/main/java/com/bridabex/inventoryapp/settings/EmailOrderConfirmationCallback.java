/*
 * Completion handler that, once called, sets the email-order-confirmation flag on its row event's
 * settings to the switch state captured when the user toggled it.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.services.RestServiceClient;

public class EmailOrderConfirmationCallback extends RestServiceClient.CompletionHandlerDynamicParams
{
    private final EmailOrderConfirmationRowEvent rowEvent;
    /**
     * Captured at toggle time.
     */
    private final boolean checked;

    public EmailOrderConfirmationCallback(EmailOrderConfirmationRowEvent emailOrderConfirmationRowEvent, boolean which) {
        super();
        this.rowEvent = emailOrderConfirmationRowEvent;
        this.checked = which;
    }

    @Override
    public void callback(Object... args) {
        rowEvent.settings.setEmailOrderConfirmation(checked);
    }
}
