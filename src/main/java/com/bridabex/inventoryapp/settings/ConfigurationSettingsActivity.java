/*
 * Hosts ConfigurationSettingsFragment in main_frame. On back, it reports RESULT_OK to the caller
 * only if the fragment recorded a settings change; otherwise it just finishes.
 */
package com.bridabex.inventoryapp.settings;

import android.content.Intent;
import android.os.Bundle;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;

import androidx.fragment.app.FragmentTransaction;

public class ConfigurationSettingsActivity extends BaseFragmentActivity {

    @Override
    public void onBackPressed() {
    	// Requires the fragment in main_frame to be a ConfigurationSettingsFragment, since the
    	// result is cast and its configChanged is read directly.
    	int activeFragmentID = R.id.main_frame;
    	ConfigurationSettingsFragment fragment = (ConfigurationSettingsFragment) getSupportFragmentManager().findFragmentById(activeFragmentID);
        if (fragment.configChanged)
    		setResultOk();
    	else
    		finish();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.configuration_settings);
        // Skipped on recreation because the fragment manager restores the existing retained
        // fragment; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // On first creation, add the settings fragment.
            ConfigurationSettingsFragment fragment = ConfigurationSettingsFragment.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.main_frame, fragment, null);
            ft.commitAllowingStateLoss();
        }
	}
	
		
	/**
	 * When this is not called, finish leaves the caller with the default cancelled result.
	 */
	public void setResultOk() {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}
	
	
}
