/*
 * Produces PDF files two ways. convertWebViewToPDF prints a WebView locally through
 * DocumentPrinter, and convertWebViewToPDFCall sends an HTML file to the shared
 * CommonServiceClient and writes the returned stream to a path with copyInputStreamToFile. Both
 * finish asynchronously, through the caller's Callback or the service's completion handler.
 */
package com.bridabex.inventoryapp.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.webkit.WebView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.services.CommonServiceClient;
import com.bridabex.inventoryapp.services.RestServiceClient;

import app.printing.DocumentPrinter;
import app.printing.PrintCallbackApi19;
import app.printing.PrintCallbackApi21;
import app.printing.ResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class PDFGeneratorKt {

    /**
     * Prints the content of a Web View into "report.pdf" inside the "SVTemp" folder of the external cache directory.
     * Without the storage permission, the permission is requested and a failure is reported.
     *
     * @param ctx the context which is generating the PDF
     * @param webView the Web View whose content will be converted into PDF
     * @param activity the activity used for the permission request and the print job name
     * @param callback receives the path of the PDF on success, or a failure
     */
    public static final void convertWebViewToPDF(Context ctx, WebView webView, Activity activity, final Callback callback) {
        File externalFilesDir = ctx.getExternalCacheDir();

        String cachePath = externalFilesDir.getPath();
        File cacheFolder = new File(cachePath);
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }
        String tmpFileName = "report.pdf";

        // Only the SVTemp path is built here; DocumentPrinter receives it with the file name, and
        // this method does not create the folder.
        File directory = new File(cacheFolder, "SVTemp");

        // Forwards library results to the caller's Callback, so the permission branch and the
        // print callbacks report the same way.
        ResultListener resultListener = new ResultListener() {
            @Override
            public void failure() {
                callback.failure();
            }

            @Override
            public void success(String path) {
                callback.success(path);
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The user's answer comes later to the activity's permission-result callback with
            // request code 101. Failure is reported at once, so the caller must start again after
            // a grant.
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            resultListener.failure();
        } else {
            String jobName = activity.getString(R.string.app_name) + " Document";

            PrintAttributes attributes = null;
            // Attributes are built only on KitKat and later; below that they stay null and the
            // check below throws NullPointerException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                PrintAttributes.Builder printAttrBuilder = new PrintAttributes.Builder();
                printAttrBuilder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);
                // A4 at 600 × 600 dpi, with no margins.
                printAttrBuilder.setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600));
                printAttrBuilder.setMinMargins(PrintAttributes.Margins.NO_MARGINS);
                attributes = printAttrBuilder.build();

            }
            if (attributes == null) {
                throw new NullPointerException();
            }

            DocumentPrinter documentPrinter = new DocumentPrinter(attributes);
            // Lollipop and later pass the job name to createPrintDocumentAdapter; KitKat uses the
            // no-argument form, and each uses its matching callback class.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PrintDocumentAdapter adapter = webView.createPrintDocumentAdapter(jobName);
                documentPrinter.print(adapter, directory, tmpFileName, new PrintCallbackApi21(resultListener));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                PrintDocumentAdapter adapter = webView.createPrintDocumentAdapter();
                documentPrinter.print(adapter, directory, tmpFileName, new PrintCallbackApi19(resultListener));
            }
        }
    }

    public static final void convertWebViewToPDFCall(String storeNumber, File htmlFile, final String pdfPath){
        CommonServiceClient.Companion
                .getShared()
                .htmlToPdf(storeNumber, htmlFile, new RestServiceClient.CompletionHandler() {
                    @Override
                    public void callback(Object dataObj, Object identifier) {
                        // Runs when the service responds, after convertWebViewToPDFCall has
                        // returned. dataObj is cast to InputStream, so another type throws
                        // ClassCastException.
                        try {
                            File pdfFile = new File(pdfPath);
                            // createNewFile keeps an existing file and FileOutputStream then
                            // truncates it, so old content is replaced.
                            pdfFile.createNewFile();
                            copyInputStreamToFile(pdfFile, (InputStream) dataObj);
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    }

                    // Rethrows a checked exception without declaring it
                    @SuppressWarnings("unchecked")
                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                });
    }

    /**
     * Copies in 8 KB chunks until read returns −1. Only the output stream is closed here, so the
     * input stream remains the caller's to close.
     */
    public static final void copyInputStreamToFile(File file, InputStream inputStream) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read = inputStream.read(buffer); read >= 0; read = inputStream.read(buffer)) {
                out.write(buffer, 0, read);
            }
        }
    }
}
