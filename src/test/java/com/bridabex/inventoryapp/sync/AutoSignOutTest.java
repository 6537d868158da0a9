/*
 * Checks the automatic sign-out after inactivity. The account's auto sign-out is turned on with a
 * fifteen-minute period, and resuming MainActivity then schedules an alarm aimed at AlarmReceiver.
 * Each test sets the stored last-active time back and fires the alarm's PendingIntent itself. The
 * main screen finishes in both tests; whether the user is still signed on depends on how far back
 * the time was set.
 */
package com.bridabex.inventoryapp.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.services.AlarmReceiver;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;

/** Automatic sign-out after inactivity (idle alarm, receiver, main screen restart). */
@RunWith(RobolectricTestRunner.class)
public class AutoSignOutTest {
    /**
     * 15 × 60 × 1000 = 900,000 ms.
     */
    static final long FIFTEEN_MINUTES = 15 * 60 * 1000L;
    /**
     * 8 × 24 × 60 × 60 × 1000 = 691,200,000 ms, far beyond the fifteen-minute period.
     */
    static final long EIGHT_DAYS = 8 * 24 * 60 * 60 * 1000L;
    @Rule public LocalBackend backend = new LocalBackend();

    /**
     * Both account fields are set inside a single RealmService.update, before MainActivity is
     * built, so they are in place when the activity resumes.
     */
    static void enableAutoSignOut() {
        Account account = AccountManager.currentAccount(RuntimeEnvironment.getApplication());
        RealmService.getInstance().update(realm -> {
            account.setAutoSignOutWhenIdle(true);
            account.setAutoSignOutIdlePeriod(FIFTEEN_MINUTES);
        });
    }

    @Test
    public void idleAlarmSignsOutAndRestartsTheMainScreenOnceIdleLongerThanTheAccountsPeriod() throws Exception {
        LocalBackend.signInOwnerWithStore12345();
        enableAutoSignOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("resuming starts the idle timer", alarm);
        // The alarm time minus the last-active time must be exactly 900,000 ms, so the alarm is
        // timed from the last activity.
        long fromLastActive = alarm.triggerAtTime - UserDefaultsHelper.getInstance().lastActiveTime().getTime();
        assertEquals(FIFTEEN_MINUTES, fromLastActive);
        // The PendingIntent's saved intent shows which component the alarm is delivered to.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Eight days back is well past the period, so firing the alarm now must sign the user out.
        UserDefaultsHelper.getInstance().setLastActiveTime(main, new Date(System.currentTimeMillis() - EIGHT_DAYS));
        // send() delivers the intent at once, rather than waiting for the scheduled trigger time.
        alarm.operation.send();
        LocalBackend.await("the sign-out", main::isFinishing);

        assertFalse(User.Companion.getCurrent().isSignedOn());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Only the presence of autoSignOutActivityCode on the restart intent is checked, not its
        // value.
        assertNotNull(restart.getStringExtra("autoSignOutActivityCode"));
    }

    @Test
    public void idleAlarmWithinTheAccountsPeriodKeepsTheUserSignedIn() throws Exception {
        LocalBackend.signInOwnerWithStore12345();
        enableAutoSignOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);

        // 900,000 / 3 = 300,000 ms, or five minutes, is within the period, so the user must stay
        // signed on even though the main screen still finishes.
        UserDefaultsHelper.getInstance().setLastActiveTime(main, new Date(System.currentTimeMillis() - FIFTEEN_MINUTES / 3));
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        LocalBackend.await("the main screen restart", main::isFinishing);

        assertTrue(User.Companion.getCurrent().isSignedOn());
    }
}
