/*
 * Completion handler for the modified-item-days update. When called back, it copies the
 * transaction's daysInToDB onto the account held by the transaction's listener.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.services.RestServiceClient;

public class ModifiedItemDaysCompletionHandler extends RestServiceClient.CompletionHandlerDynamicParams {

    public final ModifiedItemDaysTransaction transaction;

    public ModifiedItemDaysCompletionHandler(ModifiedItemDaysTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void callback(Object... objects) {
        transaction.listener.account.setModifiedItemDays(transaction.daysInToDB);
    }
}
