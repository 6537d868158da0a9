/*
 * Turns the day name and HH:MM cutoff times stored on distribution centers and account
 * distribution centers into Cutoff values, indexes them by day of week, and works out when the
 * next cutoff falls in the device's own time zone. cutoffFromDay parses each stored day name and
 * time string, the cutoffsWith methods collect the results, and the cutoffLookup methods build a
 * map keyed by QuickBooksHelper.DayOfWeek. currentTimeZoneCutoffWithDate asks
 * ScheduledEventManager.nextDate for a date using a calendar in the center's time zone, then reads
 * the day back in the device zone.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.quickbooks.QuickBooksHelper;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.pojos.AccountDistCenter;
import com.bridabex.inventoryapp.realm.pojos.AccountDistCenterCutoff;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.DistCenterCutoff;
import com.bridabex.inventoryapp.utilities.SharedDateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Triple;

public class CutoffManager {

    public static Triple<Integer, String, Date> currentTimeZoneCutoffWithDate(Cutoff cutoff, DistCenter distCenter) {
        // This day is kept only when nextDate returns null.
        int day = cutoff.dayOfWeek.getValue() - 1;
        String formattedDate;

        String HHMMtime = cutoff.hhMM;

        Calendar cal = GregorianCalendar.getInstance();
        // Without a dist center the calendar stays in the device's default time zone.
        if (distCenter != null) {
            TimeZone timeZone = TimeZone.getTimeZone(distCenter.getTimeZone());
            cal.setTimeZone(timeZone);
        }

        // Passes the cutoff's day, hour and minute together with the current time to
        // ScheduledEventManager.nextDate, evaluated with the calendar set above.
        Date date = ScheduledEventManager.nextDate(cal, new ScheduledEventManager.ScheduledEventDayTime(cutoff.dayOfWeek, cutoff.hour, cutoff.minute, true), new Date());

        if (date != null) {
            Calendar localCalendar = GregorianCalendar.getInstance();
            TimeZone tz = localCalendar.getTimeZone();
            localCalendar.setTimeZone(tz);
            formattedDate = SharedDateFormatter.hhmmTimeFormatter().format(date);
            localCalendar.setTime(date);
            // The day is read from a calendar in the device's default zone, 0 for Sunday to 6 for
            // Saturday, matching CutoffDay.indexedArray; Monday 01:00 at UTC+3 is Sunday 22:00
            // UTC, giving day 0 on a UTC device.
            day = localCalendar.get(Calendar.DAY_OF_WEEK) - 1;
            HHMMtime = formattedDate;
        }

        // When nextDate returns null the triple carries the fallback day, the stored hhMM string
        // and a null date.
        return new Triple<>(day, HHMMtime, date);
    }

    public static Cutoff cutOff(DistCenter distCenter, int day) {
        // Returns null when the center has no cutoff for that day.
        return  (Cutoff) CutoffManager.cutoffLookupWithDistCenter(distCenter).get(QuickBooksHelper.DayOfWeek.getEnum(day));
    }

    public static CutoffManager.Cutoff cutoffFromAccountDistCenterCutoff(AccountDistCenterCutoff cutoff) {
        return cutoffFromDay(cutoff.getDayOfWeek(), cutoff.getHhMM());
    }

    public static CutoffManager.Cutoff cutoffFromDay(String dayValue, String cutoffHHMM) {

        // Enum valueOf needs the exact lowercase name, such as monday; any other string throws
        // IllegalArgumentException.
        CutoffDay day = CutoffDay.valueOf(dayValue);

        SharedDateFormatter.TimeCouple couple = SharedDateFormatter.parseTimeStringToComponents(cutoffHHMM);

        // Returns null when the time string cannot be parsed into an hour and a minute.
        if (couple != null) {
            return new CutoffManager.Cutoff(day, cutoffHHMM, day.dayOfWeek(), couple.getHour(), couple.getMinute());
        }

        return null;
    }

    public static CutoffManager.Cutoff cutoffFromDistCenterCutoff(DistCenterCutoff cutoff) {
        return cutoffFromDay(cutoff.getDayOfWeek(), cutoff.getHhMM());
    }

    public static HashMap<QuickBooksHelper.DayOfWeek, CutoffManager.Cutoff> cutoffLookupWithAccount(Account account, String distCenterKey) {

        HashMap<QuickBooksHelper.DayOfWeek, CutoffManager.Cutoff> lookup = cutoffLookupWithCutoffs(cutoffsWithAccount(account, distCenterKey));

        return lookup;
    }

    public static HashMap<QuickBooksHelper.DayOfWeek, Cutoff> cutoffLookupWithCutoffs(List<CutoffManager.Cutoff> cutoffs) {
        HashMap<QuickBooksHelper.DayOfWeek, CutoffManager.Cutoff> lookup = new HashMap<QuickBooksHelper.DayOfWeek, CutoffManager.Cutoff>();

        // If two cutoffs fall on the same day, the one later in the list replaces the earlier one
        // in the map.
        for (CutoffManager.Cutoff cutoff : cutoffs) {
           lookup.put(cutoff.dayOfWeek, cutoff);
        }

        return lookup;
    }

    public static HashMap<QuickBooksHelper.DayOfWeek, CutoffManager.Cutoff> cutoffLookupWithDistCenter(DistCenter distCenter) {

        HashMap<QuickBooksHelper.DayOfWeek, CutoffManager.Cutoff> lookup = cutoffLookupWithCutoffs(cutoffsWithDistCenter(distCenter));

        return lookup;
    }

    public static List<CutoffManager.Cutoff> cutoffsWithAccount(Account account, String distCenterKey) {

        // Loads every AccountDistCenter of the account, then keeps the first whose key equals
        // distCenterKey.
        AccountDistCenter accountDistCenter = RealmService.getInstance().findAll("account.id", account.getId(), AccountDistCenter.class)
                .where().equalTo("key", distCenterKey).findFirst();

        List<CutoffManager.Cutoff> cutoffs = new ArrayList<>();

        // When no center matches, the result is an empty list, and so an empty lookup map.
        if (accountDistCenter == null) {
            return cutoffs;
        }

        List<AccountDistCenterCutoff> cutoffTimes = accountDistCenter.getCutoffTimes();

        for (AccountDistCenterCutoff cutoff : cutoffTimes) {
            cutoffs.add(cutoffFromAccountDistCenterCutoff(cutoff));
        }

        return cutoffs;

    }

    public static List<CutoffManager.Cutoff> cutoffsWithDistCenter(DistCenter distCenter) {

        List<CutoffManager.Cutoff> cutoffs = new ArrayList<>();

        List<DistCenterCutoff> list = distCenter.getCutoffTimes();

        for (DistCenterCutoff cutoff : list) {
            cutoffs.add(cutoffFromDistCenterCutoff(cutoff));
        }

        return cutoffs;
    }

    public static String hhmmFromHour(int hour, int minute) {
        // The hour is not padded and the minute is padded to two digits, so (9, 5) gives 9:05 and
        // (14, 30) gives 14:30.
        return String.format(Locale.getDefault(), "%d:%02d", hour, minute);
    }

    /**
     * Each constant's name equals its value, which lets cutoffFromDay resolve stored day strings
     * with valueOf.
     */
    public enum CutoffDay {
        sunday("sunday"),
        monday("monday"),
        tuesday("tuesday"),
        wednesday("wednesday"),
        thursday("thursday"),
        friday("friday"),
        saturday("saturday");

        public String value;

        CutoffDay(String value) {
            this.value = value;
        }

        /**
         * The list starts at Sunday, so index 0 is sunday and index 6 is saturday.
         */
        public static List<String> indexedArray() {
            List<String> array = new ArrayList<>();

            array.add(sunday.value);
            array.add(monday.value);
            array.add(tuesday.value);
            array.add(wednesday.value);
            array.add(thursday.value);
            array.add(friday.value);
            array.add(saturday.value);

            return array;
        }

        /**
         * Maps each constant to the QuickBooksHelper day of the same name; each of the seven
         * constants has its own case.
         */
        public QuickBooksHelper.DayOfWeek dayOfWeek() {
            switch (this) {
                case sunday:
                    return QuickBooksHelper.DayOfWeek.Sunday;
                case monday:
                    return QuickBooksHelper.DayOfWeek.Monday;
                case tuesday:
                    return QuickBooksHelper.DayOfWeek.Tuesday;
                case wednesday:
                    return QuickBooksHelper.DayOfWeek.Wednesday;
                case thursday:
                    return QuickBooksHelper.DayOfWeek.Thursday;
                case friday:
                    return QuickBooksHelper.DayOfWeek.Friday;
                case saturday:
                    return QuickBooksHelper.DayOfWeek.Saturday;
            }
            return null;
        }
    }

    /**
     * Holds one cutoff: the parsed day, the raw time string, the matching QuickBooksHelper day,
     * and the hour and minute parsed from that string.
     */
    public static class Cutoff {

        public CutoffManager.CutoffDay day;
        public String hhMM;

        public QuickBooksHelper.DayOfWeek dayOfWeek;
        public Integer hour;
        public Integer minute;

        public Cutoff(CutoffManager.CutoffDay day, String hhMM, QuickBooksHelper.DayOfWeek dayOfWeek, Integer hour, Integer minute) {
            this.day = day;
            this.hhMM = hhMM;
            this.dayOfWeek = dayOfWeek;
            this.hour = hour;
            this.minute = minute;
        }

        public QuickBooksHelper.DayOfWeek getDayOfWeek() { return dayOfWeek; }

        public String getHhMM() { return hhMM; }

        public Integer getHour() { return hour; }

        public Integer getMinute() { return minute; }

        /**
         * Compares only hour and minute and ignores the day; equal times return false. Example:
         * 9:30 against 10:15 is true, 10:15 against 10:15 is false, 10:20 against 10:15 is false.
         */
        public boolean isEarlier(CutoffManager.Cutoff otherCutoff) {
            // The hours are compared with equals because both are Integer objects; the comparisons
            // below unbox the values.
            if (hour.equals(otherCutoff.hour)) {
                if (minute >= otherCutoff.minute) {
                    return false;
                } else {
                    return true;
                }
            }

            if (hour >= otherCutoff.hour) {
                return false;
            } else {
                return true;
            }
        }

    }

}
