/*
 * Builds a developer settings screen with two switches, one for showing inactive withdrawals and
 * one for urgent messages. Each switch loads its value from the UserDefaultsHelper singleton, gets
 * an accessibility content description looked up by its lowercased label, and saves every toggle
 * right away. onActivityResult handles a duration result under request code 1003 the same way the
 * ordering screen does, storing the idle period on the account and re-arming auto sign-out, and a
 * private helper formats milliseconds as days, hours and minutes.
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
import com.bridabex.inventoryapp.IDLocatorsKt;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.widget.Row;

public class DevOtherFragment extends BaseFragment {
    public Context context;
    public Account account;
    /**
     * The inflated root is kept in a field as well as returned, so code outside onCreateView can
     * reach the rows.
     */
    public View view;
    public final boolean SWITCH_ENABLED = true;

    public static final String MyPREFERENCES = "MyPrefs";
    public SharedPreferences sharedPref;

    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    public DevOtherFragment() {
        // EMPTY DEFAULT CONSTRUCTOR
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.dev_other, container, false);
        // The application context is used for the account lookup, for the withdrawals setter and
        // for initActionBar.
        context = getActivity().getApplicationContext();
        account = AccountManager.currentAccount(context);
        sharedPref = getActivity().getSharedPreferences(
                DevOtherFragment.MyPREFERENCES, Context.MODE_PRIVATE);

        Row shopDoShowUrgentMessages = view.findViewById(R.id.showUrgentMessages);

        // create a switch for this field
        Row showInactiveWithdrawalsSwitch = view.findViewById(R.id.showInactiveWithdrawalsSwitch);

        // Only the check guards the call; the switch value itself is read from UserDefaultsHelper,
        // not from sharedPref.
        if (sharedPref != null) {
            showInactiveWithdrawalsSwitch.setSwitch(UserDefaultsHelper.getInstance().getShowInactiveWithdrawals());
        }

        if (SWITCH_ENABLED) {
            // The content description key is the label string resource in lower case, so the
            // lookup depends on the current locale's text for show_inactive_withdrawals.
            showInactiveWithdrawalsSwitch.getSwitchButton().setContentDescription(IDLocatorsKt.getIDLocators().get(getResources().getString(R.string.show_inactive_withdrawals).toLowerCase()));
            showInactiveWithdrawalsSwitch.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) ->
                    UserDefaultsHelper.getInstance().setShowInactiveWithdrawals(context, isChecked));
            shopDoShowUrgentMessages.getSwitchButton().setContentDescription(IDLocatorsKt.getIDLocators().get(getResources().getString(R.string.show_urgent_messages).toLowerCase()));
            shopDoShowUrgentMessages.setSwitch(UserDefaultsHelper.getInstance().showUrgentMessages());
            // The stored value is loaded before this listener is attached, so filling in the
            // switch does not save it again.
            shopDoShowUrgentMessages.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) ->
                    UserDefaultsHelper.getInstance().setShowUrgentMessages(isChecked));
        }

        // The parent view id comes from the com.bridabex.GoVentory R class.
        final LinearLayout parentLayout = view.findViewById(com.bridabex.GoVentory.R.id.parentView);
        initActionBar(context, parentLayout);
        return view;
    }


    /**
     * Return duration from milliseconds as a string in the format:
     * <p>
     * 1d 1h 1m
     */

    private String getDurationFromMilliseconds(long milliseconds) {
        String duration = "";
        long oneDayMillis = 24 * 60 * 60 * 1000;
        long oneHourMillis = 60 * 60 * 1000;
        long oneMinuteMillis = 60 * 1000;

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
        // When days and hours are both zero the minutes part is always written, so any value under
        // one minute gives "0m".
        if (minutes != 0 || duration.isEmpty()) {
          duration = duration + minutes + "m";
        }

        return duration;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1003 is the code DevSignInFragment gives its duration picker, and a missing
        // extra below falls back to 0.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            long milliseconds = data.getLongExtra("milliseconds", 0);
            getDurationFromMilliseconds(milliseconds);
            // The new period is set on the account inside the RealmService update block.
            RealmService.getInstance().update(realm -> {
                account.setAutoSignOutIdlePeriod(milliseconds);
            });
            //set up the auto sign out with the new inactivity period
            if (account.isAutoSignOutWhenIdle()) {
                AppDelegate.sharedDelegate().setupAutoSignOutWithAccount(getActivity(), account);
            }
        }
    }
}
