/*
 * Completion handler for the new-item-days update. When called back, it copies the transaction's
 * daysInToDB onto the account held by the transaction's listener.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.services.RestServiceClient;

public class NewItemDaysCompletionHandler extends RestServiceClient.CompletionHandlerDynamicParams {

    public final NewItemDaysTransaction transaction;

    public NewItemDaysCompletionHandler(NewItemDaysTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void callback(Object... objects) {
        transaction.listener.account.setNewItemDays(transaction.daysInToDB);
    }
}
