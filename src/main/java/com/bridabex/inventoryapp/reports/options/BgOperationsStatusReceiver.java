/*
 * Turns background-update broadcasts into a boolean loading flag exposed as LiveData. Each begin
 * action for orders, invoices, inventory or transfer-in invoices sets the flag to true, and the
 * matching end action sets it to false. Because of this, the flag reflects the last broadcast
 * received and does not count overlapping operations. refreshUpdateState instead recomputes the
 * flag directly from the four operations' static isUpdating fields.
 */
package com.bridabex.inventoryapp.reports.options;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.operations.InventoriesUpdateOperation;
import com.bridabex.inventoryapp.operations.LoadInvoicesOperation;
import com.bridabex.inventoryapp.operations.LoadTransferInInvoicesOperation;
import com.bridabex.inventoryapp.operations.OrderingUpdateOperation;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class BgOperationsStatusReceiver extends BroadcastReceiver {

    /**
     * Written only by this class, and outside code observes it read-only through getLoadingBgData;
     * setValue must run on the main thread, as LiveData requires.
     */
    public final MutableLiveData<Boolean> _loadingBgData = new MutableLiveData<>();

    public final LiveData<Boolean> getLoadingBgData() {
        return this._loadingBgData;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // With no current store, every broadcast is ignored and the flag keeps its previous value.
        if (StoreManager.currentStore() == null) {
            return;
        }
        String action = intent.getAction();
        if (action != null) {
            // A null or unknown action leaves the flag unchanged.
            switch (action) {
                case "endOrderBackgroundUpdate":
                    this._loadingBgData.setValue(false);
                    return;
                case "endInvoiceBackgroundUpdate":
                    this._loadingBgData.setValue(false);
                    return;
                case "endTransferInInvoicesBackgroundUpdate":
                    this._loadingBgData.setValue(false);
                    return;
                case "beginInvoiceBackgroundUpdate":
                    this._loadingBgData.setValue(true);
                    return;
                case "beginOrderBackgroundUpdate":
                    this._loadingBgData.setValue(true);
                    return;
                case "beginInventoryBackgroundUpdate":
                    this._loadingBgData.setValue(true);
                    return;
                case "endInventoryBackgroundUpdate":
                    this._loadingBgData.setValue(false);
                    return;
                case "beginTransferInInvoicesBackgroundUpdate":
                    this._loadingBgData.setValue(true);
                    return;
                default:
                    return;
            }
        }
    }

    public final void refreshUpdateState() {
        // True if any of the four operations is updating; for example, only invoices loading still
        // yields true.
        this._loadingBgData.setValue(OrderingUpdateOperation.isUpdating || InventoriesUpdateOperation.isUpdating || LoadInvoicesOperation.isUpdating || LoadTransferInInvoicesOperation.isUpdating);
    }
}
