/*
 * When the alarm fires for a signed-on user, stores a fresh random code in
 * AutoSignOutService.autoSignOutActivityCode and then sends an in-app broadcast asking for
 * automatic sign-out; nothing happens when nobody is signed on.
 */
package com.bridabex.inventoryapp.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridabex.inventoryapp.services.userdefaults.User;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.UUID;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (User.Companion.getCurrent().isSignedOn()) {
            AutoSignOutService.autoSignOutActivityCode = UUID.randomUUID().toString();
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.bridabex.inventoryapp.AUTO_SIGNOUT_ACTION"));
        }
    }
}
