package com.bridabex.inventoryapp.extensions

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Long.MIN_VALUE milliseconds is the earliest instant a Date can hold.
 */
fun distantPast(): Date = Date(Long.MIN_VALUE)

/**
 * A negative count moves the date backwards.
 */
fun addSeconds(date: Date, seconds: Int): Date {
    val calendar = Calendar.getInstance(Locale.getDefault())
    calendar.time = date
    calendar.add(Calendar.SECOND, seconds)
    return calendar.time
}

/**
 * Uses a 12-hour clock with an AM/PM marker and no year.
 */
fun orderEventsFormatter(date: Date): String = SimpleDateFormat("MM/dd hh:mm a", Locale.getDefault()).format(date)

/**
 * Truncates toward zero, e.g. 2500 ms -> 2 and -2500 ms -> -2.
 */
fun Date.timeIntervalSince(date: Date): Long = (time - date.time) / 1000

/**
 * 500 ms or more rounds up, e.g. 10:00:00.500 -> 10:00:01.
 */
fun Date.toNearestSecond(): Date {
    val calendar = GregorianCalendar()
    calendar.time = this
    if (calendar.get(Calendar.MILLISECOND) > 499) {
        calendar.add(Calendar.SECOND, 1)
    }
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time
}

/**
 * Hours wrap at 24, so whole days are dropped, e.g. 25 h -> "01". Example: 3,723,045 ms ->
 * "01:02:03.045"; the milliseconds part is padded to three digits.
 */
fun Date.timeSince(date: Date): String {
    val interval = time - date.time
    val twoDigits = DecimalFormat("00")
    val hours = twoDigits.format((interval / 3600000) % 24)
    val minutes = twoDigits.format((interval / 60000) % 60)
    val seconds = twoDigits.format((interval / 1000) % 60)
    return String.format("%s:%s:%s.%03d", hours, minutes, seconds, interval % 1000)
}

@JvmName("timeSinceDate")
fun timeSince(from: Date, date: Date): String = from.timeSince(date)
