/*
 * Completion handler that, once called, sets the order-confirmation-alert-on-POS flag on its row
 * event's settings to the switch state captured when the user toggled it.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.services.RestServiceClient;

public class OrderConfirmationAlertCallback extends RestServiceClient.CompletionHandlerDynamicParams
{
    private final OrderConfirmationAlertRowEvent rowEvent;
    private final boolean checked;

    public OrderConfirmationAlertCallback(OrderConfirmationAlertRowEvent orderConfirmationAlertRowEvent, boolean which) {
        super();
        this.rowEvent = orderConfirmationAlertRowEvent;
        this.checked = which;
    }

    @Override
    public void callback(Object... args) {
        rowEvent.settings.setOrderConfirmationAlertOnPOS(checked);
    }
}
