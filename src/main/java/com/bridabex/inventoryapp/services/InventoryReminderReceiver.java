/*
 * Hands each received broadcast intent unchanged to InventoryReminderService's work queue, after
 * Kotlin null checks on both parameters.
 */
package com.bridabex.inventoryapp.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class InventoryReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");

        InventoryReminderService.enqueueWork(context, intent);
    }
}
