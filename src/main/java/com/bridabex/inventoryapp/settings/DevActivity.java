/*
 * Shows the developer screen layout. When the activity is started with a destination extra naming
 * the RFID settings root, it goes straight to that screen inside the layout's navigation host.
 */
package com.bridabex.inventoryapp.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;

import androidx.navigation.NavOptions;

import kotlin.jvm.internal.Intrinsics;

public final class DevActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dev);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String string = extras.getString("destination");
            // Intrinsics.areEqual is Kotlin's null-safe equality. Any other destination value, or
            // none at all, leaves navigation where the graph starts.
            if (string != null && Intrinsics.areEqual(string, "DevRfidSettingsRootFragment")) {
                // pop back to the dev fragment (inclusive), no custom animations
                NavOptions navOptions = new NavOptions.Builder().setPopUpTo(R.id.devFragment, true).build();
                Fragment findFragmentById = getSupportFragmentManager().findFragmentById(R.id.fragment2);
                NavController findNavController = NavHostFragment.findNavController(findFragmentById);
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("rootIsDeviceSettings", true);
                // Popping up to devFragment inclusively removes it from the back stack, so back
                // from the RFID screen does not land on devFragment. The destination receives
                // rootIsDeviceSettings true as an argument.
                findNavController.navigate(R.id.rfidRootSettings, bundle2, navOptions);
            }
        }
    }
}
