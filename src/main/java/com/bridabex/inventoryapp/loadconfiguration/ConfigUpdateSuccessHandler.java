/*
 * Ends a successful view-driven update: calls the caller's success callback with a new empty
 * message, then releases the shared manager.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.os.Handler;
import android.os.Message;

public class ConfigUpdateSuccessHandler implements Handler.Callback {
	public final ConfigUpdateViewCallback viewCallback;

	public ConfigUpdateSuccessHandler(ConfigUpdateViewCallback viewCallback) {
		this.viewCallback = viewCallback;
	}

	@Override
	public boolean handleMessage(Message message) {
		// The success callback runs before the manager is released.
		viewCallback.successCallback.handleMessage(Message.obtain());
		ConfigManager.releaseConfigManager();
		return false;
	}
}
