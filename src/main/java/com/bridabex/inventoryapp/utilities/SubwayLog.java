/*
 * Wraps android.util.Log under one tag, with a switch for each level that refreshLevel derives
 * from a minimum Android log priority. The static initializer passes Log.VERBOSE, so all four
 * levels start enabled. Each method runs String.format only when extra arguments are given, so a
 * message containing % can be logged alone.
 */
package com.bridabex.inventoryapp.utilities;

import android.util.Log;

public class SubwayLog {
    public static final String TAG = "com.bridabex.inventoryapp";

    public static boolean ERROR;
    public static boolean WARNING;
    public static boolean INFO;
    public static boolean VERBOSE;

    static {
        refreshLevel(Log.VERBOSE);
    }

    public static void e(String logText, Object... vars) {
        if (ERROR) {
            if (vars != null && vars.length>0) {
                Log.e(TAG, String.format(logText, vars));
            } else {
                Log.e(TAG, logText);
            }
        }
    }

    public static void i(String logText, Object... vars) {
        if (INFO) {
            if (vars != null && vars.length>0) {
                Log.i(TAG, String.format(logText,vars));
            } else {
                Log.i(TAG, logText);
            }
        }
    }

    /**
     * A level enables itself and every higher priority. Android priorities rise from VERBOSE 2 to
     * ERROR 6, so passing Log.WARN (5) sets WARNING and ERROR true and INFO and VERBOSE false.
     */
    public static void refreshLevel(int level) {
        ERROR = level <= Log.ERROR;
        WARNING = level <= Log.WARN;
        INFO = level <= Log.INFO;
        VERBOSE = level <= Log.VERBOSE;
    }

    public static void v(String logText, Object... vars) {
        if (VERBOSE) {
            if (vars != null && vars.length>0) {
                Log.v(TAG, String.format(logText,vars));
            } else {
                Log.v(TAG, logText);
            }
        }
    }

    public static void w(String logText, Object... vars) {
        if (WARNING) {
            if (vars != null && vars.length>0) {
                Log.w(TAG, String.format(logText,vars));
            } else {
                Log.w(TAG, logText);
            }
        }
    }
}
