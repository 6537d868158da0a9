/*
 * Holds the settings for a reporting week: the day the week ends, a reminder interval measured
 * from the deadline date, and a cutoff day, hour and minute in a given time zone. All fields are
 * public and mutable. One shared preset is kept in a static field that is not final and can be
 * reassigned.
 */
package com.bridabex.inventoryapp.spotCheck;

import com.bridabex.inventoryapp.extensions.DayOfWeek;
import com.bridabex.inventoryapp.extensions.TimeInterval;

import java.util.TimeZone;

public class WeekendingContext {
    public DayOfWeek weekEndingDayOfWeek;
    public TimeInterval uploadReminderFromDeadlineDate;
    public DayOfWeek cutoffDayOfWeek;
    public int cutoffHour;
    public int cutoffMinute;
    public TimeZone cutoffTimeZone;

    public WeekendingContext(DayOfWeek weekEndingDayOfWeek, TimeInterval uploadReminderFromDeadlineDate, DayOfWeek cutoffDayOfWeek, int cutoffHour, int cutoffMinute, TimeZone cutoffTimeZone) {
        this.weekEndingDayOfWeek = weekEndingDayOfWeek;
        this.uploadReminderFromDeadlineDate = uploadReminderFromDeadlineDate;
        this.cutoffDayOfWeek = cutoffDayOfWeek;
        this.cutoffHour = cutoffHour;
        this.cutoffMinute = cutoffMinute;
        this.cutoffTimeZone = cutoffTimeZone;
    }

    /**
     * Preset: the week ends on Tuesday, the reminder is TimeInterval(7, 0), and the cutoff is
     * Thursday at 15:00 in the America/New_York zone.
     */
    public static WeekendingContext subwayWeekEndingContext = new WeekendingContext(DayOfWeek.tuesday, new TimeInterval(7, 00), DayOfWeek.thursday, 15, 00, TimeZone.getTimeZone("America/New_York"));
}
