/*
 * Receives Firebase Cloud Messaging traffic and hands Freshchat messages to the Freshchat SDK.
 * Every other message with a "body" data field becomes a high-priority system notification titled
 * with the app's display name, which opens MainActivity when tapped. New device tokens are stored
 * in user defaults and passed on to Freshchat, so both keep the current token.
 */
package com.bridabex.inventoryapp.pushnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.Map;
import java.util.UUID;

public class MyFcmListenerService extends FirebaseMessagingService {

    private void sendNotification(int notificationId, final String title, final String body) {
        Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Each notification uses its own id as request code with the same intent. A tap reopens MainActivity,
		// clearing activities above it and reusing an existing top instance.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);

        // The default notification ringtone is set explicitly on the builder as well as through
        // the defaults below.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel id comes from a string resource, so that channel has to exist for the
        // notification to appear on newer Android versions.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body);
			// Big text style lets a long body expand instead of being cut to one line.
			NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(body);
        notificationBuilder.setStyle(bigTextStyle);
		// Auto-cancel removes the notification once it is tapped.
		notificationBuilder.setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent).setPriority(NotificationCompat.PRIORITY_HIGH);

            // DEFAULT_ALL adds the system default sound, vibration and lights.
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting again with the same id would replace the earlier notification rather than add a
        // new one.
        notificationManager.notify(notificationId, notificationBuilder.build());

        // On versions below Lollipop the body is also shown as a toast, posted to the main looper
        // because message handling does not run on the UI thread.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    Utilities.showToast(MyFcmListenerService.this, body);
                }
            });
        }

    }
    
 @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Freshchat messages go only to the SDK, with the instance initialized before the message
        // is handled.
        if (Freshchat.isFreshchatNotification(remoteMessage)) {
            Freshchat.getInstance(this);
            Freshchat.handleFcmMessage(this,remoteMessage );
        } else {
            try {
                Map<String, String> data = remoteMessage.getData();

                // A message without a "body" entry produces no notification.
                String message = data.get("body");

                if (message != null) {
                    // A fresh random UUID's hash gives each message its own notification id, so
                    // successive messages stack instead of overwriting each other.
                    UUID randomUUID = UUID.randomUUID();
                    sendNotification(randomUUID.hashCode(), Brand.shared().info.appDisplayName(), message);
                }
            } catch (Exception x) {
                ZYLog.log("Notification received but failed to show: " + x.getMessage());
            }

        }
    }

    @Override
    public void onNewToken(String deviceToken) {
        super.onNewToken(deviceToken);
        UserDefaultsHelper.getInstance().setPushDeviceToken(this, deviceToken);
        Freshchat.getInstance(SubWayApplication.Companion.getAppContext()).setPushRegistrationToken(deviceToken);
    }
}
