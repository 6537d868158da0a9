/*
 * Tests that turning on "add events to calendar" in the device settings writes, for each DC
 * cut-off, a weekly event and two reminders into the device calendar. DeviceCalendar is registered
 * under CalendarContract's authority, so the app's queries and inserts there reach it. It answers
 * calendar queries with one row and records inserted events and reminders in order. After the
 * switch is clicked and the alert's OK button is pressed, the test checks the event's title,
 * calendar id, end time in the DC's zone, length, recurrence rule and time zone. It then checks
 * the reminders' minutes and event id, and the event id kept on the store's ScheduledEvent.
 */
package com.bridabex.inventoryapp.ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.DistCenterManager;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.ScheduledEvent;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.settings.DeviceSettingsFragment;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.widget.Row;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

/** The DC's order cut-offs become weekly events with alerts in the device calendar. */
@RunWith(RobolectricTestRunner.class)
public class CalendarReminderTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /** "Add events to calendar" in the device settings puts a weekly event ending at each cut-off, with the account's two alerts. */
    @Test
    public void addEventsToCalendarSchedulesTheCutoffWithItsAlerts() {
        Store store = OrderingFixture.signIn();
        DistCenter dc = OrderingFixture.addDistCenterAndOrderSettings(store);
        // The DC's zone and the store's switch are set together in one Realm write, before the
        // settings screen reads them.
        RealmService.getInstance().update(realm -> {
            dc.setTimeZone("America/Chicago");
            store.setScheduleCutoffEvents(false); // the switch starts off
        });
        // The cut-off is Monday at 14:00 in the DC's own time zone.
        DistCenterManager.createCutoffTimeWithDistCenter(dc, "monday", "14:00"); // as the configuration load keeps it
        // Both calendar permissions are granted up front, so the app can read and write the
        // provider without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The provider instance returned here is the one the app's inserts reach, so its lists can
        // be read directly.
        DeviceCalendar calendar = Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DeviceSettingsFragment settings = new DeviceSettingsFragment();
        // The switch lives in the Row with id addEventsToCalendar, so the fragment must be
        // committed before its view is searched.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, settings).commitNow();
        ((Row) settings.getView().findViewById(R.id.addEventsToCalendar)).getSwitchButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The OK label sits on the negative button, so the test checks the label before clicking
        // it.
        Button ok = ask.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(main.getString(R.string.ok), ok.getText().toString());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("one weekly event for the one cut-off", 1, calendar.events.size());
        ContentValues event = calendar.events.get(0);
        assertEquals(main.getString(R.string.distributor_order_due, "12345"), event.getAsString(CalendarContract.Events.TITLE));
        // 7 is the _ID that DeviceCalendar returns for its only calendar, so the event went into
        // that calendar.
        assertEquals(7, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        // DTEND is in epoch milliseconds. Converting it to Chicago time lets the test check the
        // wall-clock Monday 14:00 whatever zone the test machine uses.
        ZonedDateTime end = Instant.ofEpochMilli(event.getAsLong(CalendarContract.Events.DTEND)).atZone(ZoneId.of("America/Chicago"));
        assertEquals(DayOfWeek.MONDAY, end.getDayOfWeek());
        assertEquals(14, end.getHour());
        assertEquals(0, end.getMinute());
        assertTrue("the next cut-off", end.toInstant().isAfter(Instant.now()));
        // Start and end are 15 × 60,000 = 900,000 ms apart, so a Monday 14:00 cut-off gives an
        // event from 13:45 to 14:00.
        assertEquals(15 * 60_000L, event.getAsLong(CalendarContract.Events.DTEND) - event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals("FREQ=WEEKLY;INTERVAL=1;BYDAY=MO", event.getAsString(CalendarContract.Events.RRULE));
        assertEquals("the repeats follow the DC's zone", "America/Chicago", event.getAsString(CalendarContract.Events.EVENT_TIMEZONE));

        assertEquals(2, calendar.reminders.size());
        assertEquals(120, (int) calendar.reminders.get(0).getAsInteger(CalendarContract.Reminders.MINUTES));
        assertEquals(30, (int) calendar.reminders.get(1).getAsInteger(CalendarContract.Reminders.MINUTES));
        // Both reminders point at event id 1, the id DeviceCalendar's insert returned for the
        // first event.
        assertEquals(1L, (long) calendar.reminders.get(0).getAsLong(CalendarContract.Reminders.EVENT_ID));
        ScheduledEvent kept = store.getScheduledEvents().get(0);
        assertNotNull(kept);
        // The event id is kept as the string "1", not as a number.
        assertEquals("the app keeps the calendar's event id", "1", kept.getCalendarEventIdentifier());
    }

    /** The device's calendar: one primary calendar; inserted events and reminders are kept in order. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Each list holds the inserted ContentValues in insert order; the test reads them directly
         * because it sits in the same package.
         */
        final List<ContentValues> events = new ArrayList<>();
        final List<ContentValues> reminders = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor uses the caller's projection as its columns; for any URI other than
            // calendars it stays empty.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The first path segment decides the answer, and a calendars query gets exactly one
            // row.
            if ("calendars".equals(uri.getPathSegments().get(0))) {
                Object[] row = new Object[projection.length];
                // Each requested column is filled by name: _ID gives 7, "isPrimary" gives 1, and
                // every other column gets the same fixed text.
                for (int i = 0; i < projection.length; i++)
                    row[i] = projection[i].equals(CalendarContract.Calendars._ID) ? 7
                            : projection[i].equals("isPrimary") ? 1 : "pat@example.com";
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Any URI whose first segment is not "events" is recorded as a reminder.
            List<ContentValues> rows = "events".equals(uri.getPathSegments().get(0)) ? events : reminders;
            rows.add(values);
            // The id is the list size after the add, so the first event gets 1 and the reminders
            // get 1 and 2; the query part is removed from the URI first.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is given for any URI.
            return null;
        }
    }
}
