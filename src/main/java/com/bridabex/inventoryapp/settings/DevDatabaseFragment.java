/*
 * Developer database screen. Its switch sets a simulated database-corruption flag only after a
 * confirmation alert, and a row opens the entity explorer activity. The screen also carries the
 * same idle-period result handler as the other developer screens: on request code 1003 it saves
 * the period to the account loaded in onCreateView and re-runs auto sign-out setup. The two static
 * helpers are the alert's callbacks.
 */
package com.bridabex.inventoryapp.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridabex.inventoryapp.AppDelegate;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.settings.entityexplorer.EntityExplorerHomeActivity;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.widget.Row;

public class DevDatabaseFragment extends BaseFragment {
    public static final String MyPREFERENCES = "MyPrefs";
    public static final int HORIZONTAL = 2;
    public static final int VERTICAL = 1;
    public View view;
    public Context context;
    public Account account;
    public SharedPreferences sharedPref;
    public RelativeLayout inactivityTimeout;
    public RelativeLayout rlvEntityExplorer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fields loaded in onCreateView across configuration
        // changes.
        setRetainInstance(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1003 with RESULT_OK; a missing "milliseconds" extra yields 0.
        if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                long millisec = data.getLongExtra("milliseconds", 0);
                getDurationFromMilliseconds(millisec);
                // The account must already be loaded by onCreateView, because this lambda writes
                // the period onto it.
                RealmService.getInstance().update((realm) -> {
                    account.setAutoSignOutIdlePeriod(millisec);
                });
                if (account.isAutoSignOutWhenIdle())
                    AppDelegate.sharedDelegate().setupAutoSignOutWithAccount(getActivity(), account);
            }
        }
    }

    /**
     * Divides by 86,400,000, then takes remainders to get hours and minutes, discarding seconds.
     * For example, 3,720,000 ms is 0 days, 1 hour and 2 minutes, giving "1h 2m". 0 ms falls
     * through to "0m" because the string is still empty at the minutes step.
     */
    private String getDurationFromMilliseconds(long millisec) {
        String res = "";
        long oneDay = 86400 * 1000;
        long oneHour = 60 * 60 * 1000;
        long oneMinute = 60 * 1000;

        int days = (int) (millisec / oneDay);
        int hours = (int) ((millisec % oneDay) / oneHour);
        int min = (int) (((millisec % oneDay) % oneHour) / oneMinute);

        if (days != 0) {
            res = res + days + "d ";
        }
        if (hours != 0) {
            res = res + hours + "h ";
        }
        // Minutes are always shown when nothing else is, otherwise only when non-zero
        if (res.isEmpty() || min != 0) {
            res = res + min + "m";
        }

        return res;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dev_database, container, false);
        context = getActivity().getApplicationContext();
        account = AccountManager.currentAccount(context);
        sharedPref = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Row simulateDBCorruptionBtn = view.findViewById(R.id.simulateCorruptDatabase);
        // The switch always starts off, whatever the stored flag is, and it is set before the
        // listener exists, so no write happens.
        simulateDBCorruptionBtn.setSwitch(false);
        simulateDBCorruptionBtn.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Turning the switch on only raises a confirmation alert. By argument order, the
                // first callback, paired with the cancel label, turns the switch back off. The
                // second, paired with the proceed label, sets the corruption flag.
                UIAlertView.showAlertWithTitle(getActivity(),
                        "Corrupt Database",
                        "Application will simulate the database is corrupt.",
                        getString(R.string.cancel),
                        getString(R.string.proceed),
                        msg -> resetCorruptDatabaseSwitch(simulateDBCorruptionBtn, msg),
                        DevDatabaseFragment::handleCorruptDatabaseMessage);

            }else{
                // Turning the switch off clears the flag immediately, with no prompt.
                UserDefaultsHelper.getInstance().simulateDBCorruption(false);
            }
        });

        rlvEntityExplorer = (RelativeLayout) view.findViewById(R.id.rlvEntityExplorer);
        // The entity explorer opens as its own activity rather than inside this fragment.
        rlvEntityExplorer.setOnClickListener(v -> {
                    startActivity(new Intent(getActivity(), EntityExplorerHomeActivity.class));
        });

        // Set up the action bar
        LinearLayout layout = view.findViewById(com.bridabex.GoVentory.R.id.parentView);
        initActionBar(context, layout);
        return view;
    }

    /**
     * Alert callback that turns on simulated corruption; the message is ignored, and the method
     * returns false.
     */
    public static boolean handleCorruptDatabaseMessage(Message msg) {
        UserDefaultsHelper.getInstance().simulateDBCorruption(true);
        return false;
    }
    /**
     * Alert callback that resets the switch to off. It is static, so the row is passed in, bound
     * by the lambda in onCreateView.
     */
    public static boolean resetCorruptDatabaseSwitch(Row simulateDBCorruptionBtn, Message msg) {
        simulateDBCorruptionBtn.setSwitch(false);

        return false;
    }
}
