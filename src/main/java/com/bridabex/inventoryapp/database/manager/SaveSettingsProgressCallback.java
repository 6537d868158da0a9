/*
 * Handler for the Save button of the save-settings prompt. If the prompt asks for progress, it
 * shows a saving progress dialog. It then starts a SaveSettingsThread, which performs the save
 * away from the UI thread.
 */
package com.bridabex.inventoryapp.database.manager;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;

public class SaveSettingsProgressCallback implements Handler.Callback {
    public final SaveSettingsPrompt prompt;

    public SaveSettingsProgressCallback(SaveSettingsPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (this.prompt.showProgress) {
            // The context is cast to FragmentActivity to get its fragment manager. A context of
            // any other type would throw here.
            ProgressDialogManager.getInstance().show(((FragmentActivity) prompt.context).getSupportFragmentManager(),"",
                    this.prompt.context.getString(R.string.saving_settings_));
        }
        (new SaveSettingsThread(this, "queryAndSaveSettingsWithStore")).start();
        // Returning false means the Handler's own handleMessage also runs, following
        // Handler.Callback rules.
        return false;
    }
}
