/*
 * Builds the diagnostics settings screen: it inflates a layout, wires four rows to actions, and
 * shows the current log level read from UserDefaultsHelper. Tapping the log level row opens a
 * bottom action sheet, and the picked label goes through updateLogLevel to Diagnostics and back to
 * the row text. The log files row pushes LogFileListFragment onto the back stack, and the remove
 * row asks for confirmation before FileCenter deletes archived logs. The send row runs
 * DatabaseExportTask, which exports and zips all Realm databases off the main thread and then
 * opens an email screen with the zip attached, using the activity held in callback.
 */
package com.bridabex.inventoryapp.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.loadconfiguration.FileCenter;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.parallelism.ThreadHelper;
import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.reportview.EmailActivity;
import com.bridabex.inventoryapp.reportview.SIActivity;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.utilities.CompressFile;
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * The instance is retained across configuration changes, so its fields outlive each view. callback
 * is only non-null between onAttach and onDetach.
 */
public class DiagnosticsSettingsFragment extends BaseFragment {
    public View rootView;
    public View logLevelRow;
    public TextView logLevelText;
    public View logFilesRow;
    public View removeAllLogsRow;
    public View sendDatabaseRow;
    public LinearLayout parentView;
    public Context context;
    /**
     * Set in onAttach and cleared in onDetach. DatabaseExportTask checks it for null because the
     * task can finish after the fragment has detached.
     */
    public FragmentActivity callback;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.callback = (FragmentActivity) activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance when the activity is recreated, so a running DatabaseExportTask
        // still refers to these fields. callback is set again by the next onAttach.
        setRetainInstance(true);

    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application context is stored rather than the activity, so this retained field is
        // not tied to one activity instance. updateLogLevel and the export task use it.
        context = getActivity().getApplicationContext();

        Diagnostics.leaveBreadcrumb("DiagnosticsSettingsFragment");

        // Inflated with a null parent, so no layout params come from a container; this is why the
        // InflateParams lint warning is suppressed on the method.
        this.rootView = inflater.inflate(R.layout.diagnostics_view, null);
        this.logLevelRow = this.rootView.findViewById(R.id.logLevelRow);
        this.logFilesRow = this.rootView.findViewById(R.id.logFilesRow);
        this.removeAllLogsRow = this.rootView.findViewById(R.id.removeAlllogsRow);
        this.sendDatabaseRow = this.rootView.findViewById(R.id.sendDB);
        this.logLevelText = (TextView)this.logLevelRow.findViewById(R.id.logLevelText);
        this.logFilesRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logFilesAction(v);
            }
        });
        this.logLevelRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logLevelAction(v);
            }
        });
        this.removeAllLogsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAllLogsAction();
            }
        });
        this.sendDatabaseRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatabaseExportTask task = new DatabaseExportTask();
                task.execute();
            }
        });

        // The stored level value is turned into a display name by Diagnostics before it is shown
        // in the row.
        String level = Diagnostics.nameFromLogLevel(context, UserDefaultsHelper.getInstance().logLevel());

        this.logLevelText.setText(level);

        // parentView is the container passed, together with the attached activity, to
        // initActionBar from BaseFragment.
        parentView = rootView.findViewById(com.bridabex.GoVentory.R.id.parentView);
initActionBar(callback,(LinearLayout)parentView);

        return this.rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Dropping the activity here means any code that runs later, such as onPostExecute, must
        // check callback for null before using it.
        this.callback = null;
    }

    /**
     * Replaces whatever fragment is in main_frame with the log file list, and adds the step to the
     * back stack so Back returns here. commitAllowingStateLoss lets the commit go through even
     * after state is saved, at the cost that the change may not be restored.
     */
    private void logFilesAction(View sender) {
        LogFileListFragment logTableFragment = new LogFileListFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_frame, logTableFragment, null);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

   /**
    * The labels in a follow the same order as the tags 0 to 5 given to the buttons below, so a tag
    * indexes straight into a. For example, tapping the button tagged 3 sends the info string to
    * updateLogLevel.
    */
   private void logLevelAction(View sender) {
        SubwayLog.i("logLevelAction");

        final String[] a = {
                getActivity().getString(R.string.off),
                getActivity().getString(R.string.error),
                getActivity().getString(R.string.warn),
                getActivity().getString(R.string.info),
                getActivity().getString(R.string.debug),
                getActivity().getString(R.string.verbose)
        };

        final IPhoneStylePopupWindow oActionSheet = new IPhoneStylePopupWindow(getActivity(), true, true);
        IPhoneStylePopupWindow.OnItemClickListener lsnrmoreList = new IPhoneStylePopupWindow.OnItemClickListener() {
            @Override
            public void itemClick(View view) {
                int index = (int) ((Button) view).getTag();
                // A tag of -1 is treated as cancel and changes nothing. Any other tag must be 0 to
                // 5 to index a.
                if(index == -1) {
                    //cancel, do nothing
                } else {

                    String lev = a[(int)index];

                    updateLogLevel(lev);

                }

            }
        };

        oActionSheet.setTitle(getActivity().getString(R.string.select_log_level), R.color.light_grey);
        oActionSheet.addCancelButton(getActivity().getString(R.string.cancel), lsnrmoreList);
        oActionSheet.addButton(getActivity().getString(R.string.off), lsnrmoreList, 0);
        oActionSheet.addButton(getActivity().getString(R.string.error), lsnrmoreList, 1);
        oActionSheet.addButton(getActivity().getString(R.string.warn), lsnrmoreList, 2);
        oActionSheet.addButton(getActivity().getString(R.string.info), lsnrmoreList, 3);
        oActionSheet.addButton(getActivity().getString(R.string.debug), lsnrmoreList, 4);
        oActionSheet.addButton(getActivity().getString(R.string.verbose), lsnrmoreList, 5);

        // The sheet is anchored to the bottom of the window's decor view, with no offset.
        oActionSheet.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);



    }

   private void removeAllLogsAction() {
        SubwayLog.i("removeAllLogsAction");

       // The callback deletes log files through FileCenter whenever UIAlertView calls it; msg is
       // not read. Returning false reports the message as not handled.
       UIAlertView.showAlertWithTitle(getActivity(),  getActivity().getString(R.string.remove_archived_log_files),
               getActivity().getString(R.string.this_will_delete_all_archived_log_files_),
               getActivity().getString(R.string.cancel),getActivity().getString(R.string.proceed), new Handler.Callback() {
           @Override
           public boolean handleMessage(Message msg) {
               FileCenter fileCenter = new FileCenter();
               fileCenter.removeAllLogFiles();
               return false;
           }
       });
    }

    /**
     * Update Log Level
     *
     * @param logLevel
     */
    public void updateLogLevel(String logLevel) {

        // The display name is stored through Diagnostics using the application context, then shown
        // unchanged in the row.
        Diagnostics.setLogLevelWithName(this.context, logLevel);

        this.logLevelText.setText(logLevel);


    }



    /**
     * This is an inner class, so it reads the fragment's context and callback. onPreExecute and
     * onPostExecute run on the main thread, and doInBackground runs on a worker thread and returns
     * the zip path.
     */
    public class DatabaseExportTask extends AsyncTask<Void, Void, String> {


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown before the work starts. onPostExecute hides it on both success and failure.
            ProgressDialogManager.getInstance().show(getFragmentManager(),"",getActivity().getString(R.string.compressing_database_));

        }

        @Override
        public String doInBackground(Void... args) {


            Long threadId = ThreadHelper.getCurrentThreadId();
            String destFile = null;

            try {
                ArrayList<File> realmDatabases;
                String zipFiles[];
                // Registers this worker thread with RealmManager for the export. The finally block
                // removes it whether the export succeeds or throws.
                RealmManager.currentInstance().addInstance(threadId);

                realmDatabases = RealmService.exportAllRealmDatabases(context);
                // Holds the absolute path of every exported file for CompressFile; for example,
                // two databases give a two-entry array.
                zipFiles = new String[realmDatabases.size()];

                for (int i = 0; i < realmDatabases.size(); i++){
                    zipFiles[i] = realmDatabases.get(i).getAbsolutePath();
                }

                // The zip is named after the first file plus .zip, so /x/default.realm gives
                // /x/default.realm.zip. An empty list makes get(0) throw, which the catch turns
                // into a null result.
                destFile = realmDatabases.get(0).getAbsolutePath() + ".zip";

                CompressFile compressFile = new CompressFile(zipFiles, destFile);
                compressFile.zip();
                // On success this returns the zip's path.
                return destFile;


            } catch(Exception e) {
                // Any exception is only logged. The method then falls through to return null, so
                // onPostExecute shows the error alert.
                SubwayLog.i("Database export failed: " + e);
            }
            finally {
                RealmManager.currentInstance().removeInstance(threadId);
            }


            return null;
        }

        @Override
        public void onPostExecute(String path) {
            super.onPostExecute(path);
            // Hides the progress shown in onPreExecute before the email screen opens. path is null
            // if the export failed, and then an alert shows instead.
            ProgressDialogManager.getInstance().hide();
            // The error alert needs the activity. With no activity attached, a failure ends
            // without any message.
            if (path == null && callback != null) {
                UIAlertView.showAlertWithTitle(callback, callback.getString(R.string.email_database), callback.getString(R.string.export_error));
            }
            if (path == null || callback == null) {
                return;
            }
            // The subject carries the store number, and the recipient is the brand's support
            // address. The result is cast to SIActivity, so any other returned type would throw
            // ClassCastException.
            SIActivity siActivity = (SIActivity) EmailActivity.emailActivityWithTitle( callback, callback.getString(R.string.email_database),
                    String.format(callback.getString(R.string.database_for_s), StoreManager.currentStore().getNumber()),
                    "", new String[] { Brand.shared().info.supportEmailAddress }, false, true);
            // The zip path is the only item attached before the email screen starts.
            siActivity.prepareWithActivityItems(new String[] {path});

            siActivity.start(callback);
        }
    }

}
