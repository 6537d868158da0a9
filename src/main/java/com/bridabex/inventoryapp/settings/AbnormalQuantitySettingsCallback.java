/*
 * Completion handler for an abnormal-quantity settings update: when called, it writes the
 * threshold carried by its AbnormalQuantityTransaction into the current store's settings.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;

public class AbnormalQuantitySettingsCallback extends RestServiceClient.CompletionHandlerDynamicParams
{
    private final AbnormalQuantityTransaction transaction;

    public AbnormalQuantitySettingsCallback(AbnormalQuantityTransaction abnormalQuantityTransaction) {
        super();
        this.transaction = abnormalQuantityTransaction;
    }

    @Override
    public void callback(Object... args) {
        // The store is looked up again at call time rather than kept from when the update began.
        Store currentStore = StoreManager.currentStore();
        currentStore.getStoreSettings().setItemAbnormalQuantityThreshold(transaction.threshold);
    }
}
