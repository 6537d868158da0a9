/*
 * Shows the QuickBooks export menu: a summary of the account's scheduled export and two tappable
 * rows that open QuickBooksExportDetailFragment in scheduled or export-now mode. onCreate turns
 * the storeId argument into an account id, onResume reloads QuickBooksExportSettings for that
 * account, and setupScreen renders them as HTML text. callback holds the host activity between
 * onAttach and onDetach and is used for localized strings and fragment transactions.
 */
package com.bridabex.inventoryapp.quickbooks;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.quickbooks.QuickBooksHelper.QuickBookExportInventoryType;
import com.bridabex.inventoryapp.quickbooks.QuickBooksHelper.QuickBookExportRepeat;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.pojos.Store;

public class QuickBooksExportFragment extends BaseFragment implements View.OnClickListener{

    public LinearLayout parentView;

    public RelativeLayout scheduledExportContainer;
    public RelativeLayout exportNowContainer;

    public TextView scheduledDetailText;

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    public FragmentActivity callback;

    public QuickBooksExportSettings settings;

    public int storeId;
    /**
     * Stays 0 when no store is found for storeId.
     */
    public int accountId;


    private void initUI(View view){
        this.scheduledExportContainer = view.findViewById(R.id.scheduledExportContainer);
        this.exportNowContainer = view.findViewById(R.id.exportNowContainer);

        this.scheduledDetailText = view.findViewById(R.id.scheduledDetailText);

        this.parentView = view.findViewById(com.bridabex.GoVentory.R.id.parentView);
    }

    private void initUX(){
        // Both rows share this listener, and onClick tells them apart by view id.
        this.scheduledExportContainer.setOnClickListener(this);
        this.exportNowContainer.setOnClickListener(this);
    }

    private void setupScreen(){
        String scheduledDetail;

        // The value never shows only the not-scheduled text; any other repeat value builds the
        // four-line summary.
        if (settings.getScheduleRepeat() == QuickBookExportRepeat.never) {
            scheduledDetail = this.getString(R.string.not_scheduled);
        } else {
            // The weekly text is built first and replaced for every repeat other than weekly, so
            // each such value shows as monthly. For example, a month day of 3 gives monthly_on
            // followed by QuickBooksHelper.ordinalWithInteger(3).
            String repeatDetail = this.getString(R.string.weekly_on) + " " + settings.getRepeatOnDayOfWeek().localizedString(callback);

            if (settings.getScheduleRepeat() != QuickBookExportRepeat.weekly) {
                repeatDetail = this.getString(R.string.monthly_on) + " " + QuickBooksHelper.ordinalWithInteger(settings.getRepeatOnDayOfMonth());
            }

            String storeDetail = this.textWithStoreList(settings.getStoreList());

            String typesDetail = QuickBookExportInventoryType.localizedString(callback, settings.getInventoryTypes());

            String emailsDetail = "";

            // Emails are joined with commas and no spaces; an empty list leaves that line's value
            // blank.
            if(settings.getEmailList().length != 0){
                emailsDetail = TextUtils.join(",", settings.getEmailList());
            }

            // Each label is wrapped in a black font tag and lines are separated by <br />, which
            // Html.fromHtml turns into styled text.
            scheduledDetail = new StringBuilder("<font color='#000000'>").append(this.getString(R.string.repeats)).append("</font> ").append(repeatDetail).append("<br />")
                    .append("<font color='#000000'>").append(this.getString(R.string.restaurants)).append("</font> ").append(storeDetail).append("<br />")
                    .append("<font color='#000000'>").append(this.getString(R.string.inventory_types)).append("</font> ").append(typesDetail).append("<br />")
                    .append("<font color='#000000'>").append(this.getString(R.string.email_to)).append("</font> ").append(emailsDetail).toString();
        }

        this.scheduledDetailText.setText(Html.fromHtml(scheduledDetail));

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a FragmentActivity.
        this.callback = (FragmentActivity) activity;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        this.callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if(bundle != null){
            this.storeId = bundle.getInt("storeId", -1);
            Store store = null;
            // -1 means no storeId was passed, so no store lookup is made.
            if(this.storeId != -1){
                store = StoreManager.storeById(this.storeId);
            }

            if(store != null){
                this.accountId = store.getAccount().getId();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quick_books_export_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.initUI(view);
        this.initActionBar(callback, this.parentView);
        this.initUX();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume so that changes made in the detail screen show on return. If
        // the account is not found, the previous settings, if any, are shown again.
        Account account = RealmService.getInstance().find("id", accountId, Account.class);

        if(account != null){
            settings = new QuickBooksExportSettings(account);
        }

        if(settings != null){
            this.setupScreen();
        }
    }

    /**
     * Needs at least one element, since stores[0] is read first. A first entry that equals the
     * default list's first entry, ignoring case, shows the all text. More than four stores show a
     * count: five stores format quick_books_restaurant_count with 5. Otherwise the names are
     * joined with commas, or the none text is shown when that join is empty, as for a list holding
     * one empty string.
     */
    private String textWithStoreList(String[] stores){
        String storeDetail = "";

        if (stores[0].equalsIgnoreCase(QuickBooksHelper.QuickBookExportStoresListDefault[0])) {
            storeDetail = this.getString(R.string.all);
        } else {
            if(stores.length > 4){
                storeDetail = String.format(this.getString(R.string.quick_books_restaurant_count), stores.length);
            } else {
                if(TextUtils.isEmpty(TextUtils.join(",",stores))){
                    storeDetail = this.getString(R.string.none);
                } else {
                    storeDetail = TextUtils.join(",", stores);
                }
            }
        }

        return storeDetail;
    }

    @Override
    public void onClick(View v) {
        QuickBooksHelper.Mode mode = QuickBooksHelper.Mode.exportNow;

        if(v.getId() == R.id.scheduledExportContainer){
            mode = QuickBooksHelper.Mode.scheduledExport;
        }

        QuickBooksExportDetailFragment fragment = new QuickBooksExportDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("storeId", this.storeId);
        // The mode is sent as its enum ordinal, so the detail fragment must map the number back
        // using the same enum order; reordering QuickBooksHelper.Mode would change which mode it
        // receives.
        bundle.putInt("mode", mode.ordinal());
        fragment.setArguments(bundle);

        FragmentTransaction transaction = callback.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_frame, fragment,null);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
