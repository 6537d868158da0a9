/*
 * Defines the settings values for a QuickBooks export (inventory types, stores, repeat interval
 * and day) along with their defaults. Each enum keeps a stored code, and its getEnum maps that
 * code back to a constant, giving null for an unknown code. The localizedString methods turn
 * constants into display text through a Context. rawValueList and setWithStrings convert type
 * lists to codes and back, and ordinalWithInteger formats a day of the month, for example 1 as
 * "1st".
 */
package com.bridabex.inventoryapp.quickbooks;

import android.content.Context;
import android.text.TextUtils;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickBooksHelper {

    /**
     * Sentinel meaning every store; the default store list holds only this value.
     */
    public static final String QuickBookExportAllStores = "all";
    /**
     * Holds weekEnding and delivery, built by defaultTypes when the class loads.
     */
    public static final ArrayList<QuickBookExportInventoryType> QuickBookExportInventoryTypesDefault = QuickBookExportInventoryType.defaultTypes();
    public static final String[] QuickBookExportStoresListDefault = new String[]{QuickBookExportAllStores};
    public static final int QuickBookExportRepeatDayOfMonthDefault = 1;
    public static final String[] QuickBookExportEmailListDefault = new String[0];
    public static final QuickBookExportRepeat QuickBookExportRepeatDefault = QuickBookExportRepeat.never;
    public static final DayOfWeek QuickBookExportRepeatDayOfWeekDefault = DayOfWeek.Sunday;

    public enum Mode {
        scheduledExport,
        exportNow;

        public static Mode[] enums = Mode.values();

        /**
         * n must be 0 (scheduledExport) or 1 (exportNow); any other value throws
         * ArrayIndexOutOfBoundsException.
         */
        public static Mode fromOrdinal(int n) {
            return enums[n];
        }
    }

    public enum QuickBookExportInventoryType {
        weekEnding("WE"),
        delivery("D"),
        transfer("T"),
        waste("W"),
        ;

        /**
         * Short code such as "WE", written by rawValueList and read back by getEnum.
         */
        public String value;

        QuickBookExportInventoryType(String value) {
            this.value = value;
        }

        public static ArrayList<QuickBookExportInventoryType> defaultTypes() {
            ArrayList<QuickBookExportInventoryType> types = new ArrayList<>();
            types.add(weekEnding);
            types.add(delivery);
            return types;
        }

        /**
         * Tries the short codes first, then the localized names from the application context, so
         * "D" and the translated Delivery label both give delivery. Anything else gives null, and
         * a null value throws NullPointerException.
         */
        public static QuickBookExportInventoryType getEnum(String value) {
            switch (value) {
                case "WE" : return weekEnding;
                case "D" : return delivery;
                case "T" : return transfer;
                case "W" : return waste;
                default:
                    // Fall back to matching the localized type names
                    Context context = SubWayApplication.Companion.getAppContext();
                    // Rebuilt on each call that misses the codes, so it follows the current
                    // locale's strings.
                    Map<String, QuickBookExportInventoryType> map = new HashMap<>();
                    map.put(context.getString(R.string.weekending), weekEnding);
                    map.put(context.getString(R.string.Delivery), delivery);
                    map.put(context.getString(R.string.Transfer), transfer);
                    map.put(context.getString(R.string.Waste), waste);
                    return map.get(value);
            }
        }

        public String getValue() {
            return value;
        }

        public String localizedString(Context context) {
            switch (this) {
                case weekEnding: return context.getString(R.string.weekending);
                case delivery: return context.getString(R.string.Delivery);
                case transfer: return context.getString(R.string.Transfer);
                case waste: return context.getString(R.string.Waste);
                default : return null;
            }
        }

        /**
         * Walks the types in declaration order, so the output ignores input order and shows
         * duplicates once. For example, [delivery, weekEnding, delivery] gives the weekEnding
         * label, a comma with no space, then the delivery label.
         */
        public static String localizedString(Context context, ArrayList<QuickBookExportInventoryType> types) {
            if (types.isEmpty()){
                return context.getString(R.string.none);
            } else {
                ArrayList<String> result = new ArrayList<>();
                for (QuickBookExportInventoryType type : new QuickBookExportInventoryType[] {weekEnding, delivery, transfer, waste}) {
                    if (types.contains(type)) {
                        result.add(type.localizedString(context));
                    }
                }
                return TextUtils.join(",", result);
            }
        }

        /**
         * Keeps order and duplicates: [weekEnding, delivery] becomes {"WE", "D"}, which
         * setWithStrings turns back into the same list.
         */
        public static String[] rawValueList(ArrayList<QuickBookExportInventoryType> types) {
            List<String> array = new ArrayList<>();
            for (QuickBookExportInventoryType type : types) {
                array.add(type.getValue());
            }
            return array.toArray(new String[array.size()]);

        }

        /**
         * Skips empty or null entries and resolves the rest through getEnum, so both codes and
         * localized names are accepted.
         */
        public static ArrayList<QuickBookExportInventoryType> setWithStrings(String[] values) {
            ArrayList<QuickBookExportInventoryType> result = new ArrayList<>();
            for (String value : values) {
                if (TextUtils.isEmpty(value)) continue;
                result.add(getEnum(value));
            }
            return result;
        }
    }

    public enum QuickBookExportRepeat {

        never("none"),
        weekly("weekly"),
        monthly("monthly"),
        ;

        /**
         * never is stored as "none", so write getValue rather than name().
         */
        public String value;

        QuickBookExportRepeat(String value) {
            this.value = value;
        }

        /**
         * Unknown strings give null; a null string throws NullPointerException.
         */
        public static QuickBookExportRepeat getEnum(String value) {
            switch (value) {
                case "none": return never;
                case "weekly": return weekly;
                case "monthly": return monthly;
                default: return null;
            }
        }

        public String getValue() {
            return value;
        }

    }

    public enum DayOfWeek {

        Sunday(1),    // 1
        Monday(2),    // 2
        Tuesday(3),   // 3
        Wednesday(4), // 4
        Thursday(5),  // 5
        Friday(6),    // 6
        Saturday(7);  // 7

        /**
         * Runs from 1 for Sunday to 7 for Saturday, the same numbering as java.util.Calendar's day
         * constants.
         */
        public Integer value;

        DayOfWeek(Integer value) {
            this.value = value;
        }

        /**
         * Numbers outside 1 to 7 give null; a null Integer throws NullPointerException when
         * unboxed.
         */
        public static DayOfWeek getEnum(Integer value) {
            switch (value) {
                case 1: return Sunday;
                case 2: return Monday;
                case 3: return Tuesday;
                case 4: return Wednesday;
                case 5: return Thursday;
                case 6: return Friday;
                case 7: return Saturday;
                default: return null;
            }
        }

        public Integer getValue() {
            return value;
        }

        public String localizedString(Context context) {
            switch (this) {
                case Sunday: return context.getString(R.string.sunday);
                case Monday: return context.getString(R.string.monday);
                case Tuesday: return context.getString(R.string.tuesday);
                case Wednesday: return context.getString(R.string.wednesday);
                case Thursday: return context.getString(R.string.thursday);
                case Friday: return context.getString(R.string.friday);
                case Saturday: return context.getString(R.string.saturday);
                default: return null;
            }
        }


        public String shortDescription(Context context) {
            switch (this) {
                case Sunday: return context.getString(R.string.sun);
                case Monday: return context.getString(R.string.mon);
                case Tuesday: return context.getString(R.string.tue);
                case Wednesday: return context.getString(R.string.wed);
                case Thursday: return context.getString(R.string.thu);
                case Friday: return context.getString(R.string.fri);
                case Saturday: return context.getString(R.string.sat);
                default: return null;
            }
        }

    }

    /**
     * Keeps list1's order and duplicates, testing membership with list2.contains: [1, 2, 2, 3] and
     * [2, 3] give [2, 2, 3].
     */
    public static <T> List<T> intersection(List<T> list1, List<T> list2) {
        List<T> list = new ArrayList<T>();

        for (T t : list1) {
            if(list2.contains(t)) {
                list.add(t);
            }
        }

        return list;
    }

    /**
     * Numbers ending in 11 to 13 of each hundred take "th" (11th, 112th); otherwise the last digit
     * picks the suffix, so 22 gives "22nd" and 23 gives "23rd". A negative value yields a negative
     * remainder, which indexes outside the suffix array and throws.
     */
    public static String ordinalWithInteger(int value)
    {
        String suffix;
        switch (value % 100)
        {
            case 11:
            case 12:
            case 13:
                suffix =  "th";
                break;
            default:
                suffix = new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"}[value % 10];
        }
        return value + suffix;
    }
}
