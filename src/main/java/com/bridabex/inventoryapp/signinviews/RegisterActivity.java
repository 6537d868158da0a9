/*
 * Hosts the registration screen by placing a RegisterFragment in main_frame when the activity is
 * created.
 */
package com.bridabex.inventoryapp.signinviews;

import android.os.Bundle;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;

import androidx.fragment.app.FragmentTransaction;

public class RegisterActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initUI();
	}

	private void initUI() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.main_frame, new RegisterFragment(), null);
		// commitAllowingStateLoss lets the transaction run even after state has been saved.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
