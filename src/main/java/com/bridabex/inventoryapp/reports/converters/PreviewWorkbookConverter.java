/*
 * Turns a workbook into a zipped preview package. Each sheet gets an index and an HTML path, one
 * serializer is built per sheet that also sees the whole sheet list, and the serializers are
 * wrapped in a PreviewPackage. The archive is built fully in memory and only then copied to the
 * output path.
 */
package com.bridabex.inventoryapp.reports.converters;

import com.bridabex.inventoryapp.inventoryExport.xlsx.WorkSheet;
import com.bridabex.inventoryapp.reports.daterange.WorkBook;
import com.bridabex.inventoryapp.reports.preview.PreviewPackage;
import com.bridabex.inventoryapp.reports.preview.SheetPreviewSerializer;

import kotlin.io.CloseableKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

public final class PreviewWorkbookConverter implements WorkbookConverter {

    /**
     * Writes the package into an in-memory zip, then copies the bytes to the file; checked
     * exceptions are rethrown unwrapped because convert declares none.
     */
    private void save(PreviewPackage previewPackage, String outputFilePath) {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            ZipOutputStream zipOutputStream = new ZipOutputStream(bout);

            previewPackage.save(zipOutputStream);

            // finish writes the zip central directory; without it the copied bytes would not form
            // a complete archive.
            zipOutputStream.finish();

            File previewFile = new File(outputFilePath);
            FileOutputStream out = new FileOutputStream(previewFile);
            Throwable cause = null;
            try {
                bout.writeTo(out);
                bout.close();
            } catch (Throwable t) {
                cause = t;
                throw t;
            } finally {
                // Closes the file stream; if the write failed, a close failure is attached to that
                // cause instead of replacing it.
                CloseableKt.closeFinally(out, cause);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void convert(WorkBook workbook, String outputFilePath) {

        List<SheetInfo> sheetsInfo = new ArrayList<>();

        int idx = 0;
        for (WorkSheet it : workbook.getSheets()) {
            // Example: the third sheet gets index 2 and the path worksheets/sheet2.html.
            SheetInfo sheetInfo = new SheetInfo(
                    idx,
                    it.getName(),
                    "worksheets/sheet" + idx + ".html"
            );
            idx++;
            sheetsInfo.add(sheetInfo);
        }

        List<SheetPreviewSerializer> sheetsWorkbookPackage = new ArrayList<>();
        // Restarts at 0 and walks the same sheet list, so serializer i pairs with sheetsInfo entry
        // i; each serializer also receives the full list.
        idx = 0;
        for (WorkSheet ws : workbook.getSheets()) {
            SheetPreviewSerializer wbp = new SheetPreviewSerializer(
                idx++,
                ws,
                sheetsInfo,
                workbook.getStyleSheet()
            );
            sheetsWorkbookPackage.add(wbp);
        }

        PreviewPackage previewPackage = new PreviewPackage(sheetsWorkbookPackage, 0, 2, null);

        this.save(previewPackage, outputFilePath);
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
