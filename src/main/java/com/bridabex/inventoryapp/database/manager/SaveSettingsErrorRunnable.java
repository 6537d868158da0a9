/*
 * Runs on the UI thread when a settings save reports an error. It follows the result handler back
 * through the thread and the progress callback to the original prompt, then shows the save-error
 * alert with that prompt's context and completion.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.utilities.SVError;

public class SaveSettingsErrorRunnable implements Runnable {
    public final SaveSettingsResultHandler resultHandler;
    public final Object[] results;

    public SaveSettingsErrorRunnable(SaveSettingsResultHandler resultHandler, Object[] results) {
        this.resultHandler = resultHandler;
        this.results = results;
    }

    @Override
    public void run() {
        SaveSettingsPrompt prompt = this.resultHandler.thread.progressCallback.prompt;
        // results[0] is cast to SVError, so the save chain must report errors as SVError objects.
        SettingsManager.showSaveSettingAlertWithError(prompt.context, (SVError)this.results[0], prompt.params);
    }
}
