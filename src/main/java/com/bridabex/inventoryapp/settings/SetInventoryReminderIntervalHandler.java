/*
 * Completion handler for the reminder interval popup. When called back, it writes the chosen
 * Choice's Integer value, in milliseconds such as 300000 for five minutes, onto the listener's
 * account.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.services.RestServiceClient;

public class SetInventoryReminderIntervalHandler extends RestServiceClient.CompletionHandlerDynamicParams {

    public final PopupItemClickListener listener;
    public final int index;

    public SetInventoryReminderIntervalHandler(PopupItemClickListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void callback(Object... objects) {
        listener.account.setInventoryReminderInterval((Integer) listener.choices[index].value);
    }


}
