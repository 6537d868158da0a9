/*
 * Ends a failed view-driven update: calls the caller's failure callback with a new empty message,
 * then releases the shared manager so that later updates are not reported as in use.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.os.Handler;
import android.os.Message;

public class ConfigUpdateFailureHandler implements Handler.Callback {
	public final ConfigUpdateViewCallback viewCallback;

	public ConfigUpdateFailureHandler(ConfigUpdateViewCallback viewCallback) {
		this.viewCallback = viewCallback;
	}

	@Override
	public boolean handleMessage(Message message) {
		// The incoming message, including any alert text, is dropped and not passed on.
		viewCallback.failureCallback.handleMessage(Message.obtain());
		ConfigManager.releaseConfigManager();
		return false;
	}
}
