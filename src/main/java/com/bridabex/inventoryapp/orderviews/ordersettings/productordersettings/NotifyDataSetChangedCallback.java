/*
 * A Handler callback that refreshes the product order settings list by calling
 * notifyDataSetChanged on the fragment's adapter; it returns false, so the Handler's own
 * handleMessage still runs.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings;

import android.os.Handler;
import android.os.Message;


import kotlin.jvm.internal.Intrinsics;

public final class NotifyDataSetChangedCallback implements Handler.Callback {
    public final ProductOrderSettingsFragment fragment;

    public NotifyDataSetChangedCallback(ProductOrderSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        Intrinsics.checkNotNullParameter(message, "it");
        this.fragment.getAdapter().notifyDataSetChanged();
        return false;
    }
}
