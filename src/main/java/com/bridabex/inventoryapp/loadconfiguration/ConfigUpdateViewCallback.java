/*
 * Carries a view-driven update forward once sharedConfigManagerWithInUseAlert has produced a
 * manager. It keeps the activity, store, settings group, options and the caller's callbacks, shows
 * the progress dialog, and runs updateConfigurationWithActivity. It passes handlers that report
 * the outcome to the caller and then release the shared manager. The configManager constructor
 * argument is not kept.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;

public class ConfigUpdateViewCallback extends RestServiceClient.CompletionHandlerDynamicParams {

	public final FragmentActivity activity;
	public final Store store;
	public final SettingsGroup group;
	public final int options;
	public final Handler.Callback successCallback;
	public final Handler.Callback failureCallback;

	public ConfigUpdateViewCallback(ConfigManager configManager, FragmentActivity activity, Store store, SettingsGroup group, int options, Handler.Callback successCallback, Handler.Callback failureCallback) {
		super();
		this.activity = activity;
		this.store = store;
		this.group = group;
		this.options = options;
		this.successCallback = successCallback;
		this.failureCallback = failureCallback;
	}

	/**
	 * params[0] must be a ConfigManager; sharedConfigManagerWithInUseAlert passes the instance it
	 * just created.
	 */
	@Override
	public void callback(Object... params) {
		ConfigManager configManager = (ConfigManager)params[0];
		// The dialog is shown here on the path that starts from updateConfigurationWithView; the
		// wrappers in updateConfigurationWithActivity hide it when the update ends.
		ProgressDialogManager.getInstance().show(activity.getSupportFragmentManager(),"", activity.getString(R.string.just_hang_on_for_a_few_more_seconds_we_re_updating_your_configuration_));
		configManager.updateConfigurationWithActivity(this.activity, this.store, this.group, this.options,
				new ConfigUpdateSuccessHandler(this),
			new ConfigUpdateFailureHandler(this));
	}
}
