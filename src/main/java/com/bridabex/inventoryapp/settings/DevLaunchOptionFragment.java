/*
 * Developer screen for launch behaviour. Switches read and write flags through UserDefaultsHelper
 * or the "MyPrefs" shared preferences, one row previews LaunchViewActivity, another clears the
 * last release-notes version, and a dropdown picks the licensed AppModule through
 * LicensingManager. onCreateView must assign view and resetReleaseNotesVersionButton before the
 * helpers that read them run, and it seeds each switch before attaching its listener. Selecting a
 * module saves it, then re-reads it to refresh the row text.
 */
package com.bridabex.inventoryapp.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.appmodule.AppModule;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.newpopup.Popup;
import com.bridabex.inventoryapp.newpopup.SelectionPopup;
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.signinviews.LaunchViewActivity;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.widget.Row;

import java.util.List;

@SuppressWarnings("unused")
public class DevLaunchOptionFragment extends BaseFragment{  

	public static final String MyPREFERENCES = "MyPrefs" ;
	public static final int VERTICAL = 1, HORIZONTAL = 2;
    public final boolean SWITCH_ENABLED = true;

    /**
     * Assigned in initializeLicenseDropdown. It must be set before updateAppModuleRowText runs and
     * also serves as the popup anchor.
     */
    public Row appModuleRow;

	public View view;
    public SharedPreferences sharedPref;
    public Account account;
	public Context context;
    /**
     * Written by updateReleaseNotesVersionButton. It must be found before that method's first
     * call.
     */
    public TextView resetReleaseNotesVersionButton;

    @SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState){	
		
		view = pInflater.inflate(R.layout.dev_launch_options, pContainer, false);
		context = getActivity().getApplicationContext();
		account = AccountManager.currentAccount(context);
		sharedPref = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

		// UI elements
		final Row bypassBackendSwitch = view.findViewById(R.id.switch_bypass_button);
		final Row troubleshootAtLaunchSwitch = view.findViewById(R.id.switch_troubleshoot_at_launch);
		final Row waitForTouchSwitch = view.findViewById(R.id.switch_wait_for_touch_button);
		final Row autoAppUpdateSwitch = view.findViewById(R.id.switch_app_button);
		final Row useLaunchViewSwitch = view.findViewById(R.id.switch_use_launch_button);
		final Row previewLaunchView = view.findViewById(R.id.previewLaunchView);
		// This assignment has to come before the call at 198, which sets this view's text.
		resetReleaseNotesVersionButton = (TextView) view.findViewById(R.id.tvresetReleaseNotesVersion);
		final RelativeLayout resetReleaseNotesVersion = view.findViewById(R.id.rlresetReleaseNotesVersion);

        // Preview only starts LaunchViewActivity and changes no stored flag.
        previewLaunchView.setOnClickListener( v -> {
            Intent i = new Intent(getActivity(), LaunchViewActivity.class);
            startActivity(i);
        });

        updateReleaseNotesVersionButton(context);

        // Stores an empty version and then rebuilds the label, so the version suffix is dropped
        // from the row.
        resetReleaseNotesVersion.setOnClickListener( v -> {
            SubwayLog.i("Reset Release Notes touched");
            UserDefaultsHelper.getInstance().setLastReleaseNotesVersion(context, "");
            updateReleaseNotesVersionButton(context);
        });

		if (sharedPref != null) {
			// When nothing is stored, automatic app update defaults to on. The bypass switch shows
			// the flag its listener writes.
			autoAppUpdateSwitch.setSwitch(sharedPref.getBoolean("autoAppUpdate", true));
			bypassBackendSwitch.setSwitch(UserDefaultsHelper.getInstance().getByPassBuildChecks());
			waitForTouchSwitch.setSwitch(UserDefaultsHelper.getInstance().hasWaitForLaunch());
			// The troubleshoot switch always starts off whatever was stored. Its listener only
			// writes.
			troubleshootAtLaunchSwitch.setSwitch(false);
			useLaunchViewSwitch.setSwitch(UserDefaultsHelper.getInstance().hasLaunchView());
		}

        // Both branches store the switch's new state, so the flag always equals isChecked.
        bypassBackendSwitch.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                UserDefaultsHelper.getInstance().setByPassBuildChecks(true);
            } else {
                UserDefaultsHelper.getInstance().setByPassBuildChecks(false);
            }
        });

        // Goes through saveSettingsPreference with type "boolean", which ends in putBoolean under
        // "autoAppUpdate" in "MyPrefs", the same key read at 209.
        autoAppUpdateSwitch.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                saveSettingsPreference("autoAppUpdate", "true", "boolean");
            } else {
                saveSettingsPreference("autoAppUpdate", "false", "boolean");
            }
        });

        // Attached after setSwitch above, which replaces the switch's listener.
        useLaunchViewSwitch.getSwitchButton().setOnCheckedChangeListener((buttonView, hasUseLaunch) -> {
            // Uses the application context captured in onCreateView rather than the activity.
            UserDefaultsHelper.getInstance().setUseLaunchView(context, hasUseLaunch);
        });

        waitForTouchSwitch.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            UserDefaultsHelper.getInstance().setWaitForTouchOnLaunch(context, isChecked);
        });


        troubleshootAtLaunchSwitch.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            UserDefaultsHelper.getInstance().setTroubleshootAtLaunch(isChecked);
        });

        // Must run after inflation because it looks up the dropdown row in view.
        initializeLicenseDropdown();

		LinearLayout layout = view.findViewById(com.bridabex.GoVentory.R.id.parentView);
		this.initActionBar(context, layout);
		
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

    private void initializeLicenseDropdown() {
        appModuleRow = (Row) view.findViewById(R.id.appModuleDropdownRow);
        updateAppModuleRowText();

        // The choices are built once per onCreateView from the modules LicensingManager reports.
        // Each is labelled with its localized name and carries the AppModule as its value.
        final List<Choice<AppModule>> appModuleChoices = CollectionUtilsKt.map(LicensingManager.availableAppModules(), it -> new Choice<>(it.localizedName(), it));

        appModuleRow.setOnClickListener( view -> {
            // Built on each click so the current app module is preselected
            final SelectionPopup uomPopup = Popup.Companion.initWith(requireContext(), appModuleChoices, LicensingManager.getAppModule(), null);
            // The popup reports the picked Choice. Its value is cast back to AppModule and saved.
            uomPopup.setListener( it -> {
                updateAppLicense((AppModule) ((Choice) it).getValue());
                return null;
            });
            // The popup is anchored to the row's text view.
            uomPopup.show(appModuleRow.getRowText());
        });
    }

    /**
     * Saving comes first so the refreshed text reflects the new module.
     */
    private void updateAppLicense(final AppModule appModule) {
        LicensingManager.saveAppModule(appModule);
        updateAppModuleRowText();
    }

    /**
     * Reads the module back from LicensingManager instead of using a passed value, so the row
     * shows what is actually stored.
     */
    private void updateAppModuleRowText() {
        final String appModuleName = LicensingManager.getAppModule().localizedName();
        appModuleRow.setText(appModuleName);
    }

    /**
     * Appends the last shown release-notes version in parentheses when one is stored. For a stored
     * version X the label becomes the base string plus " (X)". An empty version leaves the base
     * string alone.
     */
    private void updateReleaseNotesVersionButton(final Context context) {
        final String version = UserDefaultsHelper.getInstance().lastReleaseNotesVersion();
        String baseString = context.getString(R.string.reset_release_notes_version);
        String label = baseString;
        if (version.length() != 0) {
            label = new StringBuilder(baseString).append(String.format(" (%s)", version)).toString();
        }
        resetReleaseNotesVersionButton.setText(label);
    }

	/**
	 * Writes one key into "MyPrefs". For type "boolean", only the exact string "true" gives true.
	 * For "int", the value goes through Integer.parseInt, which throws NumberFormatException on
	 * non-numeric text. "String" stores the value as is.
	 */
	public void saveSettingsPreference(String tag, String value, String type) {
		boolean bool_value = false;
		int int_value = 0;

		if(type.equals("boolean")) {
			if(value.equals("true")) {
				bool_value = true;
			}
		} else if (type.equals("int")) {
			int_value = Integer.parseInt(value);
		}

		SharedPreferences settings = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The later put replaces this removal in the same editor. For any type name other than the
		// three handled, only the removal stays, so the key is deleted.
		editor.remove(tag);

		if(type.equals("boolean")) {
			editor.putBoolean(tag, bool_value);
		}
		if(type.equals("String")) {
			editor.putString(tag, value);
		}
		if(type.equals("int")) {
			editor.putInt(tag, int_value);
		}
		// commit writes synchronously on the calling thread. Its success result is ignored.
		editor.commit();
	}

}
