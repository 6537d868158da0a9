/*
 * Writes a workbook as an xlsx zip. The sheets and the optional style sheet are added to a
 * RootPackage, its items are written as zip entries into memory, and the bytes are then written to
 * the output path. If opening the file throws FileNotFoundException, the error is recorded with
 * Crashlytics and a second write is tried; other failures propagate unwrapped.
 */
package com.bridabex.inventoryapp.reports.converters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bridabex.inventoryapp.inventoryExport.xlsx.PackageFile;
import com.bridabex.inventoryapp.inventoryExport.xlsx.PackageFolder;
import com.bridabex.inventoryapp.inventoryExport.xlsx.PackageItem;
import com.bridabex.inventoryapp.inventoryExport.xlsx.RootPackage;
import com.bridabex.inventoryapp.inventoryExport.xlsx.WorkSheet;
import com.bridabex.inventoryapp.reports.daterange.WorkBook;

import kotlin.io.CloseableKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.jetbrains.annotations.NotNull;

public final class XlsWorkbookConverter implements WorkbookConverter {

    /**
     * Writes each PackageFile as one zip entry named by its path, and hands each PackageFolder the
     * same stream so it can write its own files; items of any other type are skipped.
     */
    private void saveFolderFiles(@NotNull RootPackage root, @NotNull ZipOutputStream zipOutputStream) throws IOException {
        Iterator iterator = root.getItems().iterator();

        while (iterator.hasNext()) {
            PackageItem item = (PackageItem) iterator.next();
            if (item instanceof PackageFile) {
                zipOutputStream.putNextEntry(new ZipEntry(item.path()));
                zipOutputStream.write(((PackageFile) item).getData(), 0, ((PackageFile) item).getData().length);
                zipOutputStream.closeEntry();
            } else if (item instanceof PackageFolder) {
                ((PackageFolder) item).saveFolderFiles(zipOutputStream);
            }
        }
    }

    @Override
    public void convert(@NotNull WorkBook workbook, @NotNull String outputFilePath) {

        final RootPackage root = new RootPackage();

        Iterator<WorkSheet> iterator = workbook.getSheets().iterator();

        while (iterator.hasNext()) {
            // Sheets are added in the workbook's iteration order.
            root.addSheet(iterator.next());
        }

        // A null style sheet leaves the package's style untouched.
        if (workbook.getStyleSheet() != null) {
            root.setStyle(workbook.getStyleSheet());
        }

        this.save(root, outputFilePath);
    }

    /**
     * Builds the whole zip in memory before touching the file, so the bytes are still available
     * for the retry after a failed open.
     */
    public void save(@NotNull RootPackage root, @NotNull String outputFilePath) {

        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            ZipOutputStream zipOutputStream = new ZipOutputStream(bout);

            this.saveFolderFiles(root, zipOutputStream);

            // Completes the archive's central directory before the bytes are copied out.
            zipOutputStream.finish();

            FileOutputStream out;
            File file;
            try {
                file = new File(outputFilePath);
                out = new FileOutputStream(file);
                Throwable cause = null;
                try {
                    bout.writeTo(out);
                    bout.close();
                } catch (Throwable t) {
                    cause = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(out, cause);
                }

                // A successful first attempt skips the fallback below.
                return;
            } catch (FileNotFoundException e) {
                // Thrown when the stream is opened, before any bytes were written; the failure is
                // only recorded, and execution falls through to a second attempt.
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            // Fallback: the path is created only when nothing exists there, and then it is
            // reopened.
            file = new File(outputFilePath);
            if (!file.exists()) {
                file.mkdirs();

                if (!file.createNewFile()) {
                    file.delete();
                    file.createNewFile();
                }
            }

            // Append is false, so existing content is replaced; a failure here is not caught again
            // and propagates.
            out = new FileOutputStream(file, false);
            Throwable cause = null;
            try {
                bout.writeTo(out);
                bout.close();
            } catch (Throwable t) {
                cause = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(out, cause);
            }

        } catch (Throwable e) {
            // Any failure, including a checked IOException, leaves unwrapped because convert
            // declares no checked exceptions.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
