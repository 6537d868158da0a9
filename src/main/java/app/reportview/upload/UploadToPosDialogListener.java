/*
 * Confirmation-dialog listener that sets the static upload counter of UploadToPOSActivity and
 * saves the new value through UserDefaultsHelper, using the activity reached through the held
 * object.
 */
package app.reportview.upload;

import com.bridabex.inventoryapp.reportview.UploadToPOSActivity;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import app.dialogs.common.ConfirmationDialog;

public class UploadToPosDialogListener implements ConfirmationDialog.Listener {

    public final UploadToPOSActivity activityHolder;

    public UploadToPosDialogListener(UploadToPOSActivity activityHolder) {
        this.activityHolder = activityHolder;
    }

    public void onCancelClicked() {
        // Cancel resets the counter to 0. The static field is assigned first because the value
        // saved next is read back from it.
        UploadToPOSActivity.uploadCounter = 0;
        UserDefaultsHelper.getInstance()
                .setUploadToPOSCounter(
                        this.activityHolder.activity,
                        UploadToPOSActivity.uploadCounter);
    }

    public void onNoClicked() {
        // No sets the counter to 999 and saves it in the same way.
        UploadToPOSActivity.uploadCounter = 999;
        UserDefaultsHelper.getInstance()
                .setUploadToPOSCounter(
                        this.activityHolder.activity,
                        UploadToPOSActivity.uploadCounter);
    }
}
