/*
 * Receives the result of the inventory load that comes before adding an order. When that result
 * has no error, it starts an asynchronous Realm update whose AddOrderTransaction builds the order.
 * The constructor captures plain ids plus the context, item list and both handler callbacks.
 * AddOrderTransaction later reads these fields to look the records up again and to report back.
 * When there is an error, only the progress dialog is hidden, so no order is created.
 */
package com.bridabex.inventoryapp.orderviews;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.utilities.Error;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;

import java.util.List;

public final class AddOrderInventoriesCallback extends OrderViewControllerHelper.LoadInventoriesCallback {
    @Override
    public void callback(int count, @Nullable Error error) {
        if (error == null) {
            // The error is also null when the user chose to proceed past a failed inventory load,
            // so creation continues in that case too.
            RealmService.getInstance().updateAsync( new AddOrderTransaction(this));
        } else {
            ProgressDialogManager.getInstance().hide();
        }
    }

    public final int storeId;
    public final int settingsId;
    public final int settingsDcId;
    public final int distCenterId;
    /**
     * Zero means no order to copy; AddOrderTransaction then skips the lookup and a new order is
     * built.
     */
    public final int orderId;
    public final Context context;
    public final List list;
    public final Handler.Callback callback;
    public final Handler.Callback resultCallback;

    public AddOrderInventoriesCallback(int storeId, int settingsId, int settingsDcId, int distCenterId, int orderId, Context context, List list, Handler.Callback callback, Handler.Callback resultCallback) {
        super();
        this.storeId = storeId;
        this.settingsId = settingsId;
        this.settingsDcId = settingsDcId;
        this.distCenterId = distCenterId;
        this.orderId = orderId;
        this.context = context;
        this.list = list;
        this.callback = callback;
        this.resultCallback = resultCallback;
    }
}
