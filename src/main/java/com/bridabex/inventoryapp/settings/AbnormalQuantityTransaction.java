/*
 * Realm transaction body that sends the abnormal-quantity threshold change through
 * SettingsManager.updateStoreSettings for the current store, with an
 * AbnormalQuantitySettingsCallback that writes the threshold only when that handler is called.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;

import io.realm.Realm;

public class AbnormalQuantityTransaction implements RealmService.OnTransaction
{
    private final AbnormalQuantityDialogCallback dialogCallback;
    /**
     * Package-private so AbnormalQuantitySettingsCallback can read it; kept exactly as the dialog
     * passed it.
     */
    final double threshold;

    public AbnormalQuantityTransaction(AbnormalQuantityDialogCallback abnormalQuantityDialogCallback, double data) {
        this.dialogCallback = abnormalQuantityDialogCallback;
        this.threshold = data;
    }
    @Override
    public void onTransactionBody(Realm realm) {
        Store store = StoreManager.currentStore();
        // The Context comes from the dialog callback's view.
        SettingsManager.updateStoreSettings(dialogCallback.view.getContext(), store.getStoreSettings(), "Modified Abnormal Quantity Threshold for Inventory Items", new SettingsGroup(3), true, true, new AbnormalQuantitySettingsCallback(this));
    }
}
