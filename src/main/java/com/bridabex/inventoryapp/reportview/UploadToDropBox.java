/*
 * Uploads a list of local files to Dropbox one at a time, with a new UploadFileToDropbox client
 * for each file. The static factory stores the store number, host activity and paths, and records
 * whether a Dropbox access token is saved. start calls performActivity, which asks the user to
 * link Dropbox when there is no token and otherwise starts the chain at the first file. Each
 * upload's listener hides the progress dialog and shows a success or error alert. Dismissing that
 * alert calls saveFilePathAtIndex again, so files upload in order and a failed file does not stop
 * the rest.
 */
package com.bridabex.inventoryapp.reportview;

import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UploadFileToDropbox;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

public class UploadToDropBox extends SIActivity {
    public FragmentActivity activity;

    public UploadFileToDropbox client;
    public String[] filePaths;
    public String storeNumber;
    public boolean allowupload;
    public int index;
    public String filePath;

    /**
     * allowupload is true whenever the stored token is non-null; the token itself is not kept on
     * the instance.
     */
    public static SIActivity uploadToDOPActivityWithStoreNumber(String[] filePathsS, String storeNumber, FragmentActivity activity) {
        activity.getApplicationContext();
        UserDefaultsHelper userDefaultsHelper = UserDefaultsHelper.getInstance();
        String accessToken = userDefaultsHelper.dropboxAccessToken();

        UploadToDropBox uploadToDropBox = new UploadToDropBox();
        uploadToDropBox.storeNumber = storeNumber;
        uploadToDropBox.activity = activity;
        uploadToDropBox.filePaths = filePathsS;
        uploadToDropBox.allowupload = (accessToken != null);
        return uploadToDropBox;
    }

    @Override
    public String activityTitle() {
        return activity.getString(R.string.dropbox);
    }


    /**
     * Copies the items in as the file list and reports that the activity can always perform.
     */
    @Override
    public boolean canPerformWithActivityItems(String[] activityItems) {
        this.prepareWithActivityItems(activityItems);
        return true;
    }

    /**
     * Builds the Dropbox destination from the last segment of filePath, so it must run after
     * filePath is set. For example, "/data/reports/inv.csv" with store "42" gives "/42/inv.csv",
     * and with a null store gives "/inv.csv".
     */
    public String fixpath() {
        String[] parts = filePath.split("/");
        String path = parts[parts.length - 1];
        if (storeNumber != null) {
            path = "/" + storeNumber + "/" + parts[parts.length - 1];
        } else {
            path = "/" + path;
        }

        return path;
    }

    public void performActivity() {
        if (!allowupload) {
            UIAlertView.showAlertWithTitle(activity, activity.getString(R.string.link_to_dropbox),
                    activity.getString(R.string.please_go_to_settings_area_to_link_your_dropbox_account),
                    activity.getString(R.string.ok), null, null);
            return;
        }
        // Resetting index makes each performActivity call restart from the first file.
        index = 0;
        saveFilePathAtIndex();
    }

    /**
     * Handles one file per call, using index as the position of the next file to upload.
     */
    private void saveFilePathAtIndex() {
        if (filePaths == null) {
            SubwayLog.e("There aren't files for upload to DropBox.");
            return;
        }
        // An empty array ends here at once, before any dialog is shown.
        if (index >= filePaths.length)
            return; // All done.

        // index is advanced before the upload starts, so index - 1 is the current file and the
        // next call from the alert callback moves to the following one.
        index += 1;
        filePath = filePaths[index - 1];
        client = new UploadFileToDropbox(activity, fixpath(), filePath);

        if (null != client) {
            Diagnostics.leaveBreadcrumb("Save to Dropbox: %s", fixpath());

            ProgressDialogManager.getInstance().show(activity.getSupportFragmentManager(), "", activity.getString(R.string.uploading_file_));
            // Both outcomes hide the dialog before alerting, and the next file starts only after
            // the user dismisses the alert.
            client.setUploadListener(new UploadFileToDropbox.UploadListener() {
                @Override
                public void onUploadFinished(boolean result) {
                    if (result) {
                        if(activity != null) ProgressDialogManager.getInstance().hide();
                        UIAlertView.showAlertWithTitle(activity, activity.getString(R.string.upload_completed),
                                activity.getString(R.string.the_file_was_successfully_uploaded_),
                                null, activity.getString(R.string.ok), new android.os.Handler.Callback() {
                                    @Override
                                    public boolean handleMessage(Message msg) {
                                        saveFilePathAtIndex();
                                        return false;
                                    }
                                });
                    } else {
                        if(activity != null) ProgressDialogManager.getInstance().hide();
                        UIAlertView.showAlertWithTitle(
                                activity,
                                activity.getString(R.string.dropbox_error),
                                activity.getString(R.string.unable_to_upload_file_to_dropbox_),
                                null,
                                activity.getString(R.string.ok),
                                new android.os.Handler.Callback() {
                                    @Override
                                    public boolean handleMessage(Message msg) {
                                        saveFilePathAtIndex();
                                        return false;
                                    }
                                });
                    }
                }
            });
            // The listener is registered before execute starts the upload.
            client.execute();
        } else {
            UIAlertView.showAlertWithTitle(activity, activity.getString(R.string.dropbox_error), activity.getString(R.string.unable_to_access_dropbox_file_system_please_check_your_link_to_dropbox_in_settings_));
        }
    }

    @Override
    public void prepareWithActivityItems(String[] activityItems) {
        // Cloning copies the array, so later changes to the caller's array do not alter the queued
        // paths.
        filePaths = activityItems.clone();
    }

    @Override
    public void start(FragmentActivity fragmentActivity) {
        // Uploads use the activity passed to the factory rather than this argument.
        performActivity();
    }
}
