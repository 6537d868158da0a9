/*
 * Shows an inventory report as HTML in a WebView. onCreateView reads the fragment arguments and
 * sets up the WebView. viewWillAppear then builds a ReportOption bitmask from the report name, the
 * store's POS setting and the user's mode. makeReportHTML exports the inventory to an HTML file on
 * a background NotifyThread, reads the file back into reportHTML, and posts it to the WebView on
 * the UI thread. The loadingData and dataLoaded flags stop duplicate exports and let a retained
 * instance show the cached page again. The action bar's export button shares reportHTML.
 */
package com.bridabex.inventoryapp.reportview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.inventoryExport.InventoryExportHTML;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.reports.options.InventoryReportOptionsFragment;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utils.ThrottleClickListener;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class SIReportViewFragment extends ReportViewFragment {

    public View view;
    public WebView webView;

    public int inventoryId;
    public String reportName;

    /**
     * Static, so it is shared by every instance and read by the export thread. Null or empty means
     * the report is not limited to distribution centers.
     */
    public static HashMap<Integer, DistCenter> limitToDistCentersMap;
    /**
     * Bitmask of ReportOption flags, built in viewWillAppear and read by the export thread. For
     * example, a wisrInventoryReport that hides empty rows, on a POS-configured store outside demo
     * mode, gives 2|16|32|64 = 114.
     */
    public int reportOptions;
    public boolean showEmptyRows;
    public boolean exportOnlyModal;

    public LinearLayout parentView;

    /**
     * Host activity, set in onAttach and cleared in onDetach. webViewLoadData checks it, so a
     * report that finishes after detach is dropped instead of posted.
     */
    public FragmentActivity callback;
    /**
     * Together with loadingData, guards makeReportHTML: loading means an export thread is running,
     * and loaded means reportHTML holds the finished page.
     */
    public Boolean dataLoaded = false;
    public Boolean loadingData = false;
    public String reportHTML;

    /**
     * Deletes the paths queued in ActivityCenter's removableFiles, then clears the field so each
     * queued set is deleted once.
     */
    private void removeExternalFiles(){

        if(ActivityCenter.defaultCenter().removableFiles != null) {
            String[] pathsToDelete = ActivityCenter.defaultCenter().removableFiles;
            Utilities.getUtilities().removeFiles(pathsToDelete);

            ActivityCenter.defaultCenter().removableFiles = null;
        }

    }

    /**
     * Reads the whole file line by line into the app's own StringBuilder. The nested finally
     * blocks close the reader and then the stream even when reading throws, and the IOException
     * goes to the caller.
     */
    private String getFileContents(String filePath) throws IOException {

        FileInputStream fis = new FileInputStream(filePath);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            try {
                com.bridabex.inventoryapp.utilities.StringBuilder sb = new com.bridabex.inventoryapp.utilities.StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.appendString(line);
                }
                return sb.toString();
            } finally {
                reader.close();
            }
        } finally {
            fis.close();
        }

    }

    private void makeReportHTML(final Context context) {

        // Three cases: a running export means this call is dropped; a finished page is reloaded
        // from reportHTML without exporting again; otherwise the flags are set before the thread
        // starts, so a second call made meanwhile returns early.
        if (loadingData) {

            return;

        } else if (dataLoaded) {

            webViewLoadData(reportHTML);
            return;

        } else {

            loadingData = true;
            dataLoaded = false;

        }

        ProgressDialogManager.getInstance().show(getActivity().getSupportFragmentManager(), "", context.getString(R.string.loading_html_report_));

        // The background run fetches the inventory by id, exports it with the distribution-center
        // limit and reportOptions to an HTML file, and reads that file back.
        NotifyThread generateReportThread = new NotifyThread("makeReportHTML from SIReportViewFragment") {

            @Override
            public void doRun() {

                Inventory inventory = (Inventory) RealmService.getInstance().find("id", inventoryId, Inventory.class);
                Store store = inventory.getStore();

                EntityExporter.InventoryExport inventoryExport = new EntityExporter().inventoryExportWithInventory(context, inventory, store, SIReportViewFragment.limitToDistCentersMap, SIReportViewFragment.this.reportOptions);

                // Cost columns are requested only when bit 64 is set. For example, reportOptions
                // 114 gives 114 & 64 = 64, so the HTML is verbose.
                boolean verboseHTML = ((reportOptions & ReportOption.SIReportOptionShowCostValues) != 0);
                InventoryExportHTML exporter = new InventoryExportHTML("htmlReport", inventoryExport, verboseHTML);

                String filePath = exporter.performExport().getFilePath();

                try {

                    reportHTML = getFileContents(filePath);

                } catch (IOException e) {
                    // On a read failure the dialog is hidden and loadingData is cleared, but
                    // dataLoaded stays false, so the next makeReportHTML call starts a new export.
                    Diagnostics.logHandledException(context, e);
                    ProgressDialogManager.getInstance().hide();
                    loadingData = false;
                    return;
                }

                // The flags are set after the page is posted. dataLoaded becomes true even if the
                // fragment was detached and the page was not shown, so a later call reloads
                // reportHTML.
                webViewLoadData(reportHTML);
                ProgressDialogManager.getInstance().hide();

                loadingData = false;
                dataLoaded = true;

            }

        };

        generateReportThread.start();

    }

    // Vendor info is only included when the report is limited to specific distribution centers
    private int vendorReportOptions(){

        if(SIReportViewFragment.limitToDistCentersMap != null && SIReportViewFragment.limitToDistCentersMap.size() > 0){
            return ReportOption.SIReportOptionIncludeAllVendorInfo;
        } else{
            return 0;
        }

    }

    /**
     * Builds reportOptions, then starts report generation. Any reportName other than the two known
     * ones shows an error page instead.
     */
    private void viewWillAppear(final Context context) {

        Inventory inventory = (Inventory) RealmService.getInstance().find("id", inventoryId, Inventory.class);

        // Empty rows are hidden by default: bit 2 is set only when showEmptyRows is false.
        reportOptions = this.showEmptyRows ? 0 : ReportOption.SIReportOptionNonEmptyProductsOnly;

        if(reportName.equals("wisrInventoryReport")){

            reportOptions |= ReportOption.SIReportOptionIncludeUOMInfo;

            Store store = inventory.getStore();

            // For this report, exactly one of the POS flag (32) and the WISR-only flag (1) is set.
            if(store.isPOSConfigured()){

                reportOptions |= ReportOption.SIReportOptionSubwayPOS;

            }else{

                reportOptions |= ReportOption.SIReportOptionWISROnly;

            }

            // Cost values are shown in developer mode, or when the current user is not in demo
            // mode.
            if(UserDefaultsHelper.getInstance().developerMode() || !User.Companion.getCurrent().getDemoMode()) {

                reportOptions |= ReportOption.SIReportOptionShowCostValues;

            }

            makeReportHTML(context);

        } else if (reportName.equals("orderingInventoryReport")){

            // With a non-empty distribution-center map this adds 4, and the UOM flag 16 is then
            // skipped. With no map, 16 is added instead.
            reportOptions |= vendorReportOptions();

            if((reportOptions & ReportOption.SIReportOptionIncludeAllVendorInfo) == 0){

                reportOptions |= ReportOption.SIReportOptionIncludeUOMInfo;

            }
            Store store = inventory.getStore();

            if(store.isPOSConfigured()){

                reportOptions |= ReportOption.SIReportOptionSubwayPOS;

            }

            if(UserDefaultsHelper.getInstance().developerMode() || !User.Companion.getCurrent().getDemoMode()) {

                reportOptions |= ReportOption.SIReportOptionShowCostValues;

            }

            makeReportHTML(context);

        }else{

            // Loads directly rather than through runOnUiThread, because viewWillAppear is called
            // from onCreateView on the main thread.
            webViewLoadStringHTML(String.format("<html><head><body></body>%s</html>", context.getString(R.string.invalid_report_selected)));

        }

    }

    private void webViewLoadData(final String html) {

        final FragmentActivity activity = callback;
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                webView.loadDataWithBaseURL(null, html, "text/html", null, null);

            }
        });

    }

    private void webViewLoadStringHTML(String html) {

        webView.loadDataWithBaseURL(null, html.toString(), "text/html", null, null);

    }

    @Override
    public void initActionBar(Context context, LinearLayout parentView){

        super.initActionBar(context, parentView);

        // Assumes the host is a MainActivity; the cast fails otherwise.
        actionBar.showMenuButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MainActivity) getActivity()).toggle();

            }

        }, Utilities.getUtilities().menuSwipeListener(callback));

        // Shares reportHTML as it stands when tapped, under a file name built from the current
        // store number.
        actionBar.setRightImageButton(R.drawable.icon_export, view -> {

            String fileName = makeFileName("inventoryReport", StoreManager.currentStore().getNumber());

            ReportSharing.showPopUp(callback, getContext(), shareAction( reportHTML, fileName), reportHTML, DocumentType.DocumentTypeHtml, webView, parentView, getString(R.string.Inventory), true);

        });

    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        callback = (FragmentActivity) activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Retaining the instance keeps reportHTML and the load flags across configuration changes.
        // A recreated view then reloads the cached page instead of exporting again.
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // The application context, not the activity, is handed to viewWillAppear and on to the
        // export thread.
        Context applicationContext = getActivity().getApplicationContext();

        Diagnostics.leaveBreadcrumb("SIReportViewFragment");

        Bundle extras = getArguments();
        if(extras != null) {
            inventoryId = extras.getInt("inventoryId");
            reportName = extras.getString("reportName");
            showEmptyRows = extras.getBoolean("showEmptyRows");
            this.exportOnlyModal = extras.getBoolean("exportOnlyModal");
        }

        view = inflater.inflate(R.layout.report_view, container, false);

        webView = (WebView) view.findViewById(R.id.report_webview);

        // A wide viewport with overview mode fits the page to the screen width. Zoom works by
        // pinch, with the on-screen controls hidden.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        // Called only after the WebView is set up, because the invalid-report branch writes to it
        // at once.
        viewWillAppear(applicationContext);

        parentView = (LinearLayout) view.findViewById(com.bridabex.GoVentory.R.id.parentView);

        initActionBar(callback, parentView);

        return view;

    }

    @Override
    public void onDetach() {

        super.onDetach();
        callback = null;

    }

    @Override
    public void onResume(){
      super.onResume();

      // If the export finished while the fragment was paused, the loading dialog may still be up,
      // so it is hidden here.
      if(dataLoaded){
          ProgressDialogManager.getInstance().hide();
      }

      removeExternalFiles();

    }

    /**
     * Bit flags, each a distinct power of two. They are combined with | into reportOptions and
     * tested with &.
     */
    public static class ReportOption {

        public static final int SIReportOptionWISROnly = 1;
        public static final int SIReportOptionNonEmptyProductsOnly = 2;
        public static final int SIReportOptionIncludeAllVendorInfo = 4;
        public static final int SIReportOptionIncludeVendorMfgNo = 8;
        public static final int SIReportOptionIncludeUOMInfo = 16;
        public static final int SIReportOptionSubwayPOS = 32;
        public static final int SIReportOptionShowCostValues = 64;

        public static ThrottleClickListener addReportButtonAction(final Fragment fragment) {

            return new ThrottleClickListener() {
                @Override
                public void onClickWithThrottle(View v) {
                    // Skips the click when the fragment is no longer attached, since getActivity
                    // would then give no activity.
                    if (fragment.isAdded()) {

                        Fragment newFragment = new InventoryReportOptionsFragment();
                        Bundle args = new Bundle();
                        args.putInt("storeId", StoreManager.currentStore().getId());
                        newFragment.setArguments(args);

                        // Replaces the main frame with the report-options screen for the current
                        // store and adds it to the back stack, so Back returns here.
                        // commitAllowingStateLoss lets the commit go through even after the
                        // activity state has been saved.
                        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();

                        transaction.replace(R.id.main_frame, newFragment, null);

                        transaction.addToBackStack(null);

                        transaction.commitAllowingStateLoss();

                    }
                }
            };

        }

    }

}
