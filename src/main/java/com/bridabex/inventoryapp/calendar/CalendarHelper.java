/*
 * Wraps the Android Calendar provider: it inserts events with up to two reminders, and finds
 * occurrences of recurring events in a date window. For one occurrence it can add an exception
 * that carries no reminders, and it can delete an event together with its exceptions. Inserts go
 * through the sync-adapter URI built from ScheduledEventManager.currentCalendar, so that static
 * field must be set first, for example from getPrimaryCalendarId. Exceptions are tied to their
 * parent by the parent's _SYNC_ID. addEventToCalendar writes that ID, createNoRemindersException
 * copies it into ORIGINAL_SYNC_ID, and removeExceptionsForEvent deletes by it.
 */
package com.bridabex.inventoryapp.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.Log;

import com.bridabex.inventoryapp.database.manager.ScheduledEventManager;
import com.bridabex.inventoryapp.quickbooks.QuickBooksHelper;
import com.bridabex.inventoryapp.realm.pojos.ScheduledEvent;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.DateHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kotlin.Triple;

public class CalendarHelper {

    /**
     * ACCOUNT_NAME, DISPLAY_NAME and OWNER_ACCOUNT indices match positions 1 to 3 of
     * EVENT_PROJECTION. ID, BEGIN and SYNC_ID match INSTANCE_PROJECTION, which is why some
     * constants share a number.
     */
    public static final int PROJECTION_ACCOUNT_NAME_INDEX = 1;

    public static final int PROJECTION_BEGIN_INDEX = 1;

    public static final int PROJECTION_DISPLAY_NAME_INDEX = 2;

    public static final int PROJECTION_ID_INDEX = 0;

    public static final int PROJECTION_OWNER_ACCOUNT_INDEX = 3;

    public static final int PROJECTION_SYNC_ID_INDEX = 3;

    /**
     * The order must stay in step with PROJECTION_ID_INDEX (0), PROJECTION_BEGIN_INDEX (1) and
     * PROJECTION_SYNC_ID_INDEX (3), which findCalendarInstanceEvents reads by position.
     */
    public static final String[] INSTANCE_PROJECTION = new String[]{
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.TITLE,
            CalendarContract.Events._SYNC_ID
    };

    /**
     * Callers read these columns by name through getColumnIndex, so any column they read must be
     * listed here.
     */
    public static final String[] EVENT_PROJECTION = new String[]{
            CalendarContract.Events._ID,                            // 0
            CalendarContract.Events.ACCOUNT_NAME,                   // 1
            CalendarContract.Events.CALENDAR_DISPLAY_NAME,          // 2
            CalendarContract.Events.OWNER_ACCOUNT,                   // 3
            CalendarContract.Events.TITLE,                          // 4
            CalendarContract.Events._SYNC_ID,                       // 5
            CalendarContract.Events.EVENT_LOCATION,                 // 6
            CalendarContract.Events.DESCRIPTION,                    // 7
            CalendarContract.Events.EVENT_TIMEZONE,                 // 8
            CalendarContract.Events.DTSTART,                        // 9
            CalendarContract.Events.DTEND,                        // 10
            CalendarContract.Events.CUSTOM_APP_PACKAGE,             // 11
            CalendarContract.Events.CUSTOM_APP_URI                  // 12
    };

    /**
     * findRemindersForEvents reads position 0, the reminder row ID.
     */
    public static final String[] REMINDER_PROJECTION = new String[]{
            CalendarContract.Reminders._ID,                         // 0
            CalendarContract.Reminders.METHOD,                      // 1
            CalendarContract.Reminders.MINUTES                      // 2
    };

    /**
     * Builds the event row from the ScheduledEvent text fields and the EventData timing. It
     * inserts the row as sync adapter, then adds one reminder for each non-negative alarm value.
     * Returns the new event ID, or 0 when the provider returns no URI; in that case no reminders
     * are added.
     */
    public static long addEventToCalendar(Context context, ScheduledEvent event, EventData eventData) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CalendarContract.Events.TITLE, event.getTitle());
        contentValues.put(CalendarContract.Events.CALENDAR_ID, ScheduledEventManager.currentCalendar.calendarId);
        contentValues.put(CalendarContract.Events.DESCRIPTION, event.getNotes());
        contentValues.put(CalendarContract.Events.EVENT_LOCATION, event.getLocation());
        contentValues.put(CalendarContract.Events.RRULE, eventData.getRecurrenceRule());
        contentValues.put(CalendarContract.Events.DTSTART, eventData.getStartDate().getTime());
        contentValues.put(CalendarContract.Events.DTEND, eventData.getEndDate().getTime());
        contentValues.put(CalendarContract.Events.EVENT_TIMEZONE, eventData.getTimeZone());
        contentValues.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.getPackageName());
        contentValues.put(CalendarContract.Events.CUSTOM_APP_URI, eventData.getCustomUrl());
        // The flag is set only when at least one alarm is non-negative. Otherwise the column is
        // left to the provider default.
        if (eventData.hasAlarm()) {
            contentValues.put(CalendarContract.Events.HAS_ALARM, 1);
        }
        // Current time in milliseconds becomes the event's sync ID. Exceptions created later refer
        // to the parent through this value.
        contentValues.put(CalendarContract.Events._SYNC_ID, "" + System.currentTimeMillis());
        Uri eventUri = contentResolver.insert(eventUriAsSyncAdapter(), contentValues);

        long eventId = 0;
        if (eventUri != null) {
            // The inserted row's URI ends in its ID, for example .../events/42 gives 42.
            eventId = Long.parseLong(eventUri.getLastPathSegment());
            // A negative value means no reminder. With alarms 15 and -1, only one reminder, 15
            // minutes before, is inserted.
            if (eventData.getAlarmIntervalMinutes() >= 0) {
                addReminderForEvent(contentResolver, eventId, eventData.getAlarmIntervalMinutes());
            }
            if (eventData.getSecondAlarmMinutes() >= 0) {
                addReminderForEvent(contentResolver, eventId, eventData.getSecondAlarmMinutes());
            }
        }
        return eventId;
    }

    /**
     * Inserts one alert-method reminder row through the plain Reminders URI, not the sync-adapter
     * one.
     */
    public static void addReminderForEvent(ContentResolver contentResolver, long eventId, int minutes) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.MINUTES, minutes);
        values.put(CalendarContract.Reminders.EVENT_ID, eventId);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, values);
    }

    /**
     * Looks for an occurrence of the event within two days either side of startDate. It then
     * inserts an exception for that occurrence, copying the parent's fields, and deletes any
     * reminders on the new row so that occurrence raises no alert. If no occurrence falls in the
     * window, nothing changes. A non-numeric eventIDString throws NumberFormatException.
     */
    public static void createNoRemindersException(Context context, String eventIDString, final Date startDate)
    {
        // Look up instances within two days of the given date
        List<Triple<Long, Long, String>> eventInstances = findCalendarInstanceEvents(
                context,
                DateHelper.dateByAddingDays(-2,startDate),
                DateHelper.dateByAddingDays(2,startDate));
        long eventID = Long.parseLong(eventIDString);
        // Keeps only the instances whose event ID equals eventID. The long is boxed, so equals
        // compares Long to Long.
        List<Triple<Long, Long, String>> matchingEvents = (List<Triple<Long, Long, String>>) CollectionUtils.filteredSetUsingPredicate(eventInstances, new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object element) {
                Triple triple = (Triple<Long, Long, String>) element;
                return triple.getFirst().equals(eventID);
            }
        });
        if (matchingEvents.isEmpty()) {
            return;
        }

        // Over this four-day window a daily rule can yield several instances; the first in cursor
        // order is used.
        Triple recurringTriple = matchingEvents.get(0);

        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID),
                EVENT_PROJECTION,
                null,
                null,
                null
        );
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Get the field values
            String title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
            String description = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
            long dtstart = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));
            long dtend = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND));
            String timeZone = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_TIMEZONE));
            String customAppUri = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.CUSTOM_APP_URI));
            String location = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION));

            // The instance row supplies the occurrence's begin time and the parent's sync ID.
            long instanceEventID = (Long)recurringTriple.getFirst();
            long beginDateOfException = (Long)recurringTriple.getSecond();
            String syncId = (String)recurringTriple.getThird();

            ContentValues cv = new ContentValues();
            cv.put(CalendarContract.Events.TITLE, title);
            cv.put(CalendarContract.Events.DESCRIPTION, description);
            cv.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone);
            cv.put(CalendarContract.Events.EVENT_LOCATION, location);
            cv.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.getPackageName());
            cv.put(CalendarContract.Events.CUSTOM_APP_URI, customAppUri);
            cv.put(CalendarContract.Events.CALENDAR_ID, ScheduledEventManager.currentCalendar.calendarId);
            // ORIGINAL_INSTANCE_TIME, together with ORIGINAL_SYNC_ID below, marks this row as the
            // replacement for that single occurrence. DTSTART keeps the same begin time.
            cv.put(CalendarContract.Events.ORIGINAL_INSTANCE_TIME, beginDateOfException);
            cv.put(CalendarContract.Events.DTSTART, beginDateOfException);
            // Keeps the parent's length. A parent from 9:00 to 10:00 gives a difference of
            // 3,600,000 ms, so the exception ends one hour after its begin time. When DTEND is not
            // after DTSTART, for example 0, no end is written.
            if (dtend > dtstart) {
                cv.put(CalendarContract.Events.DTEND, beginDateOfException + (dtend - dtstart));
            }
            cv.put(CalendarContract.Events.HAS_ALARM, 0);
            // A null sync ID leaves ORIGINAL_SYNC_ID unset.
            if (syncId != null) {
                cv.put(CalendarContract.Events.ORIGINAL_SYNC_ID, syncId);
            }

            Uri insertedIntoEventsUri = cr.insert(eventUriAsSyncAdapter(), cv);
            long newEventID = 0;
            if (insertedIntoEventsUri != null) {
                newEventID = Long.parseLong(insertedIntoEventsUri.getLastPathSegment());
                // Any reminders found on the new exception row are deleted one by one, and each
                // result is logged.
                List<Long> reminders = findRemindersForEvents(context, newEventID);
                for (long reminder : reminders) {
                    boolean success = removeReminderForEvent(context, reminder);
                    String finalMessage = "reminder " + reminder + (success ? "was deleted" : "wasn't deleted");
                    Log.d("calendar", finalMessage);
                }
            }

            cursor.close();
        }
    }

    /**
     * Returns true when a row with this ID can be read, and false when the cursor is null or
     * empty.
     */
    public static boolean eventExists(Context context, long eventId) {

        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId),
                EVENT_PROJECTION,
                null,
                null,
                null
        );

        boolean result = false;
        if (cursor != null) {
            result = cursor.moveToFirst();
            cursor.close();
        }
        return result;
    }


    /**
     * The caller_is_syncadapter flag, plus the account name and type of the current calendar, let
     * inserts set sync-only columns such as _SYNC_ID and ORIGINAL_SYNC_ID. The values are read
     * from currentCalendar on each call.
     */
    public static Uri eventUriAsSyncAdapter() {
        return Uri.parse(
                CalendarContract.Events.CONTENT_URI.toString()).buildUpon()
                .appendQueryParameter("caller_is_syncadapter", "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ScheduledEventManager.currentCalendar.accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ScheduledEventManager.currentCalendar.accountType)
                .build();
    }

    
    /**
     * The Instances URI takes the range's begin and end milliseconds as path segments. Recurring
     * events are expanded, so each occurrence in range gives its own (event ID, begin millis, sync
     * ID) triple. A null cursor gives an empty list.
     */
    public static List<Triple<Long, Long, String>> findCalendarInstanceEvents(Context context, Date startDate, Date endDate) {
        ContentResolver cr = context.getContentResolver();
        List<Triple<Long, Long, String>> eventIDWithStartDate = new ArrayList<Triple<Long, Long, String>>();

        // Construct the query with the desired date range
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(builder, startDate.getTime());
        ContentUris.appendId(builder, endDate.getTime());


        // Submit the query
        Cursor cursor = cr.query(builder.build(), INSTANCE_PROJECTION, null, null, null);
        if (cursor != null) {
            // Use the cursor to step through the returned records
            while (cursor.moveToNext()) {
                // Get the field values
                long eventID = cursor.getLong(PROJECTION_ID_INDEX);
                long beginVal = cursor.getLong(PROJECTION_BEGIN_INDEX);
                // Null when the event has no sync ID.
                String syncId = cursor.getString(PROJECTION_SYNC_ID_INDEX);

                eventIDWithStartDate.add(new Triple<Long, Long, String>(eventID, beginVal, syncId));
            }
            cursor.close();
        }
        return eventIDWithStartDate;
    }

    public static List<Long> findRemindersForEvents(Context context, long eventID) {
        ContentResolver cr = context.getContentResolver();

        List<Long> reminderIDs = new ArrayList<Long>();

        // Reminders.query filters the reminder rows by this event ID.
        Cursor cursor = CalendarContract.Reminders.query(cr, eventID, REMINDER_PROJECTION);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long reminderID = cursor.getLong(0);
                reminderIDs.add(reminderID);
            }
            cursor.close();
        }
        return reminderIDs;
    }

    /**
     * Queries every calendar and returns the first one flagged isPrimary = 1. Otherwise it returns
     * the first calendar row, or null when there are no rows or the cursor is null. Only the ID
     * and the account name and type are kept.
     */
    public static SelectedCalendar getPrimaryCalendarId(Context context) {
        ContentResolver cr = context.getContentResolver();
        List<String> l = new ArrayList<String>(Arrays.asList(CalendarContract.Calendars._ID,
                CalendarContract.Calendars.ACCOUNT_NAME,
                CalendarContract.Calendars.ACCOUNT_TYPE,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME));
        // The isPrimary column is requested only on API 17 and later. On older versions
        // getColumnIndex returns -1, so the primary check is skipped and the first calendar wins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            l.add("isPrimary");
        }
        String[] projection = l.toArray(new String[]{});

        SelectedCalendar currentCalendar = null;
        SelectedCalendar firstCalendar = null;
        // Run query
        Cursor cur = cr.query(CalendarContract.Calendars.CONTENT_URI, projection, null, null, null);
        if (cur != null && cur.moveToFirst()) {
            // Each pass remembers the first calendar and stops on a primary one; otherwise it
            // advances until moveToNext returns false.
            while (true) {
                int calendarID = cur.getInt(cur.getColumnIndex(CalendarContract.Calendars._ID));
                String calendarAccountName = cur.getString(cur.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME));
                String calendarAccountType = cur.getString(cur.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE));
                SelectedCalendar cal = new SelectedCalendar(calendarID, calendarAccountName, calendarAccountType);
                if (firstCalendar == null) {
                    firstCalendar = cal;
                }

                int primaryCalendarIndex = cur.getColumnIndex("isPrimary");
                if (primaryCalendarIndex != -1) {
                    int isPrimary = cur.getInt(primaryCalendarIndex);
                    if (isPrimary == 1) {
                        currentCalendar = cal;
                        break;
                    }
                }
                if (cur.moveToNext()) continue;
                break;
            }
        }
        if (cur != null) {
            cur.close();
        }
        // Sometimes primary calendar is not set; fall back to the first one.
        if (currentCalendar != null) {
            return currentCalendar;
        }
        return firstCalendar;
    }

    /**
     * Turns the enum's ordinal into a two-letter RRULE day code: 0 gives "SU", 1 gives "MO", up to
     * 6 giving "SA". Any other ordinal returns null, so the enum's constant order decides the
     * code.
     */
    public static String getRecurrenceDayOfWeek(QuickBooksHelper.DayOfWeek dayOfWeek) {
        String day = null;
        switch (dayOfWeek.ordinal()) {
            case 0:
                day = "SU";
                break;
            case 1:
                day = "MO";
                break;
            case 2:
                day = "TU";
                break;
            case 3:
                day = "WE";
                break;
            case 4:
                day = "TH";
                break;
            case 5:
                day = "FR";
                break;
            case 6:
                day = "SA";
                break;
        }
        return day;
    }

    public static void removeEventFromCalendar(Context context, final long eventID) {
        // Exceptions go first because finding them needs the parent's _SYNC_ID, which is read from
        // the parent row that the next line deletes.
        removeExceptionsForEvent(context, eventID);
        context.getContentResolver().delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID), null, null);
    }

    /**
     * Reads the parent's _SYNC_ID, then deletes every event whose ORIGINAL_SYNC_ID equals it. If
     * the parent is missing or has no sync ID, nothing is deleted.
     */
    public static void removeExceptionsForEvent(Context context, long eventID) {
        ContentResolver cr = context.getContentResolver();

        Cursor cursor = cr.query(
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID),
                EVENT_PROJECTION,
                null,
                null,
                null
        );

        String syncId = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                syncId = cursor.getString(cursor.getColumnIndex(CalendarContract.Events._SYNC_ID));
            }
            cursor.close();
        }

        if (syncId != null) {
            Cursor cursorEvents = cr.query(
                    CalendarContract.Events.CONTENT_URI,
                    EVENT_PROJECTION,
                    CalendarContract.Events.ORIGINAL_SYNC_ID + " = ?",
                    new String[]{syncId},
                    null
            );
            if (cursorEvents != null) {
                while (cursorEvents.moveToNext()) {
                    long currentEventID = cursorEvents.getLong(cursorEvents.getColumnIndex(CalendarContract.Events._ID));
                    cr.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, currentEventID), null, null);
                }
                cursorEvents.close();
            }
        }
    }

    /**
     * Returns true when at least one reminder row was deleted.
     */
    public static boolean removeReminderForEvent(Context context, long reminderID) {
        ContentResolver cr = context.getContentResolver();

        int deletedRows = cr.delete(
                ContentUris.withAppendedId(CalendarContract.Reminders.CONTENT_URI, reminderID), null, null);
        return deletedRows > 0;
    }

    /**
     * Identifies the calendar that events are written to. accountName and accountType feed the
     * sync-adapter query parameters in eventUriAsSyncAdapter.
     */
    public static class SelectedCalendar {
        public int calendarId;
        public String accountName;
        public String accountType;

        public SelectedCalendar(int calendarId, String accountName, String accountType) {
            this.accountName = accountName;
            this.accountType = accountType;
            this.calendarId = calendarId;
        }
    }

    /**
     * Timing and alarm inputs for addEventToCalendar, where a negative alarm value means no
     * reminder.
     */
    public static class EventData {
        public long calendarID;
        public String recurrenceRule;
        public Date startDate;
        public Date endDate;
        public String timeZone;
        public String customUrl;
        public int alarmIntervalMinutes;
        public int secondAlarmMinutes;

        public EventData(String recurrenceRule, Date startDate, Date endDate, String timeZone, String customUrl, int alarmIntervalMinutes, int secondAlarmMinutes) {
            this.calendarID = calendarID;
            this.recurrenceRule = recurrenceRule;
            this.startDate = startDate;
            this.endDate = endDate;
            this.timeZone = timeZone;
            this.customUrl = customUrl;
            this.alarmIntervalMinutes = alarmIntervalMinutes;
            this.secondAlarmMinutes = secondAlarmMinutes;
        }

        private long getCalendarID() {
            return calendarID;
        }

        private String getRecurrenceRule() {
            return recurrenceRule;
        }

        private Date getStartDate() {
            return startDate;
        }

        private Date getEndDate() {
            return endDate;
        }

        private String getTimeZone() {
            return timeZone;
        }

        private String getCustomUrl() {
            return customUrl;
        }

        private int getAlarmIntervalMinutes() {
            return alarmIntervalMinutes;
        }

        public int getSecondAlarmMinutes() {
            return secondAlarmMinutes;
        }

        /**
         * True when either alarm is non-negative: (10, -1) gives true and (-1, -1) gives false.
         */
        private boolean hasAlarm() {
            return alarmIntervalMinutes >= 0 || secondAlarmMinutes >= 0;
        }
    }
}
