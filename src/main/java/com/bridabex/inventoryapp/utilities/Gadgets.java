/*
 * Formats and parses dates through one shared instance that delegates each call to a matching
 * SharedDateFormatter formatter. Some methods take a Context that is passed on, while the private
 * helpers ignore theirs. shortTimeStringFromTimeString chains two steps: it parses the text with
 * parseTimeString and then re-formats the result with shortTimeFormatter.
 */
package com.bridabex.inventoryapp.utilities;

import android.content.Context;

import java.util.Date;

public class Gadgets {

    public static Gadgets sharedInstance;

    /**
     * Created on the first call and reused on every later call.
     */
    public static Gadgets sharedGadgets() {
        if (sharedInstance == null) {
            sharedInstance = new Gadgets();
        }
        return sharedInstance;
    }

    public String hhmmTimeFromTimeString(Context context, String amPMTimeString) {
        return SharedDateFormatter.hhmmTimeFromTimeString(context, amPMTimeString);
    }

    public String shortDateFormatter(Date date) {
        return SharedDateFormatter.shortDateFormatter().format(date);
    }

    public String shortDateTimeFormatter(Context context, Date date) {
        return SharedDateFormatter.shortDateTimeFormatter(context).format(date);
    }

    public String mediumDateFormatter(Context context, Date date) {
        return SharedDateFormatter.mediumDateFormatter(context).format(date);
    }

    /**
     * Returns null for null or empty input, or when parsing yields null; otherwise the parsed time
     * in short time format.
     */
    public String shortTimeStringFromTimeString(Context context, String amPmTimeString) {
        if (amPmTimeString != null && amPmTimeString.length() > 0) {
            Date date = parseTimeString(context, amPmTimeString);
            if (date != null) {
                return shortTimeFormatter(context, date);
            }
        }
        return null;
    }

    public String mediumDateTimeFormatter(Date date) {
        return SharedDateFormatter.mediumDateTimeFormatter().format(date);
    }

    public String specialMediumDateTimeFormatter(Date date) {
        return SharedDateFormatter.specialMediumDateTimeFormatter().format(date);
    }

    public String specialMediumDateTimeNameFormatter(Date date) {
        return SharedDateFormatter.specialMediumDateTimeNameFormatter().format(date);
    }

    public String standardDateFormatter(Date date) {
        return SharedDateFormatter.standardDateFormatter().format(date);
    }

    /**
     * The context argument is not used; parsing depends only on the string.
     */
    private Date parseTimeString(Context context, String timeString) {
        return SharedDateFormatter.parseTimeString(timeString);
    }

    /**
     * The context argument is not used; the short time formatter takes no context.
     */
    private String shortTimeFormatter(Context context, Date date) {
        return SharedDateFormatter.shortTimeFormatter().format(date);
    }
}
