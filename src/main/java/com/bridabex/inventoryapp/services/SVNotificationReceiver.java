/*
 * Broadcast receiver that hands every received intent, with its context, unchanged to
 * SupportNotificationService.Companion.enqueueWork.
 */
package com.bridabex.inventoryapp.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SVNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SupportNotificationService.Companion.enqueueWork(context, intent);
    }
}
