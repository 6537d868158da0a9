/*
 * Collects a support request from a form (contact name, phone, email, subject, message) and sends
 * it as a notification, optionally with a zip of exported databases and log files attached. The
 * Send button checks the name and subject, saves the contact details to user defaults, then calls
 * sendSupportNotification. That method either sends at once when both switches are off, or runs
 * SupportArchiveTask to build the zip on a background thread and send when it is done. A reply
 * with status 0 closes the host activity; any other reply shows an alert. The host activity is
 * held in callback from onAttach to onDetach and is used for alerts, finishing and file locations.
 */
package com.bridabex.inventoryapp.settings;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.loadconfiguration.FileCenter;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.parallelism.ThreadHelper;
import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SVNotificationService;
import com.bridabex.inventoryapp.utilities.CompressFile;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.widget.BrandSwitch;

import app.inventory.util.InventoryUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class SupportNotificationFragment extends BaseFragment {
    /**
     * Set in onAttach and cleared to null in onDetach; every handler below dereferences it, so
     * they rely on the fragment still being attached when they run.
     */
    public FragmentActivity callback;
    public EditText fromTextField;
    public EditText phoneTextField;
    public EditText emailTextField;
    public EditText subjectTextField;
    public EditText messageTextField;

    /**
     * Both switches start checked in onCreateView; their states are read again on the background
     * thread in doInBackground to decide what goes into the zip.
     */
    public BrandSwitch includeLogSwitch;
    public BrandSwitch includeDatabseSwitch;

    public LinearLayout parentView;

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment SupportNotificationFragment.
     */
    public static SupportNotificationFragment newInstance() {
        SupportNotificationFragment fragment = new SupportNotificationFragment();
        return fragment;
    }

    public SupportNotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object, and so its fields, across configuration changes such as
        // rotation instead of creating a new one.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.support_notification_fragment, null);
        // These fields must be set before initActionBar is called below, because its button
        // handlers read them.
        fromTextField = (EditText)view.findViewById(com.bridabex.GoVentory.R.id.textFrom);
        phoneTextField = (EditText)view.findViewById(com.bridabex.GoVentory.R.id.textPhone);
        emailTextField = (EditText)view.findViewById(com.bridabex.GoVentory.R.id.textEmail);
        subjectTextField = (EditText)view.findViewById(com.bridabex.GoVentory.R.id.textSubject);
        messageTextField = (EditText)view.findViewById(com.bridabex.GoVentory.R.id.textMessage);
        includeLogSwitch = (BrandSwitch)view.findViewById(com.bridabex.GoVentory.R.id.switch_logs);
        includeDatabseSwitch = (BrandSwitch)view.findViewById(com.bridabex.GoVentory.R.id.switch_database);

        // Pre-fills the contact fields with the values that earlier sends stored through the Send
        // handler.
        fromTextField.setText(UserDefaultsHelper.getInstance().userName());
        phoneTextField.setText(UserDefaultsHelper.getInstance().userPhone());
        emailTextField.setText(UserDefaultsHelper.getInstance().userEmail());
        includeLogSwitch.setChecked(true);
        includeDatabseSwitch.setChecked(true);

        parentView = (LinearLayout)view.findViewById(com.bridabex.GoVentory.R.id.parentView);
        // callback is already set here because onAttach runs before onCreateView.
        initActionBar(callback, parentView);

        return view;
    }

    /**
     * Handle action bar
     */

    @Override
    public void initActionBar(Context context, LinearLayout parent) {
        super.initActionBar(context, parent);
        // Cancel closes the activity at once only when subject and message are both empty;
        // otherwise a confirmation alert is shown, and its Handler.Callback finishes the activity
        // when it is run.
        actionBar.setLeftButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InventoryUtils.isEditTextEmpty(subjectTextField) && InventoryUtils.isEditTextEmpty(messageTextField)) {
                    callback.finish();
                } else {
                    UIAlertView.showAlertWithTitle(callback,
                            getActivity().getString(R.string.delete_support_notification),
                            getActivity().getString(R.string.are_you_sure_you_wish_to_delete_the_support_notification_),
                            getActivity().getString(R.string.cancel),
                            getActivity().getString(R.string.delete),
                            null,
                            new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    callback.finish();
                                    return false;
                                }
                            }
                    );
                }
            }
        });

        actionBar.setRightButton(getString(R.string.send), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The window token belongs to the whole window, so passing the first field hides
                // the keyboard for any focused field on the form.
                dismissKeyboard(fromTextField);

                // The name is required and is checked first; it is saved right away, so it
                // persists even if the subject check below stops the send.
                if (TextUtils.isEmpty(fromTextField.getText().toString().trim())) {
                    UIAlertView.showAlertWithTitle(callback,
                            "",
                            getActivity().getString(R.string.please_provide_a_contact_name_));
                    fromTextField.requestFocus();
                    return;
                }
                // Contact Name
                UserDefaultsHelper.getInstance().setUserName(callback, fromTextField.getText().toString().trim());

                // Email and phone are stored only when non-empty, so a blank field never
                // overwrites a value saved earlier.
                if (!TextUtils.isEmpty(emailTextField.getText().toString().trim())) {
                    // Email
                    UserDefaultsHelper.getInstance().setUserEmail( emailTextField.getText().toString().trim());
                }

                // The subject check comes after the name and email have been saved, so those
                // values stay saved even when the send stops here.
                if (TextUtils.isEmpty((subjectTextField.getText().toString().trim()))) {
                    UIAlertView.showAlertWithTitle(callback,
                            "",
                            getActivity().getString(R.string.please_provide_a_subject_)
                    );

                    subjectTextField.requestFocus();
                    return;
                }

                if (!TextUtils.isEmpty(phoneTextField.getText().toString().trim())) {
                    // Contact Number
                    UserDefaultsHelper.getInstance().setUserPhone(callback, phoneTextField.getText().toString().trim());
                }

                // Create Message and send out
                sendSupportNotification();
            }
        });
    }

    /**
     * Send Support Notification
     * */
    public void sendSupportNotification() {
        String aFrom = fromTextField.getText().toString().trim();
        String aPhone = phoneTextField.getText().toString().trim();
        String aEmail = emailTextField.getText().toString().trim();
        String aSubject = subjectTextField.getText().toString().trim();
        String aText = messageTextField.getText().toString().trim();
        // An empty message body is sent as "(none)" rather than as an empty string.
        if (aText.length() == 0) aText = "(none)";

        SVNotificationService notifService = new SVNotificationService();
        SVNotificationService.SVNotification notif = notifService.makeSupportNotification(callback, aFrom, aPhone, aEmail, aSubject, aText);
        // With both switches off there is nothing to attach, so the notification is sent directly
        // and no background task is started.
        if (!this.includeDatabseSwitch.isChecked() && !this.includeLogSwitch.isChecked()) {
            this.sendNotif(notifService, notif);
            return;
        }

        // Otherwise the archive is built off the UI thread, and the task itself calls sendNotif
        // when it finishes.
        new SupportArchiveTask(notif).execute();
    }

    /**
     * Inner, non-static task, so it reads the outer fragment's switches and calls its storeNumber,
     * logFilesArchiveURL and sendNotif methods.
     */
    public class SupportArchiveTask extends AsyncTask<Void, Void, Void> {
        public SVNotificationService.SVNotification notification;
        public SVNotificationService service;
        private final FragmentActivity activity;

        public SupportArchiveTask(SVNotificationService.SVNotification notif) {
            super();
            this.notification = notif;
            // Captures the activity when the task is constructed; doInBackground uses it for the
            // cache directory and the database export.
            this.activity = callback;
            // The send in onPostExecute uses this service instance, not the one created in
            // sendSupportNotification.
            this.service = new SVNotificationService();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work starts; the dialog is hidden in
            // onPostExecute.
            ProgressDialogManager.getInstance().show(getFragmentManager(), "", getActivity().getString(R.string.compressing_files_));
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Instantiate a new realm instance for this thread.
            long threadId = ThreadHelper.getCurrentThreadId();
            // A Realm instance is registered for this worker thread's id, and the finally block
            // removes it even if the export or the zip throws.
            try {
                RealmManager.currentInstance().addInstance(threadId);

                // Create the support notification caching directory
                File cacheDir = new File(activity.getExternalCacheDir(), "supportNotificationCache");
                // mkdir creates only this last directory level, inside the activity's external
                // cache directory.
                if (!cacheDir.exists()) cacheDir.mkdir();

                // Create the name of the output zip file.
                File zipFile = new File(cacheDir.getAbsolutePath() + "/SupportNotif.zip");
                String zipFileName = String.format("SubventoryAndroid_%s_%s.zip", storeNumber(), FileCenter.timestampStringFromDate(new Date()));
                this.notification.attachment = zipFile;
                this.notification.filename = zipFileName;

                List<String> aFiles = new ArrayList<>();

                // Each exported database file is added by its absolute path.
                if (includeDatabseSwitch.isChecked()) {
                    List<File> dbFiles = RealmService.exportAllRealmDatabases(activity);
                    for(File dbFile : dbFiles) {
                        aFiles.add(dbFile.getAbsolutePath());
                    }
                }

                if (includeLogSwitch.isChecked()) {
                    // Log files
                    String logFile = logFilesArchiveURL(cacheDir);
                    if (logFile != null) aFiles.add(logFile);
                }

                String[] aFilename = new String[aFiles.size()];
                // toArray fills the presized array with the collected paths, which are then zipped
                // into zipFile.
                CompressFile compress = new CompressFile(aFiles.toArray(aFilename),zipFile.getAbsolutePath());
                compress.zip();
            } finally {
                RealmManager.currentInstance().removeInstance(threadId);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after doInBackground; the compression dialog is hidden before
            // sendNotif shows its own sending dialog.
            ProgressDialogManager.getInstance().hide();
            sendNotif(this.service, this.notification);
        }
    }

    /**
     * Returns "NoStoreNumber" both when there is no current store and when the store's number is
     * null.
     */
    private String storeNumber() {
        Store currentStore = StoreManager.currentStore();
        String aStoreNumber = currentStore != null ? currentStore.getNumber() : null;
        if (aStoreNumber == null) aStoreNumber = "NoStoreNumber";
        return aStoreNumber;
    }

    // Returns filePath for any archive created.  Null if none created
    private String logFilesArchiveURL(File cacheDir) {

        SVNotificationService service = new SVNotificationService();
        List<String> logFiles = service.getAllLogFileURLs(callback);

        // With no log files, no archive is written and null tells the caller to add nothing.
        if (logFiles.size() == 0) {
            ZYLog.log("Unable to create archive log log files.");
            return null;
        }

        // Create the name of the output zip file.
        String zipFileName = String.format("LogFiles_%s_%s.zip",storeNumber(), FileCenter.timestampStringFromDate(new Date()));
        File zipFile = new File(cacheDir, zipFileName);
        String[] aFilename = new String[logFiles.size()];
        CompressFile compress = new CompressFile(logFiles.toArray(aFilename),zipFile.getAbsolutePath());
        compress.zip();
        return zipFile.getAbsolutePath();
    }

    public void sendNotif(SVNotificationService service, SVNotificationService.SVNotification notif) {
        // Send notification
        ProgressDialogManager.getInstance().show(getFragmentManager(), "", getActivity().getString(R.string.sending_support_notification_));
        // The completion handler first hides the progress dialog. With no error, the response is
        // parsed as a JSON string; a missing "status" field becomes -1 and is treated as a
        // failure.
        service.sendNotificationNow(notif, true, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object response, Object error) {
                ProgressDialogManager.getInstance().hide();
                if (error == null) {
                    JSONObject responseData = JSONHelper.objectFromJSONString((String) response);
                    int status = responseData.optInt("status", -1);
                    String statusMessage = responseData.optString("statusMessage");
                    // Only status 0 counts as success and closes the activity. For example,
                    // {"status":3,"statusMessage":"busy"} shows an alert built from "busy" and 3.
                    if (status == 0) {
                        callback.finish();
                    } else {
                        String msg = String.format(getActivity().getString(R.string.the_support_notification_could_not_be_sent_please_try_again_later_error_s_d_), statusMessage, status);
                        UIAlertView.showAlertWithTitle(callback,
                                getActivity().getString(R.string.report_not_submitted),
                                msg);
                    }
                } else {
                    SubwayLog.e("Failed sendNotificationSupport: %s", error);
                    // The error is cast to the app's Error type, and its description and code fill
                    // the same message format used for a non-zero status.
                    com.bridabex.inventoryapp.utilities.Error err = (com.bridabex.inventoryapp.utilities.Error) error;
                    String msg = String.format(getActivity().getString(R.string.the_support_notification_could_not_be_sent_please_try_again_later_error_s_d_), err.description, err.code);
                    UIAlertView.showAlertWithTitle(callback,
                            getActivity().getString(R.string.support_notification_error),
                            msg);
                }
            }
        });
    }

    private void dismissKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) callback.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host activity to be a FragmentActivity.
        callback = (FragmentActivity)activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }
}
