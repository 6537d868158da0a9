/*
 * Orders or matches inventory time intervals by their deadline time, comparing only the fields
 * that matter for the current repetition type. In LESS_THAN mode compare gives a normal three-way
 * ordering. In EQUALS mode it returns 0 for a match and 1 otherwise, so that mode tests equality
 * and cannot be used for sorting. repetition is public and mutable, so changing it changes which
 * fields later comparisons read.
 */
package com.bridabex.inventoryapp.spotCheck;

import com.bridabex.inventoryapp.realm.RepetitionType;
import com.bridabex.inventoryapp.realm.pojos.InventoryTimeInterval;
import com.bridabex.inventoryapp.realm.pojos.InventoryTimeScheduleTime;

import java.util.Comparator;

public class InventoryTimeIntervalComparator implements Comparator<InventoryTimeInterval> {
    public final int mode;
    public RepetitionType repetition;

    public static final int LESS_THAN = 0, EQUALS = 1;

    public InventoryTimeIntervalComparator(RepetitionType repetition, int mode) {
        this.repetition = repetition;
        this.mode = mode;
    }

    // Cases follow the ordinal of the repetition type: hour and minute, day of week, day, month and day
    private int less_than(InventoryTimeScheduleTime t1, InventoryTimeScheduleTime t2) {
        switch (repetition.ordinal()) {
            case 0:
                // Packing hour and minute into one number keeps time order: 9:05 becomes 905 and
                // 14:30 becomes 1430, so 9:05 sorts first.
                return ((Integer)(t1.getHour() * 100 + t1.getMinute())).compareTo(t2.getHour() * 100 + t2.getMinute());
            case 1:
                return t1.getDayOfWeek().compareTo(t2.getDayOfWeek());
            case 2:
                return t1.getDay().compareTo(t2.getDay());
            case 3:
                // Month and day pack the same way: 3 March is 303 and 2 November is 1102, so March
                // sorts first.
                return ((Integer)(t1.getMonth() * 100 + t1.getDay())).compareTo(t2.getMonth() * 100 + t2.getDay());
        }
        // Any other repetition ordinal makes every pair compare as equal.
        return 0;
    }

    private boolean equal(InventoryTimeScheduleTime t1, InventoryTimeScheduleTime t2) {
        switch (repetition.ordinal()) {
            case 0:
                return t1.getHour() * 100 + t1.getMinute() == t2.getHour() * 100 + t2.getMinute();
            case 1:
                // intValue unboxes both sides, so the numbers are compared and not the Integer
                // objects.
                return t1.getDayOfWeek().intValue() == t2.getDayOfWeek().intValue();
            case 2:
                return t1.getDay().intValue() == t2.getDay().intValue();
            case 3:
                return t1.getMonth() * 100 + t1.getDay() == t2.getMonth() * 100 + t2.getDay();
        }
        return false;
    }

    @Override
    public int compare(InventoryTimeInterval t1, InventoryTimeInterval t2) {
        switch (mode) {
            case LESS_THAN:
                return less_than(t1.getDeadlineTime(), t2.getDeadlineTime());
            case EQUALS:
                // A mismatch always returns 1 and never a negative value.
                return equal(t1.getDeadlineTime(), t2.getDeadlineTime()) ? 0 : 1;
        }
        // Any mode other than the two constants treats every pair as equal.
        return 0;
    }
}
