/*
 * Developer settings screen for invoices. It binds two switches to flags kept by
 * UserDefaultsHelper and adds a row that, after a confirmation alert, removes every invoice of the
 * current store. Each switch gets its stored value before its listener is attached.
 * onActivityResult handles request 1003 by storing an idle period on the current account and
 * re-arming auto sign-out.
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

import com.bridabex.inventoryapp.AppDelegate;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.InvoiceManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.widget.Row;

public class DevInvoiceFragment extends BaseFragment {

    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final int VERTICAL = 1, HORIZONTAL = 2;
    public final boolean SWITCH_ENABLED = true;

    public View view;
    public SharedPreferences sharedPref;
    public Account account;
    public Context context;

    /**
     * Handed to the confirmation alert as its callback. The Message argument is not read, and the
     * method deletes the invoices of whatever store StoreManager reports as current when it runs.
     */
    public static boolean removeAllInvoicesForCurrentStore(Message msg) {
        InvoiceManager.removeAllInvoicesWithStore(StoreManager.currentStore());
        return false;
    }

    /**
     * Splits a duration into whole days, hours and minutes and drops the seconds. For example,
     * 90,000,000 ms gives 1 day with 3,600,000 left over, then 1 hour with 0 left, so the result
     * is "1d 1h " with a trailing space. 30,000 ms gives "0m".
     */
    private String getDurationFromMilliseconds(long milliseconds) {
        // Each product fits in an int (the largest is 86,400,000) before it is widened to long.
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
        // Minutes are written when they are non-zero or when nothing else was written, so a zero
        // or sub-minute duration yields "0m" and never an empty label.
        if(label.isEmpty() || minutes != 0) {
            label = label + minutes + "m";
        }

        return label;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState){

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        view = pInflater.inflate(R.layout.dev_invoice, pContainer, false);
        context = getActivity().getApplicationContext();
        account = AccountManager.currentAccount(context);
        sharedPref = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final Row debugInvoicesSwitch = view.findViewById(R.id.debugInvoicesSwitch);
        final Row noBTDiscountWillIgnoreAllDiscountsSwitch = view.findViewById(R.id.noBTDiscountWillIgnoreAllDiscounts);
        // The switch is seeded before its listener exists, so setting the initial state cannot
        // write the flag back.
        noBTDiscountWillIgnoreAllDiscountsSwitch.setSwitch(UserDefaultsHelper.getInstance().noBTDiscountWillIgnoreAllDiscounts());
        noBTDiscountWillIgnoreAllDiscountsSwitch.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            UserDefaultsHelper.getInstance().setNoBTDiscountWillIgnoreAllDiscounts(isChecked);
        });


        RelativeLayout removeAllInvoices = view.findViewById(R.id.removeAllInvoices);
        // Tapping the row only opens the alert with cancel and remove labels. Removal happens
        // through the static callback.
        removeAllInvoices.setOnClickListener(pV -> UIAlertView.showAlertWithTitle(getActivity(),
                getActivity().getString(R.string.remove_all_invoices),
                getActivity().getString(R.string.do_you_want_to_remove_all_invoices_for_the_current_store_this_cannot_be_undone_),
                getActivity().getString(R.string.cancel),
                getActivity().getString(R.string.remove),
                DevInvoiceFragment::removeAllInvoicesForCurrentStore));

        // SWITCH_ENABLED is a final field set to true, so this branch always runs.
        if(SWITCH_ENABLED){
            debugInvoicesSwitch.setSwitch(UserDefaultsHelper.getInstance().getDebugInvoices());
        }

        debugInvoicesSwitch.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            UserDefaultsHelper.getInstance().setDebugInvoices(isChecked);
        });

        // The parent view id comes from the com.bridabex.GoVentory R class rather than the
        // imported R. It is passed to BaseFragment.initActionBar with the application context.
        LinearLayout layout = view.findViewById(com.bridabex.GoVentory.R.id.parentView);
        this.initActionBar(context, layout);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps its fields across configuration changes. The view is still
        // rebuilt through onCreateView.
        setRetainInstance(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1003 with RESULT_OK is handled. A missing "milliseconds" extra reads as 0.
        if(requestCode == 1003 && resultCode == Activity.RESULT_OK){
            final long milliseconds = (long) data.getLongExtra("milliseconds", 0);
            this.getDurationFromMilliseconds(milliseconds);
            // The setter runs inside the block given to RealmService.update, which receives the
            // Realm.
            RealmService.getInstance().update(pRealm -> account.setAutoSignOutIdlePeriod(milliseconds));
            // Auto sign-out is re-armed with the newly stored period only when the account has it
            // turned on.
            if(account.isAutoSignOutWhenIdle()){
                AppDelegate.sharedDelegate().setupAutoSignOutWithAccount(getActivity(), account);
            }
        }
    }
}
