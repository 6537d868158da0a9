/*
 * Completion handler for the reminder repeat popup. When called back, it stores the repeat string
 * captured at pick time (none, minute or hour) on the listener's account.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.services.RestServiceClient;

public class SetInventoryReminderRepeatHandler extends RestServiceClient.CompletionHandlerDynamicParams {

    public final PopupItemClickListener listener;
    public final String repeat;

    public SetInventoryReminderRepeatHandler(PopupItemClickListener listener, String repeat) {
        this.listener = listener;
        this.repeat = repeat;
    }

    @Override
    public void callback(Object... objects) {
        listener.account.setInventoryReminderRepeat(repeat);
    }
}
