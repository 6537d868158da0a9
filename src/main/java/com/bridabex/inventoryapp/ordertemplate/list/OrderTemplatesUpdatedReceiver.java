/*
 * Publishes as LiveData whether an order template update is running. Begin and end broadcasts set
 * the flag while a store is current. refreshUpdateState reads the live state from
 * OrderTemplatesUpdateOperation, so an observer that missed a broadcast can catch up.
 */
package com.bridabex.inventoryapp.ordertemplate.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.operations.OrderTemplatesUpdateOperation;

public final class OrderTemplatesUpdatedReceiver extends BroadcastReceiver {
    public final MutableLiveData<Boolean> _updatingOrderTemplates = new MutableLiveData<>();

    public final LiveData<Boolean> getUpdatingOrderTemplates() {
        return this._updatingOrderTemplates;
    }

    /**
     * LiveData.setValue may only be called on the main thread, so this method must be called there
     * too.
     */
    public final void refreshUpdateState() {
        MutableLiveData<Boolean> updatingOrderTemplates = this._updatingOrderTemplates;
        Boolean isUpdating = OrderTemplatesUpdateOperation.Companion.isUpdating();
        updatingOrderTemplates.setValue(isUpdating);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no current store, every broadcast is dropped and the flag keeps its last value.
        if (StoreManager.currentStore() != null) {
            String action = intent != null ? intent.getAction() : null;
            if (action != null) {
                // Matches on the hash first, then checks each case with equals, because different
                // strings can share a hash; any other action changes nothing.
                switch (action.hashCode()) {
                    case -2004253265:
                        if (action.equals("endOrderTemplatesUpdate")) {
                            this._updatingOrderTemplates.setValue(false);
                        }
                        break;
                    case 23364221:
                        if (action.equals("beginOrderTemplatesUpdate")) {
                            this._updatingOrderTemplates.setValue(true);
                        }
                }
            }
        }
    }
}
