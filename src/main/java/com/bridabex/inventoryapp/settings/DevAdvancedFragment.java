/*
 * Backs a developer screen of one-off actions and switches for the current account and store.
 * After a confirmation alert, click handlers either remove all surveys for the current store or
 * reset or remove its order guide config files. They do this through static handlers that each
 * look up StoreManager.currentStore() when they run; another row throws on purpose. Three switch
 * rows write survey-skip, survey-bypass and LeakCanary preferences to UserDefaultsHelper as soon
 * as they change, and the last one also restarts the app. onActivityResult stores an idle sign-out
 * period on the account loaded in onCreateView.
 */
package com.bridabex.inventoryapp.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridabex.inventoryapp.AppDelegate;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.loadconfiguration.ConfigFileLoader;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MasterActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.surveys.SurveyManager;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.widget.Row;

public class DevAdvancedFragment extends BaseFragment {

	public static final int HORIZONTAL = 2;
	public static final int VERTICAL = 1;

	/**
	 * Loaded in onCreateView and used by onActivityResult, so a result needs the view to have been
	 * created first.
	 */
	public Account account;

	public static final String MyPREFERENCES = "MyPrefs" ;
	public SharedPreferences sharedPref;
	
	public View view;
	
	public RelativeLayout backupcontainer;
	public RelativeLayout rlvTestCrash;
	public Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps account, context and the views across configuration changes.
		setRetainInstance(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1003 with RESULT_OK is handled. A missing milliseconds extra stores 0.
		if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
			long milliseconds = data.getLongExtra("milliseconds", 0L);
			getDurationFromMilliseconds(milliseconds);
			// The account change runs inside RealmService.update. Auto sign-out is set up again
			// with the updated account only when the account has auto sign-out when idle turned
			// on.
			RealmService.getInstance().update(realm -> account.setAutoSignOutIdlePeriod(milliseconds));
			if (account.isAutoSignOutWhenIdle()) {
				AppDelegate.sharedDelegate().setupAutoSignOutWithAccount(getActivity(), account);
			}
		}
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.dev_advanced, parent, false);

		// The application context is used for the account lookup, the action bar and the restart
		// intent below.
		context = getActivity().getApplicationContext();

		account = AccountManager.currentAccount(context);

		sharedPref = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

		backupcontainer = view.findViewById(R.id.backupcontainer);

		RelativeLayout removeAllSurveys = view.findViewById(R.id.removeAllSurveys);
		removeAllSurveys.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logging here, and again in clearAllSurveysForStore after removal, puts a before
				// and after snapshot of the surveys in the log.
				SurveyManager.Companion.logSurveys("before removing surveys:");
				UIAlertView.showAlertWithTitle(getActivity(), "Remove Surveys?", "This will remove surveys and user results. Proceed?",
						getString(R.string.cancel), getString(R.string.remove), DevAdvancedFragment::clearAllSurveysForStore);
			}
		});

		RelativeLayout resetRemoveOrderGuideTokens = view.findViewById(R.id.resetRemoveOrderGuideTokens);
		resetRemoveOrderGuideTokens.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetOrderGuideTokens();
			}
		});

		rlvTestCrash = view.findViewById(R.id.rlvTestCrash);
		rlvTestCrash.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// deliberate crash for testing crash reporting
				int test = 2 / 0;
			}
		});

		backupcontainer.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});

		Row allowSkip = view.findViewById(R.id.allowSkipOnSurveysRow);
		// Each row starts from the stored value and writes back on every toggle, so nothing needs
		// saving when the screen closes.
		allowSkip.setSwitch(UserDefaultsHelper.getInstance().devAllowSurveySkip());
		allowSkip.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) ->
			UserDefaultsHelper.getInstance().setDevAllowSurveySkip(isChecked));

		Row bypassAllSurveys = view.findViewById(R.id.bypassAllSurveysRow);
		bypassAllSurveys.setSwitch(UserDefaultsHelper.getInstance().devBypassAllSurveys());
		bypassAllSurveys.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) ->
			UserDefaultsHelper.getInstance().setDevBypassAllSurveys(isChecked));

		Row disableLeakCanaryRow = view.findViewById(R.id.disableLeakCanary);
		disableLeakCanaryRow.setSwitch(UserDefaultsHelper.getInstance().getDisableLeakCanary());
		// The preference is written before the alert is shown, so it is already stored when the
		// process is killed.
		disableLeakCanaryRow.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
			UserDefaultsHelper.getInstance().setDisableLeakCanary(isChecked);
			UIAlertView.showAlertWithTitle(requireActivity(), "Restarting Application", "The app will restart to apply the new setting", message -> {
				Intent mStartActivity = new Intent(context, MasterActivity.class);
				// Request code 123456 with FLAG_CANCEL_CURRENT replaces any earlier pending intent
				// with that code, so repeated toggles schedule only one restart.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 123456, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				// The alarm starts MasterActivity 100 ms from now. System.exit then ends the
				// current process, so the relaunch starts fresh and reads the changed setting.
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
				System.exit(0);
				return false;
			});
		});

		LinearLayout parentView = view.findViewById(com.bridabex.GoVentory.R.id.parentView);
		initActionBar(context, parentView);

		return view;
	}

	/**
	 * Splits a period into whole days, hours and minutes, dropping seconds and leaving out zero
	 * days and hours. For example, 90061000 ms is 1 day, 1 hour and 1 minute, giving "1d 1h 1m".
	 * 7200000 gives "2h " with a trailing space because its minutes are zero. 90000 gives "1m",
	 * and 0 gives "0m".
	 */
	private String getDurationFromMilliseconds(long milliseconds) {
		//Get count days
		int days = (int) (milliseconds / 86400000L);
		milliseconds = milliseconds % 86400000L;

		//Get count hours
		int hours = (int) (milliseconds / 3600000L);
		milliseconds = milliseconds % 3600000L;

		//Get count minutes
		int minutes = (int) (milliseconds / 60000L);

		String timeText = "";

		if (days != 0) {//Add days to time configuration
			timeText = timeText + days + "d ";
		}
		if (hours != 0) {//Add hours to time configuration
			timeText = timeText + hours + "h ";
		}
		if (!timeText.isEmpty() && minutes == 0) {
			return timeText;
		}
		return timeText + minutes + "m";
	}

	/**
	 * Shows a three-button alert whose cancel button has no delegate. resetOrderGuideConfig and
	 * removeOrderGuideConfig are passed as the delegates for the reset and remove buttons.
	 */
	private void resetOrderGuideTokens()
	{
		UIAlertView.showAlertWithTitle(getActivity(), "Reset/Remove Order Guide Tokens for Store", "This will remove or reset all order guide tokens for this store for testing current order guide in Ordering",
				getString(R.string.cancel),
				getString(R.string.reset),
				getString(R.string.remove),
				null, // no delegate for the cancel button
				DevAdvancedFragment::resetOrderGuideConfig, DevAdvancedFragment::removeOrderGuideConfig, false);
	}

	/**
	 * Static so it can be passed as a method reference. The Message argument is not used, and the
	 * store is read when the handler runs, not when the alert opened.
	 */
	public static boolean clearAllSurveysForStore(Message msg) {
		Store store = StoreManager.currentStore();
		SurveyManager.Companion.removeAllSurveysForStore(store);
		SurveyManager.Companion.logSurveys("after removing surveys:");
		return false;
	}

	/**
	 * Acts on whichever store StoreManager.currentStore() returns at the moment the handler runs.
	 */
	public static boolean resetOrderGuideConfig(Message msg) {
		ConfigFileLoader.resetOrderGuideConfigFiles(StoreManager.currentStore());
		return false;
	}

	/**
	 * Like resetOrderGuideConfig, but removes the current store's order guide config files through
	 * ConfigFileLoader instead of resetting them.
	 */
	public static boolean removeOrderGuideConfig(Message msg) {
		ConfigFileLoader.removeOrderGuideConfigFiles(StoreManager.currentStore());
		return false;
	}
}
