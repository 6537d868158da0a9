/*
 * Converts between Date values and six-digit year-month-day strings, and exposes the app's
 * standard formatter for date-only text. Each conversion builds its own US-locale formatter, so no
 * SimpleDateFormat instance is shared between calls. SimpleDateFormat is not thread-safe, which
 * makes sharing one risky.
 */
package com.bridabex.inventoryapp.withdrawalviews;

import android.content.Context;

import com.bridabex.inventoryapp.utilities.SharedDateFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class WithdrawalFormatter {
    public final SimpleDateFormat dateOnlyFormatter;

    public final SimpleDateFormat getDateOnlyFormatter() {
        return this.dateOnlyFormatter;
    }

    public WithdrawalFormatter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The standard formatter comes from SharedDateFormatter and is stored once, so every
        // caller of getDateOnlyFormatter gets that same instance.
        SimpleDateFormat standardFormatter = SharedDateFormatter.standardDateFormatter();
        Intrinsics.checkNotNullExpressionValue(standardFormatter, "SharedDateFormatter.standardDateFormatter()");
        dateOnlyFormatter = standardFormatter;
    }

    public final Date yyMMddDateFormatter(String dateStr) {
        Intrinsics.checkNotNullParameter(dateStr, "dateStr");
        // With two-digit years, SimpleDateFormat picks the century within a window around the
        // current time. For example, "990101" parses to 1 January 1999 when the current year is in
        // the 2020s.
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyMMdd", Locale.US);
        Date date = null;
        try {
            // Parsing starts at the beginning of the text and may ignore trailing characters, so
            // "240315xyz" still parses. Text that cannot be parsed prints a stack trace and
            // returns null instead of throwing.
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public final String yyMMddDateFormatStringFromDate(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyMMdd", Locale.US);
        String formatted = dateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(date)");
        return formatted;
    }

    public final Date yyMMddDateFormatDateFromString(String dateStr) {
        Intrinsics.checkNotNullParameter(dateStr, "dateStr");
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyMMdd", Locale.US);
        Date date = null;
        try {
            // Same parsing as yyMMddDateFormatter, including the null result when the text is not
            // a yyMMdd date.
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
