/*
 * Records diagnostic breadcrumbs, manages the app's log level, lists log files and queues a crash
 * report on startup. Breadcrumbs go both to ZYLog and to the Crashlytics log, so they show up
 * locally and in crash reports. The log level is stored through UserDefaultsHelper and then pushed
 * to SubwayLog and ZYLog. A level can be chosen by number or by its localized name, and
 * nameFromLogLevel maps it back. The static metadata object is shared by every caller and only
 * collects key/value pairs. reportCrashes turns a crash on the previous run into an SVNotifSync
 * row and arms the send alarm.
 */
package com.bridabex.inventoryapp.services;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.SupportNotificationManager;
import com.bridabex.inventoryapp.loadconfiguration.FileCenter;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.SVNotifSync;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.CompressFile;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import app.inventory.util.InventoryUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Diagnostics {

    /**
     * Shared across the process and filled only by setUserMetadataValue; nothing in this class
     * reads it back.
     */
    public static JSONObject metadata = new JSONObject();
    public static final int LOG_LEVEL_OFF = 9999;
    public static final int LOG_LEVEL_ERROR = 6;
    public static final int LOG_LEVEL_WARN = 5;
    public static final int LOG_LEVEL_INFO = 4;
    public static final int LOG_LEVEL_DEBUG = 3;
    public static final int LOG_LEVEL_VERBOSE = 2;

    /**
     * String.format throws when the format and args do not match, for example "%d" given a String.
     * The catch then records the raw format instead, so a breadcrumb is still written.
     */
    public static void leaveBreadcrumb(String format, Object... args) {
        try {
            String message = String.format(format, args);
            ZYLog.log("*** %s", message);
            com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
            crashlytics.log( message );
        } catch (Exception e) {
            ZYLog.log("*** %s", format);
            com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
            crashlytics.log( format);
        }
    }
    public static void leaveBreadcrumbWithoutLogging(String message) {
        com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
        crashlytics.log(message);
    }

    /**
     * Unlike leaveBreadcrumb, there is no fallback here: a bad format throws out to the caller,
     * and nothing goes to ZYLog or Crashlytics.
     */
    public static void leaveVerboseBreadcrumb(Context context, String format, Object... args) {
        String message = String.format(format, args);
        ZYLog.verbose("*** %s", message);
        com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
        crashlytics.log(message);
    }

    /**
     * Returns full paths in the order set by the comparator, so a name starting with "b" comes
     * before one starting with "a". An empty file list gives an empty list.
     */
    public static List<String> logFilePaths(Context context) {
        List<String> paths = new ArrayList();
        List<FileCenter.SIFile> files = new FileCenter().loadLogFiles();
        // sort by name, descending
        Collections.sort(files, new Comparator<FileCenter.SIFile>() {
            public int compare(FileCenter.SIFile f1, FileCenter.SIFile f2) {
                return f2.name.compareToIgnoreCase(f1.name);
            }
        });
        for (FileCenter.SIFile f : files) {
            paths.add(f.fullPath);
        }
        return paths;
    }

    public static void logHandledException(Context context, Throwable exception) {
        leaveBreadcrumb("ERROR: Handled Exception : %s", exception.getClass().getName());
        // getCause() may be null, and %s then prints "null".
        leaveBreadcrumb("+ exception message= %s, reason=%s", exception.getMessage(), exception.getCause());
    }

    public static String nameFromLogLevel(Context context, int logLevel) {
        int i = LOG_LEVEL_OFF;
        if (logLevel == i) {
            return context.getString(R.string.off);
        }
        if (logLevel == LOG_LEVEL_ERROR) {
            return context.getString(R.string.error);
        }
        if (logLevel == LOG_LEVEL_WARN) {
            return context.getString(R.string.warn);
        }
        if (logLevel == LOG_LEVEL_INFO) {
            return context.getString(R.string.info);
        }
        if (logLevel == LOG_LEVEL_DEBUG) {
            return context.getString(R.string.debug);
        }
        if (logLevel == LOG_LEVEL_VERBOSE) {
            return context.getString(R.string.verbose);
        }
        // Any value other than the six constants falls through to here, so 7 comes out as the
        // undefined_d_ text formatted with 7.
        return String.format(context.getString(R.string.undefined_d_), new Object[]{Integer.valueOf(logLevel)});
    }

    /**
     * Does work only when Crashlytics reports a crash on the previous run. It builds a crash
     * notification, attaches at most the single most recent log as a zip, stores the result as
     * an SVNotifSync row and sets the alarm that sends the queue.
     */
    public static void reportCrashes(Context context) {
        ZYLog.log("Diagnostics: reportCrashes started");
        com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
        boolean crashed = crashlytics.didCrashOnPreviousExecution();
        if (crashed) {
            SVNotificationService stashedDatabase = new SVNotificationService();
            SVNotificationService.SVNotification supportNotification = stashedDatabase.makeCrashNotification(context, UserDefaultsHelper.getInstance().appInstanceId(context));
            // Zips are built in a folder under the external cache directory. mkdir's result is not
            // checked.
            File document = new File(context.getExternalCacheDir(), "supportNotificationCache");
            if (!document.exists()) {
                document.mkdir();
            }
            ArrayList<String> first3logs = new ArrayList();
            String daDatabase = stashedDatabase.getMostRecentLogFilePath(context);
            if (daDatabase != null) {
                first3logs.add(daDatabase);
            }
            if (first3logs.size() > 0) {
                String zipFileName;
                Store store = StoreManager.currentStore();

                if (store != null) {
                    zipFileName = store.getNumber();
                } else {
                    zipFileName = "";
                }
                // The store number is empty when there is no current store. Store "1234" gives
                // "SubventoryAndroid_1234_<timestamp>.zip", and no store gives
                // "SubventoryAndroid__<timestamp>.zip".
                zipFileName = String.format("SubventoryAndroid_%s_%s.zip", new Object[]{zipFileName, FileCenter.timestampStringFromDate(new Date())});
                File attachment = new File(document.getAbsolutePath() + "/" + zipFileName);
                String[] paths = new String[first3logs.size()];
                paths = (String[]) first3logs.toArray(paths);
                CompressFile compressFile = new CompressFile(paths, attachment.getAbsolutePath());
                compressFile.zip();
                // When zipping fails, the error text replaces the notification message and
                // attachment stays null. The filename below is still set either way.
                if (compressFile.getErrorResultMessage() != null) {
                    supportNotification.message = InventoryUtils.newStringBuilderWith("Error While creating attachement file. ").append(compressFile.getErrorResultMessage()).toString();
                } else {
                    supportNotification.attachment = attachment;
                }
                supportNotification.filename = zipFileName;
            }
            // Both values are captured by the Realm lambda, so they must be effectively final. A
            // missing attachment is stored as an empty path.
            final String json = stashedDatabase.JSONObjectWithNotification(supportNotification);
            final String attachmentPath = supportNotification.attachment != null ? supportNotification.attachment.getAbsolutePath() : "";
            // When the database is flagged corrupt, no row is written and no alarm is set, so the
            // crash report is dropped.
            if (!UserDefaultsHelper.getInstance().hasCorruptDatabase()) {
                RealmService.getInstance().update(realm -> {
                    int id = InventoryUtils.randomUuidHash();
                    SVNotifSync notifSync = RealmService.getInstance().createObject(SVNotifSync.class, id);
                    notifSync.setJson(json);
                    notifSync.setFile(attachmentPath);
                });
                SupportNotificationManager.setSyncAlarm(context, SupportNotificationManager.repeatAlarm);
            }
        }
        // Runs whether or not a crash was detected.
        leaveBreadcrumb("Diagnostics: reportCrashes finished");
    }

    /**
     * The order matters: setupLogLevel reads the level back from UserDefaultsHelper, so it must be
     * stored first.
     */
    public static void setLogLevel(Context context, int logLevel) {
        UserDefaultsHelper.getInstance().setLogLevel(context, logLevel);
        setupLogLevel(context);
    }

    /**
     * Names are matched against the same localized strings nameFromLogLevel returns, so those
     * names round-trip. Off, error, warn and info ignore case, while debug and verbose must match
     * case exactly. An unknown name is logged and the stored level stays as it was.
     */
    public static void setLogLevelWithName(Context context, String name) {
        if (name.equalsIgnoreCase(context.getString(R.string.off))) {
            setLogLevel(context, LOG_LEVEL_OFF);
        } else if (name.equalsIgnoreCase(context.getString(R.string.error))) {
            setLogLevel(context, LOG_LEVEL_ERROR);
        } else if (name.equalsIgnoreCase(context.getString(R.string.warn))) {
            setLogLevel(context, LOG_LEVEL_WARN);
        } else if (name.equalsIgnoreCase(context.getString(R.string.info))) {
            setLogLevel(context, LOG_LEVEL_INFO);
        } else if (name.equals(context.getString(R.string.debug))) {
            setLogLevel(context, LOG_LEVEL_DEBUG);
        } else if (name.equals(context.getString(R.string.verbose))) {
            setLogLevel(context, LOG_LEVEL_VERBOSE);
        } else {
            SubwayLog.e("Invalid LogLevel name: %s", name);
            ZYLog.log("Invalid LogLevel name: %s", name);
        }
    }

    public static void setUserIdentifier(Context context, String userId) {
        leaveBreadcrumb("UserIdentifier: %s", userId);
        // setUserName also calls setUserId, so whichever of the two runs last decides the
        // Crashlytics user id.
        FirebaseCrashlytics.getInstance().setUserId(userId);
    }

    /**
     * The argument order is value first, then key. A repeated key overwrites the earlier value.
     */
    public static void setUserMetadataValue(Context context, String value, String key) {
        leaveBreadcrumb("user[%s]: %s", key, value);
        try {
            metadata.put(key, value);
        } catch (JSONException e) {
            SubwayLog.e("Unable to setUserMetadataValue: JSONException");
        }
    }

    public static void setUserName(Context context, String name) {
        leaveBreadcrumb("UserName: %s", name);
        FirebaseCrashlytics.getInstance().setUserId(name);
    }

    /**
     * The Crashlytics user id becomes "storeNumber,deviceName", for example "1234,Pixel". The four
     * values below go only into the local metadata object.
     */
    public static void setUserNameAndMetadataWithStoreNumber(Context context, String storeNumber, String posSoftware) {
        Utilities utilities = Utilities.getUtilities();
        String deviceName = utilities.getDeviceName();
        String deviceModel = Utilities.getUtilities().deviceModel();
        setUserName(context, String.format("%s,%s", new Object[]{storeNumber, deviceName}));
        setUserMetadataValue(context, storeNumber, "storeNumber");
        setUserMetadataValue(context, posSoftware, "POSSoftware");
        setUserMetadataValue(context, deviceModel, "deviceModel");
        setUserMetadataValue(context, deviceName, "deviceName");
    }

    public static void setupLogLevel(Context context) {
        int level = UserDefaultsHelper.getInstance().logLevel();
        // These two lines are logged before the refresh below, so the old level still filters
        // them.
        ZYLog.log("SIDiagnostics.setupLogLevel: setting loglevel to %s(%d)", new Object[]{nameFromLogLevel(context, level), Integer.valueOf(level)});
        ZYLog.log("SIDiagnostics.setupLogLevel completed");
        SubwayLog.refreshLevel(level);
        ZYLog.refreshLevel(level);
    }

    /**
     * The file limit of 10 is set before the files are loaded. The paths are logged in ascending
     * path order, the reverse of the order logFilePaths uses.
     */
    public static void setupLogging(Context context) {
        FileCenter file = new FileCenter();
        file.setMaxNumberOfLogFiles(10);
        setupLogLevel(context);
        ZYLog.log("LogFiles...");
        List<FileCenter.SIFile> files = file.loadLogFiles();
        Collections.sort(files, new Comparator<FileCenter.SIFile>() {
            public int compare(FileCenter.SIFile file1, FileCenter.SIFile file2) {
                return file1.fullPath.compareToIgnoreCase(file2.fullPath);
            }
        });
        for (FileCenter.SIFile fileinfo : files) {
            ZYLog.log("  path: %s", new Object[]{fileinfo.fullPath});
        }
    }
}
