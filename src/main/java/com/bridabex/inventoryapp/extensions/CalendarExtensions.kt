/*
 * Date helpers on java.util.Calendar. They find the next or previous date with a given weekday,
 * move a date to the start of its day or month, read a weekday, and step back whole weeks.
 */
package com.bridabex.inventoryapp.extensions

import com.bridabex.inventoryapp.utilities.DateHelper
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * The receiver is a Calendar weekday from 1 to 7. It returns the next date with that weekday. For
 * weekday 2 from weekday 5: 6 - 5 + 3 = 4 days ahead. With reverse, the previous such date is returned.
 */
fun Int.next(targetDate: Date, reverse: Boolean = false, includeSelf: Boolean = false): Date {
    assert(this in 1..7)

    // If DateHelper returns no weekday, the trailing !! throws.
    DateHelper.weekdayFromDate(targetDate)?.let { targetWeekday ->
        val daysToAdd = if (includeSelf && this == targetWeekday) {
            // With includeSelf, a target already on the wanted weekday is returned as is.
            return targetDate
        } else if (targetWeekday >= this) {
            // For the same weekday this yields 7, so the result is a full week later.
            6 - targetWeekday + (this + 1)
        } else {
            this - targetWeekday
        }
        // Reverse maps the forward gap into -7..-1, so a gap of 4 becomes -3 and a gap of 7
        // becomes -7.
        return DateHelper.dateByAddingDays(if (reverse) daysToAdd % 7 - 7 else daysToAdd, targetDate)
    }!!
}

fun startOfDay(calendar: Calendar, date: Date): Date {
    // The calendar is cleared before the time is set, so no field from earlier use carries over
    // into the result.
    calendar.clear()
    calendar.time = date
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.time
}

fun startOfMonthForDate(date: Date): Date {
    val calendar = Calendar.getInstance()

    calendar.time = date
    // Only the day changes to the first of the month, and the time of day is kept.
    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))

    return calendar.time
}

fun weekdayFromDate(deadline: Date): Int {
    val c = Calendar.getInstance()
    c.time = deadline
    // The result runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
    return c.get(Calendar.DAY_OF_WEEK)
}

fun GregorianCalendar.weeksAgo(targetDate: Date, weeks: Int): Date {
    this.time = targetDate
    // The receiver is mutated. A lenient calendar rolls a week number below 1 into the previous
    // year.
    this.set(Calendar.WEEK_OF_YEAR, this.get(Calendar.WEEK_OF_YEAR) - weeks)
    return this.time
}
