/*
 * Shows the loader's error or warning alert with a single OK button. LoadErrorAlertHandler then
 * passes the alert text to the callback. It is posted to the UI thread from
 * showLoadErrorAlertWithCompletion; the configManager argument is not kept.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.app.Activity;
import android.os.Handler;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.UIAlertView;

public class LoadErrorAlertRunnable implements Runnable {
	public final Activity activity;
	public final String title;
	public final String message;
	public final Handler.Callback callback;

	public LoadErrorAlertRunnable(ConfigManager configManager, Activity activity, String title, String message, Handler.Callback callback) {

		this.activity = activity;
		this.title = title;
		this.message = message;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The null argument fills one of the two button slots; only the OK button is supplied.
		UIAlertView.showAlertWithTitle(this.activity,
				title,
				message,
				null,
		activity.getString(R.string.ok),
			new LoadErrorAlertHandler(this));
	}
}
