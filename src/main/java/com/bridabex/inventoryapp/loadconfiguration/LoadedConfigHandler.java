/*
 * Runs once the loader has made the local configuration current. If the loader detected that the
 * app resigned active during the load, the interruption is logged and failureCallback receives the
 * same message. Otherwise the localizable strings are updated first, and
 * LoadedConfigStoreUpdateCallback carries on with the store update using this handler's context,
 * store id, group and callbacks.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.localization.LocalizeHelper;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;

public class LoadedConfigHandler implements Handler.Callback {
	public final ConfigManager configManager;
	public final Handler.Callback failureCallback;
	public final Context context;
	public final int storeId;
	public final SettingsGroup group;
	public final Handler.Callback successCallback;

	public LoadedConfigHandler(ConfigManager configManager,
	                           Handler.Callback failureCallback,
	                           Context context,
	                           int storeId,
	                           SettingsGroup group,
	                           Handler.Callback successCallback) {
		this.configManager = configManager;
		this.failureCallback = failureCallback;
		this.context = context;
		this.storeId = storeId;
		this.group = group;
		this.successCallback = successCallback;
	}

	@Override
	public boolean handleMessage(Message message) {
		if (configManager.loader.resignActiveDetected) {
			configManager.log.log("Update configuration was interrupted (_resignActiveDetected).");
			this.failureCallback.handleMessage(message);
		} else {

			// It's now loaded, update the localized strings before updating the store
			LocalizeHelper.getInstance().updateLocalizableStringsConfigIfNeededWithCompletion(this.context,
					new LoadedConfigStoreUpdateCallback(this));
		}
		return false;
	}
}
