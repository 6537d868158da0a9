/*
 * Packs a list of file paths into one zip archive at a given path. The constructor stores the
 * inputs, and zip opens the archive, adds each file as an entry named by the text after its last
 * slash, then closes all streams. Any I/O failure stops the work and stores a message naming the
 * files, target and cause, which is also sent to Diagnostics. errorResultMessage is set only when
 * a failure occurs.
 */
package com.bridabex.inventoryapp.utilities;

import android.text.TextUtils;

import com.bridabex.inventoryapp.services.Diagnostics;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CompressFile {
        /**
         * Size in bytes of the copy buffer and of each input file's read buffer.
         */
        public static final int BUFFER = 2048;
        public String _zipFile;
        public String[] _files;
        public String errorResultMessage = null;

        public CompressFile(String[] files, String zipFile) {
            _files = files;
            _zipFile = zipFile;
        }

        public String getErrorResultMessage() {
            return errorResultMessage;
        }

        public void zip() {
            FileOutputStream fileOutputStream;
            try {
                // Opened on its own so that a failure to create the archive is reported before any
                // entry is attempted.
                fileOutputStream = new FileOutputStream(_zipFile);
            } catch (IOException e) {
                errorResultMessage = String.format(
                        "Zipping files : %s to %s. %s",
                        TextUtils.join(",",_files),
                        _zipFile,
                        e.getMessage());

                Diagnostics.leaveBreadcrumb(errorResultMessage);
                return;
            }

            // Try-with-resources closes the zip stream first, which finishes the archive, and then
            // the file stream, on both success and failure.
            try (FileOutputStream dest = fileOutputStream;
                 ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest))) {
                byte data[] = new byte[BUFFER];

                for (String file : _files) {
                    try (FileInputStream fi = new FileInputStream(file);
                         BufferedInputStream origin = new BufferedInputStream(fi, BUFFER)) {
                        // Entry names drop directories, so "/data/a/log.txt" becomes "log.txt".
                        // Two inputs with the same file name make putNextEntry throw ZipException,
                        // which the IOException handler below catches.
                        ZipEntry entry = new ZipEntry(file.substring(file.lastIndexOf("/") + 1));
                        out.putNextEntry(entry);
                        int count;

                        while ((count = origin.read(data, 0, BUFFER)) != -1) {
                            out.write(data, 0, count);
                        }
                    }
                }
            } catch (IOException e) {
                // A failure with any input file ends the whole run, leaving an archive with only
                // the entries written before it.
                errorResultMessage = String.format(
                        "Zipping files : %s to %s. %s",
                        TextUtils.join(",",_files),
                        _zipFile,
                        e.getMessage());
                Diagnostics.leaveBreadcrumb(errorResultMessage);
            }
        }
    }
