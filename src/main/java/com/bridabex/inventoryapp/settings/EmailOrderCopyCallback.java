/*
 * Completion handler that, once called, sets the email-order-copy flag on its row event's settings
 * to the switch state captured at toggle time.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.services.RestServiceClient;

public class EmailOrderCopyCallback extends RestServiceClient.CompletionHandlerDynamicParams
{
    private final boolean checked;
    private final EmailOrderCopyRowEvent rowEvent;

    public EmailOrderCopyCallback(EmailOrderCopyRowEvent emailOrderCopyRowEvent, boolean which) {
        super();
        this.rowEvent = emailOrderCopyRowEvent;
        this.checked = which;
    }

    @Override
    public void callback(Object... args) {
        rowEvent.settings.setEmailOrder(checked);
    }
}
