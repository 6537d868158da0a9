/*
 * Hosts a single BulletinFragment in main_frame, handing it the Bulletin from the launch intent,
 * and sends the back button to that fragment so it can dismiss the screen.
 */
package com.bridabex.inventoryapp.signinviews;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;

public class BulletinActivity extends BaseFragmentActivity {

    public BulletinFragment.Bulletin bulletin;

    private void initUI() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        Fragment newFragment = new BulletinFragment();

        if (bulletin != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("bulletin", bulletin);
            newFragment.setArguments(bundle);
        }
        ft.replace(R.id.main_frame, newFragment);

        // commitAllowingStateLoss lets the swap run even after state was saved, though the change
        // is then lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.menu_top);

        // Read under the same "bulletin" key that BulletinListHelper.presentNextBulletin writes;
        // null leaves the fragment with no URL to load.
        bulletin = getIntent().getParcelableExtra("bulletin");

        initUI();
    }


    @Override
    public void onBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.main_frame);
        if (f == null) {
            finish();
        }

        if (f instanceof BulletinFragment) {
            boolean handled = ((BulletinFragment) f).handleBackPressed();
            if (!handled) {
                finish();
            }
        }
    }
}
