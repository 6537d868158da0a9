/*
 * Drains stored support notifications (SVNotifSync rows) to the server, lowest id first, and uses
 * a one-shot alarm to retry later. performSync parses each row's JSON, attaches the row's file if
 * it exists, sends the notification, and deletes the row unless the send failed with code -1. That
 * code sets the shared paused flag and schedules a broadcast to SVNotificationReceiver after
 * repeatAlarm milliseconds.
 */
package com.bridabex.inventoryapp.database.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.SVNotifSync;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SVNotificationReceiver;
import com.bridabex.inventoryapp.services.SVNotificationService;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportNotificationManager {
    /**
     * Retry delay in milliseconds: 1000 * 60 * 10 = 600000, or ten minutes.
     */
    public static final int repeatAlarm = 1000 * 60 * 10;
    /**
     * Static, so once a send sets it, this and later performSync calls stop until it is set back
     * to false.
     */
    public static boolean paused = false;

    /**
     * Sorting by id ascending makes the lowest id the next row sent.
     */
    private SVNotifSync getTopNotifSync() {
        RealmResults svNotifs = RealmService.getInstance().findAll(SVNotifSync.class);
        svNotifs = svNotifs.sort("id", Sort.ASCENDING);
        return (SVNotifSync)svNotifs.first();
    }

    public static void performSync(final Context context) {

        final SupportNotificationManager manager = new SupportNotificationManager();
        final SVNotificationService service = new SVNotificationService();
        long numSyncs = manager.count();
        // The count is re-read after each row, so rows added during the loop are sent too.
        while (numSyncs > 0 && !paused) {
            final SVNotifSync topSync = manager.getTopNotifSync();
            if (topSync == null) {
                cancelSyncAlarm(context);
                return;
            }

            SVNotificationService.SVNotification svn = null;
            try {
                // The row's JSON feeds loadNotification; a missing attachment file is ignored.
                svn = service.loadNotification(context, new JSONObject(topSync.getJson()));
                if (!TextUtils.isEmpty(topSync.getFile())) {
                    File attachment = new File(topSync.getFile());
                    if (attachment.exists()) {
                        svn.attachment = attachment;
                    }
                }
                final SVNotificationService.SVNotification finSvn = svn;
                service.sendNotificationNowSync(svn, new RestServiceClient.CompletionHandler() {
                    @Override
                    public void callback(Object response, Object error) {
                        // Success and any error other than -1 both remove the row and its
                        // attachment, so a row is kept for retry only on -1.
                        if (error == null) {
                            manager.delete(topSync.getId());
                            if (finSvn.attachment != null) {
                                finSvn.attachment.delete();
                            }
                        } else {
                            int errorCode = ((com.bridabex.inventoryapp.utilities.Error) error).code;
                            if (errorCode == -1) {
                                setSyncAlarm(context, repeatAlarm);
                                paused = true;
                            } else {
                                manager.delete(topSync.getId());
                                if (finSvn.attachment != null) {
                                    finSvn.attachment.delete();
                                }
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                // Unparsable JSON is dropped, because otherwise the same top row would be picked
                // again on every pass; svn is still null if parsing failed.
                manager.delete(topSync.getId());
                if (svn != null && svn.attachment != null) {
                    svn.attachment.delete();
                }
            }

            // paused is read right after the send, so stopping the loop relies on the callback
            // having already run.
            if (!paused) {
                numSyncs = manager.count();
            }
        }
    }

    public long count() {
        Realm realm = RealmService.getmRealm();
        realm.checkIfValid();
        // Counts all SVNotifSync rows on the calling thread's Realm.
        RealmQuery<SVNotifSync> query = new RealmQuery<SVNotifSync>(realm, SVNotifSync.class);
        return query.count();
    }

    public void delete(final long id) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override public void onTransactionBody(Realm realm) {
                // The id is narrowed to int for the lookup; the find and the delete run in one
                // write transaction.
                SVNotifSync managedObject = RealmService.getInstance().find("id", Long.valueOf(id).intValue(), SVNotifSync.class);
                RealmService.getInstance().delete(managedObject);
            }
        });
    }

    public static void setSyncAlarm(Context context, int timeInMilis) {
        // Any pending alarm is cancelled first, so a new call replaces it.
        cancelSyncAlarm(context);
        Intent intent = new Intent(context, SVNotificationReceiver.class);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context.getApplicationContext(), 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MILLISECOND, timeInMilis);

        // Set one auto fire event.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    public static void cancelSyncAlarm(Context context) {
        // The intent and request code 0 match those in setSyncAlarm, which lets this call find and
        // cancel the same PendingIntent.
        Intent intent = new Intent(context, SVNotificationReceiver.class);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context.getApplicationContext(), 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
