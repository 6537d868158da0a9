/*
 * Hosts EllaRaAssistantResultFragment in main_frame and passes it the settings from the launching
 * intent. Four known keys are copied from the "config" extra into the fragment's arguments. Back
 * presses go to the fragment first, and the activity finishes when the fragment does not handle
 * them or no fragment is present.
 */
package com.bridabex.inventoryapp.ingredient;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;

public class EllaRaAssistantResultActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_top);
        initUI();
    }

    private void initUI() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        EllaRaAssistantResultFragment setupFragment = new EllaRaAssistantResultFragment();
        Bundle bundle = getIntent().getBundleExtra("config");
        // Without a config extra the fragment is still shown, but it gets no arguments.
        if (bundle != null) {
            Bundle config = new Bundle();
            // Only these four keys are copied. A key missing from the extra reads as 0 or false by
            // the Bundle getter defaults.
            config.putInt("storeId", bundle.getInt("storeId"));
            config.putInt("numberOfPastWeeksForAnalysis", bundle.getInt("numberOfPastWeeksForAnalysis"));
            config.putBoolean("usePOSConfigurationForWeekEnding", bundle.getBoolean("usePOSConfigurationForWeekEnding"));
            config.putBoolean("usePOSConfigurationForDelivery", bundle.getBoolean("usePOSConfigurationForDelivery"));
            setupFragment.setArguments(config);
        }
        ft.replace(R.id.main_frame, setupFragment, null);//No need to add this to history.
        // commitAllowingStateLoss commits even after the activity's state has been saved, where a
        // plain commit would throw.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_frame);
        if (fragment == null) finish();
        if (fragment instanceof EllaRaAssistantResultFragment) {
            EllaRaAssistantResultFragment setupFragment = (EllaRaAssistantResultFragment) fragment;
            // handleBackPressed returning false means the fragment did not consume the press, so
            // the whole activity closes.
            if (!setupFragment.handleBackPressed()) finish();
        }
    }
}
