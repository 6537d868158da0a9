/*
 * Hosts the support notification screen by placing SupportNotificationFragment into the main_frame
 * container. The fragment is added only on first creation; when the activity is restored, the
 * fragment manager rebuilds the existing fragment instead.
 */
package com.bridabex.inventoryapp.settings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;

public class SupportNotificationActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.suppport_notification);

        // Skipping this on restore prevents a second copy of the fragment from stacking over the
        // restored one.
        if (savedInstanceState == null) {
            Fragment fragment = SupportNotificationFragment.newInstance();

            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.main_frame, fragment, null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
