/*
 * Completion handler for the expired-product threshold popup. When called back, it writes the
 * Integer value of the chosen Choice onto the listener's account. With the 0 to 14 day choices,
 * that value equals the index.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.services.RestServiceClient;

public class SetExpiredProductWarningDaysHandler extends RestServiceClient.CompletionHandlerDynamicParams {

    public final PopupItemClickListener listener;
    public final int index;

    public SetExpiredProductWarningDaysHandler(PopupItemClickListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void callback(Object... objects) {

        listener.account.setExpiredProductWarningDays((Integer) listener.choices[index].value);
    }
}
