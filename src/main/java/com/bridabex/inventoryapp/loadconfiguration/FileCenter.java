/*
 * Resolves and creates folders under one documents root (the app's own external files folder on
 * Android 10 and later, the external storage root before that) and uses them for backups, a Cache
 * folder and its Logs subfolder. The path helpers return null when a folder neither exists nor can
 * be made, and the cache writers check for that before touching disk. Text goes to disk through
 * BundleHelper and bytes through a buffered stream, while reads turn a whole file into
 * newline-joined text. Log upkeep lists Cache/Logs after deleting any .zip files there, picks one
 * log file name per day, and prunes files by prefix and then by age.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.utilities.BundleHelper;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileCenter {
        // Default file locations for app
        public static final String SIAppBackupDirectory = "App";
        /**
         * These names are joined under the documents root as Backup/<directory>, Cache and
         * Cache/Logs; the extension is appended to an inventory key to name its backup file.
         */
        public static final String SIBackupDocumentDirectory = "Backup";
        public static final String SICacheDocumentDirectory = "Cache";
        public static final String SILogsCacheDirectory = "Logs";
        public static final String SIBackupExtension = ".svbk";

        //Mark: Backup Location Methods
        private String backupsDirectoryPathWithDirectory(String directory) {
            // With directory "X" this resolves <root>/Backup/X, and with null it resolves
            // <root>/Backup; the folder is created as a side effect, and null comes back if that
            // fails.
            return this.documentsDirectoryPathWithDirectory(directory!=null ? SIBackupDocumentDirectory.concat(String.format("/%s", directory)) : SIBackupDocumentDirectory);
    }

        private String backupFileNameWithInventory(Inventory inventory) {
            // The name is the inventory key plus .svbk, so two inventories with the same key map
            // to one file.
            return inventory.getKey().concat(SIBackupExtension);
        }

        /**
         * Builds <root>/Backup/<directory>/<key>.svbk after creating the folder chain, and returns
         * null when the folder cannot be made; the backup file itself is not created here.
         */
        public String backupFilePathWithDirectory(String directory, Inventory inventory) {
            String file_path = null;
            String file_name = this.backupFileNameWithInventory(inventory);
            String directory_path = this.backupsDirectoryPathWithDirectory(directory);
            if (directory_path!=null)
                file_path = directory_path.concat(String.format("/%s", file_name));
            return file_path;
        }

        private String cacheDirectoryPath() {
            return cacheDirectoryPathWithPath(null);
        }

        /**
         * A null path gives <root>/Cache and a path such as Logs gives <root>/Cache/Logs; in both
         * cases documentsDirectoryPathWithDirectory creates the folder.
         */
        private String cacheDirectoryPathWithPath(String path) {
            if (path!=null)
                return documentsDirectoryPathWithDirectory(SICacheDocumentDirectory.concat(String.format("/%s", path)));
            else
                return documentsDirectoryPathWithDirectory(SICacheDocumentDirectory);
        }

        // Returns true if the directory exists or could be created
        private boolean checkDirExists(String path) {
            if (path == null) return false;
            File dir = new File(path);
            if (dir.exists() && dir.isDirectory()) {
                return true;
            }
            // mkdirs also creates missing parents, and it returns false on any failure, including
            // when a plain file already sits at this path.
            return dir.mkdirs();
        }

        /**
         * Returns the Cache folder path, or null when it cannot be resolved or created; no error
         * object is produced, so callers only test for null.
         */
        public String cacheDirectoryPathWithError() {
            String directory_path = this.cacheDirectoryPath();
            boolean directory_exists = checkDirExists(directory_path);
            return (directory_exists) ? directory_path : null;
        }

        private String documentsDirectoryPathWithDirectory(String directory) {
            File directory_file = null;
            String directory_path = null;
            boolean exists = false;
            boolean created = false;

            // Set directory
            if (directory!=null) {
                // Android 10 and later use the app's own external files folder, and earlier
                // releases use the shared external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){  // Android 10
                    directory_file = new File(SubWayApplication.Companion.getAppContext().getExternalFilesDir(null), directory);
                } else {
                    directory_file = new File(Environment.getExternalStorageDirectory(), directory);
                }
                directory_path = directory_file.getAbsolutePath();
            }

            // Create directory
            if (directory_file!=null) {
                // Only exists() is checked here, so an existing entry counts as success even if it
                // is a plain file rather than a folder.
                if (directory_file.exists()) {
                    exists = true;
                } else {
                    created = directory_file.mkdirs();
                }
            }

            // Reset if not created
            if (!exists && !created) {
                directory_path = null;
            }

            return directory_path;
        }

        public void removeAllLogFiles() {
            // Pruning to zero deletes every file in Cache/Logs, and the listing step removes any
            // .zip files there first.
            setMaxNumberOfLogFiles(0);
        }

        public static String timestampStringFromDate(Date date) {
            // Produces a 14-character stamp: a four-digit year, then two digits each for month,
            // day, hour, minute and second.
            return DateFormat.format("yyyyMMddkkmmss", date).toString();
        }

        /**
         * Returns what BundleHelper.writeToFile returns, with an empty or null result turned into
         * null, and returns null when the Cache folder is unavailable; the file name is joined
         * unchecked, so a name with slashes points into subfolders.
         */
        public String writeStringToCacheFileName(String string, String file_name) {
            String path = cacheDirectoryPath();
            String result = "";
            if (path!=null) {
                path = path.concat(String.format("/%s", file_name));
                result = BundleHelper.writeToFile(new File(path), string);
            } else {
                return null;
            }
            if (TextUtils.isEmpty(result))
                result = null;
            return result;
        }

        /**
         * Writes bytes to Cache/<file_name> and returns the full path, or null when the folder is
         * unavailable, data is null or the write fails; with create_only set, an existing file is
         * deleted first, and the call gives up if that deletion fails.
         */
        public String writeData(byte[] data, String file_name, boolean create_only, boolean create_dir_if_needed) {
            boolean file_created = false;
            String file_path = null;
            String cache_path = this.cacheDirectoryPathWithError();

            if ((cache_path != null) && (data != null)) {
                file_path = cache_path + "/" + file_name;
                if ((create_only) && !removeItemIfExistsAtPath(file_path)) return null;
                file_created = writeToFile(file_path, data);
            }
            if (!file_created) {
                file_path = null;
            }

            return file_path;
        }

        private boolean writeToFile(String path, byte[] data) {
            File file = new File(path);

            // FileOutputStream truncates an existing file, so without create_only an older file is
            // simply overwritten.
            try (BufferedOutputStream buf = new BufferedOutputStream(new FileOutputStream(file))) {
                buf.write(data);
                buf.flush();
            } catch (IOException ex) {
                ZYLog.logNoFormat(ex.getLocalizedMessage());
                // The failure is logged and reported as false, which makes writeData return null
                // instead of a path.
                return false;
            }
            return true;
        }

        /**
         * Returns null, not an empty array, when the path is null or is not a folder; listFiles
         * can also return null on an I/O error.
         */
        private File[] listFilesWithPath(String path) {
            File dir = null;
            File[] contents = null;

            if (path != null) {
                dir = new File(path);
                if ((dir.exists()) && (dir.isDirectory())) {
                    contents = dir.listFiles();
                }
            }

            return contents;
        }

        /**
         * A missing path counts as removed, so true means nothing is left at the path.
         */
        private boolean removeItemIfExistsAtPath(String path) {
            boolean didRemove = true;
            File file = new File(path);

            if (file.exists()) {
                didRemove = file.delete();
            }
            return didRemove;
        }

        /**
         * Every line gets a trailing newline, so text without a final newline gains one and CRLF
         * endings become LF; the reader uses the default charset, and closing it also closes the
         * caller's stream.
         */
        public static String convertStreamToString(InputStream inputStream) throws IOException {

            StringBuilder str = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream)) ) {
                String line;
                while ((line = reader.readLine()) != null) {
                    str.append(line).append("\n");
                }

            } catch (IOException e) {
                // The IOException reaches the caller unchanged.
                throw sneakyThrow(e);
            }
            return str.toString();
        }

        /**
         * An IOException, such as one for a missing file, escapes through sneakyThrow even though
         * this method declares none.
         */
        public static String getStringFromFile(String filePath) {
            File fl = new File(filePath);
            String ret;
            try ( FileInputStream fin = new  FileInputStream(fl)) {
                ret = convertStreamToString(fin);
            }
            catch (IOException e) {
                throw sneakyThrow(e);
            }
            return ret;
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at each call, so Java's type checks ask for no
            // throws clause, yet the original checked exception is thrown unchanged; the return
            // type lets callers write throw sneakyThrow(e) to end a branch.
            throw (T) thrown;
        }

        //Mark: Log Files Methods via SIFile
        private File[] logFiles() {
            // Returns the files in the logs directory
            String logs_path = this.cacheDirectoryPathWithPath(SILogsCacheDirectory);
            // Zip files are deleted before listing, so callers never see them and every listing
            // has that side effect.
            this.clearZippedLogs();
            return this.listFilesWithPath(logs_path);
        }

        private void clearZippedLogs() {
            // Removes zipped log files

            String logs_path = this.cacheDirectoryPathWithPath(SILogsCacheDirectory);
            // Null means Cache/Logs could not be made, so there is nothing to clean.
            if (logs_path == null) return;
            File dir = new File(logs_path);
            try {
                 if (dir.exists()) {
                     File[] files = dir.listFiles(new FilenameFilter() {
                         public boolean accept(File dir, String name) {
                             // The match ignores case, so names ending in .ZIP are deleted too.
                             return name.toLowerCase(Locale.US).endsWith(".zip");
                         }
                     });
                     if (files == null) return;
                     for (File file : files) {
                         // Delete results are ignored and any exception is swallowed, so this
                         // cleanup is best effort.
                         file.delete();
                     }
                 }
            } catch (Exception e) {}
        }

        /**
         * Never returns null: an empty list stands for a missing folder or a failed listing. Each
         * entry copies the name, absolute path and modification time, and subfolders are included
         * too.
         */
        public List<SIFile> loadLogFiles() {
            List<SIFile> logFiles = new ArrayList<SIFile>();
            File[] files = this.logFiles();
            if (files != null) {
                SIFile siFile;
                for (File file: files) {
                    siFile = new SIFile();
                    siFile.name = file.getName();
                    siFile.fullPath = file.getAbsolutePath();
                    siFile.lastModified = file.lastModified();
                    logFiles.add(siFile);
                }
            }
            return logFiles;
        }

        /**
         * A snapshot of one file taken at listing time; it is not refreshed if the file changes
         * later.
         */
        public static class SIFile {
            public String fullPath;
            public String name;
            public long lastModified;
        }

        /**
         * As a non-static inner class, each instance holds a reference to its FileCenter; it
         * accepts entries whose names start with the given text, here the yyyy-MM-dd form of the
         * target day.
         */
        class customFileFilterByGivenLogFileName implements FileFilter {

            private String dateString;

            public customFileFilterByGivenLogFileName(String dateString) {
                this.dateString = dateString;
            }

            public boolean accept(File file) {
                if(file.getName().startsWith(this.dateString)) {
                    return true;
                }
                return false;
            }
        }
    
        /**
         * Reuses any file in Cache/Logs whose name starts with that day's yyyy-MM-dd, so there is
         * one log per day; otherwise the new name adds hour and minute as "yyyy-MM-dd kk-mm.log",
         * so the first call of a day fixes its time part.
         */
        public String logsFilePathWithDate(Date date) {
            /* returns file path for current log file      */

            String file_path = "";
            String date_string = "";
            // Both formatters are built without a locale, so the lookup and the new name use the
            // default locale and time zone.
            SimpleDateFormat df = new SimpleDateFormat();
            df.applyPattern("yyyy-MM-dd kk-mm");
            File[] list = null;

            String logs_path = this.cacheDirectoryPathWithPath(SILogsCacheDirectory);
            File dir = new File(logs_path);

            if(!dir.exists() || !dir.isDirectory()) {
                // The result is ignored; if creation fails, listFiles returns null and the else
                // branch builds a new path anyway.
                dir.mkdirs();
            }

            // Check for an existing file which has the given date in its name
            SimpleDateFormat sdf = new SimpleDateFormat();
            sdf.applyPattern("yyyy-MM-dd");
            String checkDateString = sdf.format(date);
            customFileFilterByGivenLogFileName customFileFilter = new customFileFilterByGivenLogFileName(checkDateString);
            list = dir.listFiles(customFileFilter);

            // The order of listFiles is not specified, so when a day has several files any one of
            // them may be picked.
            if (list != null && list.length > 0) {
                // Take the first file
                file_path = String.format("%s/%s", logs_path, list[0].getName());
            } else {
                date_string = df.format(date);
                file_path = String.format("%s/%s.log", logs_path, date_string);
            }
            return file_path;
        }

        // Reads a file into a string; on failure sets error[0] and returns null
        public String readFile(final Context context, final String path, final com.bridabex.inventoryapp.utilities.Error error[]) {
            // error needs at least one slot; only index 0 is written, and only on failure, so on
            // success an earlier value there is left as it was.
            String result = null;
            try {

                result = getStringFromFile(path);
            }
            catch (Exception err){

                SubwayLog.e("Unable to load log file: %s", path);
                // Uses code 1 with the exception message, or the app's string resource when the
                // message is null.
                error[0] = new com.bridabex.inventoryapp.utilities.Error(1,err.getLocalizedMessage() != null ? err.getLocalizedMessage() : context.getString(R.string.unable_to_load_log_file));
            }
            return result;
        }

        /**
         * Works in two passes: first every log whose name starts with CB is deleted, then the list
         * is reloaded and the oldest files by lastModified are removed until max_number remain.
         * For example, five files left after the CB pass with max 3 are sorted ascending and the
         * first two are deleted.
         */
        public void setMaxNumberOfLogFiles(final int max_number) {
            // remove files whose names start with CB
            for (SIFile file : this.loadLogFiles()) {
                if (file.name.startsWith("CB")) {
                    File fl = new File(file.fullPath);
                    if (fl.exists() && (fl.delete() == true)) {
                        SubwayLog.i(new StringBuilder("File deleted: ").append(file.name).toString());
                    }
                }
            }

            // check count and remove oldest files
            List<SIFile> logFileArray = this.loadLogFiles();
            if (logFileArray.size() > max_number) {
                Collections.sort(logFileArray, new Comparator<SIFile>() {
                    @Override
                    public int compare(SIFile fileA, SIFile fileB) {
                        // Ascending order puts the oldest file at index 0, so deletion starts with
                        // it.
                        return Long.valueOf(fileA.lastModified).compareTo(fileB.lastModified);
                    }
                });
                int removeCount = logFileArray.size() - max_number;
                for (int i = 0; i < removeCount; i++) {
                    SIFile file = logFileArray.get(i);
                    SubwayLog.i("Removing file %s, last modified date: %s", file.name, new Date(file.lastModified).toString());
                    File fl = new File(file.fullPath);
                    // Delete failures are not checked, so more than max_number files can remain.
                    if (fl.exists()) fl.delete();
                }
            }
        }
}
