/*
 * Feeds an already-written PDF file to the Android print framework. The print manager calls
 * onLayout first to get the document info, then onWrite, which streams the file at pathName into
 * the destination descriptor. Both steps check the cancellation signal. The stored context is used
 * only to look up the document title.
 */
package com.bridabex.inventoryapp.reportview;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.SubwayLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Custom adapter class to provide a pdf document to print with android print manager
 */

    public class PdfDocumentAdapter extends PrintDocumentAdapter {

        public Context context;

        public String pathName;

        public PdfDocumentAdapter(Context context, String pathName) {
            this.context = context;
            this.pathName = pathName;
        }

        /**
         * Page count is left unknown because the file is never parsed. The layout is reported as
         * changed whenever the new attributes differ from the old ones.
         */
        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
            } else {

                PrintDocumentInfo pdi = new PrintDocumentInfo.Builder(context.getResources().getString(R.string.subventory_report)).
                        setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).
                        setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).
                        build();

                callback.onLayoutFinished(pdi, !newAttributes.equals(oldAttributes));
            }
        }


        /**
         * Copies the whole file whatever page ranges were requested, which is why ALL_PAGES is
         * reported on success.
         */
        @Override
        public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
            InputStream input = null;
            OutputStream output = null;

            try {

                File file = new File(pathName);
                input = new FileInputStream(file);
                output = new FileOutputStream(destination.getFileDescriptor());

                byte[] buf = new byte[16384];
                int bytesRead;

                // Reads up to 16384 bytes at a time until read returns -1 at end of file. A cancel
                // seen between chunks stops the copy and leads to onWriteCancelled below.
                while ((bytesRead = input.read(buf)) >= 0 && !cancellationSignal.isCanceled()) {
                    output.write(buf, 0, bytesRead);
                }

                if (!cancellationSignal.isCanceled()) {
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } else {
                    callback.onWriteCancelled();
                }

            } catch (Exception e) {
                // Any failure, such as no file at pathName, is reported with the exception's
                // message.
                callback.onWriteFailed(e.getMessage());
            } finally {
                // Close failures are only logged, because the callback has already been told the
                // outcome.
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    SubwayLog.e("", e);
                }
            }
        }
    }
