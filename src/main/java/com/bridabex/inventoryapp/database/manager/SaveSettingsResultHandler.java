/*
 * Receives the outcome of SettingsManager.saveSettingsWithStore for the prompt-driven save. It
 * first hides the progress dialog if one was shown. It then picks one ending: an error alert when
 * results[0] is non-null, a success alert when the prompt asks for one, or otherwise an immediate
 * null completion.
 */
package com.bridabex.inventoryapp.database.manager;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;

public class SaveSettingsResultHandler extends RestServiceClient.CompletionHandlerDynamicParams {
    public final SaveSettingsThread thread;

    public SaveSettingsResultHandler(SaveSettingsThread thread) {
        super();
        this.thread = thread;
    }

    @Override
    public void callback(final Object... results) {
        if (this.thread.progressCallback.prompt.showProgress) {
            ProgressDialogManager.getInstance().hide();
        }

        // Any non-null first result counts as the error. Both alerts are posted with runOnUiThread
        // because the save was started from SaveSettingsThread rather than the UI thread.
        if (results != null && results.length > 0 && results[0] != null) {
            ((FragmentActivity) this.thread.progressCallback.prompt.context).runOnUiThread(new SaveSettingsErrorRunnable(this, results));
        } else if (this.thread.progressCallback.prompt.showSuccessMessage) {
            ((FragmentActivity) this.thread.progressCallback.prompt.context).runOnUiThread(new SaveSettingsSuccessRunnable(this));
        } else {
            // With no success message wanted, the prompt's completion is called directly on the
            // current thread with null.
            this.thread.progressCallback.prompt.params.callback(null);
        }
    }
}
