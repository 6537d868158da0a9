/*
 * Drives the app by taps from sign-in through Orders to a DC's order-day screen, adds an order
 * day, and goes back to the order list's settings. It then turns on calendar events and reads the
 * one event the app wrote into a calendar provider registered from CalendarReminderTest. The
 * provider is set up before sign-in so every calendar insert the app makes lands in it.
 * Permissions are granted only after the day exists, just before the switch is hit. The checks
 * read the event's end as Monday at 14:00 in New York time.
 */
package com.bridabex.inventoryapp.ordering;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.CalendarContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.orderviews.SuggestiveComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/** From the start by taps: the DC's cut-off (from the sign-in's DC data) on the order day picked becomes a calendar event. Alone in its class: a fresh JVM, as the Realm outlives a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class CutoffRemindersFromStartTest {
    /**
     * Gives sign-in and the DC data a backend to read from; as a JUnit rule it wraps the test.
     */
    @Rule public LocalBackend backend = new LocalBackend();

    @Test
    public void theDCsCutoffOnAnOrderDayGoesIntoTheCalendar() throws Exception {
        // Registering the provider under CalendarContract.AUTHORITY sends the app's calendar
        // inserts to this object, whose events list is polled below.
        CalendarReminderTest.DeviceCalendar calendar = Robolectric.setupContentProvider(CalendarReminderTest.DeviceCalendar.class, CalendarContract.AUTHORITY);
        MainActivity main = signedIn("12345", "4821");
        menu(main, "Orders");
        hit(((BaseFragment) screen(main)).actionBar.rightButton, "Next"); // the store's order settings
        // The long idle lets the order settings screen load before its action bar's settings
        // button is looked up.
        idle(8);
        hit(((BaseFragment) screen(main)).actionBar.rightExtraImageButton, "settings");
        idle(3);
        assertNotNull("the section names the DC as the company writes it", find(main.getWindow().getDecorView(), "DC cutoff calendar events", true));
        tap(main.getWindow().getDecorView(), "North Distribution");
        assertNotNull("the DC's settings heading is a sentence", find(main.getWindow().getDecorView(), "These settings are assigned to any new order for this DC.", true));
        tap(main.getWindow().getDecorView(), "Order delivery days");
        OrderingFixture.addOrderDay(main); // Monday, delivered Wednesday
        // Each back is followed by an idle so the screen change settles before the next back or
        // search.
        main.onBackPressed();
        idle(3);
        main.onBackPressed(); // to the list's settings
        idle(3);
        // Both read and write are granted before the switch, so the calendar write that follows is
        // not held back by a missing permission in the shadow application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR); // the user allows the calendar
        // The match is the label text; climbing parents until a SuggestiveComponent is reached
        // gives the row that owns the switch.
        View row = find(main.getWindow().getDecorView(), "Add events to calendar", true);
        while (!(row instanceof SuggestiveComponent)) row = (View) row.getParent();
        hit(((SuggestiveComponent) row).getmSwitch(), "Add events to calendar");
        idle(2);
        press("Ok"); // "Schedule ordering cutoff"
        // The insert may not be immediate, so the test idles in half-second steps up to 60 times
        // and stops as soon as an event exists.
        for (int wait = 0; wait < 60 && calendar.events.isEmpty(); wait++) idle(0.5);
        assertEquals("one weekly event for Monday's cut-off", 1, calendar.events.size());
        // DTEND is epoch milliseconds; converting in America/New_York makes the weekday and hour
        // checks use that zone's wall clock whatever the JVM's default zone is.
        ZonedDateTime end = Instant.ofEpochMilli(calendar.events.get(0).getAsLong(CalendarContract.Events.DTEND)).atZone(ZoneId.of("America/New_York"));
        assertEquals(DayOfWeek.MONDAY, end.getDayOfWeek());
        assertEquals(14, end.getHour());
    }
}
