/*
 * Builds SimpleDateFormat instances for display and storage, and parses loose time strings. Most
 * display formatters start from a fixed US-style pattern and then rebuild it from two sources:
 * localizePatternComponents, which puts the month, day and year tokens into the platform date
 * order (getDateFormatOrder read through localizedDateComponents), and dateSeparator, which takes
 * the separator from the default locale's pattern. Machine-readable formats use the fixed
 * enUSPosixLocale instead. Time strings are parsed by trying defaultTimeFormats in order, and the
 * result feeds hhmmTimeFromTimeString and parseTimeStringToComponents. Each formatter-returning
 * method builds a new instance per call, so callers never share a formatter.
 */
package com.bridabex.inventoryapp.utilities;

import android.content.Context;
import android.text.format.DateFormat;

import com.bridabex.inventoryapp.SubWayApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SharedDateFormatter
{
    /**
     * Hour and minute pair; parseTimeStringToComponents fills hour on the 24-hour scale, 0 to 23.
     */
    static public class TimeCouple
    {
        public int hour, minute;

        public TimeCouple(int _hour, int _minute)
        {
            hour = _hour;
            minute = _minute;
        }

        public int getHour()
        {
            return this.hour;
        }

        public int getMinute()
        {
            return this.minute;
        }
    }
    /**
     * Names the three date parts; localizedDateComponents returns them in display order.
     */
    public enum DateComponent
    {
        DateComponentDay,
        DateComponentMonth,
        DateComponentYear
    }

    /**
     * Fixed locale for machine-readable formats, so digits and text do not change with the device
     * locale.
     */
    public static Locale enUSPosixLocale = new Locale( "en", "US", "POSIX" );

    /**
     * Tried in this order by parseTimeString: 12-hour forms with and without a space before the
     * AM/PM marker, then 24-hour forms.
     */
    public static String[] defaultTimeFormats = {
            "h:mm a", "hh:mma", "h a", "hha",
            "HH:mm", "HH"
    };

    public static SimpleDateFormat dateOnlyFormatter() {
        return new SimpleDateFormat("yyyy-MM-dd", enUSPosixLocale);
    }

	/**
	 * Takes the first non-word character from the default SimpleDateFormat pattern, for example
	 * "/" from a pattern like "M/d/yy h:mm a". A space also counts as non-word. If the pattern has
	 * no such character, "/" is kept.
	 */
	public static String dateSeparator()
	{
        String separator = "/";

        SimpleDateFormat dateFormat = new SimpleDateFormat();
        String dateFormatString = dateFormat.toPattern();

        Pattern findSeparatorPtn = Pattern.compile("[^\\w]");
        Matcher separatorMatcher = findSeparatorPtn.matcher(dateFormatString);

        if (separatorMatcher.find())
        {
            separator = separatorMatcher.group(0);
        }

        return separator;
	}

    /**
     * Asks the platform for the day, month and year order in the app context's locale, such as
     * {'d','M','y'}. When the call throws, the error is logged and the US order is used instead.
     */
    public static char[] getDateFormatOrder()
    {
        char[] format =  null;
        try {
            format = DateFormat.getDateFormatOrder(SubWayApplication.Companion.getAppContext());

        } catch (Exception e)
        {
            Error err = new Error();
            err.code = -1;
            err.description = e.getMessage();
            ZYLog.error( "Unable to retrieve a correct date format order", err );
        } finally
        {
            // Runs after both success and failure, so a null from either path is replaced by the
            // default order.
            if  (format == null)
            {
                ZYLog.log( "+Using default date format order: mm, dd, yyyy");
                format = new char[] {'M', 'd', 'y'}; // Default for United States
            }
        }
        return format;
    }

    public static SimpleDateFormat hhmmTimeFormatter() {
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.setCalendar(new GregorianCalendar());
        formatter.applyPattern("HH:mm");
        return formatter;
    }

    /**
     * Normalises a loose time string to 24-hour form: "2:30 PM" parses with "h:mm a" and formats
     * as "14:30". Text that no pattern accepts gives null.
     */
    public static String hhmmTimeFromTimeString (Context context, String timeString) {
        Date time = parseTimeString(timeString);
        if (time != null) {
            SimpleDateFormat formatter = hhmmTimeFormatter();
            return formatter.format(time);
        }

        return null;
    }

    /**
     * Returns the month and day tokens in locale order, with the year token last. With order M,d,y
     * the components are Month,Day,Year, so ("MMM","dd","yyyy") stays as is. With d,M,y the result
     * becomes ("dd","MMM","yyyy"). The year stays last even when the locale puts it first.
     */
    public static String[] localizePatternComponents(String month, String day, String year) {
        String localized[] = null;
        DateComponent comps[] = localizedDateComponents();

        if (comps != null) {
            localized = new String[3];
            String dayYear = (comps[0] == DateComponent.DateComponentDay) ? day : month;
            String montYear = (comps[1] != DateComponent.DateComponentMonth) ? day : month;

            localized[0] = dayYear;
            localized[1] = montYear;
            localized[2] = year;
        }

        return localized;
    }

    /**
     * Fixes the year at index 2 and decides the order of day and month. A leading 'y' is skipped
     * and the next character decides, so y,M,d gives Month,Day,Year. Otherwise the first character
     * decides: d,M,y gives Day,Month,Year, and any other first character gives Month,Day,Year.
     */
    public static DateComponent[] localizedDateComponents() {
        DateComponent[] stdComps = new DateComponent[3];

        char[] dateOrder = getDateFormatOrder();

        // This detects the order of month, day and year
        if (dateOrder[0] == 'y') {
            char c = dateOrder[1];

            stdComps[0] = (c == 'd') ? DateComponent.DateComponentDay : DateComponent.DateComponentMonth;
            stdComps[1] = (c == 'd') ? DateComponent.DateComponentMonth : DateComponent.DateComponentDay;
            stdComps[2] = DateComponent.DateComponentYear;

            return stdComps;
        }

        int y_idx = 2;
        char c = dateOrder[0];

        stdComps[y_idx] = DateComponent.DateComponentYear;
        stdComps[(c == 'd') ? 0 : 1] = DateComponent.DateComponentDay;
        stdComps[(c == 'd') ? 1 : 0] = DateComponent.DateComponentMonth;

        return stdComps;
    }

    /**
     * Z appends the numeric zone offset, such as +0000, after the local time.
     */
    public static SimpleDateFormat logDateFormatter() {
        String pattern = "yyyy-MM-dd HH:mm:ssZ";
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, enUSPosixLocale);
        return formatter;
    }

    /**
     * Joins the localized tokens as "first second, year", e.g. "MMM dd, yyyy" or "dd MMM, yyyy".
     * "MMM dd, yyyy" is used when no tokens come back.
     */
    public static SimpleDateFormat mediumDateFormatter(Context context) {
        String[] localizedPattern = localizePatternComponents("MMM", "dd", "yyyy");
        String format = localizedPattern == null ? null : String.format("%s %s, %s", localizedPattern[0], localizedPattern[1], localizedPattern[2]);

        SimpleDateFormat formatter = new SimpleDateFormat();

        if (format != null) {
            formatter.applyPattern(format);
        } else {
            formatter.applyPattern("MMM dd, yyyy");
        }

        return formatter;
    }

    /**
     * The preset pattern is replaced whenever localized tokens are available; with M,d,y order the
     * result is "MMM dd, yyyy, h:mm a".
     */
    public static SimpleDateFormat mediumDateTimeFormatter() {
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern("MMM dd, yyyy, h:mm a");

        String[] localizedPattern = localizePatternComponents("MMM", "dd", "yyyy");
        String format = null;
        if (localizedPattern != null) {
            format = String.format("%s %s, %s, h:mm a", localizedPattern[0], localizedPattern[1], localizedPattern[2]);
        }

        if (format != null) {
            formatter.applyPattern(format);
        }

        return formatter;
    }

    /**
     * The literal "at" is quoted so SimpleDateFormat does not read its letters as pattern fields.
     */
    public static SimpleDateFormat mediumDateTimeSecondsFormatter(Context context) {
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern("MMM dd, yyyy 'at' h:mm a");

        String[] localizedPattern = localizePatternComponents("MMM", "dd", "yyyy");
        String format = null;
        if (localizedPattern != null) {
            format = String.format("%s %s, %s 'at' h:mm a", localizedPattern[0], localizedPattern[1], localizedPattern[2]);
        }

        if (format != null) {
            formatter.applyPattern(format);
        }

        return formatter;
    }

    /**
     * Uses the device's default locale for names: full weekday name, abbreviated month, unpadded
     * day, then year.
     */
    public static String orderConfirmationDateFormatter(Date date) {
        SimpleDateFormat d = new SimpleDateFormat("EEEE, MMM d, y", Locale.getDefault());
        return d.format(date);
    }

    /**
     * Returns the first parse that succeeds, or null when every pattern fails. A successful parse
     * holds only a time of day, on the epoch date in the default time zone. AM/PM markers are read
     * in the default locale.
     */
    public static Date parseTimeString(String timeString) {
        SimpleDateFormat formatter = (SimpleDateFormat)SimpleDateFormat.getDateTimeInstance();

        // A fresh GregorianCalendar makes parsing use the Gregorian calendar whatever the locale's
        // default calendar is.
        formatter.setCalendar(new GregorianCalendar());

        // Order matters because parse() may stop before the end of the text: "HH:mm" would read
        // "2:30 PM" as 02:30, so the AM/PM patterns are tried first and the first successful
        // pattern wins.
        for (String format : defaultTimeFormats) {
            formatter.applyPattern(format);

            try {
                Date time = formatter.parse(timeString);

                if (time != null) {
                    return time;
                }
            }
            catch (ParseException e)
            {
                // try the next format
            }
        }

        return null;
    }

    /**
     * Splits a parsed time into 24-hour parts. For example, "9 PM" fails both colon patterns,
     * matches "h a", and gives hour 21, minute 0. Unparseable text gives null.
     */
    public static TimeCouple parseTimeStringToComponents(String timeString)
    {
        Date time = parseTimeString(timeString);
        if (time != null)
        {
            Calendar cal;
            // Calendar.getInstance uses the default time zone, the same one the parse used, so the
            // hour read back matches the text.
            cal = GregorianCalendar.getInstance();
            cal.setTime(time);

            int hour = cal.get( Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);

            return new TimeCouple(hour, minute);
        }
        return null;
    }

    /**
     * Month and day only: the empty year token is dropped and the other two are joined with the
     * locale separator, e.g. "MM/dd" or "dd/MM".
     */
    public static SimpleDateFormat shortDateFormatter() {
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern("MM/dd");

        String[] localizedPattern = localizePatternComponents("MM", "dd", "");
        String separator = dateSeparator();
        String format = null;
        if ((localizedPattern != null) && (separator != null)) {
            format = String.format("%s%s%s", localizedPattern[0], separator, localizedPattern[1]);
        }

        if (format != null) {
            formatter.applyPattern(format);
        }

        return formatter;
    }

    /**
     * With M,d,y order and "/" as separator, the result is "MM/dd/yy, h:mm a".
     */
    public static SimpleDateFormat shortDateTimeFormatter(Context context) {
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern("MM/dd/yy, h:mm a");

        String[] localizedPattern = localizePatternComponents("MM", "dd", "yy");
        String format = null;
        String separator = dateSeparator();
        if ((localizedPattern != null) && (separator != null)) {
            format = String.format("%s%s%s%s%s, h:mm a", localizedPattern[0], separator, localizedPattern[1], separator, localizedPattern[2]);
        }

        if (format != null) {
            formatter.applyPattern(format);
        }


        return formatter;
    }

    public static SimpleDateFormat shortTimeFormatter() {
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.setCalendar(new GregorianCalendar());
        formatter.applyPattern("h:mm a");
        return formatter;
    }

    public static SimpleDateFormat specialMediumDateTimeFormatter() {
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern("MMM dd, yyyy 'at' h:mm a");

        String[] localizedPattern = localizePatternComponents("MMM", "dd", "yyyy");
        String format = null;
        if (localizedPattern != null) {
            format = String.format("%s %s, %s 'at' h:mm a", localizedPattern[0], localizedPattern[1], localizedPattern[2]);
        }

        if (format != null) {
            formatter.applyPattern(format);
        }

        return formatter;
    }

    /**
     * Uses the full month name, e.g. "MMMM dd, yyyy 'at' h:mm a" for M,d,y order.
     */
    public static SimpleDateFormat specialMediumDateTimeNameFormatter() {
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern("MMMM  dd, yyyy 'at' h:mm a");

        String[] localizedPattern = localizePatternComponents("MMMM", "dd", "yyyy");
        String format = null;
        if (localizedPattern != null) {
            format = String.format("%s %s, %s 'at' h:mm a", localizedPattern[0], localizedPattern[1], localizedPattern[2]);
        }

        if (format != null) {
            formatter.applyPattern(format);
        }

        return formatter;
    }

    /**
     * Shortens a leading "MM" to "M" so the month is unpadded, giving "M/dd/yy" for M,d,y order.
     * In day-first order the month is not first, so "dd/MM/yy" keeps its padding.
     */
    public static SimpleDateFormat standardDateFormatter() {
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern("M/dd/yy");

        String[] localizedPattern = localizePatternComponents("MM", "dd", "yy");
        String format = null;
        String separator = dateSeparator();
        if ((localizedPattern != null) && (separator != null)) {
            if (localizedPattern[0].equals("MM")) {
                localizedPattern[0] = "M";
            }
            format = String.format("%s%s%s%s%s", localizedPattern[0], separator, localizedPattern[1], separator, localizedPattern[2]);
        }

        if (format != null) {
            formatter.applyPattern(format);
        }

        return formatter;
    }

    /**
     * K is the 0-11 hour, so 12:30 formats as "0:30" followed by the zone name, with no AM/PM
     * marker.
     */
    public static SimpleDateFormat timeScheduleSummaryFormat()
    {
        return new SimpleDateFormat("K:mm z", Locale.getDefault());
    }

    /**
     * Fixed US locale, so weekday and month names are always in English.
     */
    public static SimpleDateFormat weekendingDateFormatter() {
        return new SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.US);
    }

    public static SimpleDateFormat yyyyMMddDateFormatter () {
        return new SimpleDateFormat("yyyyMMdd", enUSPosixLocale);
    }

    public static SimpleDateFormat yyyyMMddHHmmssDateFormatter () {
        return new SimpleDateFormat("yyyyMMddHHmmss", enUSPosixLocale);
    }

    /**
     * Formats in UTC whatever the device time zone is; a null date yields null.
     */
    public static String yyyyMMddHHmmssGMTDateFormatter(Date date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss", enUSPosixLocale);
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        return date == null ? null : fmt.format(date);
    }
}
