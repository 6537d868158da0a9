/*
 * Weekday enum whose values match the java.util.Calendar numbering, from 1 for Sunday to 7 for
 * Saturday, plus unknown for anything else. It converts sets of days to and from a bit mask and a
 * comma-separated string, and reads localized names and the calendar's first weekday from the
 * default locale. Next and previous wrap around the week by going through init and treating
 * unknown as the wrap point.
 */
package com.bridabex.inventoryapp.extensions;

import android.text.TextUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public enum DayOfWeek {
    sunday(1),
    monday(2),
    tuesday(3),
    wednesday(4),
    thursday(5),
    friday(6),
    saturday(7),
    /**
     * unknown is the result for any number outside 1–7 and is left out of allDaysSet.
     */
    unknown(8);

     /**
      * This number is used as the bit position in the mask and the index into the short-name
      * array.
      */
     public int value;

    DayOfWeek(int value) {
        this.value = value;
    }

    /**
     * Returns a new mutable set each time, holding the seven real days without unknown.
     */
    public static HashSet<DayOfWeek> allDaysSet() {
        return new HashSet<>(Arrays.asList(sunday, monday, tuesday, wednesday, thursday, friday, saturday));
    }

    /**
     * Uses the default locale's Calendar, so the result depends on the locale, for example sunday
     * or monday.
     */
    public static DayOfWeek calendarFirstWeekday() {
        return init(Calendar.getInstance().getFirstDayOfWeek());

    }

    /**
     * The last weekday is the one just before the first, so a Monday-first week ends on sunday.
     */
    public static DayOfWeek calendarLastWeekday() {
        return calendarFirstWeekday().previousDayOfWeek();
    }

    /**
     * Inverse of mask: for example, 20 = (1<<2)+(1<<4) gives monday and wednesday.
     */
    public static HashSet<DayOfWeek> dayOfWeekSet(int mask) {
        HashSet<DayOfWeek> set = new HashSet<>();
        for (DayOfWeek day : allDaysSet()) {
            // Bits 0, 1 and 8 and above never match a real day, so they are ignored.
            if (((1 << day.value) & mask) != 0)
                set.add(day);
        }
        return set;
    }

     /**
      * Accepts Calendar weekday constants directly; 0, 8 or any other number gives unknown.
      */
     public static DayOfWeek init(int weekday) {
        switch (weekday) {
            case 1:
                return sunday;
            case 2:
                return monday;
            case 3:
                return tuesday;
            case 4:
                return wednesday;
            case 5:
                return thursday;
            case 6:
                return friday;
            case 7:
                return saturday;
            default:
                return unknown;
        }
    }

     /**
      * Parses the output of string, e.g. "2,6" gives monday and friday.
      */
     public static HashSet<DayOfWeek> dayOfWeekSet(String val) {
        // An empty string, a null value and "0" all mean no days.
        if (TextUtils.isEmpty(val) || val.equalsIgnoreCase("0"))
            return new HashSet<>();
        String[] arr = val.split(",");
        HashSet<DayOfWeek> set = new HashSet<>();
        for (String s : arr) {
            // A piece that is not an integer throws NumberFormatException; out-of-range numbers
            // add unknown.
            set.add(DayOfWeek.init(Integer.valueOf(s)));
        }
        return set;
    }

     /**
      * getWeekdays has an empty slot at index 0, and dropping empty entries leaves the seven names
      * in Sunday-first order.
      */
     public static List<String> localizedNames() {
        DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());
        List<String> list = new ArrayList<>();
        for (String val : symbols.getWeekdays()) {
            if (!TextUtils.isEmpty(val))
                list.add(val);
        }
        return list;
    }

     public static List<String> shortLocalizedNames() {
        DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());
        List<String> list = new ArrayList<>();
        for (String val : symbols.getShortWeekdays()) {
            if (!TextUtils.isEmpty(val))
                list.add(val);
        }
        return list;
    }

     /**
      * Unlike shortLocalizedNames, this keeps the empty index-0 slot so that Calendar weekday
      * numbers index it directly.
      */
     public static String[] localizedShortNames() {
        DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());
        return symbols.getShortWeekdays();
    }

     /**
      * Sorting uses enum declaration order, so the output is always Sunday-first, e.g. {friday,
      * monday} gives "2,6".
      */
     public static String string(HashSet<DayOfWeek> set) {
        List<DayOfWeek> days = new ArrayList<>(set);
        Collections.sort(days);
        List<String> list = new ArrayList<>();
        for (DayOfWeek day : days) {
            list.add(String.valueOf(day.value));
        }
        return TextUtils.join(",", list);
    }

     /**
      * Because a set holds each day once, adding the bits equals OR-ing them: {monday, wednesday}
      * gives 4+16=20.
      */
     public static int mask(HashSet<DayOfWeek> days) {
        int mask = 0;
        for (DayOfWeek day : days) {
            mask += (1 << day.value);
        }
        return mask;
    }

     public int getValue() {
        return this.value;
    }

     /**
      * Values 1–7 line up with the indexes of the short-name array, so monday reads index 2.
      */
     public String shortDescription() {
        return localizedShortNames()[this.getValue()];
    }

     /**
      * Saturday goes to init(8), which is unknown, and so wraps to sunday; unknown also maps to
      * sunday.
      */
     public DayOfWeek nextDayOfWeek() {
        DayOfWeek currDay = init(value + 1);
        if (currDay == DayOfWeek.unknown)
            return DayOfWeek.sunday;
        else
            return currDay;
    }

     /**
      * Sunday goes to init(0), which is unknown, and so wraps to saturday; unknown gives init(7),
      * which is saturday.
      */
     public DayOfWeek previousDayOfWeek() {
        DayOfWeek currDay = init(value - 1);
        if (currDay == DayOfWeek.unknown)
            return DayOfWeek.saturday;
        else
            return currDay;
    }
}
