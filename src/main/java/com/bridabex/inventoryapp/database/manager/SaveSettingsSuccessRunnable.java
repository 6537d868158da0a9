/*
 * Runs on the UI thread after a successful save when the prompt asked for a success message. It
 * shows a settings-saved alert with only an OK button, because the cancel title is null.
 * Completion is left to SaveSettingsSuccessAcknowledge, so the caller is told only after the user
 * dismisses the alert.
 */
package com.bridabex.inventoryapp.database.manager;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.UIAlertView;

public class SaveSettingsSuccessRunnable implements Runnable {
    public final SaveSettingsResultHandler resultHandler;

    public SaveSettingsSuccessRunnable(SaveSettingsResultHandler resultHandler) {
        super();
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        Context context = this.resultHandler.thread.progressCallback.prompt.context;
        UIAlertView.showAlertWithTitle((FragmentActivity) context, context.getString(R.string.save_settings), context.getString(R.string.the_settings_have_been_saved_),null,
                context.getString(R.string.ok), new SaveSettingsSuccessAcknowledge(this));
    }
}
