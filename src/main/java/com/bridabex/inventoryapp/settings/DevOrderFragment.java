/*
 * Builds a developer settings screen for ordering options, where each row on the dev_order layout
 * is filled from the UserDefaultsHelper singleton and saves any edit straight back. Switch rows
 * store booleans, the three limit and key rows store trimmed text, and the reopening counter row
 * parses its text to an integer. Two buttons open confirmation alerts whose callbacks remove order
 * settings through OrderManager, either for every store or for the store current at tap time.
 * onActivityResult takes a picked idle period under request code 1003, stores it on the account
 * inside a RealmService update and re-arms auto sign-out.
 */
package com.bridabex.inventoryapp.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridabex.inventoryapp.AppDelegate;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.widget.Row;

public class DevOrderFragment extends BaseFragment{
  public Context context;
  public Account account;

  public final boolean SWITCH_ENABLED = true;

  public static final String MyPREFERENCES = "MyPrefs";
  public SharedPreferences sharedPref;

  public static final int VERTICAL = 1;
  public static final int HORIZONTAL = 2;

  public DevOrderFragment() {
    // EMPTY DEFAULT CONSTRUCTOR
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps this fragment instance across configuration changes so fields such as account persist,
    // while onCreateView still rebuilds the view each time.
    setRetainInstance(true);
  }

  @SuppressLint("InflateParams")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.dev_order, container, false);
    // The application context outlives the activity and is passed to the account lookup and to
    // initActionBar.
    context = getActivity().getApplicationContext();
    // The account is resolved on every view creation, and onActivityResult later writes the idle
    // period to this same object.
    account = AccountManager.currentAccount(context);
    sharedPref = getActivity().getSharedPreferences(
            DevOrderFragment.MyPREFERENCES, Context.MODE_PRIVATE);

    Row orderFilteringRow = view.findViewById(R.id.enableOrderFiltering);
    Row onHandInventoryLimitRow = view.findViewById(R.id.onHandInventoryLimitValue);
    Row deliveryInventoryLimitRow = view.findViewById(R.id.deliveryInventoryLimitValue);
    Row productKeysRow = view.findViewById(R.id.productsKeysIds);
    Row logPeriodSummaryRow = view.findViewById(R.id.enableLogPeriodSummaryData);
    Row debugReopeningOrderRow = view.findViewById(R.id.debugReopeningOrder);
    Row simulateSalesDeclineRow = view.findViewById(R.id.simulateOrderingSalesDecline);
    Row debugReopeningCounterRow = view.findViewById(R.id.debugReopeningCounter);
    Row orderTemplatesRow = view.findViewById(R.id.enableOrderTemplates);
    // SWITCH_ENABLED is a final field set to true, so this block runs on every view creation.
    if (SWITCH_ENABLED) {
      // The stored value is loaded before the listener is attached, so loading it does not pass
      // through the listener and write it back.
      orderFilteringRow.setSwitch(UserDefaultsHelper.getInstance().devOrderFiltering());
      orderFilteringRow.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
        UserDefaultsHelper.getInstance().setDevOrderFiltering(isChecked);
      });
      debugReopeningOrderRow.setSwitch(UserDefaultsHelper.getInstance().isDebugReopeningExceptionOrder());
      debugReopeningOrderRow.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> UserDefaultsHelper.getInstance().setDebugReopeningExceptionOrder(isChecked));

      simulateSalesDeclineRow.setSwitch(UserDefaultsHelper.getInstance().isSimulateSalesDeclineApi());
      simulateSalesDeclineRow.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> UserDefaultsHelper.getInstance().setSimulateSalesDeclineApi(isChecked));
      // The counter is stored as an int but edited as text, so it is shown through String.valueOf.
      debugReopeningCounterRow.setText(String.valueOf(UserDefaultsHelper.getInstance().reopeningExceptionOrderDebugCounter()));
      debugReopeningCounterRow.setRowEventCallback(new Row.RowEvent() {
        @Override
        public void onTextChanged(String text) {
          try {
            // The text is trimmed before parsing: " 3 " stores 3, while "", "abc" or an
            // out-of-range value such as "99999999999" throws NumberFormatException and stores 0
            // instead.
            UserDefaultsHelper.getInstance().setReopeningExceptionOrderDebugCounter(Integer.parseInt(text.trim()));
          } catch (NumberFormatException e) {
            UserDefaultsHelper.getInstance().setReopeningExceptionOrderDebugCounter(0);
          }
        }
      });
      logPeriodSummaryRow.setSwitch(UserDefaultsHelper.getInstance().devLogPeriodSummaryData());
      logPeriodSummaryRow.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> UserDefaultsHelper.getInstance().setDevLogPeriodSummaryData(isChecked));
      // Both inventory limits are kept as strings with no parsing, so any text is saved as typed
      // with only the surrounding whitespace removed.
      onHandInventoryLimitRow.setText(UserDefaultsHelper.getInstance().devOrderOnHandInventoryLimit());
      onHandInventoryLimitRow.setRowEventCallback(new Row.RowEvent() {
        @Override
        public void onTextChanged(String text) {
          UserDefaultsHelper.getInstance().setDevOrderOnHandInventoryLimit(text.trim());
        }
      });

      deliveryInventoryLimitRow.setText(UserDefaultsHelper.getInstance().devOrderDeliveryInventoryLimit());
      deliveryInventoryLimitRow.setRowEventCallback(new Row.RowEvent() {
        @Override
        public void onTextChanged(String text) {
          UserDefaultsHelper.getInstance().setDevOrderDeliveryInventoryLimit(text.trim());
        }
      });

      // Product keys are saved as one trimmed string, and no splitting or checking happens here.
      productKeysRow.setText(UserDefaultsHelper.getInstance().devOrderFilterProductKeys());
      productKeysRow.setRowEventCallback(new Row.RowEvent() {
        @Override
        public void onTextChanged(String text) {
          UserDefaultsHelper.getInstance().setDevOrderFilterProductKeys(text.trim());
        }
      });

      View removeOrderSettings = view.findViewById(R.id.removeOrderSettingsForAllStores);
      removeOrderSettings.setOnClickListener(v -> {
        // The alert is shown with cancel and remove-all labels, and the removal runs only inside
        // the callback passed last.
        UIAlertView.showAlertWithTitle(getActivity(),
            getActivity().getString(R.string.remove_all_order_settings),
            getActivity().getString(R.string.do_you_want_to_remove_the_order_settings_for_all_stores_),
            getActivity().getString(R.string.cancel), getActivity().getString(R.string.remove_all),
            msg -> {
              // Clears order settings for every store at once, unlike the per-store row below.
              OrderManager.removeAllOrderSettings();
              return false;
            });
      });

      View removeOrderSettingsForStore = view.findViewById(R.id.removeOrderSettingsForStore);
      removeOrderSettingsForStore.setOnClickListener(v -> {
        UIAlertView.showAlertWithTitle(getActivity(),
            getActivity().getString(R.string.remove_order_settings),
            getActivity().getString(R.string.do_you_want_to_remove_the_order_settings_for_the_current_store_),
            getActivity().getString(R.string.cancel), getActivity().getString(R.string.remove),
            msg -> {
              // The store is read when the alert callback runs, not when the view was built, so a
              // store change in between is respected.
              OrderManager.removeOrderSettingsForStore(StoreManager.currentStore());
              return false;
            });
      });

      orderTemplatesRow.setSwitch(UserDefaultsHelper.getInstance().devOrderTemplatesEnabled());
      orderTemplatesRow.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> UserDefaultsHelper.getInstance().setDevOrderTemplatesEnabled(isChecked));
    }

    // The parent view id comes from the com.bridabex.GoVentory R class, not this package's R.
    final LinearLayout parentLayout = view.findViewById(com.bridabex.GoVentory.R.id.parentView);
    // initActionBar comes from BaseFragment and needs the parentView layout found just above.
    initActionBar(context, parentLayout);
    return view;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1003 with RESULT_OK carries a new idle period; 1003 is the code
    // DevSignInFragment gives its duration picker.
    if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
      // A result without a "milliseconds" extra yields 0.
      long milliseconds = data.getLongExtra("milliseconds", 0);
      getDurationFromMilliseconds(milliseconds);
      // The account setter runs inside the RealmService update block, which is where the account
      // change is written.
      RealmService.getInstance().update(realm -> {
        account.setAutoSignOutIdlePeriod(milliseconds);
      });
      //set up the auto sign out with the new inactivity period
      if (account.isAutoSignOutWhenIdle()) {
        // Auto sign-out is re-armed only when the account has idle sign-out switched on, so the
        // new period takes effect at once.
        AppDelegate.sharedDelegate().setupAutoSignOutWithAccount(getActivity(), account);
      }
    }
  }

  /**
   * Splits milliseconds into whole days, hours and minutes and drops the seconds: 90061000 gives 1
   * day (86400000), then 1 hour from the 3661000 left, then 1 minute from the 61000 left, so "1d
   * 1h 1m".
   */
  private String getDurationFromMilliseconds(long milliseconds) {
    String duration = "";
    long oneDayMillis = 24 * 60 * 60 * 1000;
    long oneHourMillis = 60 * 60 * 1000;
    long oneMinuteMillis = 60 * 1000;

    // Each step divides what is left by the unit size and then keeps only the remainder for the
    // next, smaller unit.
    int days = (int) (milliseconds / oneDayMillis);
    milliseconds %= oneDayMillis;
    int hours = (int) (milliseconds / oneHourMillis);
    milliseconds %= oneHourMillis;
    int minutes = (int) (milliseconds / oneMinuteMillis);

    if (days != 0) {
      duration = duration + days + "d ";
    }
    if (hours != 0) {
      duration = duration + hours + "h ";
    }
    // Minutes are added when non-zero or when nothing else was written, so 0 gives "0m" while
    // exactly 7200000 gives "2h " with its trailing space.
    if (minutes != 0 || duration.isEmpty()) {
      duration = duration + minutes + "m";
    }

    return duration;
  }
}
