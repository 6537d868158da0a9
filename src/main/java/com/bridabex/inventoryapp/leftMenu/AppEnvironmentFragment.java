/*
 * Shows a read-only diagnostic report about the app, the current store, the device and the
 * permissions as one block of text, built once when the view is created. onCreateView inflates the
 * layout, fills in the report through init, and then sets up the action bar on the layout's parent
 * view. backPressed swaps this screen back to ApplicationInfoFragment, the screen that opens this
 * one from its version label.
 */
package com.bridabex.inventoryapp.leftMenu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.permissions.PermissionUtils;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.EmailService;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.utilities.Gadgets;
import com.bridabex.inventoryapp.utilities.StringBuilder;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AppEnvironmentFragment extends BaseFragment {

	/**
	 * Reads the sticky battery broadcast. Registering a null receiver registers nothing and just
	 * returns the last ACTION_BATTERY_CHANGED intent. The result is a whole percentage. It is -1
	 * when the fragment is detached, when no intent comes back, when either extra is missing, or
	 * when the scale is zero.
	 */
	private int getBatteryLevel() {
		Activity activity = getActivity();
		if (activity != null) {
			Intent intent = activity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			if (intent != null) {
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
				if (level != -1 && scale != -1 && scale != 0) {
					// Divides as floats before scaling, then truncates. Example: level 45 and
					// scale 50 give 90, and level 1 and scale 3 give 33 where integer division
					// would give 0.
					return (int)((level / (float)scale) * 100);
				}
			}
		}
		return -1;
	}

	/**
	 * Builds the report in four blocks separated by blank lines: app identity, store and locale,
	 * device and memory, then email and permission status. Each label comes from a string resource
	 * and each line ends in a newline. The finished text is set on the layout's text view in one
	 * call.
	 */
	private void init(View view) {
		TextView tvText = view.findViewById(com.google.firebase.R.id.text);
		FragmentActivity activity = getActivity();
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.appendString(getString(R.string.name__) + Brand.shared().info.appDisplayName() + "\n");
		stringBuilder.appendString(getString(R.string.version__) + Utilities.getUtilities().getVersionName(activity) + "\n");
		stringBuilder.appendString(getString(R.string.build__) + Utilities.getUtilities().getVersionCode(activity) + "\n");
		stringBuilder.appendString(getString(R.string.kind__) + Utilities.getUtilities().getAppBuildFlavor(activity) + "\n");

		stringBuilder.appendString("\n");
		Store store = StoreManager.currentStore();
		// With no current store the line still appears, but it shows the no-current-store
		// placeholder instead of a number.
		if (store != null) {
			stringBuilder.appendString(getString(R.string.store__) + StoreManager.storeNumberForDisplay(activity, store) + "\n");
		} else {
			stringBuilder.appendString(getString(R.string.store__) + getString(R.string._no_current_store_) + "\n");
		}
		stringBuilder.appendString(getString(R.string.date__) + Gadgets.sharedGadgets().mediumDateTimeFormatter(new Date()) + "\n");
		TimeZone tz = TimeZone.getDefault();
		// Prints the zone ID and its short standard-time name, for example "Europe/Paris (CET)".
		// Passing false means the daylight name is never shown, even while daylight time is in
		// effect.
		stringBuilder.appendString(getString(R.string.time_zone__) + tz.getID() + " (" + tz.getDisplayName(false, TimeZone.SHORT) + ")\n");
		Locale locale = Locale.getDefault();
		stringBuilder.appendString(getString(R.string.locale__) + locale.toString() + "\n");
		stringBuilder.appendString(getString(R.string.language__) + locale.getDisplayLanguage() + "\n");

		stringBuilder.appendString("\n");
		stringBuilder.appendString(getString(R.string.android__) + Utilities.getUtilities().deviceSystemVersion() + "\n");
		stringBuilder.appendString(getString(R.string.device_name__) + Utilities.getUtilities().getDeviceName() + "\n");
		stringBuilder.appendString(getString(R.string.model__) + Utilities.getUtilities().deviceModel() + "\n");
		// When getBatteryLevel returns -1, this line reads "-1%".
		stringBuilder.appendString(getString(R.string.battery_level__) + getBatteryLevel() + "%\n");
		// Heap bytes in use: the memory the runtime has reserved minus the part of it still free.
		// Example: 64 MB total and 20 MB free give 44 MB, printed as a raw byte count.
		long availableMemory  = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
		stringBuilder.appendString(getString(R.string.memory__) + availableMemory + "\n");
		stringBuilder.appendString(getString(R.string.vm_heap_size__) + Runtime.getRuntime().totalMemory() + "\n");
		stringBuilder.appendString("\n");

		stringBuilder.appendFormat("Can Send Email: %s\n", getString(EmailService.canSendEmail() ? R.string.yes: R.string.no));

		// Each permission line only reports whether the permission is currently granted. Nothing
		// here requests a permission.
		stringBuilder.appendString(getString(R.string.calendar_events__) + (PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.WRITE_CALENDAR) ? getString(R.string.authorized) : getString(R.string.denied)) + "\n");
		stringBuilder.appendString(getString(R.string.camera__) + (PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.CAMERA) ? getString(R.string.authorized) : getString(R.string.denied)) + "\n");
		stringBuilder.appendString(getString(R.string.external_storage__) + (PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ? getString(R.string.authorized) : getString(R.string.denied)) + "\n");

		tvText.setText(stringBuilder.toString());
	}

	/**
	 * Replaces this screen with a new ApplicationInfoFragment in main_frame. No back stack entry
	 * is added, so this is a swap rather than a pop. State loss is tolerated if the activity has
	 * already saved its state.
	 */
	public void backPressed() {
		ApplicationInfoFragment fragment = new ApplicationInfoFragment();
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.main_frame, fragment, null);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void initActionBar(Context context, LinearLayout parentViewOfActionBar) {
		super.initActionBar(context, parentViewOfActionBar);
		// The menu button and badge appear only for a signed-on user. The toggle handler casts the
		// host to MainActivity, so this fragment must be hosted by one.
		if (User.Companion.getCurrent().isSignedOn()) {
			actionBar.showMenuButton(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((MainActivity)getActivity()).toggle();
				}
			}, Utilities.getUtilities().menuSwipeListener(getActivity()));
			updateBadgeCount();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Diagnostics.leaveBreadcrumb("AppEnvironmentFragment");
		View v = inflater.inflate(R.layout.app_environment_main_layout, container, false);

		// init fills the report from the inflated view passed in, since getView is not set until
		// this method returns. The action bar is set up only after that.
		init(v);

		LinearLayout pv = v.findViewById(com.bridabex.GoVentory.R.id.parentView);
		initActionBar(getContext(), pv);
		return v;
	}
}
