/*
 * Formats log messages, passes each one to SubwayLog and, when the matching level flag is on,
 * appends it to a log file chosen by date. refreshLevel must run first to set the flags. They
 * start false, so nothing is written to file until then.
 */
package com.bridabex.inventoryapp.utilities;

import android.util.Log;

import com.bridabex.inventoryapp.loadconfiguration.FileCenter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Log utility class, make some handy log methods.
 *
 */
public class ZYLog {

    public static boolean VERBOSE;
    public static boolean INFO;
    public static boolean ERROR;

    /**
     * Uses android.util.Log priorities: with level = Log.INFO (4), ERROR (6) and INFO are on and
     * VERBOSE (2) is off.
     */
    public static void refreshLevel(int level) {
        ERROR = (level <= Log.ERROR);
        INFO = (level <= Log.INFO);
        VERBOSE = (level <= Log.VERBOSE);
    }

    public static void error(String message, Error error) {
        String log = String.format("ERROR: %s, error: %s", message, error);
        SubwayLog.e(log);
        if (ERROR) {
            appendLog(log);
        }
    }

    public static void logNoFormat(String log) {
        SubwayLog.i(log);
        if (INFO) {
            appendLog(log);
        }
    }

    /**
     * A format failure or any exception while logging is swallowed and the message dropped;
     * verbose() below lets format exceptions propagate.
     */
    public static void log(String log, Object... params) {
        try {
            String message = String.format(log, params);
            SubwayLog.i(message);
            if (INFO) {
                appendLog(message);
            }
        } catch (Exception e) {

        }

    }

    public static void verbose(String log, Object... params) {
        String message = String.format(log, params);
        SubwayLog.v(message);
        if (VERBOSE) {
            appendLog(message);
        }
    }

    /**
     * Each line holds the timestamp (kk is hour 1-24, SSS milliseconds, Z the zone offset), the
     * thread id in brackets and the text, and the path comes from FileCenter for the current date.
     * A failed create is only reported; FileWriter in append mode then tries to create the file
     * itself.
     */
    public static void appendLog(String text) {
        File logFile = new File(logNameForToday());
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                SubwayLog.e("FAILURE: Unable to create logFile: %s", logFile.getAbsolutePath());
            }
        }

        try (BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true))) {
            Date now = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat();
            dateFormat.applyPattern("yyyy-MM-dd kk:mm:ss:SSSZ");
            buf.append(String.format("%s [%s] %s", dateFormat.format(now), String.valueOf(Thread.currentThread().getId()), text));
            buf.newLine();
        } catch (IOException e) {
            SubwayLog.e("FAILURE: Unable to append data to file: %s", logFile.getAbsolutePath());
        }
    }

    public static String logNameForToday() {
        Date now = new Date();
        FileCenter fileCenter = new FileCenter();
        return fileCenter.logsFilePathWithDate(now);
    }
}
