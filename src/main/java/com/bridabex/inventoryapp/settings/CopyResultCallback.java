/*
 * Receives the completion of the settings copy request, hides the progress dialog and posts one of
 * three alerts to the UI thread: an error alert, a nothing-copied alert, or a success alert built
 * by CopySuccessRunnable. Full and partial success differ only in the message. Both also tell
 * CopySuccessRunnable whether the current store was a target, which later decides how the screen
 * closes.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.UIAlertView;

import java.util.ArrayList;

public class CopyResultCallback extends RestServiceClient.CompletionHandler {
    final CopySettingsThread settingsThread;

    public CopyResultCallback(CopySettingsThread thread) {
        this.settingsThread = thread;
    }

    @Override
    public void callback(Object result, Object error) {
        ProgressDialogManager.getInstance().hide();
        if (error != null) {
            // Alerts must be shown on the UI thread, so every outcome goes through runOnUiThread.
            settingsThread.handler.fragment.callback.runOnUiThread(new CopyErrorRunnable(this, error));
        } else {
            // A result without an error is taken to be the list of stores the settings were
            // actually copied to.
            ArrayList<Store> copiedList = (ArrayList<Store>) result;
            if (copiedList.size() == 0) {
                final String message = settingsThread.handler.fragment.getActivity().getString(R.string.the_settings_could_not_be_copied_to_any_of_the_selected_stores_);
                settingsThread.handler.fragment.callback.runOnUiThread(() -> UIAlertView.showAlertWithTitle(settingsThread.handler.fragment.callback,
                        settingsThread.handler.fragment.getActivity().getString(R.string.problem_copying_settings), message));
            } else {
                String message;
                // The expected count is selectedRightStores, the list the copy thread rebuilt and
                // sent. For example, 5 targets with 3 copied gives a message reporting 3 copied
                // and 2 failed.
                if (copiedList.size() != settingsThread.handler.fragment.selectedRightStores.size()) {
                    int failedStores = settingsThread.handler.fragment.selectedRightStores.size() - copiedList.size();
                    message = String.format(settingsThread.handler.fragment.getActivity().getString(R.string.the_settings_were_copied_to_d_stores_but_failed_on_d_store_s_see_log_for_details), copiedList.size(), failedStores);
                } else {
                    message = settingsThread.handler.fragment.getActivity().getString(R.string.the_settings_have_been_copied_and_will_be_applied_to_each_store_as_they_are_selected_);
                }
                Boolean currentUpdated = settingsThread.handler.fragment.currentStoreUpdated();
                String currentStoreMessage = message;
                // The current-store note is appended to whichever message was chosen, so even a
                // partial copy can report that the current store will update now.
                if (currentUpdated) {
                    currentStoreMessage = new StringBuilder(currentStoreMessage).append(settingsThread.handler.fragment.getActivity().getString(R.string._the_current_store_settings_will_be_updated_now_)).toString();
                }

                final String finalMessage = currentStoreMessage;
                final boolean currentStoreUpdated = currentUpdated;
                settingsThread.handler.fragment.callback.runOnUiThread(new CopySuccessRunnable(this, finalMessage, currentStoreUpdated));
            }
        }
    }
}
