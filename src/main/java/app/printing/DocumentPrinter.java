/*
 * Runs a PrintDocumentAdapter's lifecycle by hand to render it into a file. The order is onStart,
 * then onLayout, then, from the layout callback, onWrite into a descriptor on the target file.
 * Each callback handled here first calls the adapter's onFinish. It then calls exactly one of
 * onFinished, with the file's absolute path, or onFailed on the PrintCallbackApi19.
 */
package app.printing;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.IOException;

/**
 * Prints a PrintDocumentAdapter (e.g. a WebView's) straight into a PDF file, without the system
 * print dialog: the adapter is laid out with the given attributes and then writes all pages.
 */
public class DocumentPrinter {
    public final PrintAttributes attributes;

    public DocumentPrinter(PrintAttributes attributes) {
        this.attributes = attributes;
    }

    public void print(final PrintDocumentAdapter adapter, File directory, String fileName, final PrintCallbackApi19 callback) {
        // If the directory can't be created, the open below throws and the job reports onFailed.
        directory.mkdirs();
        final File file = new File(directory, fileName);
        adapter.onStart();
        // The old attributes, the cancellation signal and the extras are all passed as null.
        adapter.onLayout(null, attributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                final ParcelFileDescriptor descriptor;
                try {
                    // CREATE with TRUNCATE overwrites an existing file of the same name from its
                    // start.
                    descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
                } catch (IOException e) {
                    adapter.onFinish();
                    callback.onFailed();
                    return;
                }
                // ALL_PAGES asks for every page. A fresh CancellationSignal is passed that nothing
                // here ever cancels.
                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        // The descriptor is closed before the path is reported, so the file is
                        // complete when the listener gets it.
                        close(descriptor);
                        adapter.onFinish();
                        callback.onFinished(file.getAbsolutePath());
                    }

                    @Override
                    public void onWriteFailed(CharSequence error) {
                        close(descriptor);
                        adapter.onFinish();
                        callback.onFailed();
                    }
                });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                adapter.onFinish();
                callback.onFailed();
            }
        }, null);
    }

    /**
     * A failure to close is ignored, because the job's outcome was already settled by the write
     * callback.
     */
    private static void close(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (IOException ignored) {
        }
    }
}
