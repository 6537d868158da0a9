/*
 * Hands out date formatters that use the device's default locale. Each call builds a new formatter
 * instance, so callers never share one SimpleDateFormat, a class that is not thread-safe. The QNet
 * methods differ only in pattern: month name with day and year, numeric month/day/year, or month
 * name with a 24-hour time.
 */
package com.bridabex.inventoryapp.utilities;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * [DateTimeUtils] is a utility class for formatting dates according to app requirements.
 */
public final class DateTimeUtils {
    /**
     * Single instance used by the static methods to reach the private helper.
     */
    public static final DateTimeUtils INSTANCE = new DateTimeUtils();

    public static final DateFormat dateTimeMedium() {
        DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        // Throws if the platform returned null, so callers always get a non-null format.
        Intrinsics.checkNotNullExpressionValue(dateInstance, "DateFormat.getDateInstan\u2026IUM, Locale.getDefault())");
        return dateInstance;
    }

    private final SimpleDateFormat simpleDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static final SimpleDateFormat simpleDateFormatForQNet() {
        return INSTANCE.simpleDateFormat("MMM dd, yyyy");
    }

    public static final SimpleDateFormat simpleDateFormatForQNetDatesData() {
        return INSTANCE.simpleDateFormat("MM/dd/yyyy");
    }

    public static final SimpleDateFormat simpleDateTimeFormatForQNet() {
        return INSTANCE.simpleDateFormat("MMM dd, yyyy HH:mm");
    }
}
