/*
 * Keeps one recurring weekly device-calendar event for each order cutoff of each distribution
 * center a store orders from, and backs each event with a ScheduledEvent record in Realm. A sync
 * first checks the store's scheduleCutoffEvents flag (null counts as on) and the calendar
 * permissions, requesting them if needed. It then builds CutoffSchedule values from the store's
 * order settings and the DC and store cutoff tables. Inside one Realm update it reconciles each
 * schedule with the stored records, creating, updating or de-duplicating them, and deletes records
 * that no schedule matched. Each record links to its calendar entry through
 * calendarEventIdentifier, the calendar row id stored as text.
 */
package com.bridabex.inventoryapp.database.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.calendar.CalendarHelper;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.orderviews.ordersettings.GeneralWithDCOrderSettingsFragment;
import com.bridabex.inventoryapp.permissions.PermissionUtils;
import com.bridabex.inventoryapp.quickbooks.QuickBooksHelper;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeek;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;
import com.bridabex.inventoryapp.realm.pojos.ScheduledEvent;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreDistCenter;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.settings.DeviceSettingsFragment;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.Error;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.ZYLog;

import io.realm.RealmResults;

import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import io.realm.Realm;

public class ScheduledEventManager {
    /**
     * Selected calendar cached by validateCalendarExists each time it finds a primary calendar; it
     * is left unchanged when validation fails.
     */
    public static CalendarHelper.SelectedCalendar currentCalendar;

    public final static int AlarmMinutesNone = -1;

    /**
     * Computes the next occurrence of the event's weekday and time after now, in the event's time
     * zone. It builds a 15-minute-style window from the stored duration and inserts a weekly
     * repeating calendar entry with both alarms. The new calendar row id is then saved on the
     * record inside a Realm update. Errors are thrown when DateHelper cannot produce a date.
     */
    public static void addCalendarEventForScheduledEvent(final Context context, final ScheduledEvent event) throws Error {
        Calendar calendar = GregorianCalendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone(event.getTimeZone());
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }

        calendar.setTimeZone(timeZone);
        ScheduledEventDayTime dayTime = new ScheduledEventDayTime(event);

        Date nextStartDate = nextDate(calendar, dayTime, new Date());
        if (nextStartDate == null) {
            throw new Error(0, "Unable to create nextStartDate");
        }

        // For an end-time event the duration is subtracted, so the anchor time becomes the end.
        // Example: cutoff 14:00 with 15 minutes gives nextStartDate 14:00 and nextEndDate 13:45.
        Date nextEndDate = DateHelper.dateByAddingMinutes(calendar, dayTime.isEndTime() ? -event.getDurationMinutes() : event.getDurationMinutes(), nextStartDate);
        if (nextEndDate == null) {
            throw new Error(0, "Unable to create nextStartDate");
        }

        // Swaps the pair for end-time events so start precedes end. In the example, the calendar
        // gets 13:45 to 14:00.
        Date startDate = !dayTime.isEndTime() ? nextStartDate : nextEndDate;
        Date endDate = !dayTime.isEndTime() ? nextEndDate : nextStartDate;

        // The recurrence weekday is read from the end date in the event's own zone. An unknown
        // weekday falls back to Sunday. The rule then repeats weekly on
        // that day, e.g. "FREQ=WEEKLY;INTERVAL=1;BYDAY=" plus the day code from CalendarHelper.
        Calendar dateCalendar = GregorianCalendar.getInstance(timeZone);
        dateCalendar.setTime(endDate);
        int dayOfWeek = dateCalendar.get(Calendar.DAY_OF_WEEK);
        QuickBooksHelper.DayOfWeek day = QuickBooksHelper.DayOfWeek.getEnum(dayOfWeek);
        QuickBooksHelper.DayOfWeek day2 = day != null ? day : QuickBooksHelper.DayOfWeek.Sunday;

        String recurrence = CalendarHelper.getRecurrenceDayOfWeek(day2);
        recurrence = "FREQ=WEEKLY;INTERVAL=1;BYDAY=" + recurrence;

        // The id comes back as a long; it is stored as a string and parsed back with
        // Long.parseLong when the entry is checked or removed.
        final long eventId = CalendarHelper.addEventToCalendar(context, event, new CalendarHelper.EventData(
                recurrence,
                startDate,
                endDate,
                timeZone.getID(),
                event.getUrl(),
                event.getAlarmMinutes(),
                event.getSecondAlarmMinutes()
        ));

        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                event.setCalendarEventIdentifier(String.valueOf(eventId));
            }
        });
    }

    /**
     * Builds, but does not add to the calendar, a record for one cutoff. The cutoff is the end of
     * a 15-minute event in the DC's time zone, and the DC key is the typeIdentifier later used for
     * lookups. The random key here is the record's public key and is embedded in the deep link.
     * The Realm primary key is generated separately in createScheduledEvent.
     */
    public static ScheduledEvent addScheduledEventWithStore(Context context, Store store, CutoffSchedule cutoffSchedule) {
        ScheduledEvent scheduledEvent = null;

        DistCenter distCenter = cutoffSchedule.getDistCenter();
        String distCenterKey = distCenter.getKey();
        TimeZone timeZone = TimeZone.getTimeZone(distCenter.getTimeZone());
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }

        ScheduledEventType type = ScheduledEventType.order;
        String title = ContextExtensionsKt.resolveString(R.string.distributor_order_due, store.getNumber());
        // The final true marks the cutoff time as the event's end time, which drives the
        // subtraction in addCalendarEventForScheduledEvent.
        ScheduledEventDayTime dayTime = new ScheduledEventDayTime(cutoffSchedule.getDayOfWeek(), cutoffSchedule.getHour(), cutoffSchedule.getMinute(), true);
        int duration = 15;
        String notes = context.getString(R.string.schedule_order_notes) + "\n\n" + String.format("[%s]", Brand.shared().info.appDisplayName());
        String location = distCenter.getName();
        int alarmMinutes = cutoffSchedule.getAlarmMinutes();
        int secondAlarmMinutes = cutoffSchedule.getSecondAlarmMinutes();
        String key = UUID.randomUUID().toString();
        Uri eventURL = createCutoffEventDeepLinkURL(key, distCenterKey);

        scheduledEvent = createScheduledEvent(store, key, type, timeZone, dayTime, duration, alarmMinutes, secondAlarmMinutes, title, notes, location, eventURL, distCenterKey);
        return scheduledEvent;
    }

    /**
     * Reads weekday, hour and minute of the date in the calendar's zone and wraps them with the
     * given end-time flag. It returns null when no calendar is passed. The passed calendar's time
     * is overwritten.
     */
    public static ScheduledEventDayTime bestScheduledEventDayTimeWithCalendar(Calendar calendar, Date date, boolean isEndTime) {
        ScheduledEventDayTime dayTime = null;
        if (calendar != null) {
            calendar.setTime(date);
            int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            QuickBooksHelper.DayOfWeek dayOfWeek = QuickBooksHelper.DayOfWeek.getEnum(weekDay);
            dayTime = new ScheduledEventDayTime(dayOfWeek, hour, minute, isEndTime);
        }
        return dayTime;
    }

    /**
     * Both read and write calendar permissions must be granted; one alone counts as not
     * authorized.
     */
    public static boolean calendarAuthorizationStatus(Context context) {
        return PermissionUtils.isPermissionGranted(context, Manifest.permission.WRITE_CALENDAR) &&
                PermissionUtils.isPermissionGranted(context, Manifest.permission.READ_CALENDAR);
    }

    /**
     * Entry point for enabling cutoff events from a screen. When the store flag is on and
     * permissions are held, it syncs at once and reports true. Without permissions it asks for
     * them, passing false so the store flag is not rewritten, because it is already on. When the
     * flag is off it reports false without touching the calendar.
     */
    public static void checkScheduledCutoffEventsWithActivity(final Activity activity, final Fragment fragment, final Store store, RestServiceClient.CompletionHandlerDynamicParams callback) {
        // A null flag is treated as enabled.
        boolean cutoffEvents = store.isScheduleCutoffEvents() != null ? store.isScheduleCutoffEvents() : true;
        if (cutoffEvents) {
            //authorization check, permission request, scheduledEvent creation
            if (calendarAuthorizationStatus(activity)) {
                syncAllCutoffScheduledEventsWithStore(activity, store);
                callback.callback(true);
            } else {
                String[] permissions = new String[]{
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.READ_CALENDAR,
                };

                PermissionUtils.requestPermissionsEnhanced(fragment, permissions, false, 6, activity.findViewById(R.id.main_frame),
                        () -> permissionGrantedBlock(activity, store, false), callback);
            }
        } else {
            callback.callback(false);
        }

    }


    public static Uri createCutoffEventDeepLinkURL(String key, String distCenterKey) {
        String host = Brand.shared().info.eventDeepLinkHost;
        String path = "";
        Context context = SubWayApplication.Companion.getAppContext();
        path = Brand.shared().info.headerAppName(context) + "/link/event/" + ScheduledEventType.order.getValue() + "/" + key + "/" + distCenterKey;
        Uri.Builder urlBuilder = new Uri.Builder();
        urlBuilder.scheme("https").authority(host).path(path);
        return urlBuilder.build();
    }

    /**
     * Creates a new Realm ScheduledEvent from the given values, with dateCreated and dateModified
     * set to the same instant. Its primary key is the hash code of a fresh random UUID.
     * calendarEventIdentifier starts empty, which callers read as meaning there is no calendar
     * entry yet.
     */
    public static ScheduledEvent createScheduledEvent(Store store, String key, ScheduledEventType type, TimeZone timeZone, ScheduledEventDayTime dayTime, int duration,
                                                      int alarmMinutes, int secondAlarmMinutes, String title, String notes, String location,
                                                      Uri eventURL, String typeIdentifier) {
        final ScheduledEvent scheduledEvent;

        Date now = new Date();
        scheduledEvent = RealmService.getInstance().createObject(ScheduledEvent.class, UUID.randomUUID().toString().hashCode());
        scheduledEvent.setStore(store);
        scheduledEvent.setKey(key);
        scheduledEvent.setType(type.getValue());
        scheduledEvent.setTimeZone(timeZone.getID());
        scheduledEvent.setDayOfWeek(dayTime.getDayOfWeek().getValue());
        scheduledEvent.setHour(dayTime.getHour());
        scheduledEvent.setMinute(dayTime.getMinute());
        scheduledEvent.setEndTime(dayTime.isEndTime());
        scheduledEvent.setDurationMinutes(duration);
        scheduledEvent.setAlarmMinutes(alarmMinutes);
        scheduledEvent.setSecondAlarmMinutes(secondAlarmMinutes);
        scheduledEvent.setTitle(title);
        scheduledEvent.setNotes(notes);
        scheduledEvent.setLocation(location);
        // A null URL is stored as an empty string rather than null.
        scheduledEvent.setUrl(eventURL != null ? eventURL.toString() : "");
        scheduledEvent.setCalendarEventIdentifier("");
        scheduledEvent.setTypeIdentifier(typeIdentifier);
        scheduledEvent.setDateCreated(now);
        scheduledEvent.setDateModified(now);
        return scheduledEvent;
    }

    /**
     * Gathers cutoff schedules across every DC linked to the store and concatenates them in link
     * order. Both alarm offsets come from the store's account, so every schedule carries the same
     * alarms.
     */
    public static List<CutoffSchedule> cutoffSchedulesWithStore(Context context, Store store) {
        int alarmMinutes = store.getAccount().getEventAlertMinutes();
        int secondAlarmMinutes = store.getAccount().getEventSecondAlertMinutes();

        List<CutoffSchedule> schedule = new ArrayList<>();
        for (StoreDistCenter mtm : store.getDistCenters()) {
            DistCenter distCenter = mtm.getDistCenter();
            schedule.addAll(cutoffSchedulesWithStore(context, store, distCenter, alarmMinutes, secondAlarmMinutes));
        }

        return schedule;
    }

    /**
     * Produces display text of the form "<starts|ends> <weekday> <date time>", using the next
     * occurrence after now. When nextDate yields null, it falls back to hour and zero-padded
     * minute, e.g. 9 and 5 give "9:05".
     */
    public static String dayTimeDescription(Context context, Calendar calendar, ScheduledEventDayTime dayTime) {
        String times = context.getString(dayTime.isEndTime() ? R.string.ends : R.string.starts);
        String dayOfWeek = dayTime.getDayOfWeek().localizedString(context);
        DateFormat formatter = hhMMDateFormatter();
        Date date = nextDate(calendar, dayTime, new Date());
        String time = date != null ? formatter.format(date) : String.format(Locale.getDefault(), "%d:%02d", dayTime.getHour(), dayTime.getMinute());
        String dateText = String.format(Locale.getDefault(), "%s %s %s", times, dayOfWeek, time);
        return dateText;
    }

    /**
     * The calendar id is read before the Realm delete, because a deleted Realm object can no
     * longer be read. The calendar entry is removed afterwards, and removal failures are only
     * logged.
     */
    public static void deleteScheduledEvent(Context context, ScheduledEvent scheduledEvent) {
        ZYLog.log("Removing scheduled event: " + scheduledEvent.getKey());

        String eventId = scheduledEvent.getCalendarEventIdentifier();
        RealmService.getInstance().delete(scheduledEvent);
        removeCalendarEventWithIdentifier(context, eventId);
    }

    /**
     * Matches only on hour, minute and both alarm offsets, not on weekday or DC. Callers are
     * expected to pass a list already narrowed to one DC and day.
     */
    public static ScheduledEvent findFirstScheduledEventOf(List<ScheduledEvent> scheduledEvents, CutoffSchedule cutoffSchedule) {
        ScheduledEvent scheduledEvent = (ScheduledEvent) CollectionUtils.findFirstWithPredicate(scheduledEvents, new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object object) {
                return sameHourMinuteAlarmWithScheduledEvent((ScheduledEvent)object, cutoffSchedule);
            }
        });

        return scheduledEvent;
    }

    /**
     * Despite the name, the format is a medium date plus a short time in the device locale.
     */
    public static DateFormat hhMMDateFormatter() {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
    }

    /**
     * Delegates to DateHelper with seconds fixed at 0, using the weekday's numeric value and the
     * given calendar's time zone.
     */
    public static Date nextDate(Calendar calendar, ScheduledEventDayTime dayTime, Date afterDate) {
        return DateHelper.nextDate(calendar, afterDate, dayTime.dayOfWeek.getValue(), dayTime.hour, dayTime.minute, 0);
    }

    /**
     * Asks the user whether to schedule cutoff events. Cancel turns the store flag off and reports
     * false. OK requests calendar permissions and, if granted, turns the flag on and syncs.
     */
    public static void presentScheduleEventsForCutoff(Fragment fragment, Store store, RestServiceClient.CompletionHandlerDynamicParams callback) {
        UIAlertView.showAlertWithTitle(fragment.getActivity(), ContextExtensionsKt.resolveString(R.string.schedule_ordering_cutoff_title), ContextExtensionsKt.resolveString(R.string.schedule_ordering_cutoff_message),
                ContextExtensionsKt.resolveString(R.string.cancel),
                ContextExtensionsKt.resolveString(R.string.ok),
                message -> disableCutoffEventsOnPermissionDenied(store, callback, message),
                message -> requestCalendarPermissionsForCutoff(fragment, store, callback, message));
    }

    /**
     * Adds a no-reminders exception for the single occurrence on the given date, so that one alarm
     * is skipped while the weekly series stays. It does nothing without calendar permissions.
     */
    public static void removeAlarmForCalendarEvent(Context context, String eventId, Date occurrenceDate) {
        if (!calendarAuthorizationStatus(context)) {
            return;
        }

        CalendarHelper.createNoRemindersException(context, eventId, occurrenceDate);
    }

    /**
     * Looks up the order events for this DC on the weekday of occurrenceDate and suppresses that
     * occurrence's reminders on each one. Records without a calendar id are skipped, and nothing
     * happens when validateCalendarExists fails.
     */
    public static void removeAlarmForCutoffScheduledEventsWithStore(Context context, Store store,
                                                                    String distCenterKey, Date occurrenceDate) {
        if (!validateCalendarExists(context)) {
            return;
        }

        QuickBooksHelper.DayOfWeek dayOfWeek = QuickBooksHelper.DayOfWeek.getEnum(DateHelper.weekdayFromDate(occurrenceDate));
        List<ScheduledEvent> scheduledEvents = scheduledEventsWithStore(store, ScheduledEventType.order,
                distCenterKey, dayOfWeek);

        for (ScheduledEvent scheduledEvent : scheduledEvents) {
            if (!TextUtils.isEmpty(scheduledEvent.getCalendarEventIdentifier())) {
                removeAlarmForCalendarEvent(context, scheduledEvent.getCalendarEventIdentifier(), occurrenceDate);
            }
        }
    }

    /**
     * An empty id means there is no calendar entry. Parse errors and calendar failures are caught
     * and logged, so callers always continue.
     */
    public static void removeCalendarEventWithIdentifier(Context context, String eventId) {
        if (!TextUtils.isEmpty(eventId)) {
            try {
                CalendarHelper.removeEventFromCalendar(context, Long.parseLong(eventId));
                ZYLog.log("Removed calendar event: " + eventId);
            } catch (Exception exception) {
                ZYLog.log("Error removing calendar event: " + eventId + ": " + (!TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : ""));
            }
        }
    }

    /**
     * Decides whether a stored record still matches a cutoff. Weekday and DC are not compared here
     * because scheduledEventsWithStore already filtered by both.
     */
    public static boolean sameHourMinuteAlarmWithScheduledEvent(ScheduledEvent scheduledEvent, CutoffSchedule cutoffSchedule) {
        return cutoffSchedule.getHour() == scheduledEvent.getHour() &&
                cutoffSchedule.getMinute() == scheduledEvent.getMinute() &&
                cutoffSchedule.getAlarmMinutes() == scheduledEvent.getAlarmMinutes() &&
                cutoffSchedule.getSecondAlarmMinutes() == scheduledEvent.getSecondAlarmMinutes();
    }

    /**
     * Reconciles one cutoff with the records stored for the same store, DC and weekday, then adds
     * a calendar entry when one is needed. No record means a new one is created. One record is
     * updated in place if its time or alarms differ, otherwise it is checked against the calendar.
     * Several records are all deleted and replaced by one new record.
     */
    public static ScheduledEvent scheduledEventWithStore(final Context context, final Store store, final CutoffSchedule cutoffSchedule) throws Error {
        ScheduledEvent scheduledEvent = null;
        List<ScheduledEvent> scheduledEvents = scheduledEventsWithStore(store, ScheduledEventType.order,
                cutoffSchedule.getDistCenter().getKey(), cutoffSchedule.getDayOfWeek());

        boolean shouldAddCalendarEvent = false;
        if (scheduledEvents == null || scheduledEvents.size() == 0 || scheduledEvents.get(0) == null) {
            shouldAddCalendarEvent = true;
            scheduledEvent = addScheduledEventWithStore(context, store, cutoffSchedule);
        } else if (scheduledEvents.size() == 1) {
            scheduledEvent = scheduledEvents.get(0);
            final ScheduledEvent firstScheduledEvent = scheduledEvent;

            if (!sameHourMinuteAlarmWithScheduledEvent(scheduledEvent, cutoffSchedule)) {
                shouldAddCalendarEvent = true;

                // Brings the record in line with the cutoff and drops its old calendar entry. The
                // identifier is cleared so the add at the end of this method creates a fresh
                // entry.
                RealmService.getInstance().update(new RealmService.OnTransaction() {
                    @Override
                    public void onTransactionBody(Realm realm) {
                        firstScheduledEvent.setHour(cutoffSchedule.getHour());
                        firstScheduledEvent.setMinute(cutoffSchedule.getMinute());
                        firstScheduledEvent.setAlarmMinutes(cutoffSchedule.getAlarmMinutes());
                        firstScheduledEvent.setSecondAlarmMinutes(cutoffSchedule.getSecondAlarmMinutes());
                        firstScheduledEvent.setDateModified(new Date());
                        if (!TextUtils.isEmpty(firstScheduledEvent.getCalendarEventIdentifier())) {
                            removeCalendarEventWithIdentifier(context, firstScheduledEvent.getCalendarEventIdentifier());
                            firstScheduledEvent.setCalendarEventIdentifier("");
                        }
                    }
                });
            } else {
                // With a stored id, a new entry is needed only if the calendar no longer holds
                // that row. With an empty id the expression yields !false, that is true, so an
                // entry is added.
                shouldAddCalendarEvent = !TextUtils.isEmpty(scheduledEvent.getCalendarEventIdentifier())
                        ? !CalendarHelper.eventExists(context, Long.parseLong(scheduledEvent.getCalendarEventIdentifier())) :
                        !shouldAddCalendarEvent;
                if (!shouldAddCalendarEvent) {
                    // A matching, existing entry whose title still contains the localized
                    // "restaurant" text gets that text stripped from the stored title. Its
                    // calendar entry is then recreated. shouldAddCalendarEvent stays false here,
                    // so the add below does not run a second time.
                    if (scheduledEvent.getTitle().contains(ContextExtensionsKt.resolveString(R.string.restaurant))) {
                        RealmService.getInstance().update(realm -> firstScheduledEvent.setTitle(firstScheduledEvent.getTitle().replace(ContextExtensionsKt.resolveString(R.string.restaurant), "")));

                        removeCalendarEventWithIdentifier(context, scheduledEvent.getCalendarEventIdentifier());
                        addCalendarEventForScheduledEvent(context, scheduledEvent);
                    }
                }
            }
        } else if (scheduledEvents.size() > 1) {
            //delete and recreate...
            for (ScheduledEvent deleteScheduledEvent : scheduledEvents) {
                deleteScheduledEvent(context, deleteScheduledEvent);
            }

            shouldAddCalendarEvent = true;
            scheduledEvent = addScheduledEventWithStore(context, store, cutoffSchedule);
        }

        // scheduledEvent is non-null on every path that sets this flag, since both creation paths
        // return a new record.
        if (shouldAddCalendarEvent) {
            addCalendarEventForScheduledEvent(context, scheduledEvent);
        }

        return scheduledEvent;
    }

    /**
     * Returns the store's records of the given type whose typeIdentifier (the DC key for order
     * events) and stored weekday value match, as Realm query results.
     */
    public static List<ScheduledEvent> scheduledEventsWithStore(Store store, ScheduledEventType type,
                                                                String typeIdentifier, QuickBooksHelper.DayOfWeek dayOfWeek) {

        RealmResults<ScheduledEvent> results = RealmService.getInstance()
                .findAll("store.id", store.getId(), ScheduledEvent.class)
                .where()
                .equalTo("type", type.getValue())
                .equalTo("typeIdentifier", typeIdentifier)
                .equalTo("dayOfWeek", dayOfWeek.getValue())
                .findAll();

        return results;
    }

    /**
     * The schedule list is built first. The whole reconcile then runs inside one RealmService
     * update, so record creation, edits and deletes share that call.
     */
    public static void syncAllCutoffScheduledEventsWithStore(Context context, Store store) {
        List<CutoffSchedule> cutoffSchedules = cutoffSchedulesWithStore(context, store);
        RealmService.getInstance().update(realm -> syncCutoffScheduledEventsWithStore(context, store, cutoffSchedules));
    }

    /**
     * Requires a usable calendar, which also refreshes currentCalendar, before doing any work. It
     * keeps the records returned for each schedule and deletes every other record on the store
     * together with its calendar entry.
     */
    public static void syncCutoffScheduledEventsWithStore(Context context,
                                                          Store store, List<CutoffSchedule> cutoffSchedules) {
        if(!validateCalendarExists(context)) {
            return;
        }
        
        Set<ScheduledEvent> syncedScheduledEvents = new HashSet<>();

        for (CutoffSchedule cutoffSchedule : cutoffSchedules) {
            try {
                ScheduledEvent scheduledEvent = scheduledEventWithStore(context,
                        store, cutoffSchedule);
                syncedScheduledEvents.add(scheduledEvent);
            } catch (SecurityException securityException) {
                ZYLog.log("Unable to synchronize scheduled event for cutoff: " + cutoffSchedule.toString() + ". It will be removed.");
                ZYLog.log("SecurityException: " + securityException.getLocalizedMessage());
            } catch (Error error) {
                ZYLog.log("Unable to synchronize scheduled event for cutoff: " + cutoffSchedule.toString() + ". It will be removed.");
                ZYLog.log("SecurityException: " + error.getLocalizedMessage());
            }
        }

        // Starts from all of the store's records and removes the synced ones. The remainder has no
        // current cutoff, e.g. a DC order day that was dropped.
        Set<ScheduledEvent> staleEvents = new HashSet<>(store.getScheduledEvents());
        staleEvents.removeAll(syncedScheduledEvents);

        for (ScheduledEvent staleEvent : staleEvents) {
            deleteScheduledEvent(context, staleEvent);
        }
    }

    /**
     * The context is cast to MainActivity, so callers must pass one. It turns cutoff events off
     * for the current store, then refreshes whichever of the two settings screens is showing in
     * main_frame so its toggle reflects the change.
     */
    public static void turnOffCutOffEvent(Context context) {
        MainActivity mainActivity = (MainActivity)context;
        RealmService.getInstance().update(realm -> StoreManager.currentStore().setScheduleCutoffEvents(false));

        Fragment fragment = mainActivity.getSupportFragmentManager().findFragmentById(R.id.main_frame);

        if(fragment instanceof GeneralWithDCOrderSettingsFragment) {

            GeneralWithDCOrderSettingsFragment generalWithDCOrderSettingsFragment = (GeneralWithDCOrderSettingsFragment) fragment;
            generalWithDCOrderSettingsFragment.reloadData();
        }else if(fragment instanceof  DeviceSettingsFragment){
            DeviceSettingsFragment deviceSettingsFragment = (DeviceSettingsFragment)fragment;
            deviceSettingsFragment.refreshAddEventsToCalendar();
        }
    }

    /**
     * Opens the device calendar app at its time view when an activity can handle the intent.
     * Otherwise it shows an alert whose button turns cutoff events off. It returns false in both
     * cases.
     */
    public static boolean openCalendarApp(MainActivity mainActivity, Context context,Message message){

            Uri calendarUri = CalendarContract.CONTENT_URI.buildUpon().appendPath("time").build();
            Intent intent = new Intent(Intent.ACTION_VIEW, calendarUri);
            if (intent.resolveActivity(mainActivity.getPackageManager()) != null) {
                mainActivity.startActivity(intent);

            }else {
                UIAlertView.showAlertWithTitle(mainActivity, "Issue in Opening Calendar", ContextExtensionsKt.resolveString(R.string.there_is_problem_opening_your_calendar),
                        message1 -> {
                    turnOffCutOffEvent(context);
                    return false;
                });

            }
        return false;
    }

    /**
     * Overwrites the schedule, alarm, text, URL and type fields of an existing record and stamps
     * dateModified. Key, store, calendar identifier and dateCreated are left as they are.
     */
    public static void updateScheduledEvent(ScheduledEvent scheduledEvent, ScheduledEventType type, TimeZone timeZone, ScheduledEventDayTime dayTime, int duration,
                                            int alarmMinutes, int secondAlarmMinutes, String title, String notes, String location, URL eventURL, String typeIdentifier) {
        scheduledEvent.setType(type.getValue());
        scheduledEvent.setTimeZone(timeZone.getID());
        scheduledEvent.setDayOfWeek(dayTime.getDayOfWeek().getValue());
        scheduledEvent.setHour(dayTime.getHour());
        scheduledEvent.setMinute(dayTime.getMinute());
        scheduledEvent.setEndTime(dayTime.isEndTime());
        scheduledEvent.setDurationMinutes(duration);
        scheduledEvent.setAlarmMinutes(alarmMinutes);
        scheduledEvent.setSecondAlarmMinutes(secondAlarmMinutes);
        scheduledEvent.setTitle(title);
        scheduledEvent.setNotes(notes);
        scheduledEvent.setLocation(location);
        scheduledEvent.setUrl(eventURL != null ? eventURL.toString() : "");
        scheduledEvent.setTypeIdentifier(typeIdentifier);
        scheduledEvent.setDateModified(new Date());
    }

    /**
     * Returns true only when both calendar permissions are held and CalendarHelper finds a primary
     * calendar, which is then cached in currentCalendar. With no calendar and a MainActivity
     * context, an alert offers to disable cutoff events or to open the calendar app. The method
     * still returns false at once, without waiting for the user.
     */
    public static boolean validateCalendarExists(Context context) {
        if(!calendarAuthorizationStatus(context)) {
            return false;
        }

        CalendarHelper.SelectedCalendar selectedCalendar = CalendarHelper.getPrimaryCalendarId(context);
        if (selectedCalendar == null) {


            if (context instanceof MainActivity) {

                MainActivity mainActivity = (MainActivity) context;
                UIAlertView.showAlertWithTitle(mainActivity, ContextExtensionsKt.resolveString(R.string.dc_cutoff_calendar_events),  ContextExtensionsKt.resolveString(R.string.alert_google_calendar_login1),
                        ContextExtensionsKt.resolveString(R.string.disable),
                        ContextExtensionsKt.resolveString(R.string.ok),
                        message -> {
                            turnOffCutOffEvent(context);
                            return false;
                        },
                        message -> openCalendarApp(mainActivity, context, message));
            }
            return false;
        }

        currentCalendar = selectedCalendar;
        return true;
    }

    /**
     * Builds the cutoff schedules of one DC for the store. The list is empty when the store has no
     * order settings or no settings row for this DC key. Each configured order day needs a DC
     * cutoff, and a day without one is logged and skipped. Both alarm offsets are copied into
     * every schedule.
     */
    public static List<CutoffSchedule> cutoffSchedulesWithStore(Context context, Store store, DistCenter distCenter, int alarmMinutes, int secondAlarmMinutes) {
        List<CutoffSchedule> cutoffSchedules = new ArrayList<>();

        String distCenterKey = distCenter.getKey();
        OrderSettings orderSettings = store.getOrderSettings();
        if (orderSettings == null) {
            return cutoffSchedules;
        }

        List<OrderDayOfWeek> orderDays = null;
        OrderDCSettings dcOrderSettings = (OrderDCSettings) RealmService.getInstance()
                .findAll("orderSettings.id", orderSettings.getId(), OrderDCSettings.class)
                .where()
                .equalTo("distCenterKey", distCenterKey)
                .findFirst();

        if (dcOrderSettings == null) {
            return cutoffSchedules;
        }
        orderDays = dcOrderSettings.orderDaysOfWeek();

        if (orderDays != null && !orderDays.isEmpty()) {
            HashMap<QuickBooksHelper.DayOfWeek, CutoffManager.Cutoff> storeCutoffLookup = CutoffManager.cutoffLookupWithAccount(store.getAccount(), distCenterKey);
            HashMap<QuickBooksHelper.DayOfWeek, CutoffManager.Cutoff> dcCutoffLookup = CutoffManager.cutoffLookupWithDistCenter(distCenter);

            for (OrderDayOfWeek orderDay : orderDays) {
                // Stored order days are zero-based while getEnum takes Calendar's numbering, so an
                // orderDay of 0 becomes 1, Calendar's Sunday. Values getEnum cannot map are
                // skipped silently.
                QuickBooksHelper.DayOfWeek dayOfWeek = QuickBooksHelper.DayOfWeek.getEnum(orderDay.getOrderDay() + 1);
                if (dayOfWeek != null) {
                    CutoffManager.Cutoff cutoff = dcCutoffLookup.get(dayOfWeek);
                    if (cutoff != null) {
                        CutoffManager.Cutoff storeCutoff = storeCutoffLookup.get(dayOfWeek);

                        // the store's own cutoff wins when it is earlier than the DC's
                        if (storeCutoff != null && storeCutoff.isEarlier(cutoff)) {
                            cutoff = storeCutoff;
                        }

                        CutoffSchedule schedule = new  CutoffSchedule(distCenter, dayOfWeek, cutoff.getHour(), cutoff.getMinute(), alarmMinutes, secondAlarmMinutes);
                        ZYLog.log("Cutoff schedule: " + schedule.toString());
                        cutoffSchedules.add(schedule);
                    } else {
                        ZYLog.log("Warning: No cutoff defined for order day of week: " + dayOfWeek.localizedString(context) + " in DC: " + distCenterKey);
                    }
                }
            }
        } else {
            ZYLog.log("Warning: No order days setup for dist center: " + distCenterKey);
        }

        return cutoffSchedules;
    }

    /**
     * Alert handler for declining: it turns the store flag off, reports false, and returns false
     * to the alert.
     */
    public static boolean disableCutoffEventsOnPermissionDenied(Store store,RestServiceClient.CompletionHandlerDynamicParams callback, Message message){
        RealmService.getInstance().update(realm -> store.setScheduleCutoffEvents(false));
        callback.callback(false);
        return false;
    }

    /**
     * Alert handler for accepting. It passes true so that, once permissions are granted,
     * permissionGrantedBlock also turns the store flag on before syncing. It returns false to the
     * alert.
     */
    public static boolean requestCalendarPermissionsForCutoff(Fragment fragment, Store store,RestServiceClient.CompletionHandlerDynamicParams callback,Message message){
        String[] permissions = new String[]{
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR,
        };

        PermissionUtils.requestPermissionsEnhanced(fragment, permissions, true, 6,
                (fragment.requireActivity().findViewById(R.id.main_frame)),
                () -> permissionGrantedBlock(fragment.getActivity(),store,true), callback);
        return false;
    }

    /**
     * Runs after permissions are granted. It optionally turns the store flag on, then syncs when
     * the flag is on or null.
     */
    public static void permissionGrantedBlock(Activity activity, Store store, boolean updateStoreSetting) {
        if (updateStoreSetting) {
            RealmService.getInstance().update(realm -> store.setScheduleCutoffEvents(true));
        }

        if (store.isScheduleCutoffEvents() != null ? store.isScheduleCutoffEvents() : true) {
            syncAllCutoffScheduledEventsWithStore(activity, store);
        }
    }



    /**
     * A weekday, hour and minute plus whether that moment is the event's end rather than its
     * start. equals compares all four fields and falls back to identity for other types.
     */
    public static class ScheduledEventDayTime {
        public QuickBooksHelper.DayOfWeek dayOfWeek;
        public int hour;
        public int minute;
        public boolean isEndTime;

        public ScheduledEventDayTime(QuickBooksHelper.DayOfWeek dayOfWeek, int hour, int minute, boolean isEndTime) {
            this.dayOfWeek = dayOfWeek;
            this.hour = hour;
            this.minute = minute;
            this.isEndTime = isEndTime;
        }

        /**
         * Rebuilds the value from a stored record; the weekday is whatever getEnum returns for the
         * stored integer.
         */
        public ScheduledEventDayTime(ScheduledEvent scheduledEvent) {
            this.dayOfWeek = QuickBooksHelper.DayOfWeek.getEnum(scheduledEvent.getDayOfWeek());
            this.hour = scheduledEvent.getHour();
            this.minute = scheduledEvent.getMinute();
            this.isEndTime = scheduledEvent.isEndTime();
        }

        public QuickBooksHelper.DayOfWeek getDayOfWeek() {return dayOfWeek;}
        public int getHour() {return hour;}
        public int getMinute() {return minute;}
        public boolean isEndTime() {return isEndTime;}

        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof ScheduledEventDayTime) {
                ScheduledEventDayTime dayTime = (ScheduledEventDayTime) obj;
                return dayOfWeek == dayTime.getDayOfWeek() &&
                        hour == dayTime.getHour() &&
                        minute == dayTime.getMinute() &&
                        isEndTime == dayTime.isEndTime();
            }

            return super.equals(obj);
        }
    }

    /**
     * One cutoff of a DC on one weekday, with the alarm offsets copied from the store's account.
     * toString, used in log lines, shows DC key, day, hour and minute.
     */
    public static class CutoffSchedule {
        public DistCenter distCenter;
        public QuickBooksHelper.DayOfWeek dayOfWeek;
        public int hour;
        public int minute;
        public int alarmMinutes;
        public int secondAlarmMinutes;

        public CutoffSchedule(DistCenter distCenter, QuickBooksHelper.DayOfWeek dayOfWeek, int hour, int minute, int alarmMinutes, int secondAlarmMinutes) {
            this.distCenter = distCenter;
            this.dayOfWeek = dayOfWeek;
            this.hour = hour;
            this.minute = minute;
            this.alarmMinutes = alarmMinutes;
            this.secondAlarmMinutes = secondAlarmMinutes;
        }

        public DistCenter getDistCenter() {return distCenter;}
        public QuickBooksHelper.DayOfWeek getDayOfWeek() {return dayOfWeek;}
        public int getHour() {return hour;}
        public int getMinute() {return minute;}
        public int getAlarmMinutes() {return alarmMinutes;}
        public int getSecondAlarmMinutes() {return secondAlarmMinutes;}

        @Override
        public String toString() {
            return String.format(Locale.getDefault(), "DC: %s, day: %s, hour: %d, minute: %d",
                    distCenter.getKey(), dayOfWeek.name(), hour, minute);
        }
    }

    /**
     * The value is stored in each record's type field, used in query filters, and placed in the
     * deep-link path.
     */
    public enum ScheduledEventType {
        order("order");
        ;

        public String value;

        ScheduledEventType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns a capitalized label, "Order" for the one constant; the trailing null return
         * covers a switch with no matching case.
         */
        public static String name(ScheduledEventType type) {
            switch (type) {
                case order:
                    return "Order";
            }

            return null;
        }
    }
}
