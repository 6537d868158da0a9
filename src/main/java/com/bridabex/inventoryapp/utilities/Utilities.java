/*
 * Bundles helpers used across the app: keyboard and window handling, parsing and formatting of
 * numbers in data or locale form, JSON and CSV conversion, device and package info, file and
 * bitmap copying, and opening outside pages. Static methods need no instance. Instance methods are
 * reached through the lazily created singleton from getUtilities(), which has no instance fields,
 * so calls share no state. The formatNumber overloads and localeTwoDecimalFormatter fill in
 * defaults and end in the five-argument formatNumber, which builds a fresh NumberFormat per call
 * with half-up rounding. The file and stream helpers log I/O failures and return null or false, or
 * just log, instead of throwing.
 */
package com.bridabex.inventoryapp.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.bridabex.inventoryapp.BuildConfig;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.leftMenu.webActivity;
import com.bridabex.inventoryapp.loadconfiguration.ConfigManager;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.widget.OnSwipeTouchListener;
import com.google.gson.Gson;
import com.opencsv.CSVReader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Shared helpers: number formatting, keyboard, device info, files and images. Instance members
 * are reached through the singleton getUtilities().
 */
public class Utilities {

    private static Utilities utilities;

    /**
     * Synchronized so that two threads calling at the same time cannot each create an instance.
     */
    public static synchronized Utilities getUtilities() {
        if (utilities == null) {
            utilities = new Utilities();
        }
        return utilities;
    }

    // ---- static helpers ----

    public static void dismissKeyboard(Context context, View view) {
        // A null context or view makes this do nothing. Flag 0 hides the keyboard with no extra
        // conditions.
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        // Focus is requested first because the input method is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void setShowInputOnFocus(EditText editText, boolean show) {
        editText.setShowSoftInputOnFocus(show);
    }

    /**
     * Reads a boolean that the server sends as 1/0, "1"/"0" or true/false. A missing field is false.
     */
    public static boolean extractFieldValue(JSONObject json, String field) {
        // A null object, a missing key and a JSON null all read as false.
        if (json == null || !json.has(field) || json.isNull(field)) return false;
        Object value = json.opt(field);
        if (value instanceof Boolean) return (Boolean) value;
        // Numbers are truncated to int before the test, so 0.5 reads as false and 2 as true.
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        String s = value.toString().trim();
        // Matching ignores case and surrounding spaces, so " Yes " is true, while "2" and "on" are
        // false.
        return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") || s.equals("1");
    }

    /**
     * Parses a number written in data format ('.' decimal separator, no grouping). Null when the
     * string is empty or not a number.
     */
    public static Double decimalNumberFromDataString(String string) {
        if (TextUtils.isEmpty(string)) return null;
        try {
            // Only '.' works as the decimal point: " 3.5 " gives 3.5, while "3,5" and "1,234" give
            // null.
            return Double.valueOf(string.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Parses a number typed in the device locale. Null when it is not a number.
     */
    public static Double decimalNumberFromLocaleString(String string) {
        if (TextUtils.isEmpty(string)) return null;
        try {
            // ParsePosition makes parse return null rather than throw. The index check then
            // rejects trailing text: "12abc" stops at index 2 of 5 and gives null.
            java.text.ParsePosition position = new java.text.ParsePosition(0);
            String trimmed = string.trim();
            // Grouping is accepted as the locale writes it, so under a German locale "1.234,5"
            // gives 1234.5.
            Number number = NumberFormat.getNumberInstance(Locale.getDefault()).parse(trimmed, position);
            if (number == null || position.getIndex() != trimmed.length()) return null;
            return number.doubleValue();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void Assert(boolean condition, String message, Object... args) {
        if (!condition) {
            // String.format runs only when arguments are given, so a message with a bare '%' and
            // no arguments is used as it is.
            String text = args.length > 0 ? String.format(message, args) : message;
            SubwayLog.e("Assertion failed: " + text);
            // The error is logged first, then thrown whether or not JVM assertions are enabled.
            throw new AssertionError(text);
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Dims the window behind a showing popup by the given amount (0..1).
     */
    public static void dimBackground(PopupWindow popupWindow, float dimAmount) {
        // Assumes the popup is already showing: the root of its content view is the popup's own
        // window view, and its layout params are window params. Those params are changed and
        // pushed back through the window manager.
        View container = popupWindow.getContentView().getRootView();
        WindowManager wm = (WindowManager) popupWindow.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = dimAmount;
        wm.updateViewLayout(container, p);
    }

    public static String[] emailArrayFromString(String emails) {
        List<String> list = new ArrayList<>();
        if (emails != null) {
            // Splits on any run of commas, semicolons or whitespace. "a@x; b@y,,c@z" gives three
            // addresses, and the empty piece from a leading separator is dropped. A null string
            // gives an empty array.
            for (String part : emails.split("[,;\\s]+")) {
                if (!part.trim().isEmpty()) list.add(part.trim());
            }
        }
        return list.toArray(new String[0]);
    }

    public static String joinArray(String[] items, String separator) {
        return TextUtils.join(separator, items);
    }

    public static String loadLogPath(Context context) {
        return ConfigManager.loadLogPath(context);
    }

    public static int getStartScreenButtonWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The shorter screen side is used, so the width is the same in portrait and landscape:
        // 1080 by 1920 pixels gives 270.
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        return width / 4;
    }

    public static double getScreenWidth(WindowManager wm) {
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static double getScreenHeight(WindowManager wm) {
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Builds one map per CSV row, keyed by the header row.
     */
    public static List<Map<String, String>> makeLookupDictFromCsvReader(CSVReader reader) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        // The first row is the header. An empty source gives an empty list.
        String[] header = reader.readNext();
        if (header == null) return rows;
        String[] line;
        while ((line = reader.readNext()) != null) {
            Map<String, String> row = new LinkedHashMap<>();
            // Pairs columns up to the shorter of header and line. Extra cells are dropped, and a
            // short line simply lacks the later keys. Header names are trimmed but values are not,
            // and a repeated header name keeps the later column's value. LinkedHashMap keeps
            // column order.
            for (int i = 0; i < header.length && i < line.length; i++) {
                row.put(header[i].trim(), line[i]);
            }
            rows.add(row);
        }
        return rows;
    }

    public static boolean saveImage(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect. The result is whatever
            // compress reports, and the stream closes either way.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            SubwayLog.e("Unable to save image: " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Samsung's SemEmergencyManager keeps the first context it sees; point it at the application
     * context so no activity is leaked.
     */
    public static void fixLeakCanary696(Context applicationContext) {
        // Works only through reflection: it reads the static instance and replaces its context
        // field. A missing class, field or instance, or any access failure, leaves everything as
        // it was, because every exception is swallowed.
        if (!"samsung".equalsIgnoreCase(Build.MANUFACTURER)) return;
        try {
            Class<?> managerClass = Class.forName("com.samsung.android.emergencymode.SemEmergencyManager");
            Field instanceField = managerClass.getDeclaredField("sInstance");
            instanceField.setAccessible(true);
            Object instance = instanceField.get(null);
            if (instance == null) return;
            Field contextField = managerClass.getDeclaredField("mContext");
            contextField.setAccessible(true);
            contextField.set(instance, applicationContext);
        } catch (Exception ignored) {
        }
    }

    /**
     * End of forceUpdateConfiguration: frees the shared config manager and passes the outcome
     * (message.obj, true or false) to the caller's completion.
     */
    public static void finishConfigurationUpdate(RestServiceClient.CompletionHandlerDynamicParams params, Message message) {
        // The shared manager is released even when there is no completion to call.
        ConfigManager.releaseConfigManager();
        if (params != null) {
            params.callback(message.obj);
        }
    }

    // ---- configuration ----

    public void forceUpdateConfiguration(final Activity activity, FragmentManager fragmentManager, final SettingsGroup group,
                                         final RestServiceClient.CompletionHandlerDynamicParams params) {
        // The first callback receives the ConfigManager as values[0] and starts the update for the
        // current store and the given group. The caller's params ride inside the result handler,
        // which is how the outcome reaches them.
        ConfigManager.sharedConfigManagerWithInUseAlert(activity, true, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... values) {
                ConfigManager.updateStoreConfigurationWithConfigManager(activity, (ConfigManager) values[0],
                        StoreManager.currentStore(), group, new app.messages.ServiceResultHandler(params));
            }
        }, message -> false);
    }

    // ---- numbers ----

    private static final int DEFAULT_MAX_FRACTION_DIGITS = 2;

    public String formatNumber(double value) {
        // Defaults for every shorter overload: 0 to 2 fraction digits, the default locale and
        // grouping on. Under a US locale, 1234.5 gives "1,234.5".
        return formatNumber(value, 0, DEFAULT_MAX_FRACTION_DIGITS, Locale.getDefault(), true);
    }

    public String formatNumber(float value) {
        return formatNumber((double) value);
    }

    public String formatNumber(Number value) {
        // Null becomes an empty string instead of being unboxed.
        return value == null ? "" : formatNumber(value.doubleValue());
    }

    public String formatNumber(double value, boolean grouping) {
        return formatNumber(value, 0, DEFAULT_MAX_FRACTION_DIGITS, Locale.getDefault(), grouping);
    }

    public String formatNumber(double value, int maxFractionDigits) {
        return formatNumber(value, 0, maxFractionDigits, Locale.getDefault(), true);
    }

    public String formatNumber(double value, int minFractionDigits, int maxFractionDigits) {
        return formatNumber(value, minFractionDigits, maxFractionDigits, Locale.getDefault(), true);
    }

    public String formatNumber(double value, Locale locale, boolean grouping) {
        return formatNumber(value, 0, DEFAULT_MAX_FRACTION_DIGITS, locale, grouping);
    }

    public String formatNumber(double value, int minFractionDigits, int maxFractionDigits, Locale locale, boolean grouping) {
        // A null locale falls back to the default. A new instance per call means no format state
        // is shared between callers.
        NumberFormat format = NumberFormat.getNumberInstance(locale != null ? locale : Locale.getDefault());
        format.setMinimumFractionDigits(minFractionDigits);
        format.setMaximumFractionDigits(maxFractionDigits);
        format.setGroupingUsed(grouping);
        // Half-up rounding: 0.125, exact in binary, gives "0.13" with two digits, where the
        // default half-even would give "0.12".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    public String localeCurrencyNumberFormatter(double value) {
        // The locale decides the symbol, its placement and the number of digits.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    public String localeTwoDecimalFormatter(double value) {
        return localeTwoDecimalFormatter(value, Locale.getDefault());
    }

    public String localeTwoDecimalFormatter(double value, Locale locale) {
        // Always exactly two decimals with grouping: 3 gives "3.00" and 1234.567 gives "1,234.57"
        // under a US locale.
        return formatNumber(value, 2, 2, locale, true);
    }

    /**
     * The value is a fraction: 0.25 is shown as 25%.
     */
    public String localePercentNumberFormatter(double value) {
        NumberFormat format = NumberFormat.getPercentInstance(Locale.getDefault());
        // Up to two decimals after scaling by 100: 0.123456 gives "12.35%" and 1.5 gives "150%".
        format.setMaximumFractionDigits(2);
        return format.format(value);
    }

    /**
     * Currency when no symbol is given, otherwise the number followed by the symbol. Null stays null.
     */
    public String formatNumberWithSymbolOrCurrency(Double value) {
        return value == null ? null : localeCurrencyNumberFormatter(value);
    }

    public String formatNumberWithSymbolOrCurrency(Double value, int fractionDigits) {
        if (value == null) return null;
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        // Fixes the digit count both ways. With 0 digits under a US locale, 12.5 rounds half up to
        // "$13".
        format.setMinimumFractionDigits(fractionDigits);
        format.setMaximumFractionDigits(fractionDigits);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    public String formatNumberWithSymbolOrCurrency(Double value, String symbol) {
        if (value == null) return null;
        // The symbol follows the number with no space: 12.5 and "kg" give "12.5kg".
        return formatNumber(value, 0, 2, Locale.getDefault(), true) + symbol;
    }

    public String localPriceStringFromNumber(Double value, boolean withSymbol, Locale locale) {
        if (value == null) return "";
        // The same two-decimal rounding applies with or without the currency symbol: 7 gives
        // "7.00". Null gives an empty string, not null.
        NumberFormat format = withSymbol ? NumberFormat.getCurrencyInstance(locale) : NumberFormat.getNumberInstance(locale);
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * Whole numbers are written without decimals. With showZero false a null or zero value gives "".
     */
    public String stringForNumberValue(Double value, boolean showZero) {
        // The zero test unboxes the value. Grouping is off, so 1234.5 gives "1234.5" and 3.0 gives
        // "3".
        if (value == null || (value == 0 && !showZero)) return "";
        return formatNumber(value, 0, 2, Locale.getDefault(), false);
    }

    /**
     * Parses a data-format number; NaN when it is not one.
     */
    public double getNumber(String string) {
        Double value = decimalNumberFromDataString(string);
        // Callers must test the result with Double.isNaN, since NaN never equals itself.
        return value != null ? value : Double.NaN;
    }

    /**
     * Drops everything past the second decimal, without rounding.
     */
    public double truncateDouble(double value) {
        // Goes through the decimal string, so 1.999 becomes 1.99 and -1.999 becomes -1.99, as DOWN
        // moves toward zero. NaN or an infinite value makes the BigDecimal constructor throw
        // NumberFormatException.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.DOWN).doubleValue();
    }

    public String getDecimalSeparator() {
        // Both separators are read from the default locale at call time, so they follow a locale
        // change.
        return String.valueOf(DecimalFormatSymbols.getInstance(Locale.getDefault()).getDecimalSeparator());
    }

    public String getGroupingSeparator() {
        return String.valueOf(DecimalFormatSymbols.getInstance(Locale.getDefault()).getGroupingSeparator());
    }

    public float convertDpToPixel(float dp, Context context) {
        // Scales by the screen density: at density 2.0, 40 dp is 80 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    // ---- strings, collections, JSON ----

    public boolean stringIsNotNullOrEmpty(String string) {
        // A string of only whitespace counts as empty.
        return string != null && !string.trim().isEmpty();
    }

    /**
     * "A:1,2 X:3,4" with prefix "X:" gives "3,4"; "" when the prefix is absent.
     */
    public String substringAfterPrefix(String string, String prefix) {
        // Uses the first occurrence even inside a word: "AX:5" with prefix "X:" gives "5".
        int start = string.indexOf(prefix);
        if (start < 0) return "";
        String rest = string.substring(start + prefix.length());
        int end = rest.indexOf(' ');
        return end < 0 ? rest : rest.substring(0, end);
    }

    public String generateUniqueIdString() {
        // Locale.US keeps the upper-casing the same under any device locale.
        return UUID.randomUUID().toString().toUpperCase(Locale.US);
    }

    public String getEmojiByUnicode(int unicode) {
        // Code points above 0xFFFF become a surrogate pair. An invalid code point makes toChars
        // throw IllegalArgumentException.
        return new String(Character.toChars(unicode));
    }

    public List<String> listsIntersection(List<String> first, List<String> second) {
        // Keeps the order and duplicates of the first list: [a, a, b] with [a] gives [a, a].
        // Neither input is changed.
        List<String> result = new ArrayList<>(first);
        result.retainAll(second);
        return result;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public HashSet union(HashSet setA, HashSet setB) {
        // Both set helpers build a new set, so the inputs are left unchanged.
        HashSet result = new HashSet(setA);
        result.addAll(setB);
        return result;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public HashSet substract(HashSet setA, HashSet setB) {
        HashSet result = new HashSet(setA);
        result.removeAll(setB);
        return result;
    }

    public HashMap<String, Object> JSONObjectToHashMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        if (json == null) return map;
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            // Converts recursively: nested objects become maps, arrays become lists and JSON null
            // becomes Java null. A null object gives an empty map.
            if (value instanceof JSONObject) value = JSONObjectToHashMap((JSONObject) value);
            else if (value instanceof JSONArray) value = jsonArrayToObjects((JSONArray) value);
            else if (value == JSONObject.NULL) value = null;
            map.put(key, value);
        }
        return map;
    }

    private List<Object> jsonArrayToObjects(JSONArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.opt(i);
            if (value instanceof JSONObject) value = JSONObjectToHashMap((JSONObject) value);
            else if (value instanceof JSONArray) value = jsonArrayToObjects((JSONArray) value);
            else if (value == JSONObject.NULL) value = null;
            list.add(value);
        }
        return list;
    }

    public List<String> jsonArrayToList(JSONArray array) {
        List<String> list = new ArrayList<>();
        // A null array gives an empty list. Each element is read with optString, so non-string
        // values are turned into their text.
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public String convertObjectToJSONString(Object object, Class<?> type) {
        // Both Gson helpers build a new Gson per call with default settings.
        return new Gson().toJson(object, type);
    }

    public Object convertJSONStringToObject(String json, Class<?> type) {
        return new Gson().fromJson(json, type);
    }

    // ---- dates ----

    public Date getDateFromDatePicker(DatePicker datePicker) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight at the start of the picked day
        // in the default time zone. The picker's month is zero-based, as Calendar expects.
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return calendar.getTime();
    }

    public Calendar dateToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    // ---- app and device ----

    public String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // The build's version name stands in when the package lookup fails or reports no name.
        return info != null && info.versionName != null ? info.versionName : BuildConfig.VERSION_NAME;
    }

    public String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Gives an empty string, not a number, when the lookup fails.
        return info != null ? String.valueOf(info.versionCode) : "";
    }

    private PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public String getAppBuildFlavor(Context context) {
        return BuildConfig.FLAVOR;
    }

    public String getDeviceName() {
        String model = Build.MODEL;
        // Avoids writing the maker twice: maker "Foo" with model "foo 3" gives "foo 3", and with
        // model "Z2" gives "Foo Z2".
        return model.toLowerCase(Locale.US).startsWith(Build.MANUFACTURER.toLowerCase(Locale.US))
                ? model : Build.MANUFACTURER + " " + model;
    }

    public String deviceModel() {
        return Build.MODEL;
    }

    public String deviceLocalizedModel() {
        return getDeviceName();
    }

    public String deviceSystemName() {
        return "Android";
    }

    public String deviceSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Angle to turn a camera picture by for the current screen rotation.
     */
    public int rotateByWithContext(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_180: return 180;
            case Surface.ROTATION_270: return 270;
            // Also covers ROTATION_0.
            default: return 0;
        }
    }

    // ---- views ----

    /**
     * Opens the left menu of the main screen on a swipe to the right.
     */
    public OnSwipeTouchListener menuSwipeListener(final Activity activity) {
        return new OnSwipeTouchListener(activity) {
            @Override
            public boolean onSwipeRight() {
                // Only the main screen has the menu. Returning false reports the swipe as
                // unhandled anywhere else.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).showMenu();
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Scrolls the view a little and back after the delay, to show that it can scroll.
     */
    public void bounceAnimateView(final View view, long delay, final long duration, final boolean horizontal) {
        // After the delay, the view scrolls 40 dp and back to 0 over the duration. Starting at 0
        // resets any earlier scroll, and movement shows only if the view can scroll that far.
        view.postDelayed(() -> {
            float distance = convertDpToPixel(40, view.getContext());
            android.animation.ObjectAnimator animator = android.animation.ObjectAnimator.ofInt(view,
                    horizontal ? "scrollX" : "scrollY", 0, (int) distance, 0);
            animator.setDuration(duration);
            animator.start();
        }, delay);
    }

    // ---- files and images ----

    public void removeFiles(String[] paths) {
        // Null arrays, null entries and missing files are skipped. A failed delete is only logged.
        if (paths == null) return;
        for (String path : paths) {
            if (path != null) {
                File file = new File(path);
                if (file.exists() && !file.delete()) SubwayLog.e("Unable to delete " + path);
            }
        }
    }

    /**
     * Path of the named file in the app's external files directory.
     */
    public String createFilePathAtExternalStorage(Context context, String path) {
        // Copies the file under its own name into the app's external files directory and replaces
        // any file already there. The copy's absolute path is returned, or null if the copy fails.
        File copy = new File(context.getExternalFilesDir(null), new File(path).getName());
        try {
            java.nio.file.Files.copy(new File(path).toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            SubwayLog.e("Unable to copy " + path + ": " + e.getLocalizedMessage());
            return null;
        }
        return copy.getAbsolutePath();
    }

    public InputStream openInputStreamFromUri(Context context, Uri uri) {
        try {
            // A missing or unreadable source gives null after logging. The caller must close the
            // stream it gets back.
            return context.getContentResolver().openInputStream(uri);
        } catch (IOException e) {
            SubwayLog.e("Unable to open " + uri + ": " + e.getLocalizedMessage());
            return null;
        }
    }

    public void contentURiToFile(Context context, Uri uri, File file) {
        // The output file is created before the input is checked. On any failure, including a null
        // input stream, the partial file is deleted so no truncated copy remains.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("No stream for " + uri);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            SubwayLog.e("Unable to copy " + uri + ": " + e.getLocalizedMessage());
            if (file.exists() && !file.delete()) SubwayLog.e("Unable to delete " + file.getAbsolutePath());
        }
    }

    public File saveBitmap(Context context, Bitmap bitmap) {
        // A random upper-case UUID names each file, so saves never overwrite one another. The
        // result of compress is not checked.
        File file = new File(context.getExternalFilesDir(null), generateUniqueIdString() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            SubwayLog.e("Unable to save bitmap: " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Decodes the image at a reduced size no smaller than the requested one.
     */
    public Bitmap decodeSampledBitmapFromUri(Context context, Uri uri, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions. Each decode needs a fresh stream, because
            // decoding consumes the one it reads.
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sampleSize = 1;
            // Doubles the sample size while the halved size still covers the request. For 4000 by
            // 3000 and a 1000 by 1000 request, it stops at 2, since 3000/4 = 750 < 1000, and
            // decodes at 2000 by 1500.
            while (options.outHeight / (sampleSize * 2) >= reqHeight && options.outWidth / (sampleSize * 2) >= reqWidth) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // Gives null from decodeStream when the content is not a decodable image.
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            SubwayLog.e("Unable to decode " + uri + ": " + e.getLocalizedMessage());
            return null;
        }
    }

    // ---- outside pages ----

    public void watchVideo(Context context, String url) {
        Intent intent = new Intent(context, webActivity.class);
        // The page to open goes to webActivity under the "url" extra.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public void viewWebPage(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void rateTheApp(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // First tries the store app's own scheme, then falls back to the store's web page when
            // no app handles it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public void rateTheAppDialog(Activity activity) {
        // Shows the dialog at once, skipping the time and usage checks. The new instance uses the
        // same preferences file, so the choice is still recorded.
        new Appirater(activity).showRateDialog();
    }
}
