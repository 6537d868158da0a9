package com.bridabex.inventoryapp.ordering.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.operations.OrderingUpdateOperation;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class OrdersUpdatedReceiver extends BroadcastReceiver {

    /**
     * Holds no value until the first begin or end broadcast, or a refreshUpdateState call.
     */
    public final MutableLiveData<Boolean> _updatingOrders = new MutableLiveData<>();
    public final LiveData<Boolean> getUpdatingOrders() {
        return _updatingOrders;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");

        // Without a current store there is nothing to do.
        if (StoreManager.currentStore() == null) return;

        String action = intent.getAction();
        if (action == null) return;

        // See which background update event was broadcast.
        switch (action) {

            // An order background update has begun
            case "beginOrderBackgroundUpdate":
                _updatingOrders.setValue(true);
                break;

            // An order background update has ended
            case "endOrderBackgroundUpdate":
                // This is the last case, so leaving out a break does not fall through.
                _updatingOrders.setValue(false);

        }
    }

    // Sets the flag to the current value of OrderingUpdateOperation.isUpdating.
    public final void refreshUpdateState () {
        // Reads the operation's state directly, so the flag is current even without a broadcast.
        _updatingOrders.setValue(OrderingUpdateOperation.isUpdating);
    }
}
