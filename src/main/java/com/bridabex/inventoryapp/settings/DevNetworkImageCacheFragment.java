/*
 * Developer screen for network and cache settings. Two text views show the chosen server and log
 * level, a button clears the image cache, and tapping either container opens a bottom popup whose
 * buttons carry index tags. A pick stores the choice, either in UserDefaultsHelper (server) or in
 * the "MyPrefs" int "logLevelSpinnerPosition" (log level), and then calls the matching fill
 * method, which re-reads storage to update the text. onActivityResult stores an idle auto sign-out
 * period on the current account for request 1003.
 */
package com.bridabex.inventoryapp.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.AppDelegate;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper.ServerIdentifier;

public class DevNetworkImageCacheFragment extends BaseFragment{

	public static final String MyPREFERENCES = "MyPrefs" ;
	public static final int VERTICAL = 1, HORIZONTAL = 2;
	
	public View view;
	public SharedPreferences sharedPref;
	public Account account;
	public Context context;
	/**
	 * Plain TextViews that show the current server name and log level label. They are refreshed
	 * only by fillServerSpinner and fillLogSpinner.
	 */
	public TextView serverSpinner, logLevelSpinner;
	public RelativeLayout serverContainer;
    public RelativeLayout networkContainer;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState){
		view = pInflater.inflate(R.layout.dev_network_image_cache, pContainer, false);
		context = getActivity().getApplicationContext();
		account = AccountManager.currentAccount(context);
		sharedPref = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		serverSpinner = (TextView) view.findViewById(R.id.serverSpinner);
		logLevelSpinner = (TextView) view.findViewById(R.id.logSpinner);
		serverContainer = (RelativeLayout) view.findViewById(R.id.serverContainer);
		networkContainer = (RelativeLayout) view.findViewById(R.id.networkContainer);

		Button viewImageCache = view.findViewById(R.id.btnclearimgcache);

		// Clears the cache at once with no confirmation step.
		viewImageCache.setOnClickListener(v -> ImageUtils.clearImageCache());

		networkContainer.setOnClickListener(v -> showLogLevelPopup());

		serverContainer.setOnClickListener(v -> showServerPopup(context));

		
		// Both labels are filled from storage before the screen is shown.
		fillServerSpinner(context);
		fillLogSpinner();

		LinearLayout layout = view.findViewById(com.bridabex.GoVentory.R.id.parentView);
		this.initActionBar(context, layout);

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only request 1003 with RESULT_OK. A missing "milliseconds" extra is read as 0.
		if(requestCode == 1003 && resultCode == Activity.RESULT_OK){
			final long milliseconds = (long) data.getLongExtra("milliseconds", 0);
			this.getDurationFromMilliseconds(milliseconds);
			// The period is set inside RealmService.update's block. Auto sign-out is re-armed only
			// if the account has it enabled.
			RealmService.getInstance().update(pRealm -> account.setAutoSignOutIdlePeriod(milliseconds));
			if(account.isAutoSignOutWhenIdle()){   
				AppDelegate.sharedDelegate().setupAutoSignOutWithAccount(getActivity(), account);
			}
		}
	}
	
	/**
	 * Converts to whole days, hours and minutes and drops the seconds. For example, 5,400,000 ms
	 * gives 0 days, 1 hour and 30 minutes, so the label is "1h 30m". Anything under a minute gives
	 * "0m".
	 */
	private String getDurationFromMilliseconds(long milliseconds) {
		long milliseconds_in_a_day = 1000 * 60 * 60 * 24;
		long milliseconds_in_a_hour = 1000 * 60 * 60;
		long milliseconds_in_a_minute = 1000 * 60;
		
		int days = (int) (milliseconds / milliseconds_in_a_day);
		milliseconds = milliseconds % milliseconds_in_a_day; // Get remainder
		int hours = (int) (milliseconds / milliseconds_in_a_hour);
		milliseconds = milliseconds % milliseconds_in_a_hour; // Get remainder
		int minutes = (int) (milliseconds / milliseconds_in_a_minute);
		
		String label = "";
		if(days != 0) {
			label = label + days + "d ";
		}
		if(hours != 0) {
			label = label + hours + "h ";
		}
		if(label.isEmpty() || minutes != 0) {
			label = label + minutes + "m";
		}

		return label;							
	}
	
	/**
	 * Stores one key in "MyPrefs". "boolean" becomes true only for the exact text "true", "int" is
	 * parsed with Integer.parseInt (which throws on non-numeric text) and "String" is kept as is.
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
		// A put of the same key in this editor overrides the removal. With an unknown type, the
		// key ends up deleted.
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
		editor.commit();
	}


	private void showLogLevelPopup(){
		IPhoneStylePopupWindow popup = new IPhoneStylePopupWindow(getActivity(), true, true);

		// Outside portrait, the popup's padding is reduced through alterPadding(5).
		if(!MainActivity.isPortrait) {
			popup.alterPadding(5);
		}

		// Inside the lambda, view is the tapped button and hides the fragment's view field.
		IPhoneStylePopupWindow.OnItemClickListener listener = (view) -> {
			// The tag is the index given to addButton. A tag of -1 ends the listener without
			// storing anything.
			int b = (int) view.getTag();
			if (b == -1) {
				return;
			}
			// The index is saved as an int, then fillLogSpinner reads it back to update the label.
			saveSettingsPreference("logLevelSpinnerPosition", String.valueOf(b), "int");
			fillLogSpinner();
		};
		
		
		popup.setTitle(this.getActivity().getString(R.string.select_network_activity_level), R.color.light_grey);
		// Tags 0–4 must match the order of the array in fillLogSpinner.
		popup.addButton("Debug", listener, 0);
		popup.addButton("Info", listener, 1);
		popup.addButton("Warn", listener, 2);
		popup.addButton("Error", listener, 3);
		popup.addButton("Off", listener, 4);
		popup.addCancelButton(this.getActivity().getString(R.string.cancel), listener);
		popup.showAtLocation(view, Gravity.BOTTOM, 0, 0 );
		
	}

	public void fillLogSpinner(){
		String[] spin = { "Debug", "Info", "Warn", "Error", "Off" };
		// With nothing stored, position 4 ("Off") is shown. A stored position outside 0–4 would
		// throw ArrayIndexOutOfBoundsException.
		logLevelSpinner.setText(spin[sharedPref.getInt("logLevelSpinnerPosition", 4)]);	
	}

	public void fillServerSpinner(Context context){
		String[] spin = { ServerIdentifier.Production.name(), ServerIdentifier.Development.name(), ServerIdentifier.QA.name() };

		// Starts at 0, so any identifier other than the three compared below is shown as
		// Production.
		int selectedPos = 0;
		ServerIdentifier serverIdentifier = UserDefaultsHelper.getInstance().serverIdentifier();

		if(serverIdentifier.equals(ServerIdentifier.Production)){selectedPos = 0;}
		else if(serverIdentifier.equals(ServerIdentifier.Development)){selectedPos = 1;}
		else if(serverIdentifier.equals(ServerIdentifier.QA)){selectedPos = 2;}

		serverSpinner.setText(spin[selectedPos]);
	}

	private void showServerPopup(Context context) {
		IPhoneStylePopupWindow popup = new IPhoneStylePopupWindow(getActivity(), true, true);
		
		// The tag is the tapped button's index, and -1 stores nothing. Writes use the fragment's
		// application context field, not the method's context parameter.
		IPhoneStylePopupWindow.OnItemClickListener listener = (view) -> {
			int b = (int) view.getTag();
			if (b == -1) {
				return;
			}

			// Tags 0, 1 and 2 store the Production, Development and QA names. Any other tag stores
			// nothing, but the label is still refreshed.
			switch (b) {
			case 0:
				UserDefaultsHelper.getInstance().setServerIdentifier(DevNetworkImageCacheFragment.this.context, ServerIdentifier.Production.name());
				break;
			case 1:
				UserDefaultsHelper.getInstance().setServerIdentifier(DevNetworkImageCacheFragment.this.context, ServerIdentifier.Development.name());
				break;
			case 2:
				UserDefaultsHelper.getInstance().setServerIdentifier(DevNetworkImageCacheFragment.this.context, ServerIdentifier.QA.name());
				break;
			}

			fillServerSpinner(context);
		};
		
		popup.setTitle(context.getString(R.string.select_server), R.color.light_grey);
		popup.addButton("Production", listener, 0);
		popup.addButton("Development", listener, 1);
		popup.addButton("QA", listener, 2);
		popup.addCancelButton(context.getString(R.string.cancel), listener);
		// Outside the lambda, view is the fragment's root, so the popup is shown at the bottom of
		// this screen.
		popup.showAtLocation(view, Gravity.BOTTOM, 0, 0 );
		
	}
}
