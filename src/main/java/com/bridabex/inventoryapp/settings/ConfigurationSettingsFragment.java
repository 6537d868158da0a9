/*
 * Shows three switches for the current store's location flags and writes changes back to that
 * store's StoreSettings record. onCreate makes sure the store has a StoreSettings and keeps only
 * its id. onCreateView and updateLocationAllowedFlags each reload the record by that id through
 * RealmService. The flags live in one comma-separated string such as
 * "casesInFront,looseOtherInFreezer": the switches are set from it, and each toggle adds or
 * removes one name. Any toggle sets configChanged, which ConfigurationSettingsActivity checks on
 * back to choose its result.
 */
package com.bridabex.inventoryapp.settings;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.widget.MySwitch;

import java.util.ArrayList;
import java.util.Arrays;

public class ConfigurationSettingsFragment extends BaseFragment {

	/**
	 * The on state that MySwitch passes to onStateChanged; any other value is handled as off.
	 */
	public static final int                 SWITCH_ENABLED 			= 1;


	/**
	 * Set in onAttach and cleared in onDetach, so it is null while detached. It is used for the
	 * action bar and as the context for the settings update.
	 */
	public FragmentActivity callback;
	
	public TextView                		allowCaseText;
	public TextView                		allowInnerText;
	public TextView                		allowLosseText;

	public MySwitch                        switch_allow_case;
	public MySwitch                        switch_allow_inner;
	public MySwitch                        switch_allow_loose;

	
	/**
	 * Only the id is kept, not the StoreSettings object, so the record is looked up again each
	 * time it is needed.
	 */
	public int 							storeSettingsID;

	public LinearLayout parentView;

	/**
	 * Starts false and is only ever set to true, by a switch listener. Because the instance is
	 * retained, the value survives rotation.
	 */
	public Boolean configChanged = false;

	public static ConfigurationSettingsFragment newInstance() {
		return new ConfigurationSettingsFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		this.callback = (FragmentActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// For a retained fragment onCreate does not run again on a configuration change, so
		// storeSettingsID and configChanged keep their values.
		setRetainInstance(true);

		Store currentStore = StoreManager.currentStore();

		// ensure that the storeSettings of store is always asociated to store
		StoreSettings storeSettings = StoreManager.assignDefaultStoreSettingsToStore(currentStore);

        storeSettingsID = storeSettings.getId();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.configuration_settings_layout, parent, false);

		allowCaseText = (TextView) view.findViewById(R.id.allow_case_text);
		allowInnerText = (TextView) view.findViewById(R.id.allow_inner_text);
		allowLosseText = (TextView) view.findViewById(R.id.allow_loose_text);
		
		switch_allow_case = (MySwitch) view.findViewById(R.id.switch_allow_case);
		switch_allow_inner = (MySwitch) view.findViewById(R.id.switch_allow_inner);
		switch_allow_loose = (MySwitch) view.findViewById(R.id.switch_allow_loose);
		
		StoreSettings storeSettings = RealmService.getInstance().find("id", storeSettingsID, StoreSettings.class);

		String allowedFlags = "";

		// A null or empty value counts as no flags.
		if (!TextUtils.isEmpty(storeSettings.getLocationsAllowedFlags())) {
			allowedFlags = storeSettings.getLocationsAllowedFlags();
		}

		// contains is a substring test on the whole string. For example,
		// "casesInFront,innerInFront" turns on the case and inner switches and leaves loose off.
		switch_allow_case.setChecked(allowedFlags.contains("casesInFront"));
		switch_allow_inner.setChecked(allowedFlags.contains("innerInFront"));
		switch_allow_loose.setChecked(allowedFlags.contains("looseOtherInFreezer"));

		User currentUser = User.Companion.getCurrent();
		boolean modifyStoreSettings = currentUser.getCanModifyStoreSettings();
		// Users without permission to modify store settings see the switches and their labels
		// disabled.
		setViewStatus(modifyStoreSettings);

		// The listeners are registered only after the initial setChecked calls, so setting the
		// starting state cannot set configChanged.
		switch_allow_case.setOnStateChangedListener(new MySwitch.OnStateChangedListener() {
			@Override
			public void onStateChanged(int state) {
				configChanged = true;
				if (state == SWITCH_ENABLED)
					updateLocationAllowedFlags("casesInFront", true);
				else
					updateLocationAllowedFlags("casesInFront", false);
			}
		});
		switch_allow_inner.setOnStateChangedListener(new MySwitch.OnStateChangedListener() {
			@Override
			public void onStateChanged(int state) {
				configChanged = true;
				if (state == SWITCH_ENABLED)
					updateLocationAllowedFlags("innerInFront", true);
				else
					updateLocationAllowedFlags("innerInFront", false );
			}
		});
		switch_allow_loose.setOnStateChangedListener(new MySwitch.OnStateChangedListener() {
			@Override
			public void onStateChanged(int state) {
				configChanged = true;
				if (state == SWITCH_ENABLED)
					updateLocationAllowedFlags("looseOtherInFreezer", true);
				else
					updateLocationAllowedFlags("looseOtherInFreezer", false);
			}
		});

		parentView = (LinearLayout) view.findViewById(com.bridabex.GoVentory.R.id.parentView);
		initActionBar(callback, parentView);

		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		callback = null;
	}


	private void setViewStatus(boolean enabled) {

		switch_allow_case.setEnabled(enabled);
		switch_allow_loose.setEnabled(enabled);
		switch_allow_inner.setEnabled(enabled);

		allowCaseText.setEnabled(enabled);
		allowInnerText.setEnabled(enabled);
		allowLosseText.setEnabled(enabled);
	}

	/**
	 * Calls SettingsManager.updateStoreSettings with the log text and a completion handler; the
	 * flag list itself is edited inside that handler. The handler splits the string on commas,
	 * adds flag when enabling if it is absent, and removes it when disabling if it is present,
	 * then joins the list with commas. For example, "casesInFront" with innerInFront enabled
	 * becomes "casesInFront,innerInFront"; disabling casesInFront after that leaves
	 * "innerInFront".
	 */
	public void updateLocationAllowedFlags(final String flag, final Boolean enable) {
        final StoreSettings storeSettings = RealmService.getInstance().find("id", storeSettingsID, StoreSettings.class);
        String logText = "Modified locations allowed flags";
		SettingsManager.updateStoreSettings(callback, storeSettings, logText, new SettingsGroup(3), true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
			@Override
			public void callback(Object... objects) {

				if (TextUtils.isEmpty(storeSettings.getLocationsAllowedFlags())) {
					storeSettings.setLocationsAllowedFlags("");
				}

				String[] strArray = storeSettings.getLocationsAllowedFlags().split(",");
				ArrayList<String> tags = new ArrayList<String>(Arrays.asList(strArray));

				if (enable) {
					// The contains check keeps each flag in the list at most once, so enabling
					// twice does not duplicate it.
					if (!tags.contains(flag))
						tags.add(flag);
				} else {
					if (tags.contains(flag))
						tags.remove(flag);
				}

				storeSettings.setLocationsAllowedFlags(TextUtils.join(",", tags));
			}
		});
	}
}
