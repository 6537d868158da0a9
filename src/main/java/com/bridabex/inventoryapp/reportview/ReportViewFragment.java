/*
 * Shows a report either as HTML in a WebView or as a generated PDF in a PDF view, and lets the
 * user switch between the two and share the result. Arguments read in setupReportFragment supply
 * either inline html or a link whose page UrlSourceTask fetches off the main thread. documentType
 * records which form is current, and it drives the visible view, the action-bar icon and what
 * shareAction writes. PDF conversion runs either through a WebView callback or through
 * PdfConversionTask, which writes SVTemp/report.pdf in the external cache. The fragment is
 * retained, so this state survives view recreation.
 */
package com.bridabex.inventoryapp.reportview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.parallelism.ThreadHelper;
import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.signinviews.ReleaseNotesActivity;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.utilities.BundleHelper;
import com.bridabex.inventoryapp.utilities.Callback;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.utilities.PDFGeneratorKt;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.utils.ThrottleClickListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ReportViewFragment extends BaseFragment {

    public WebView webView;
    public PDFView pdfView;
    public View rootView;

    /**
     * Prefix for shared file names; the arguments can replace it.
     */
    public String baseFileName = "report";
    public String emailSubject;
    public String storeNumber;
    public boolean showActionBar = true;

    public Context context;
    /**
     * Host activity, set in onAttach and cleared in onDetach. It is used for UI-thread posting,
     * the fragment manager and the action bar.
     */
    public FragmentActivity callback;

    /**
     * Current form of the report. It is kept across view recreation because the instance is
     * retained, so setupReportFragment can restore the matching view.
     */
    public DocumentType documentType = DocumentType.DocumentTypeHtml;

    public static final String HTML = "html";
    public static final String PDF = "pdf";

    /**
     * Action ids for the two popover entries, matched in onItemClick.
     */
    public static final int HTML_ID = 1;
    public static final int PDF_ID = 2;

    public static enum DocumentType {
        DocumentTypeHtml,
        DocumentTypePdf;
    }

    /**
     * Set while the PDF is being generated so setup doesn't display it before it is ready
     */
    public boolean isStillLoadingPDF = false;

    public static enum ReportExportFormat {
        HTML,
        PDF,
        None;
    }

    /**
     * Inline report markup. When it is null, link is fetched instead. A fetched page also
     * overwrites it.
     */
    public String html;

    public String link;

    /**
     * Hides the WebView, shows the PDF view and loads the file at path starting from its first
     * page.
     */
    private void displayPdfOnView(String path) {
        webView.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);

        PDFView.Configurator configurator = pdfView.fromFile(new File(path));
        configurator.defaultPage(0);
        configurator.load();
    }

    /**
     * The body is decoded as UTF-8. readLine strips line terminators, so a line break is
     * appended after each line.
     */
    private String getUrlSource(String pageURL) throws IOException {
        URLConnection connection = new URL(pageURL).openConnection();

        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        // The finally block closes the reader even when a read throws; the IOException still
        // reaches the caller.
        try {
            com.bridabex.inventoryapp.utilities.StringBuilder ret = new com.bridabex.inventoryapp.utilities.StringBuilder();

            String inputLine;
            while ((inputLine = reader.readLine()) != null) {
                ret.appendString(inputLine);
                ret.appendString("\n");
            }

            return ret.toString();
        } finally {
            reader.close();
        }
    }

    /**
     * Writes html to SVTemp/report.html in the external cache, converts it to SVTemp/report.pdf
     * and returns that path. Returns null if the HTML could not be written. Both files are
     * overwritten on each call, so only one report is kept at a time. Called on a background
     * thread from PdfConversionTask.
     */
    private String makePDFDocumentFromHTMLCall() {

        String dirPathCall = context.getExternalCacheDir().getPath() + "/SVTemp/";

        File dirPath = new File(dirPathCall);
        // If the directory is still missing after this, the FileWriter below fails and the method
        // returns null.
        dirPath.mkdirs();

        String htmlFilePath = dirPathCall + "report.html";

        FileWriter writer;
        try {
            writer = new FileWriter(htmlFilePath);
            // The inner finally closes the writer even when append throws. The outer catch then
            // turns either failure into a null result.
            try {
                writer.append(html);
            } finally {
                writer.close();
            }
        } catch (IOException e) {

            ZYLog.log("Exception while writing html in makePDFDocumentFromHTMLCall(): %s", e.toString());
            return null;}

        File htmlFilePathFile = new File(htmlFilePath);
        String pdfPath = dirPathCall + "report.pdf";

        PDFGeneratorKt.convertWebViewToPDFCall(storeNumber, htmlFilePathFile, pdfPath);

        return pdfPath;
    }

    private void makePDFDocumentFromWebView(Context context) {

        SubwayLog.i("capturePicture");

        // The PDF is rendered from what the WebView currently shows. On failure this logs and
        // returns documentType to HTML, leaving the view as it is.
        PDFGeneratorKt.convertWebViewToPDF(context, webView, getActivity(), new Callback() {
            @Override
            public void failure() {
                SubwayLog.i("Failed to create PDF");
                documentType = DocumentType.DocumentTypeHtml;
            }
            // On success the callback supplies the written PDF path. It is shown, and the
            // action-bar icon is updated when the bar is shown.
            @Override
            public void success(String string) {
                SubwayLog.i("PDF Path: %s", string);
                displayPdfOnView(string);
                documentType = DocumentType.DocumentTypePdf;
                if (showActionBar) { updateDocumentButton(documentType); }
            }
        });
    }

    /**
     * Shows the WebView and reloads it from html when present, otherwise fetches link in the
     * background. With neither set, the WebView keeps whatever it last showed.
     */
    private void reloadHtmlOnWebView() {
        pdfView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

        if (this.html != null) {
            com.bridabex.inventoryapp.utilities.StringBuilder builder = new com.bridabex.inventoryapp.utilities.StringBuilder();
            builder.appendString(html);
            webViewLoadDataWithStyle(builder);
        } else if (this.link != null) {
            new UrlSourceTask().execute();
        }
    }

    /**
     * The icon mirrors the given type, the html drawable for HTML and the pdf drawable for PDF,
     * tinted white for the action bar.
     */
    private void updateDocumentButton(DocumentType documentType) {
        String currentDescription = documentType == DocumentType.DocumentTypeHtml ? HTML : PDF;

        int iconToSetId = currentDescription.equals(HTML) ? R.drawable.html : R.drawable.pdf;

        Drawable iconToSet = getResources().getDrawable(iconToSetId);

        iconToSet = ImageUtils.tintDrawable(iconToSet, Color.WHITE);

        actionBar.setRightExtraImageButtonDrawable(iconToSet);
    }

    /**
     * Fetches link off the main thread. A Realm instance is registered for the worker thread
     * during the call and removed in finally, whether or not the fetch succeeds.
     */
    public class UrlSourceTask extends AsyncTask<Void, Void, String>
    {
        @Override
        public String doInBackground(Void... args) {
            final long threadID = ThreadHelper.getCurrentThreadId();
            try
            {
                RealmManager.currentInstance().addInstance(threadID);
                // An IOException yields null, which onPostExecute ignores, so the current content
                // stays.
                return getUrlSource(link);
            }
            catch (IOException e) { return null; } finally {
                RealmManager.currentInstance().removeInstance(threadID);
            }
        }

        @Override
        public void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // The fetched page is kept in html, so later switches and sharing reuse it without
            // fetching again.
            if (result != null) {
                html = result;
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        }
    }

    /**
     * Converts the inline html to a PDF on a background thread. onPreExecute sets
     * isStillLoadingPDF and shows a progress dialog. onPostExecute shows the PDF or falls back to
     * HTML, then hides the dialog and clears the flag.
     */
    public class PdfConversionTask extends AsyncTask<Void, Void, String>
    {
        @Override
        public String doInBackground(Void... params) {
            final long threadID = ThreadHelper.getCurrentThreadId();
            try
            {
                RealmManager.currentInstance().addInstance(threadID);
                return makePDFDocumentFromHTMLCall();
            }
            finally {
                RealmManager.currentInstance().removeInstance(threadID);
            }
        }

        @Override
        public void onPostExecute(String result)
        {
            super.onPostExecute(result);
            if (result != null) {
                displayPdfOnView(result);
                documentType = DocumentType.DocumentTypePdf;
                if (showActionBar) { updateDocumentButton(documentType); }
            } else {
                // A null result means the HTML could not be written, so the type reverts and the
                // visible view is left unchanged.
                documentType = DocumentType.DocumentTypeHtml;
            }
            ProgressDialogManager.getInstance().hide();
            isStillLoadingPDF = false;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            isStillLoadingPDF = true;
            // Needs the fragment to be attached, since callback and getActivity are used here.
            ProgressDialogManager.getInstance().show(callback.getSupportFragmentManager(), "", getActivity().getString(R.string.loading_));
        }
    }

    //MARK: - Lifecycle Methods

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the activity for later calls that need a FragmentActivity; a host of another type
        // throws ClassCastException here.
        callback = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps html, documentType and isStillLoadingPDF across
        // configuration changes, and setupReportFragment relies on that.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Leave breadcrumb for diagnostics
        Diagnostics.leaveBreadcrumb("ReportViewFragment");

        // The application context is used for cache paths and PDF conversion.
        context = getActivity().getApplicationContext();

        rootView = inflater.inflate(R.layout.report_view, container, false);
        webView = (WebView) rootView.findViewById(R.id.report_webview);

        // allow pinch-to-zoom
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // text may be tiny if loading at small scales, but at least when show page (default) they'll get larger
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // without this, scrollbars don't show when content is larger than webview
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.setInitialScale(1);

        pdfView = (PDFView) rootView.findViewById(R.id.pdfView);

        // Setup must run after both views are found, because it loads content into one of them.
        setupReportFragment();

        LinearLayout parentView = rootView.findViewById(com.bridabex.GoVentory.R.id.parentView);
        // Runs after setup because showActionBar and the presence of html or link come from the
        // arguments.
        if (showActionBar) { initActionBar(callback, parentView); }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resetActionbar();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the retained fragment does not keep the old activity.
        // webViewLoadDataWithStyle and the progress dialog need it set again before use.
        callback = null;
    }

    //MARK: BaseFragment overrides

    @Override
    public void initActionBar(Context context, LinearLayout parentView) {
        super.initActionBar(context, parentView);

        // Open the menu drawer navigation (unless we're coming from the release notes activity)
        if (!(getActivity() instanceof ReleaseNotesActivity)) {
            actionBar.showMenuButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).toggle();
                }
            }, Utilities.getUtilities().menuSwipeListener(callback));
        }

        updateBadgeCount();

        // The type-switch and export buttons are added only when there is report content.
        if (html != null || link != null) {
            updateDocumentButton(documentType);

            actionBar.setRightExtraImageButton(new ThrottleClickListener() {
                @Override
                public void onClickWithThrottle(View rightImageView) {
                    popoverForDocumentType(rightImageView, null);
                }
            });

            // Each tap writes the share file through shareAction for the current type, then opens
            // the sharing popup.
            actionBar.setRightImageButton(R.drawable.icon_export,
                    view -> ReportSharing.showPopUp(callback, this.context, shareAction(html), html, documentType, webView, rootView, emailSubject, true));
        }
    }

    /**
     * Shows an HTML/PDF picker anchored at v, with the current type marked as selected. Choosing
     * the current type does nothing. Choosing the other type switches the view and calls
     * changedReport, which may be null, with the new type.
     */
    public void popoverForDocumentType(View v, Function1<DocumentType, Unit> changedReport) {
        boolean isHtmlSelected = documentType.equals(DocumentType.DocumentTypeHtml);
        boolean isPdfSelected = documentType.equals(DocumentType.DocumentTypePdf);

        Drawable htmlImage = getResources().getDrawable(R.drawable.html);
        Drawable pdfImage = getResources().getDrawable(R.drawable.pdf);

        htmlImage = ImageUtils.tintDrawable(htmlImage, Brand.shared().color.menuImageTint);
        pdfImage = ImageUtils.tintDrawable(pdfImage, Brand.shared().color.menuImageTint);

        ActionItem htmlAction = new ActionItem(HTML_ID, "HTML", htmlImage, 0, isHtmlSelected);
        QuickAction quickAction = new QuickAction(v.getContext(), 1);
        quickAction.addActionItem(htmlAction);

        ActionItem pdfAction = new ActionItem(PDF_ID, "PDF", pdfImage, 0, isPdfSelected);
        quickAction.addActionItem(pdfAction);

        quickAction.show(v);
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                switch (actionId) {
                    case HTML_ID:
                        if (documentType != DocumentType.DocumentTypeHtml) {
                            reloadHtmlOnWebView();
                            documentType = DocumentType.DocumentTypeHtml;
                            if (changedReport != null) { changedReport.invoke(documentType); }
                            if (showActionBar) { updateDocumentButton(documentType); }
                        }
                        break;
                    case PDF_ID:
                        if (documentType != DocumentType.DocumentTypePdf) {
                            // From KitKat on, the PDF is rendered from the WebView and shown from
                            // its callback. Older versions convert the stored html in
                            // PdfConversionTask.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                makePDFDocumentFromWebView(context);
                            } else {
                                new PdfConversionTask().execute();
                            }

                            // documentType becomes PDF at once, before conversion finishes. The
                            // failure paths of both routes set it back to HTML.
                            documentType = DocumentType.DocumentTypePdf;
                            if (changedReport != null) { changedReport.invoke(documentType); }
                        }
                        break;
                }
            }
        });
    }

    //MARK: - WebView Methods

    public void setupReportFragment() {
        // Without arguments, no fields or content are set up and the WebView stays empty.
        Bundle arguments = getArguments();
        if (arguments == null) { return; }

        baseFileName = arguments.getString("baseFileName", "report");
        // The default subject fills the report-title string with the app name.
        emailSubject = arguments.getString("emailSubject", String.format(getString(R.string._report), getActivity().getString(R.string.app_name)));
        storeNumber = arguments.getString("storeNumber");
        html = arguments.getString("html", null);
        link = arguments.getString("link", null);

        showActionBar = arguments.getBoolean("showActionBar", true);

        boolean loadWithOverviewMode = arguments.getBoolean("overviewMode", true);
        // -1 means no size was given, so the WebView keeps its default font size.
        int defaultFontSize = arguments.getInt("defaultFontSize", -1);

        webView.getSettings().setLoadWithOverviewMode(loadWithOverviewMode);
        if (defaultFontSize != -1) {
            webView.getSettings().setDefaultFontSize(defaultFontSize);
        }

        if (documentType == DocumentType.DocumentTypeHtml) {
            reloadHtmlOnWebView();
        } else if (documentType == DocumentType.DocumentTypePdf && !isStillLoadingPDF) {
            String dirPathCall = context.getExternalCacheDir().getPath() + "/SVTemp/";
            String pdfPath = dirPathCall + "report.pdf";

            displayPdfOnView(pdfPath);
        }
    }

    /**
     * Posts the load to the UI thread through the host activity, so it can be called from any
     * thread while the fragment is attached. No encoding is passed, unlike the load in
     * UrlSourceTask.
     */
    public void webViewLoadDataWithStyle(com.bridabex.inventoryapp.utilities.StringBuilder reportHTML) {
        callback.runOnUiThread(() -> {
            String encoding = "text/html";
            webView.loadDataWithBaseURL(null, reportHTML.toString(), encoding, null, null);
        });

    }

    private String yyyyMMddHHmmssStringFromDate(Date aDate) {

        // Gives 14 digits: four for the year, then two each for month, day, hour, minute and
        // second.
        String dateFormat = "yyyyMMddkkmmss";

        return DateFormat.format(dateFormat, aDate).toString();
    }

    public String makeFileName() {
        return makeFileName(baseFileName, storeNumber);
    }

    /**
     * Builds baseName_storeNumber_timestamp and drops the store part when storeNumber is null or
     * empty. For example, "report" with store "123" gives "report_123_" followed by the 14-digit
     * timestamp. With no store it gives "report_" followed by the timestamp.
     */
    public String makeFileName(String baseName, String storeNumber) {
        String fileName = baseName;
        if (!TextUtils.isEmpty(storeNumber)) {
            fileName = fileName + "_" + storeNumber;
        }
        fileName = fileName + "_" + yyyyMMddHHmmssStringFromDate(new Date());
        return fileName;
    }

    /**
     * Opens the sharing popup with a newly written share file, like the export button, but passes
     * getActivity instead of callback.
     */
    public void showPopup() {
        ReportSharing.showPopUp(getActivity(), context, shareAction(html), html, documentType, webView, rootView, emailSubject, true);
    }

    public String shareAction(String reportHtml) {
        return shareAction(reportHtml, makeFileName());
    }

    /**
     * For HTML with non-empty reportHtml, writes it to a temp .html file. For PDF, passes
     * report.pdf and reportFileName plus .pdf to renameTempFile. Any other case, such as HTML with
     * no markup, returns null. The result is passed on to the sharing popup.
     */
    public String shareAction(String reportHtml, String reportFileName) {
        return (reportHtml != null && documentType == DocumentType.DocumentTypeHtml && Utilities.getUtilities().stringIsNotNullOrEmpty(reportHtml)) ?
                BundleHelper.writeTempFile(getActivity(), reportHtml, reportFileName, ".html") :
                (documentType == DocumentType.DocumentTypePdf) ?
                        BundleHelper.renameTempFile(context, "report.pdf", reportFileName.concat(".pdf")) :
                        null;
    }
}
