/*
 * Developer settings screen with two tappable rows that both open the barcode scanner in
 * multi-scan mode. It also handles an activity result that stores an idle sign-out period on the
 * current account. onCreateView loads that account and the shared preferences into fields.
 * onActivityResult reads the account, so the view must have been created before a result arrives.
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
import android.widget.RelativeLayout;

import com.bridabex.inventoryapp.AppDelegate;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.barcode.BarcodeScannerActivity;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.widget.Row;

public class DevBarcodeScannerFragment extends BaseFragment{
    /**
     * Name of the private SharedPreferences file opened in onCreateView; the two sibling settings
     * fragments open the same "MyPrefs" file.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final int HORIZONTAL = 2;
    public static final int VERTICAL = 1;
    public final boolean SWITCH_ENABLED = true;
    public View view;
    public Context context;
    public Account account;
    public SharedPreferences sharedPref;
    public Row txtRegPath;
    public RelativeLayout inactivityTimeout;
    public RelativeLayout barcodeContainerRotate, barcodeContainerlocked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps the fields set in onCreateView when the activity is re-created
        // on a configuration change.
        setRetainInstance(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1003 with RESULT_OK is acted on, and data must then be non-null. A
        // missing "milliseconds" extra reads as 0.
        if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                long millisec = data.getLongExtra("milliseconds", 0);
                getDurationFromMilliseconds(millisec);
                // The new idle period is written inside a RealmService update block, using the
                // account loaded in onCreateView.
                RealmService.getInstance().update((realm) -> {
                    account.setAutoSignOutIdlePeriod(millisec);
                });
                // Auto sign-out is set up again with the new period only when idle sign-out is
                // enabled on the account.
                if (account.isAutoSignOutWhenIdle())
                    AppDelegate.sharedDelegate().setupAutoSignOutWithAccount(getActivity(), account);
            }
        }
    }

    /**
     * Splits the value into whole days, hours and minutes by successive division and remainder,
     * dropping seconds. For example, 90,061,000 ms gives 1 day, leaving 3,661,000 ms, which is 1
     * hour, leaving 61,000 ms, which is 1 minute: "1d 1h 1m". 7,200,000 ms gives "2h " with a
     * trailing space, and 30,000 ms gives "0m".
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dev_barcode_scanner, container, false);
        // Set up the action bar

        context = getActivity().getApplicationContext();
        // The account fetched here is the one that onActivityResult later updates.
        account = AccountManager.currentAccount(context);
        sharedPref = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        barcodeContainerlocked = (RelativeLayout)view.findViewById(R.id.barcodeContainerlocked) ;
        barcodeContainerRotate = (RelativeLayout) view.findViewById(R.id.barcodeContainerRotate) ;

        // Both rows start the same scanner intent.
        barcodeContainerRotate.setOnClickListener(view -> {
            showbarcode();
        });

        barcodeContainerlocked.setOnClickListener(view -> {
            showbarcode();
        });

        LinearLayout layout = (LinearLayout)view.findViewById(com.bridabex.GoVentory.R.id.parentView);
        initActionBar(context, layout);
        return view;
    }

    /**
     * Opens BarcodeScannerActivity with isMultiScan set to true, under request code 1.
     */
    public void showbarcode() {
        Intent scanIntent = new Intent(getActivity(), BarcodeScannerActivity.class);
        scanIntent.putExtra("isMultiScan", true);
        startActivityForResult(scanIntent, 1);
    }

}
