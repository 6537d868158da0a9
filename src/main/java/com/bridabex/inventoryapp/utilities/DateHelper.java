/*
 * Static helpers that convert Date values to and from strings in several fixed patterns, do day
 * and time arithmetic, and find the next occurrence of a recurring moment. A recurring moment can
 * be a day of the month, a month and day, a weekday, or an hour and minute. Many methods take a
 * caller's Calendar and call setTime or set on it, so that Calendar is shared state: it ends up
 * holding the last date computed. The nextDate overloads split the start date into DateComponents,
 * decide whether the target has already passed, step forward through dateByAddingDays, Months or
 * Years on the same Calendar, and then rebuild the result with a dateFromDateComponents variant.
 * Unless a method sets UTC or GMT itself, results use the device's default time zone, and parsers
 * other than dateFromSimpleDateString return null when parsing fails.
 */
package com.bridabex.inventoryapp.utilities;

import android.content.Context;
import android.text.format.DateFormat;

import com.bridabex.inventoryapp.extensions.DateComponents;
import com.bridabex.inventoryapp.extensions.TimeInterval;
import com.bridabex.inventoryapp.realm.pojos.Invoice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateHelper {

    /**
     * Results of compareDate: -1 when the first date is later, 0 when both are the same instant, 1
     * when the first is earlier. compare uses the same sign convention for times of day.
     */
    public static final int orderedDescending = -1;
    public static final int orderedSame = 0;
    public static final int orderedAscending = 1;

    /**
     * A fixed locale for the machine-readable patterns, so their digits and names do not change
     * with the device's default locale. The field is public and not final, so any assignment
     * changes every method that uses it.
     */
    public static Locale enUSPosixLocale = new Locale("en", "US", "POSIX");

    /**
     * Asks Android for the user's short date format for this context, so the result follows the
     * device's locale and date settings rather than a fixed pattern.
     */
    public static java.text.DateFormat dateLocaleFormat(Context context) {

        java.text.DateFormat format = android.text.format.DateFormat.getDateFormat(context);

        return format;

    }

    /**
     * Parses a "yyyy-MM-dd" string as midnight in the default zone. A null or empty string gives
     * null. Unlike qnetDateFromSimpleDateString, a string that fails to parse gives the current
     * time instead of null.
     */
    public static Date dateFromSimpleDateString(String stringDate) {

        if (!Utilities.getUtilities().stringIsNotNullOrEmpty(stringDate)) {
            return null;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // This default stands when parse throws, because the catch only prints the stack trace.
        Date date = new Date();
        try {
            date = format.parse(stringDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Two-digit year in the default locale and zone, so "MM/dd/yy" cannot be parsed back to a
     * unique century.
     */
    public static String stringFromDateShort(Date date) {
        String dateString = "";
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy", Locale.getDefault());

        dateString = formatter.format(date);

        return dateString;
    }

    /**
     * The caller supplies the SimpleDateFormat pattern, and an invalid pattern throws
     * IllegalArgumentException. The output uses the default locale.
     */
    public static String getFormattedDate(Date date, String format)
    {
        java.text.DateFormat fmt = new SimpleDateFormat(format,
                Locale.getDefault());
        return fmt.format(date);
    }

    /**
     * Adds fixed 24-hour blocks of milliseconds, not calendar days. For example, days = 2 adds
     * 172,800,000 ms. Across a daylight-saving change the wall-clock hour shifts, unlike
     * dateByAddingDays. The long cast keeps large day counts from overflowing int.
     */
    public static Date addDays(Date date, int days)
    {
        return new Date(date.getTime() + (long) days * 60 * 60 * 24 * 1000);
    }

    /**
     * Both dates are read in the default zone, and both year and day-of-year must match.
     * Day-of-year alone would equate the same day in different years.
     */
    public static boolean areSameDay(Date date1, Date date2)
    {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
               cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Both dates are cut to midnight first, so the time of day does not matter. The loop then
     * steps one calendar day at a time until the reference day is reached. For example, from the
     * 1st to the 4th of a month gives 3. The result is 0 when date is on or after referenceDate,
     * never negative, and the loop runs once per day between them.
     */
    public static long daysFromDate(Date date, Date referenceDate)
    {
        Calendar calendar = new GregorianCalendar();
        Calendar referenceCalendar = new GregorianCalendar();
        calendar.setTime(startOfDayForDate(date));
        referenceCalendar.setTime(startOfDayForDate(referenceDate));

        long days = 0;

        // count whole days until the reference day is reached
        while (calendar.before(referenceCalendar)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }

        return days;
    }

    /**
     * Signed day difference between the two midnights. It is positive when referenceDate is later
     * and negative when it is earlier, for example -2 for two days back.
     */
    public static int daysFromDateOrder(Date date, Date referenceDate)
    {
        Date formattedDate = DateHelper.startOfDate(date);
        Date formattedReferenceDate = DateHelper.startOfDate(referenceDate);

        long diff = formattedReferenceDate.getTime() - formattedDate.getTime();

        // 86,400,000 ms is one day. The integer division truncates toward zero.
        return (int) (diff / 86400000L);
    }

    /**
     * Returns midnight of the date's day in the default zone, using a new Calendar so no caller
     * state is touched.
     */
    public static Date startOfDate(Date date)
    {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Same result as startOfDate, but it overwrites the caller's Calendar, which afterwards holds
     * that midnight.
     */
    public static Date startOfDay(Calendar calendar, Date date) {

        calendar.clear();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Takes the date's components in the caller's Calendar and applies atEndOfDay to them. It
     * rebuilds the date through the overload with useTimeUnit false, so the hour goes into
     * HOUR_OF_DAY. That overload does not reset milliseconds, so the input's millisecond value
     * carries into the result.
     */
    public static Date endOfDate(Calendar calendar, Date date) {

        DateComponents dateComponents = DateHelper.dateComponentsFromDate(calendar, date);
        dateComponents.atEndOfDay();
        return DateHelper.dateFromDateComponents(calendar, dateComponents, false);
    }

    public static Date startOfDayForDate(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * month is zero-based, as Calendar.MONTH is. The hour, minute, second and millisecond keep the
     * current time, because Calendar.set(year, month, day) leaves them unchanged.
     */
    public static Date buildDate(int year, int month, int day)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    /**
     * Adds the interval's whole seconds through Calendar, so a negative value moves the date back.
     */
    public static Date addingTimeInterval(TimeInterval interval, Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.SECOND, interval.getInternalSecondsToInt());
        return calendar.getTime();
    }

    /**
     * Seconds from date until now, truncated toward zero. It is positive for past dates, so 90,500
     * ms ago gives 90.
     */
    public static long timeIntervalSinceDate(Date date)
    {
        long diffTimeInMilliseconds = new Date().getTime() - date.getTime();
        return diffTimeInMilliseconds / 1000;
    }

    /**
     * Milliseconds, not seconds, from the reference instant that this method builds in UTC. Any
     * date at or before that instant returns -1.
     */
    public static long timeIntervalSinceReferenceDate(Date date) {

        Calendar newYear2001 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        newYear2001.set(2001, Calendar.JANUARY, 1, 0, 0, 0);

        long diffTimeInMilliseconds = date.getTime() - newYear2001.getTimeInMillis();

        return diffTimeInMilliseconds > 0 ? diffTimeInMilliseconds : -1;
    }

    /**
     * Seconds from earlierDate to laterDate, truncated toward zero. It is negative if the
     * arguments are swapped.
     */
    public static long timeIntervalBetweenDates(Date laterDate, Date earlierDate)
    {
        long diffTimeInMilliseconds = laterDate.getTime() - earlierDate.getTime();
        return diffTimeInMilliseconds / 1000;
    }

    /**
     * Fourteen digits in the default zone, using Android's DateFormat rather than
     * SimpleDateFormat.
     */
    public static String yyyyMMddHHmmssStringFromDate(Date date) {

        return DateFormat.format("yyyyMMddkkmmss", date).toString();
    }

    /**
     * Reads the fourteen-digit form in the default zone with the fixed locale. Any string that
     * does not match is logged and gives null.
     */
    public static Date yyyyMMddHHmmssString(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",
                enUSPosixLocale);

        try {
            return sdf.parse(date);
        } catch (ParseException e) {
            SubwayLog.e("Error calling DateHelper.yyyyMMddHHmmssString Method"
                    + " params: " + Arrays.toString(new Object[] { date }), e);
        }
        return null;
    }

    /**
     * Tries formats in a fixed order and stops at the first success, returning null when all of
     * them fail or the input is null or empty. First it tries a numeric offset such as "+0200". If
     * the string ends in "Z", it tries a literal Z read as GMT. Otherwise it tries the local-zone
     * forms "yyyy-MM-dd'T'HH:mm:ss", then "yyyy-MM-dd HH:mm:ss", then the Date.toString layout.
     */
    public static Date dateFromISO8601String(String dateString) {

        if (dateString == null || dateString.equals("")) {
            return null;
        }

        Date returnValue = null;
        SimpleDateFormat outputFormat;
        // The instance is created with the fixed locale, so the month and day names used by the
        // last pattern are English whatever the device locale is. applyPattern below swaps only
        // the pattern and keeps those symbols.
        outputFormat = (SimpleDateFormat) SimpleDateFormat
                .getDateTimeInstance(SimpleDateFormat.LONG,
                        SimpleDateFormat.LONG, enUSPosixLocale);

        outputFormat.setCalendar(new GregorianCalendar());

        // GMT applies to the first two patterns. An explicit offset in the text overrides it.
        outputFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));

        outputFormat.applyPattern("yyyy-MM-dd'T'HH:mm:ssZ");

        try {
            // A failure here is expected for strings without a numeric offset, so it is swallowed
            // silently and the fallbacks below decide the result.
            returnValue = outputFormat.parse(dateString);
        } catch (Exception e) {
        }

        if (returnValue == null) {
            // A string ending in "Z" gets only this one retry. If the retry fails, the local-zone
            // patterns are not tried and null is returned.
            if (dateString.endsWith("Z")) {
                outputFormat.applyPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
                try {
                    returnValue = outputFormat.parse(dateString);
                } catch (Exception e) {

                    ZYLog.log(
                            "Error calling DateHelper.parseISO8601DateTime Method"
                                    + " params: "
                                    + Arrays.toString(new Object[] { dateString }),
                            e);
                }

            } else {
                outputFormat.applyPattern("yyyy-MM-dd'T'HH:mm:ss");
                // Strings without any zone mark are read as local wall-clock time, so the zone is
                // switched from GMT to the default.
                outputFormat.setTimeZone(java.util.TimeZone.getDefault());
                try {
                    returnValue = outputFormat.parse(dateString);
                } catch (Exception e) {

                    ZYLog.log(
                            "Error calling DateHelper.parseISO8601DateTime Method"
                                    + " params: "
                                    + Arrays.toString(new Object[] { dateString }),
                            e);

                }

                if (returnValue == null) {
                    // Same as the "T" form but with a space separator, which matches the prefix
                    // that stringFromDateForSQLite writes. The parse ignores text left over after
                    // the seconds, so the millisecond part does not stop the match.
                    outputFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
                    outputFormat.setTimeZone(java.util.TimeZone.getDefault());

                    try {
                        returnValue = outputFormat.parse(dateString);
                    } catch (Exception e) {

                        ZYLog.log(
                                "Error calling DateHelper.parseISO8601DateTime Method"
                                        + " params: "
                                        + Arrays
                                                .toString(new Object[] { dateString }),
                                e);
                    }

                }

                if (returnValue == null) {
                    // Last fallback, the layout of Date.toString, for example a weekday name,
                    // month name, time, zone name and year.
                    outputFormat.applyPattern("EEE MMM dd HH:mm:ss z yyyy");
                    outputFormat.setTimeZone(java.util.TimeZone.getDefault());

                    try {
                        returnValue = outputFormat.parse(dateString);
                    } catch (Exception e) {

                        ZYLog.log(
                                "Error calling DateHelper.parseISO8601DateTime Method"
                                        + " params: "
                                        + Arrays
                                                .toString(new Object[] { dateString }),
                                e);
                    }

                }

            }

        }

        return returnValue;

    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Uses the default locale and zone. "Z" writes an offset such as "+0100", which the first
     * pattern of dateFromISO8601String reads back.
     */
    public static String dateToISO8601String(Date date) {

        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat
                .getDateTimeInstance();
        sdf.applyPattern("yyyy-MM-dd'T'HH:mm:ssZ");

        String formatted = sdf.format(date);

        return formatted;

    }

    /**
     * Full weekday and month names in the default locale, for example "Monday, March 4, ..." with
     * the year last.
     */
    public static String dateToDevelopedString(Date date) {

        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat
                .getDateTimeInstance();
        sdf.applyPattern("EEEE, MMMM d, yyyy");

        String formatted = sdf.format(date);

        return formatted;

    }

    /**
     * Millisecond precision in the default zone with the fixed locale. A null date gives null, and
     * dateFromSQLiteString reverses it.
     */
    public static String stringFromDateForSQLite(Date date) {

        if (date == null) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
                enUSPosixLocale);

        String formatted = sdf.format(date);
        return formatted;

    }

    /**
     * Reverses stringFromDateForSQLite. Null, empty or non-matching text gives null, and parse
     * failures are logged.
     */
    public static Date dateFromSQLiteString(String strDate) {

        if (!Utilities.getUtilities().stringIsNotNullOrEmpty(strDate)) {

            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
                enUSPosixLocale);

        try {
            return sdf.parse(strDate);
        } catch (ParseException e) {

            SubwayLog.e("Error calling DateHelper.dateFromSQLiteString Method"

            + " params: " + Arrays.toString(new Object[] { strDate }), e);
        }
        return null;

    }

    /**
     * Now minus whole weeks as fixed milliseconds. For example, 2 weeks is 1,209,600,000 ms
     * earlier, and a negative count moves into the future.
     */
    public static Date dateFromNumberOfWeeks(int numberOfWeeks) {

        // Despite its name, this value is one week in milliseconds: 604,800,000. Because it is a
        // long, the int multiplication below is done in long and cannot overflow.
        long MILLI_TO_DAY = 1000L * 60 * 60 * 24 * 7;

        long range = new Date().getTime() - (numberOfWeeks * MILLI_TO_DAY);

        Date date = new Date(range);

        return date;

    }

    /**
     * Same "yyyy-MM-dd" parse as dateFromSimpleDateString, but a parse failure leaves date null,
     * so callers must handle null for bad input as well as for empty input.
     */
    public static Date qnetDateFromSimpleDateString(String stringDate) {

        if (!Utilities.getUtilities().stringIsNotNullOrEmpty(stringDate)) {
            return null;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;

        try {
            date = format.parse(stringDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * True only at exactly 23:59:59. A components object with any null time field counts as not
     * end of day, because compare returns 1 then.
     */
    public static boolean isEndOfDay(DateComponents dateComponents) {

        return DateHelper.compare(dateComponents, 23, 59, 59) == 0;

    }

    /**
     * Compares the components' time with the given time field by field: hour first, then minute,
     * then second. It returns 0 when all three match, -1 when the components are later and 1 when
     * they are earlier. For example, components at 14:30:00 against 14:15:00 differ in minutes,
     * and 30 >= 15 gives -1.
     */
    public static int compare(DateComponents dateComponents, int hourToCompare, int minutesToCompare, int secondsToCompare) {

        // 1 ("earlier") is also the answer when any of the three fields is null.
        int result = 1;

        Integer dateCompHour = dateComponents.getHour();
        Integer dateCompMin = dateComponents.getMinute();
        Integer dateCompSec = dateComponents.getSecond();

        if (dateCompHour == null || dateCompMin == null || dateCompSec == null) {
            return result;
        }

        // Inside each else branch the two values already differ, so >= behaves as > there.
        if (dateCompHour.intValue() == hourToCompare) {
            if (dateCompMin.intValue() == minutesToCompare) {

                if (dateCompSec.intValue() == secondsToCompare) {

                    result = 0;
                } else {

                    result = dateCompSec.intValue() >= secondsToCompare ? -1
                            : 1;
                }

            } else {
                result = dateCompMin.intValue() >= minutesToCompare ? -1 : 1;
            }

        } else {
            result = dateCompHour.intValue() >= hourToCompare ? -1 : 1;
        }

        return result;

    }

    /**
     * Always UTC with a literal "Z", using the fixed locale. A null date gives an empty string,
     * not null. The "Z" branch of dateFromISO8601String reads the result back.
     */
    public static String iso8601UTCStringFromDate(Date date) {

        String utc = "";

        if (date == null) {
            return utc;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
                enUSPosixLocale);
        // Without this line the default zone would be formatted while the text still claimed UTC
        // through the literal Z.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        utc = sdf.format(date);

        return utc;

    }

    /**
     * Compares exact millisecond instants, so two dates on the same day at different times are not
     * orderedSame. Null arguments throw.
     */
    public static int compareDate(Date date1, Date date2) {

        if (date1.getTime() > date2.getTime()) {

            return orderedDescending;

        } else if (date1.getTime() == date2.getTime()) {

            return orderedSame;

        } else {

            return orderedAscending;
        }

    }

    /**
     * Here and in the dateByAdding overloads that take a Calendar, the caller's Calendar ends up
     * holding the result. Calendar.add rolls into larger fields, so 50 minutes after 23:30 lands
     * at 00:20 on the next day.
     */
    public static Date dateByAddingMinutes(Calendar calendar, int minutesToAdd, Date date) {

        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minutesToAdd);

        Date returndate = calendar.getTime();

        return returndate;
    }

    /**
     * Adds calendar days, so the wall-clock time stays the same across daylight-saving changes,
     * unlike addDays.
     */
    public static Date dateByAddingDays(Calendar calendar, int daysToAdd, Date date) {

        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, daysToAdd);

        return calendar.getTime();
    }

    /**
     * Same as the overload above, but with its own default-zone Calendar, so no caller state
     * changes.
     */
    public static Date dateByAddingDays(int daysToAdd, Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, daysToAdd);

        return calendar.getTime();
    }

    public static Date dateByAddingWeeks(Calendar calendar, int weeksToAdd, Date date) {

        calendar.setTime(date);
        calendar.add(Calendar.WEEK_OF_YEAR, weeksToAdd);

        return calendar.getTime();
    }

    /**
     * Calendar.add clamps the day, so the 31st plus one month lands on the last day of a shorter
     * month.
     */
    public static Date dateByAddingMonths(Calendar calendar, int monthsToAdd, Date date) {

        calendar.setTime(date);
        calendar.add(Calendar.MONTH, monthsToAdd);

        return calendar.getTime();
    }

    public static Date dateByAddingYears(Calendar calendar, int yearsToAdd, Date date) {

        calendar.setTime(date);
        calendar.add(Calendar.YEAR, yearsToAdd);

        return calendar.getTime();
    }
    /**
     * Adds whole seconds through a new default-zone Calendar. Negative values move back.
     */
    public static Date dateByAddingTimeIntervalSeconds(int secondsToAdd, Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.SECOND, secondsToAdd);

        return calendar.getTime();
    }
    /**
     * Moves to the given weekday (1 = Sunday) at 23:59:59. Because a time exactly at 23:59:59 does
     * not count as earlier, from that exact second it goes a full week ahead.
     */
    public static Date nextDateByWeekday(Calendar calendar, Date date, Integer nextWeekday) {

        return nextDate(calendar, date, nextWeekday, 23, 59, 59);

    }

    /**
     * weekday must be 1–7 (Sunday–Saturday). When the weekday matches and includeSameDay is false,
     * the result is 7 days ahead. With previous, it instead returns the date 7 days earlier.
     * Example: from Wednesday (4) to Monday (2) is 7 - 4 + 2 = 5 days.
     */
    public static Date next(int weekday, Date date, boolean previous, boolean includeSameDay) {

        // Checked before anything else, so an out-of-range weekday never reaches the day
        // arithmetic.
        Utilities.Assert(weekday >= 1 && weekday <= 7, "Invalid weekday value");

        // Weekday in the default zone, numbered as Calendar.DAY_OF_WEEK: 1 = Sunday through 7 =
        // Saturday.
        int currentWeekday = weekdayFromDate(date);

        if (includeSameDay && weekday == currentWeekday) {
            return date;
        }

        int daysOut;

        if (currentWeekday >= weekday) {

            daysOut = 7 - currentWeekday + weekday;

        } else {

            // Target later in the same week, for example Monday (2) to Friday (6) is 4 days.
            daysOut = weekday - currentWeekday;
        }

        // going back lands on the previous such weekday, a full week earlier for the same weekday
        return dateByAddingDays(previous ? daysOut % 7 - 7 : daysOut, date);
    }

    /**
     * Next end-of-day (23:59:59) on the given month and day of month. month is zero-based, because
     * it is compared with Calendar.MONTH from the components. It stays in the current year unless
     * that day has passed or from is exactly 23:59:59 on it, in which case it moves to the next
     * year.
     */
    public static Date nextDate(Calendar calendar, Date from, Integer month, Integer day) {

        boolean foundNextDate = false;

        // This also sets the caller's Calendar to from. Later calls keep reusing that Calendar.
        DateComponents dateComponetsFrom = dateComponentsFromDate(calendar, from);

        Integer fromMonth = dateComponetsFrom.getMonth();
        Integer fromDay = dateComponetsFrom.getDay();

        if (fromMonth == null || fromDay == null) {

            return null;
        }

        // The decision needs only the month, then the day, then the time. For example, a later
        // month of the same year means the target has passed.
        if (fromMonth.intValue() == month.intValue()) {

            if (fromDay.intValue() == day.intValue()) {

                // On the target day itself, any time before 23:59:59 still counts as this year, so
                // the result is later that same day.
                if (isEndOfDay(dateComponetsFrom)) {

                    foundNextDate = true;
                }

            } else {

                foundNextDate = fromDay.intValue() > day.intValue();
            }

        } else {

            foundNextDate = fromMonth.intValue() > month.intValue();

        }

        Date nextDate;

        if (foundNextDate) {

            // Only the year of the shifted date is used, for the rebuilt components below. Its
            // month and day are replaced by the target.
            nextDate = dateByAddingYears(calendar, 1, from);

            if (nextDate == null) {
                return null;
            }

            dateComponetsFrom = dateComponentsFromDate(calendar, nextDate);

        } else {

            nextDate = from;
        }

        // dateFromDateComponents applies only the non-null fields onto the Calendar, which still
        // holds the last date set above. Any field left null keeps that date's value.
        DateComponents dateComponentsNextDate = new DateComponents(dateComponetsFrom.getYear(),
                month, day, 23, 59, 59);

        Date combinedDate = dateFromDateComponents(calendar, dateComponentsNextDate);

        return combinedDate;

    }

    /**
     * Next occurrence of a weekday (1 = Sunday) at the given time. If from is on that weekday and
     * its time is earlier than the target, the result is today. At or after the target time, it is
     * the same weekday a week later.
     */
    public static Date nextDate(Calendar calendar, Date from, int nextWeekday, int nextHour, int nextMin, int nextSec) {

        DateComponents dateComponentsFrom = dateComponentsFromDate(calendar, from);
        Date nextDate = null;

        Integer fromWeekday = dateComponentsFrom.getWeekday();

        if (fromWeekday == null) {

            return null;
        }

        int daysOut = 0;

        // compare returns 1 when from's time is earlier than the target or when a time field is
        // null. A return of 0 or -1 (exact or later) pushes the result a full week.
        if (fromWeekday.intValue() == nextWeekday) {

            if (compare(dateComponentsFrom, nextHour, nextMin, nextSec) == 1) {

                daysOut = 0;

            } else {

                daysOut = 7;
            }

        } else if (fromWeekday.intValue() > nextWeekday) {

            // The target weekday falls in the next week. For example, Friday (6) to Tuesday (3)
            // gives 7 - 6 + 3 = 4 days.
            daysOut = 7 - fromWeekday.intValue() + nextWeekday;

        } else {

            daysOut = nextWeekday - fromWeekday.intValue();
        }

        // With 0 days the components already read from from are reused, so only the time is
        // replaced.
        if (daysOut != 0) {

            nextDate = dateByAddingDays(calendar, daysOut, from);

            if (nextDate == null) {
                return null;
            }

            dateComponentsFrom = dateComponentsFromDate(calendar, nextDate);

        } else {

            nextDate = from;
        }

        DateComponents dateComponentsNextDate = new DateComponents(dateComponentsFrom.getYear(),
                dateComponentsFrom.getMonth(), dateComponentsFrom.getDay(), nextHour, nextMin, nextSec);

        Date combinedDate = dateFromDateComponents(calendar, dateComponentsNextDate);

        return combinedDate;

    }

    /**
     * Calendar-based, so the one-month and one-year steps follow month lengths and leap years,
     * while oneWeekAgo is always 7 calendar days. The caller's Calendar is left holding the
     * result.
     */
    public static Date oneYearAgo(Calendar calendar, Date dateBefore) {

        return dateByAddingYears(calendar, -1, dateBefore);
    }

    public static Date oneMonthAgo(Calendar calendar, Date dateBefore) {

        return dateByAddingMonths(calendar, -1, dateBefore);
    }

    public static Date oneWeekAgo(Calendar calendar, Date dateBefore) {

        return dateByAddingDays(calendar, -7, dateBefore);
    }

    /**
     * Returns the same value as dayOfWeek, but boxed. Both read the default zone.
     */
    public static Integer weekdayFromDate(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);

    }

    public static int dayOfWeek(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);

    }

    /**
     * Next 23:59:59 on the given day of the month. It stays in the current month unless that day
     * has passed or from is exactly 23:59:59 on it, in which case it moves one month ahead.
     */
    public static Date nextDate(Calendar calendar, Date from, Integer nextDay) {

        DateComponents dateComponentsFrom = dateComponentsFromDate(calendar, from);
        Date nextDate = null;

        Integer fromDay = dateComponentsFrom.getDay();

        if (fromDay == null) {
            return null;
        }

        boolean foundNextDate = false;

        // The same-day and earlier-day checks mirror the month/day overload one level down.
        if (fromDay.intValue() == nextDay.intValue()) {

            if (isEndOfDay(dateComponentsFrom)) {

                foundNextDate = true;
            }

        } else {

            foundNextDate = fromDay.intValue() > nextDay.intValue();
        }

        if (foundNextDate) {

            // Calendar.add clamps the day of from when the next month is shorter, but only the
            // year and month of nextDate are used below.
            nextDate = dateByAddingMonths(calendar, 1, from);

            if (nextDate == null) {
                return null;
            }

            dateComponentsFrom = dateComponentsFromDate(calendar, nextDate);

        } else {

            nextDate = from;
        }

        // Only days above 28 can exceed a month's length. In February of a common year, 31 becomes
        // 28, and in a 30-day month, 31 becomes 30.
        if (nextDay > 28) {

            Integer maxDays = daysInMonth(calendar, nextDate);

            if (maxDays.intValue() < nextDay) {

                nextDay = maxDays;
            }

        }

        DateComponents dateComponentsNextDate = new DateComponents(dateComponentsFrom.getYear(),
                dateComponentsFrom.getMonth(), nextDay, 23, 59, 59);

        Date combinedDate = dateFromDateComponents(calendar, dateComponentsNextDate);

        return combinedDate;

    }

    /**
     * Actual month length for the date's month and year, for example 29 for a leap February. It
     * calls setTime on the caller's Calendar as a side effect.
     */
    public static Integer daysInMonth(Calendar calendar, Date date) {

        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

    }

    /**
     * Picks the recurrence from which components are set. A day of month comes first, combined
     * with a month when one is present. Then a weekday, at 23:59:59. Then an hour and minute, with
     * the second defaulting to 0. With none of these set, it returns null.
     */
    public static Date nextDate(Calendar calendar, Date from, DateComponents dateComponents) {

        Date nextDate = null;
        Integer day = dateComponents.getDay();
        Integer weekday = dateComponents.getWeekday();
        Integer hour = dateComponents.getHour();
        Integer min = dateComponents.getMinute();

        if (day != null) {

            Integer month = dateComponents.getMonth();

            if (month != null) {
                nextDate = nextDate(calendar, from, month, day);

            } else {
                nextDate = nextDate(calendar, from, day);

            }

        } else if (weekday != null) {

            nextDate = nextDateByWeekday(calendar, from, weekday);

        } else if (hour != null && min != null) {

            nextDate = nextDate(calendar, from, hour, min, dateComponents.getSecond());
        }

        return nextDate;

    }

    /**
     * Month abbreviation, two-digit day, year and 24-hour time, for example "Mar 05, <year> at
     * 14:07". It uses the default locale and zone.
     */
    public static String displayDate(Date date) {

        String strMonth = new SimpleDateFormat("MMM").format(date);
        String dayOfMonth = new SimpleDateFormat("dd").format(date);
        String year = new SimpleDateFormat("yyyy").format(date);
        String time = new SimpleDateFormat("HH:mm").format(date);
        String displayDate = strMonth + " " + dayOfMonth + ", " + year;

        displayDate = displayDate + " at " + time;

        return displayDate;

    }

    /**
     * Daily recurrence at a time of day. If from's hour and minute are at or past the target, it
     * moves to the next day. Seconds are not compared, so from 09:30:10 toward 09:30:45 also moves
     * to the next day.
     */
    public static Date nextDate(Calendar calendar, Date from, Integer nextHour, Integer nextMin, Integer nextSec) {

        DateComponents dateComponentsFrom = dateComponentsFromDate(calendar, from);

        Integer fromHour = dateComponentsFrom.getHourOfDay();
        Integer fromMin = dateComponentsFrom.getMinute();

        if (fromHour == null || fromMin == null) {

            return null;
        }

        boolean foundNextDate = false;

        // Hour first, so from 14:00 toward 09:15 sees 14 > 9 and gives the next day at 09:15:00.
        if (fromHour.intValue() == nextHour.intValue()) {

            if (nextMin.intValue() == fromMin.intValue() || fromMin.intValue() > nextMin.intValue()) {

                foundNextDate = true;
            }

        } else {

            foundNextDate = fromHour.intValue() > nextHour.intValue();
        }

        Date nextDate;

        if (foundNextDate) {

            nextDate = dateByAddingDays(calendar, 1, from);

            if (nextDate == null) {
                return null;
            }

            dateComponentsFrom = dateComponentsFromDate(calendar, nextDate);

        } else {

            nextDate = from;
        }

        // A null nextSec defaults to 0, which lets callers pass only an hour and a minute.
        Integer secToUse = nextSec != null ? nextSec : 0;

        DateComponents dateComponentsNextDate = new DateComponents(dateComponentsFrom.getYear(),
                dateComponentsFrom.getMonth(), dateComponentsFrom.getDay(), nextHour, nextMin, secToUse);

        // The 24-hour builder puts nextHour directly into HOUR_OF_DAY, whatever AM_PM value the
        // Calendar holds.
        Date combinedDate = dateFromDateComponents24HourFormat(calendar, dateComponentsNextDate);

        return combinedDate;

    }

    /**
     * Applies each non-null component onto the Calendar's current fields and always sets
     * HOUR_OF_DAY rather than the 12-hour HOUR. Null components keep the Calendar's existing
     * values.
     */
    public static Date dateFromDateComponents24HourFormat(Calendar calendar, DateComponents dateComponents) {

        if (dateComponents.getYear() != null) {

            calendar.set(Calendar.YEAR, dateComponents.getYear());
        }

        if (dateComponents.getMonth() != null) {

            calendar.set(Calendar.MONTH, dateComponents.getMonth());
        }

        if (dateComponents.getDay() != null) {

            calendar.set(Calendar.DATE, dateComponents.getDay());
        }

        // DAY_OF_WEEK is set after DATE. Calendar resolves conflicting fields by which was set
        // most recently, so a weekday that disagrees with the day can move the result within that
        // week.
        if (dateComponents.getWeekday() != null) {

            calendar.set(Calendar.DAY_OF_WEEK, dateComponents.getWeekday());
        }

        if (dateComponents.getHour() != null) {

            calendar.set(Calendar.HOUR_OF_DAY, dateComponents.getHour());
        }

        if (dateComponents.getMinute() != null) {

            calendar.set(Calendar.MINUTE, dateComponents.getMinute());
        }

        if (dateComponents.getSecond() != null) {

            calendar.set(Calendar.SECOND, dateComponents.getSecond());
        }

        // Clearing milliseconds makes results from this builder exact to the second, which lets
        // compareDate see equal results as orderedSame.
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    /**
     * Reads every field from the caller's Calendar after setTime, leaving it on date. Month is
     * zero-based, weekday has 1 = Sunday, and both hour and hourOfDay hold the 0–23 value.
     */
    public static DateComponents dateComponentsFromDate(Calendar calendar, Date date) {

        calendar.setTime(date);

        DateComponents dateComponents = new DateComponents();
        dateComponents.setYear(calendar.get(Calendar.YEAR));
        dateComponents.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        dateComponents.setMonth(calendar.get(Calendar.MONTH));
        dateComponents.setWeekday(calendar.get(Calendar.DAY_OF_WEEK));
        dateComponents.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        dateComponents.setHourOfDay(calendar.get(Calendar.HOUR_OF_DAY));
        dateComponents.setMinute(calendar.get(Calendar.MINUTE));
        dateComponents.setSecond(calendar.get(Calendar.SECOND));
        // AM_PM is 0 for AM and 1 for PM.
        dateComponents.setTimeUnit(calendar.get(Calendar.AM_PM));

        return dateComponents;
    }

    /**
     * Same field-by-field build as the 24-hour version, but the hour goes to HOUR with AM_PM when
     * a timeUnit is present, and milliseconds are reset. getHour is unboxed without a null check,
     * so the components must carry an hour.
     */
    public static Date dateFromDateComponents(Calendar calendar, DateComponents dateComponents) {

        if (dateComponents.getYear() != null) {

            calendar.set(Calendar.YEAR, dateComponents.getYear());
        }

        if (dateComponents.getMonth() != null) {

            calendar.set(Calendar.MONTH, dateComponents.getMonth());
        }

        if (dateComponents.getDay() != null) {

            calendar.set(Calendar.DATE, dateComponents.getDay());
        }

        if (dateComponents.getWeekday() != null) {

            calendar.set(Calendar.DAY_OF_WEEK, dateComponents.getWeekday());
        }

        if (dateComponents.getTimeUnit() != null) {

            calendar.set(Calendar.AM_PM, dateComponents.getTimeUnit());
            calendar.set(Calendar.HOUR, dateComponents.getHour());

        } else {

            calendar.set(Calendar.HOUR_OF_DAY, dateComponents.getHour());
        }

        if (dateComponents.getMinute() != null) {

            calendar.set(Calendar.MINUTE, dateComponents.getMinute());
        }

        if (dateComponents.getSecond() != null) {

            calendar.set(Calendar.SECOND, dateComponents.getSecond());
        }

        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    /**
     * Variant in which useTimeUnit false forces the hour into HOUR_OF_DAY even when a timeUnit is
     * present. The hour must not be null, because it is unboxed.
     */
    public static Date dateFromDateComponents(Calendar calendar, DateComponents dateComponents, boolean useTimeUnit) {

        if (dateComponents.getYear() != null) {

            calendar.set(Calendar.YEAR, dateComponents.getYear());
        }

        if (dateComponents.getMonth() != null) {

            calendar.set(Calendar.MONTH, dateComponents.getMonth());
        }

        if (dateComponents.getDay() != null) {

            calendar.set(Calendar.DATE, dateComponents.getDay());
        }

        if (dateComponents.getWeekday() != null) {

            calendar.set(Calendar.DAY_OF_WEEK, dateComponents.getWeekday());
        }

        if (dateComponents.getTimeUnit() != null && useTimeUnit) {

            calendar.set(Calendar.HOUR, dateComponents.getHour());
            calendar.set(Calendar.AM_PM, dateComponents.getTimeUnit());

        } else {

            calendar.set(Calendar.HOUR_OF_DAY, dateComponents.getHour());
        }

        if (dateComponents.getMinute() != null) {

            calendar.set(Calendar.MINUTE, dateComponents.getMinute());
        }

        if (dateComponents.getSecond() != null) {

            calendar.set(Calendar.SECOND, dateComponents.getSecond());
        }

        // Unlike the other builders, this one leaves milliseconds as the Calendar last had them.
        return calendar.getTime();
    }

    /**
     * Weekday name of the invoice in the default locale. A non-empty date string is parsed as a
     * local date. Otherwise the stored Date is shifted by minus the zone offset before the name is
     * formatted.
     */
    public static String dateDay(Invoice dispatch) {

        String strDae = dispatch.getDateString();

        Date date = null;

        if (Utilities.getUtilities().stringIsNotNullOrEmpty(strDae)) {

            date = dateFromSimpleDateString(strDae);

        } else {

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dispatch.getDate());
            TimeZone timeZone = calendar.getTimeZone();

            // Raw offset plus the daylight-saving amount in effect at the invoice's date. For
            // example, a +1 h zone in summer gives 7,200,000 ms, so 120 minutes and a 2-hour shift
            // back.
            int offset = timeZone.getRawOffset();

            // Daylight saving is tested for the invoice date.
            if (timeZone.inDaylightTime(dispatch.getDate())) {
                offset = offset + timeZone.getDSTSavings();
            }

            // Integer division keeps the sign in both parts. A -3:30 zone gives -210 minutes,
            // which is -3 hours and -30 minutes, so the date moves forward by 3 h 30 min.
            int offsetInMin = offset / 1000 / 60;

            int offsetHour = offsetInMin / 60;
            int offsetMin = offsetInMin % 60;

            // shift the date back by the time zone offset
            calendar.add(Calendar.HOUR_OF_DAY, (-offsetHour));
            calendar.add(Calendar.MINUTE, (-offsetMin));
            date = calendar.getTime();

        }

        return (String) DateFormat.format("EEEE", date);

    }

    /**
     * Describes date2 in US English with a 12-hour clock. If date1 and date2 fall on the same
     * default-zone day, the result is "Today at" plus the time, otherwise the full month name,
     * day, year and time.
     */
    public static String getLongDifferenceDateDescription(Date date1, Date date2)
    {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        boolean sameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);

        if (sameDay)
        {
            SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.US);
            return "Today at " + sdf.format(date2);
        }
        else
        {
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy 'at' h:mm a", Locale.US);
            return sdf.format(date2);
        }
    }

    /**
     * Short description of date2 in US English. On the same day as date1 it is just the time. When
     * date1 minus date2 is under 604,800,000 ms (seven days) it is the weekday name, for example
     * for date2 three days earlier. Any date2 later than date1 on another day also gives the
     * weekday, because the difference is negative. Otherwise it is "MM/dd/yy".
     */
    public static String getDifferenceDateDescription(Date date1, Date date2)
    {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        boolean sameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);

        if (sameDay)
        {
            SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.US);
            return sdf.format(date2);
        }
        else if ((cal1.getTimeInMillis() - cal2.getTimeInMillis()) < 60 * 60 * 24 * 7 * 1000)
        {
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
            return sdf.format(date2);
        }
        else
        {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
            return sdf.format(date2);
        }
    }

    /**
     * Four-digit-year version of stringFromDateShort, in the default locale and zone.
     */
    public static String stringFromDate(Date date) {
        String dateString = "";

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());

        dateString = formatter.format(date);

        return dateString;
    }

}
