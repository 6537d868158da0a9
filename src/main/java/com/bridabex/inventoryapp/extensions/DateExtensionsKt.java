/*
 * Small helpers over java.util.Date for offsets, formatting, differences and rounding. The
 * calendar-based helpers use the default locale and time zone. Differences are computed from raw
 * epoch milliseconds.
 */
package com.bridabex.inventoryapp.extensions;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DateExtensionsKt {
    /**
     * Long.MIN_VALUE milliseconds is the earliest instant a Date can hold, so any real date
     * compares after it.
     */
    public static final Date distantPast() {
        return new Date(Long.MIN_VALUE);
    }

    public static final Date addSeconds(Date $this$addSeconds, int seconds) {
        Intrinsics.checkNotNullParameter($this$addSeconds, "$this$addSeconds");
        Calendar instance = Calendar.getInstance(Locale.getDefault());
        Intrinsics.checkNotNullExpressionValue(instance, "calendar");
        instance.setTime($this$addSeconds);
        // Field 13 is Calendar.SECOND; add carries into minutes, hours and days, so 23:59:50 plus
        // 20 gives 00:00:10 on the next day.
        instance.add(13, seconds);
        Date time = instance.getTime();
        Intrinsics.checkNotNullExpressionValue(time, "calendar.time");
        return time;
    }

    public static final String orderEventsFormatter(Date $this$orderEventsFormatter) {
        Intrinsics.checkNotNullParameter($this$orderEventsFormatter, "$this$orderEventsFormatter");
        // Gives month/day with a 12-hour clock and AM/PM marker and no year. A new formatter is
        // built on each call, so no SimpleDateFormat instance is shared between threads.
        String format = new SimpleDateFormat("MM/dd hh:mm a", Locale.getDefault()).format($this$orderEventsFormatter);
        Intrinsics.checkNotNullExpressionValue(format, "sdf.format(this)");
        return format;
    }

    public static final long timeIntervalSince(Date $this$timeIntervalSince, Date date) {
        Intrinsics.checkNotNullParameter($this$timeIntervalSince, "$this$timeIntervalSince");
        Intrinsics.checkNotNullParameter(date, "date");
        // Integer division truncates toward zero, so 1,500 ms gives 1 and -1,500 ms gives -1.
        return ($this$timeIntervalSince.getTime() - date.getTime()) / 1000;
    }

    public static final Date toNearestSecond(Date $this$toNearestSecond) {
        Intrinsics.checkNotNullParameter($this$toNearestSecond, "$this$toNearestSecond");
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime($this$toNearestSecond);
        // Field 14 is Calendar.MILLISECOND; 0–499 round down and 500–999 round up. For example,
        // 10:00:00.500 becomes 10:00:01.000.
        if (gregorianCalendar.get(14) <= 499) {
            gregorianCalendar.set(14, 0);
        } else {
            gregorianCalendar.add(13, 1);
            gregorianCalendar.set(14, 0);
        }
        Date time = gregorianCalendar.getTime();
        Intrinsics.checkNotNullExpressionValue(time, "calendar.time");
        return time;
    }

    /**
     * Formats the difference as hours, minutes, seconds and milliseconds.
     */
    public static final String timeSince(Date $this$timeSince, Date date) {
        Intrinsics.checkNotNullParameter($this$timeSince, "$this$timeSince");
        Intrinsics.checkNotNullParameter(date, "date");
        long time = $this$timeSince.getTime() - date.getTime();
        long millisPerSecond = 1000;
        long totalSeconds = time / millisPerSecond;
        long sixty = 60;
        long seconds = totalSeconds % sixty;
        long millis = time % millisPerSecond;
        long minutes = (time / 60000) % sixty;
        // Whole days are dropped by the modulo 24, so a 25-hour gap prints as "01:00:00.000"; when
        // the receiver is earlier, the parts come out negative.
        long hours = (time / 3600000) % 24;
        DecimalFormat decimalFormat = new DecimalFormat("00");
        Object[] objArr = {decimalFormat.format(hours), decimalFormat.format(minutes), decimalFormat.format(seconds), millis};
        // Example: 3,723,045 ms -> "01:02:03.045". The milliseconds part is padded to three
        // digits.
        String format = String.format("%s:%s:%s.%03d", objArr);
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        return format;
    }
}
