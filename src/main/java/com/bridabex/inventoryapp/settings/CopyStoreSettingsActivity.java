/*
 * Hosts CopyStoreSettingsFragment in main_frame. setResultOk ends the screen with RESULT_OK and an
 * empty intent, while leaving any other way uses the default result of finish.
 */
package com.bridabex.inventoryapp.settings;

import android.content.Intent;
import android.os.Bundle;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;

import androidx.fragment.app.FragmentTransaction;

public class CopyStoreSettingsActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.copy_store_settings);
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, so adding it again would duplicate it.
        if (savedInstanceState == null) {
            // On first creation, add the copy settings fragment.
			CopyStoreSettingsFragment fragment = CopyStoreSettingsFragment.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.main_frame, fragment, null);
            ft.commitAllowingStateLoss();
        }
	}


	public void setResultOk() {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}

}
