/*
 * Signs out idle users on a timer: a one-shot RTC_WAKEUP alarm broadcasts to AlarmReceiver once
 * maxIdlePeriod milliseconds have passed since the timer last started. Each start records the
 * current time as the last active time and reschedules the alarm. stopIdleTimer cancels it.
 */
package com.bridabex.inventoryapp.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.Date;

public class IdleUserService {

    public PendingIntent pendingIntent;
    public long maxIdlePeriod;

    public IdleUserService(Context context, long maxIdlePeriod) {
        this.maxIdlePeriod = maxIdlePeriod;

        Intent intent = new Intent(context, AlarmReceiver.class);

        // With request code 0 and FLAG_CANCEL_CURRENT, building a new instance cancels the
        // PendingIntent held by any earlier instance, so only the newest one can still cancel the
        // alarm.
        this.pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private void createAlarm(Context context, long maxIdlePeriod) {
        Date lastActiveTime = new Date();
        UserDefaultsHelper.getInstance().setLastActiveTime(context, lastActiveTime);
        long triggerTime = lastActiveTime.getTime() + maxIdlePeriod;

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // AlarmManager.set first cancels an alarm already scheduled for the same PendingIntent, so
        // restarting the timer moves the deadline instead of adding another alarm.
        manager.set(AlarmManager.RTC_WAKEUP, triggerTime, this.pendingIntent);
    }

    private void startIdleTimerWithIdlePeriod(Context context, long idlePeriod) {
        // No alarm is set unless a user is signed on.
        if (User.Companion.getCurrent().isSignedOn()) {
            ZYLog.log("Starting idle timer (idlePeriod: " + idlePeriod + ")");
            createAlarm(context, idlePeriod);
        }
    }

    /**
     * An alarm that is already scheduled keeps its time; the new period applies at the next
     * startIdleTimer.
     */
    public void setMaxIdlePeriod(long maxIdlePeriod) {
        this.maxIdlePeriod = maxIdlePeriod;
    }


    public void startIdleTimer(Context context) {
        startIdleTimerWithIdlePeriod(context, maxIdlePeriod);
    }

    public void stopIdleTimer(Context context) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(this.pendingIntent);
    }
}
