/*
 * Runs when the load-error alert's OK button is pressed, passing the alert text to the stored
 * callback as m.obj.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.os.Handler;
import android.os.Message;

public class LoadErrorAlertHandler implements Handler.Callback {
	public final LoadErrorAlertRunnable runnable;

	public LoadErrorAlertHandler(LoadErrorAlertRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public boolean handleMessage(Message message) {
		Message m = new Message();
		m.obj = this.runnable.message;
		this.runnable.callback.handleMessage(m);
		return false;
	}
}
