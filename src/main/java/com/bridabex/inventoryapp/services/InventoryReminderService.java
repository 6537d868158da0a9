/*
 * Runs queued reminder intents on a background worker, entered through enqueueWork. When the
 * current user is signed on and the intent carries extras, the JSON in the "object" extra becomes
 * a reminder notification. That notification is kept in the notification field and posted as a
 * system notification that opens MainActivity. The notification's request code serves as both
 * notification id and pending-intent request code, so a later reminder with the same code replaces
 * the earlier one. Below API 21 the message is also shown as a toast on the main thread.
 */
package com.bridabex.inventoryapp.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryReminderManager;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.utilities.Utilities;

public class InventoryReminderService extends JobIntentService {

    /**
     * JobIntentService needs the same job id for all work enqueued for this class.
     */
    public static final int JOB_ID = 101;

    /**
     * Holds the most recently parsed reminder; each handled intent overwrites it.
     */
    public InventoryReminderManager.InventoryReminderNotification notification;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context, Intent work) {
        JobIntentService.enqueueWork(context, InventoryReminderService.class, JOB_ID, work);
    }

    /**
     * The message fills both the collapsed text and the expanded big-text style; the title is the
     * brand's display name and the channel id comes from a string resource.
     */
    private void showNotification(InventoryReminderManager.InventoryReminderNotification notification) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id));
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        Brand brand = Brand.shared();
        notificationBuilder.setContentTitle(brand.info.appDisplayName());
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(notification.getMessage());
        notificationBuilder.setStyle(bigTextStyle);
        notificationBuilder.setContentText(notification.getMessage());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        Intent intent = new Intent(this, MainActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses a running MainActivity instead of stacking a new one,
        // and the activity stays out of the recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(this, notification.getRequestCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT));
        Notification builtNotification = notificationBuilder.build();
        notificationManager.notify(notification.getRequestCode(), builtNotification);
    }

    @Override
    public void onHandleWork(Intent intent) {
        // When no user is signed on the work is dropped and nothing is shown.
        if (User.Companion.getCurrent().isSignedOn()) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The extras check only proves a bundle exists, not that the "object" key is
                // present.
                String jsonString = intent.getStringExtra("object");
                Utilities util = Utilities.getUtilities();
                notification = (InventoryReminderManager.InventoryReminderNotification) util.convertJSONStringToObject(jsonString, InventoryReminderManager.InventoryReminderNotification.class);
                showNotification(notification);

                /**
                 *   Represent local notifications through toast messages on API levels below 21.
                 */
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    final String message = notification.getMessage();
                    // onHandleWork runs off the main thread, so the toast is posted to the main
                    // looper; the message is copied into a final local for the runnable.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Utilities.showToast(InventoryReminderService.this, message);
                        }
                    });
                }
            }
        }
    }
}
