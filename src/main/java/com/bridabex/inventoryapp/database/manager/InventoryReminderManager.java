/*
 * Keeps a stored list of inventory reminder notifications and the AlarmManager alarms that fire
 * them. Reminders are saved as a set of Gson JSON strings through UserDefaultsHelper. Every add or
 * cancel reads the whole list, changes it and writes it back with saveNotifications.
 * scheduleInventoryReminderWithInventory checks whether an inventory qualifies and takes the
 * interval and repeat from the store's account. It then fits the first fire time into the
 * inventory's reminder window with fireDateFromNow and replaces any reminder for the same
 * inventory key. Each alarm is a repeating broadcast to InventoryReminderReceiver, tied to the
 * notification's request code, so cancelling must rebuild the PendingIntent with that stored code.
 */
package com.bridabex.inventoryapp.database.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.services.InventoryReminderReceiver;
import com.bridabex.inventoryapp.utilities.SharedDateFormatter;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public class InventoryReminderManager
{

    /* Data structures & fields */

    public static int TenSecondInterval = 10 * 1000;
    /**
     * These intervals are in milliseconds, the unit used by AlarmManager and by the
     * Calendar.MILLISECOND arithmetic below; OneHourTimeInterval is 3,600,000.
     */
    public static int OneMinuteInterval = 60 * 1000;
    public static int FiveMinuteTimeInterval = 5 * 60 * 1000;
    public static int OneHourTimeInterval = 60 * 60 * 1000;

    // Hours of the day on a 24-hour clock
    public static int Hour_7am = 7;
    /**
     * Hours are on the 0–23 scale of Calendar.HOUR_OF_DAY, so 15 is 3 pm.
     */
    public static int Hour_3pm = 15;
    public static int Hour_11pm = 23;

    /**
     * Saving and loading share this pattern, so stored JSON can be read back. The quoted T and Z
     * are literal text, and the pattern has no milliseconds field, so a saved date comes back cut
     * to whole seconds.
     */
    public static final String GSON_DEFAULT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public static final String ReasonKey = "reason";
    public String InventoryReminderKey = "inventoryReminder";


    /* Methods */

    public static void cancelNotification( Context context, InventoryReminderNotification notificationToCancel){
        // The alarm is found by building a PendingIntent with the same receiver component and
        // request code. PendingIntent matching ignores extras, so the JSON extra added at schedule
        // time does not need to be repeated here.
        Intent magicIntent = new Intent(context, InventoryReminderReceiver.class);
        PendingIntent oldIntent = PendingIntent.getBroadcast(context.getApplicationContext(), notificationToCancel.getRequestCode(), magicIntent, PendingIntent.FLAG_UPDATE_CURRENT); // matches the pending intent used when scheduling
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(oldIntent);
        // Remove from the stored reminders
        List<InventoryReminderNotification> localNotifications = allInventoryReminderLocalNotifications(context);
        // Keeps only entries whose key differs by exact, case-sensitive comparison. Every stored
        // entry for this inventory key is dropped, even ones with other request codes, but only
        // the passed notification's alarm was cancelled above.
        List<InventoryReminderNotification> newData = new ArrayList<>();
        for (InventoryReminderNotification thisNotification : localNotifications)
        {
            if ( ! thisNotification.getInventoryKey().equals(notificationToCancel.getInventoryKey()))
            {
                newData.add(thisNotification);
            }
        }
        // Save the new inventoryReminder list
        saveNotifications(context, newData);
    }

    /**
     * Builds notifications from the stored JSON strings. saveNotifications writes a HashSet, so
     * the order here is not the order in which reminders were added.
     */
    public static List<InventoryReminderNotification> allInventoryReminderLocalNotifications(Context context){
        Gson gson = new GsonBuilder().setDateFormat(GSON_DEFAULT_DATE_FORMAT).create();
        List<InventoryReminderNotification> notifications = new ArrayList<>();
        for (String thisJSON:  UserDefaultsHelper.getInstance().getInventoryReminderIDs())
        {
            InventoryReminderNotification notification = gson.fromJson(thisJSON, InventoryReminderNotification.class);
            notifications.add(notification);
        }
        return notifications;
    }

    /**
     * Saves the entry first, then sets the alarm. This does not remove an older reminder for the
     * same key; scheduleInventoryReminderWithKey does that first.
     */
    public static void addNotification(Context context, InventoryReminderNotification InventoryReminderNotification){
        List<InventoryReminderNotification> localNotifications = allInventoryReminderLocalNotifications(context);
        localNotifications.add(InventoryReminderNotification);
        saveNotifications(context, localNotifications);
        scheduleNotification(context, InventoryReminderNotification);
    }

    /**
     * Cancels reminders whose inventory can no longer be scheduled.
     */
    public static void cancelAllExpiredInventoryReminderLocalNotificationsWithContext(Context context)
    {
        // Loops over a list loaded once; cancelNotification rewrites storage on each match but
        // does not touch this list. Reminders whose inventory can no longer be found are left in
        // place.
        List<InventoryReminderNotification> localNotifications = allInventoryReminderLocalNotifications(context);
        for (InventoryReminderNotification localNotification : localNotifications)
        {
            Inventory inventory = inventoryForInventoryReminderLocalNotification(localNotification);
            if (inventory != null)
            {
                if ( ! canScheduleInventoryReminderWithInventory(inventory))
                {
                    cancelNotification(context, localNotification);
                    String logMsg = String.format(context.getString(R.string.cancelled_expired_inventory_reminder_local_notification_), inventory.getKey());
                    ZYLog.log(logMsg);
                }
            }
        }
    }

    /**
     * Cancel software notifications (not at server)
     */
    public static void cancelAllInventoryReminderLocalNotifications(Context context)
    {
        // Each cancel reloads and rewrites the stored list, so n reminders cost n
        // read-modify-write passes. Because every entry's key is removed in turn, no entries
        // remain at the end.
        List<InventoryReminderNotification> localNotifications = allInventoryReminderLocalNotifications(context);
        for (InventoryReminderNotification localNotification : localNotifications)
        {
            cancelNotification(context, localNotification);
        }
    }

    /**
     * @return true if a local notification was found with given identifier
     */
    public static boolean cancelInventoryReminderWithKey(Context context, String inventoryReminderKey, boolean verbose){
        // The lookup is case-insensitive, but the removal inside cancelNotification compares keys
        // exactly.
        InventoryReminderNotification notificationToRemove = findLocalNotificationWithInventoryReminderKey(context, inventoryReminderKey);
        if (notificationToRemove != null)
        {
            cancelNotification(context, notificationToRemove);
            if (verbose)
            {
                ZYLog.log("Cancelled inventory reminder notification for key: " + inventoryReminderKey);
            }
            return true;
        }
        if (verbose)
        {
            ZYLog.log("Unable to cancel inventory reminder notification for key (not found): " + inventoryReminderKey);
        }
        return false;
    }

    public static void logAllInventoryReminderLocalNotifications(Context context)
    {
        List<InventoryReminderNotification> localNotifications = allInventoryReminderLocalNotifications(context);
        ZYLog.log(new StringBuilder("Inventory Reminders: ").append(localNotifications.size()).toString());

        for (InventoryReminderNotification localNotification : localNotifications)
        {
            // A missing date, reason, store number or key is printed as ?, so every stored
            // reminder still gets one log line.
            String fireDate = "?";
            Date date = localNotification.getDate();
            if (date != null)
            {
                fireDate = SharedDateFormatter.logDateFormatter().format(date);
            }
            String reason = "?";
            if (! TextUtils.isEmpty(localNotification.getReason()))
            {
                reason = localNotification.getReason();
            }
            String store = "?";
            String inventoryKey = "?";
            Inventory inventory = inventoryForInventoryReminderLocalNotification(localNotification);
            if (inventory != null)
            {
                if (! TextUtils.isEmpty(inventory.getKey()))
                {
                    inventoryKey = inventory.getKey();
                }
                if ((inventory.getStore() != null) && (! TextUtils.isEmpty(inventory.getStore().getNumber())))
                {
                    store = inventory.getStore().getNumber();
                }
            }
            ZYLog.log("  fireDate: %s, store: %s, key: %s, %s", fireDate, store, inventoryKey, reason);
        }
    }

    public static void restartAllInventoryReminderLocalNotifications(Context context)
    {
        List<InventoryReminderNotification> localNotifications = allInventoryReminderLocalNotifications(context);
        for (InventoryReminderNotification localNotification : localNotifications)
        {
            // Sets each stored alarm again with its saved request code. Setting an alarm for an
            // equal PendingIntent replaces the earlier one, so running this twice does not double
            // the alarms.
            scheduleNotification(context, localNotification);
        }
    }

    public static void scheduleNotification(Context context, InventoryReminderNotification inventoryReminderNotification) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, InventoryReminderReceiver.class);
        // The whole notification goes as JSON in the object extra, for the receiver to read back.
        intent.putExtra("object", Utilities.getUtilities().convertObjectToJSONString(inventoryReminderNotification, InventoryReminderNotification.class));

        // The request code links this alarm to the later cancel in cancelNotification.
        // FLAG_UPDATE_CURRENT puts the new extra into an existing PendingIntent with the same
        // code.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), inventoryReminderNotification.getRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        long triggerAtMillis = inventoryReminderNotification.getDate().getTime();
        // RTC_WAKEUP uses wall-clock time and wakes the device. The notification's date must be
        // non-null. The repeat interval stays 0 for the none repeat, because
        // addInventoryReminderWithKey sets nothing for it.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, inventoryReminderNotification.getInventoryReminderRepeatInterval(), pendingIntent);
    }

    public static void saveNotifications(Context context, List<InventoryReminderNotification> localNotifications){
        Gson gson = new GsonBuilder().setDateFormat(GSON_DEFAULT_DATE_FORMAT).create();

        // A HashSet stores two notifications with identical JSON only once and keeps no order.
        Set<String> notificationsJSON = new HashSet<>();
        for(InventoryReminderNotification notification : localNotifications){
            notificationsJSON.add(gson.toJson(notification));
        }
        UserDefaultsHelper.getInstance().setInventoryReminderIDs(notificationsJSON);
    }

    public static InventoryReminderNotification findLocalNotificationWithInventoryReminderKey(Context context, String inventoryReminderKey)
    {
        List<InventoryReminderNotification> localNotifications = allInventoryReminderLocalNotifications(context);
        for (InventoryReminderNotification localNotification : localNotifications)
        {
            String thisKey = localNotification.getInventoryKey();
            // Entries with empty keys are skipped, and the first case-insensitive match is
            // returned.
            if ( ! TextUtils.isEmpty(thisKey) && thisKey.equalsIgnoreCase(inventoryReminderKey))
            {
                return localNotification;
            }
        }
        return null;
    }

    /**
     * Only try to schedule on-hand inventories
     */
    public static boolean canScheduleInventoryReminderWithInventory(Inventory inventory){
        // Only on-hand inventories
        InventoryType type = InventoryType.Companion.typeWithInventory(inventory);
        if (type != InventoryType.OnHand)
        {
            return false;
        }
        // Don't remind for old inventories
        if (InventoryManager.isOldInventory(inventory))
        {
            return false;
        }
        // Do not schedule reminders for demo stores
        if (StoreManager.isDemoStore(inventory.getStore()))
        {
            return false;
        }
        return true;
    }

    /**
     * Cancels any current reminders and creates a new reminder of the same type if possible.
     */
    public static void scheduleInventoryReminderWithInventory(Context context, Inventory inventory, String reason)
    {
        if ( ! canScheduleInventoryReminderWithInventory(inventory))
        {
            return;
        }

        // The defaults are a one-hour interval and an hourly repeat when the store has no account.
        // Account values override each of them separately.
        int reminderIntervalInMilliseconds = OneHourTimeInterval;
        InventoryReminderRepeat repeat = InventoryReminderRepeat.hour;

        Account account = inventory.getStore().getAccount();

        if (account != null)
        {
            if (account.getInventoryReminderInterval() != null)
            {
                // The account interval is taken as milliseconds and sets only the first fire time;
                // the period between repeats comes from the repeat setting.
                reminderIntervalInMilliseconds = account.getInventoryReminderInterval();
            }
            else
            {
                reminderIntervalInMilliseconds = OneHourTimeInterval;
            }

            if (!TextUtils.isEmpty(account.getInventoryReminderRepeat()))
            {
                // valueOf matches the constant name exactly (none, minute or hour) and throws
                // IllegalArgumentException for any other string.
                repeat = InventoryReminderRepeat.valueOf(account.getInventoryReminderRepeat());
            }
            else
            {
                repeat = InventoryReminderRepeat.hour;
            }
        }

        // An interval of zero or less turns reminders off for this inventory, but it does not
        // cancel a reminder that already exists.
        if (reminderIntervalInMilliseconds > 0)
        {
            Object[] reminderDateBounds = uploadReminderDateBounds(inventory);
            if (reminderDateBounds != null)
            {
                // Example: with an interval of one hour and a window from now+2h to now+6h, the
                // reminder is set for the start of the window, now+2h.
                Date reminderDate = fireDateFromNow(reminderIntervalInMilliseconds, (Date) reminderDateBounds[0], (Date) reminderDateBounds[1]);
                if (reminderDate != null)
                {
                    String message = inventory.getStore().uploadReminderPhrase();
                    // This replaces any existing reminder for the inventory's key.
                    scheduleInventoryReminderWithKey(context, inventory.getKey(), message, reminderDate, repeat, reason);
                }
            } else
            {
                ZYLog.log("ERROR: Unable to deteremine reminderDateBounds from weekending deadlineDate");
            }
        }
    }

    public static void scheduleInventoryReminderWithKey(Context context, String key, String message, Date reminderDate, InventoryReminderRepeat repeat, String reason)
    {
        // Cancelling quietly first leaves one stored reminder and one alarm per key after a
        // reschedule, instead of piling them up.
        cancelInventoryReminderWithKey(context, key, false);
        addInventoryReminderWithKey(context, key, message, reminderDate, repeat, reason);
    }

    public static boolean addInventoryReminderWithKey(Context context, String key, String message, Date remindereDate, InventoryReminderRepeat repeat, String reason)
    {
        boolean success = true;

        InventoryReminderNotification notification = new InventoryReminderNotification();
        notification.setDate(remindereDate);
        notification.setMessage(message);
        // The none repeat has no case, so its interval stays at the field default of 0.
        switch (repeat){
            case minute:
                notification.setInventoryReminderRepeatInterval(OneMinuteInterval);
                break;
            case hour:
                notification.setInventoryReminderRepeatInterval(OneHourTimeInterval);
                break;

        }
        notification.setInventoryKey(key);
        notification.setReason(reason);
        // A random request code gives each alarm its own PendingIntent. It is stored with the
        // notification so the same PendingIntent can be rebuilt to cancel it.
        notification.setRequestCode(UUID.randomUUID().toString().hashCode());

        addNotification(context, notification);

        String formattedDateLocal = SharedDateFormatter.logDateFormatter().format(remindereDate) + "(" + reason + ")";
        ZYLog.log(String.format("%s", String.format(context.getString(R.string.reminder_scheduled_for_), formattedDateLocal)));
        return success;
    }


    public static Object[] uploadReminderDateBounds(Inventory inventory)
    {
        // Index 0 holds the upload reminder date and index 1 the cutoff date. The stored dates are
        // used only when both are present; otherwise both are computed from the assigned template
        // and the deadline date.
        Object[] r = new Object[2];

        Date uploadReminderDate = inventory.getUploadReminderDate();
        Date cutoffDate = inventory.getCutoffDate();
        if ((uploadReminderDate != null) && (cutoffDate != null))
        {
            r[0] = uploadReminderDate;
            r[1] = cutoffDate;
            return r;
        }

        // Fall back to dates computed from the assigned template
        InventoryTemplate assignedTemplate = inventory.assignedTemplate();
        Date deadlineDate = inventory.getDeadlineDate();

        // This runs before cutoffDate is recomputed, so the template gets the inventory's stored
        // cutoff, which may be null at this point.
        uploadReminderDate = assignedTemplate.uploadReminderDate(deadlineDate, cutoffDate);
        cutoffDate = assignedTemplate.cutoffDate(deadlineDate);

        r[0] = uploadReminderDate;
        r[1] = cutoffDate;
        return r;
    }

    /**
     * Returns the given weekday of the week containing the given date, at the start of the given hour.
     */
    public static Date dateOfCurrentWeekWithCalendar(Date date, TimeZone timeZone, int weekday, int hour)
    {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(date);
        // Calendar.DAY_OF_WEEK counts Sunday as 1 and Saturday as 7, so the result stays within
        // that Sunday-to-Saturday span whatever the locale. Example: from Wednesday (4) to Monday
        // (2) moves back 2 days.
        calendar.add(Calendar.DAY_OF_WEEK, weekday - calendar.get(Calendar.DAY_OF_WEEK));
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.setTimeZone(timeZone);
        return calendar.getTime();
    }

    /*
    Return a fire date from now for the given interval in milliseconds.
        Restrict the fire date to the given date range.
        Exclude unreasonable results (e.g. if date ranges are in the past, or leaves no time for a late warning).
    */
    public static Date fireDateFromNow(int secondsFromNow, Date minNotificationDate, Date maxNotificationDate) {
        // Keeps five minutes (300,000 ms) between the latest possible fire date and the end of the
        // window.
        return fireDateFromNow(secondsFromNow, minNotificationDate, maxNotificationDate, FiveMinuteTimeInterval);
    }

    public static Date fireDateFromNow(int secondsFromNow, Date minDate, Date maxDate, int secondsNeededBeforeEnd) {
        Calendar futureCalendar;
        Date fireDate = null;

        // Reject an empty range
        if (minDate.compareTo(maxDate) > 0) {
            return null;
        }

        // Try the exact interval
        futureCalendar = Calendar.getInstance();
        // The interval is added as milliseconds. Example: at 10:00 with one hour the target is
        // 11:00. A window of 12:00–18:00 gives 12:00. A window of 09:00–10:30 gives 10:25, the end
        // minus five minutes. A window of 09:00–10:03 would give 09:58, which has already passed,
        // so the result is null.
        futureCalendar.add(Calendar.MILLISECOND, secondsFromNow);
        fireDate = futureCalendar.getTime();
        if (fireDate.compareTo(minDate) < 0) {
            // The window start is returned without a past check, because it lies after now plus a
            // non-negative interval.
            fireDate = minDate;
            return fireDate;
        } else if (fireDate.compareTo(maxDate) > 0) {
            futureCalendar = Calendar.getInstance();
            futureCalendar.setTime(maxDate);
            futureCalendar.add(Calendar.MILLISECOND, -secondsNeededBeforeEnd);
            fireDate = futureCalendar.getTime();
            // Null tells callers there is too little time left before the end of the window.
            if (fireDate.compareTo(new Date()) < 0) {
                fireDate = null;
            }
        }
        return fireDate;
    }

    public static Inventory inventoryForInventoryReminderLocalNotification(InventoryReminderNotification localNotification)
    {
        String inventoryKey = localNotification.getInventoryKey();
        // This is null when InventoryManager has no inventory for the key, and callers check for
        // that.
        return InventoryManager.getInventory(inventoryKey);
    }

    public enum InventoryReminderRepeat {
        none("none"),
        minute("minute"),
        hour("hour");

        /**
         * value is the lowercase text returned by toString. valueOf matches the constant names,
         * which are the same words here.
         */
        public String value;

        InventoryReminderRepeat(String value){
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /* class InventoryReminderNotification */
    public static class InventoryReminderNotification {
        /**
         * This Gson instance has no naming policy, so field names are the JSON keys of stored
         * entries. Renaming a field leaves it unset when reading entries saved before the rename.
         */
        public Date date;
        /**
         * Milliseconds between repeats, passed to setRepeating; it is 0 for the none repeat.
         */
        public int inventoryReminderRepeatInterval = 0;
        public String inventoryKey;
        public String message;
        public String reason;
        /**
         * The request code must be kept in storage so the same PendingIntent can be rebuilt to
         * cancel the alarm.
         */
        public int requestCode;

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public String getInventoryKey() {
            return inventoryKey;
        }

        public void setInventoryKey(String inventoryKey) {
            this.inventoryKey = inventoryKey;
        }

        public int getInventoryReminderRepeatInterval() {
            return inventoryReminderRepeatInterval;
        }

        public void setInventoryReminderRepeatInterval(int repeat) {
            this.inventoryReminderRepeatInterval = repeat;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }
    }
}
