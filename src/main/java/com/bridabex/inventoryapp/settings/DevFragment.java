/*
 * Shows the developer settings screen and binds each switch and text row to a stored setting. Each
 * row first shows the value read from UserDefaultsHelper or from the private "MyPrefs"
 * preferences, and then gets a listener that writes every later change straight back. When the
 * view is created, each navigation row is wired to its developer sub-screen through the
 * NavController. The reset-store row opens a confirmation alert, and the static callbacks below do
 * the actual deletions. A result for request code 1003 saves the returned idle period on the
 * current account and, when auto sign-out is on, sets it up again.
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

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.bridabex.inventoryapp.AppDelegate;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.InvoiceManager;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.loadconfiguration.ConfigFileLoader;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.widget.Row;

public class DevFragment extends BaseFragment {
    /**
     * Filled in onCreateView and read again in onActivityResult, so that callback depends on the
     * view having been created first.
     */
    public Account account;
    /**
     * The application context, kept so the switch listeners can pass it to the setters that take
     * one.
     */
    public Context context;
    public SharedPreferences sharedPref;

    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    public static final String MyPREFERENCES = "MyPrefs" ;

    public final boolean SWITCH_ENABLED = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so the fields above stay with
        // the same object.
        setRetainInstance(true);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dev_layout, container, false);

        context = getActivity().getApplicationContext();
        // Reads the current account once per view creation; later edits made in onActivityResult
        // go to this object.
        account = AccountManager.currentAccount(context);


        sharedPref = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Row suggestiveOrderingRow = view.findViewById(R.id.switch_enable_suggestive_ordering);
        Row alwaysResetRow = view.findViewById(R.id.switch_always_reset_recipes_and_menus);
        Row cloudModeRow = view.findViewById(R.id.switch_cloud_mode);
        Row developerModeRow = view.findViewById(R.id.switch_devmode_button);
        Row showMemoryRow = view.findViewById(R.id.switch_show_memory_usage);
        Row enableSupportChatRow = view.findViewById(R.id.switch_enable_support_chat);
        Row simulateSpeechServiceRow = view.findViewById(R.id.simulateSpeechServiceSwitch);
        Row simulateDCFailureRow = view.findViewById(R.id.simulateDCFailureSwitch);
        Row ignoresProductsRow = view.findViewById(R.id.ignoreProductsSwitch);
        Row ignoredProductKeysRow = view.findViewById(R.id.ignoreProductKeysText);
        Row txtRegPathRow = view.findViewById(R.id.txtRegPath);
        RelativeLayout resetStone = view.findViewById(R.id.resetStore);

        // The stored value is shown before the listener is attached, so loading the row does not
        // go through this listener; every switch below follows the same order.
        ignoresProductsRow.setSwitch(UserDefaultsHelper.getInstance().ignoreProductsFromProductConfiguration());
        ignoresProductsRow.getSwitchButton().setOnCheckedChangeListener((compoundButton, isChecked) -> UserDefaultsHelper.getInstance()
                .setIgnoreProductsFromProductConfiguration(isChecked));

        ignoredProductKeysRow.setText(UserDefaultsHelper.getInstance().ignoredProductKeys());
        ignoredProductKeysRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onTextChanged(String text) {
                // Whitespace at either end is trimmed away before the keys are stored.
                UserDefaultsHelper.getInstance().setIgnoredProductKeys(text.trim());
            }
        });

        updateReleaseNotesVersionButton(context);

        // Falls back to an empty field when "txtRegPath" has never been saved.
        txtRegPathRow.setText(sharedPref.getString("txtRegPath", ""));
        txtRegPathRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onTextChanged(String text) {
                // Reads the row's current text instead of the callback argument; the type "String"
                // picks the putString branch in saveSettingsPreference.
                saveSettingsPreference("txtRegPath", txtRegPathRow.getText(),"String");
            }
        });

        resetStone.setOnClickListener(clickView -> resetStore());

        // This check guards only these five rows, and their values come from UserDefaultsHelper
        // rather than from sharedPref.
        if((sharedPref != null)) {
            suggestiveOrderingRow.setSwitch(UserDefaultsHelper.getInstance().suggestiveOrderingEnabled());
            alwaysResetRow.setSwitch(UserDefaultsHelper.getInstance().shouldAlwaysResetRecipesAndMenus());
            enableSupportChatRow.setSwitch(UserDefaultsHelper.getInstance().getEnableSupportChat());
            developerModeRow.setSwitch(UserDefaultsHelper.getInstance().developerMode());
            cloudModeRow.setSwitch(UserDefaultsHelper.getInstance().getCloudMode());
        }

        // Both branches pass the checked state through unchanged, so turning the switch off stores
        // false.
        developerModeRow.getSwitchButton().setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                UserDefaultsHelper.getInstance().setDeveloperMode(true);
            } else {
                UserDefaultsHelper.getInstance().setDeveloperMode(false);
            }
        });

        showMemoryRow.setSwitch(UserDefaultsHelper.getInstance().showMemoryUsage());
        showMemoryRow.getSwitchButton().setOnCheckedChangeListener((compoundButton, isChecked) -> UserDefaultsHelper.getInstance().setShowMemoryUsage(isChecked));

        // Cloud mode, suggestive ordering, reset of recipes and menus, and speech simulation pass
        // the application context to their setters; the other toggles take only the boolean.
        cloudModeRow.getSwitchButton().setOnCheckedChangeListener((compoundButton, isChecked) -> UserDefaultsHelper.getInstance().setCloudMode(context, isChecked));

        suggestiveOrderingRow.getSwitchButton().setOnCheckedChangeListener((compoundButton, isChecked) -> UserDefaultsHelper.getInstance().setEnableSuggestiveOrdering(context, isChecked));

        alwaysResetRow.getSwitchButton().setOnCheckedChangeListener((compoundButton, isChecked) -> UserDefaultsHelper.getInstance().setAlwaysResetRecipesAndMenus(context, isChecked));

        enableSupportChatRow.getSwitchButton().setOnCheckedChangeListener((compoundButton, isChecked) -> UserDefaultsHelper.getInstance().setEnableSupportChat(isChecked));

        simulateSpeechServiceRow.setSwitch(UserDefaultsHelper.getInstance().simulateSpeechService());
        simulateSpeechServiceRow.getSwitchButton().setOnCheckedChangeListener((compoundButton, isChecked) -> UserDefaultsHelper.getInstance().setSimulateSpeechService(context, isChecked));

        simulateDCFailureRow.setSwitch(UserDefaultsHelper.getInstance().forceDCFailure());
        simulateDCFailureRow.getSwitchButton().setOnCheckedChangeListener((compoundButton, isChecked) -> UserDefaultsHelper.getInstance().setForceDCFailure(isChecked));

        // The id is resolved through the R class of the com.bridabex.GoVentory package, and the
        // layout found is handed to initActionBar.
        LinearLayout parentView = view.findViewById(com.bridabex.GoVentory.R.id.parentView);
        initActionBar(context, parentView);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each row below captures this controller and navigates by its action id with no arguments
        // or options; the one row variable is reused for every lookup.
        NavController navController = Navigation.findNavController(view);
        Row row = view.findViewById(R.id.launchOptions);
        row.setOnClickListener(v -> navController.navigate(R.id.action_devFragment_to_devLaunchOptionFragment, null, null));

        row = view.findViewById(R.id.signInPermission);
        row.setOnClickListener(v -> navController.navigate(R.id.action_devFragment_to_devSignInFragment, null, null));

        row = view.findViewById(R.id.configuration);
        row.setOnClickListener(v -> navController.navigate(R.id.action_devFragment_to_devConfigurationFragment, null, null));

        row = view.findViewById(R.id.inventory);
        row.setOnClickListener(v -> navController.navigate(R.id.action_devFragment_to_devInventoryFragment, null, null));

        row = view.findViewById(R.id.invoice);
        row.setOnClickListener(v -> navController.navigate(R.id.action_devFragment_to_devInvoiceFragment, null, null));

        row = view.findViewById(R.id.order);
        row.setOnClickListener(v -> navController.navigate(R.id.action_devFragment_to_devOrderFragment, null, null));

        row = view.findViewById(R.id.other);
        row.setOnClickListener(v -> navController.navigate(R.id.action_devFragment_to_devOtherFragment, null, null));

        row = view.findViewById(R.id.networkCache);
        row.setOnClickListener(v -> navController.navigate(R.id.action_devFragment_to_devNetworkImageCacheFragment, null, null));

        row = view.findViewById(R.id.barcodeScanner);
        row.setOnClickListener(v -> navController.navigate(R.id.action_devFragment_to_devBarcodeScannerFragment, null, null));

        row = view.findViewById(R.id.database);
        row.setOnClickListener(v -> navController.navigate(R.id.action_devFragment_to_devDatabaseFragment, null, null));

        row = view.findViewById(R.id.advanced);
        row.setOnClickListener(v -> navController.navigate(R.id.action_devFragment_to_devAdvancedFragment, null, null));
    }

    /**
     * Splits a duration into whole days, hours and minutes and drops the leftover seconds; for
     * example, 93,780,000 ms gives 1 day, then 7,380,000 ms left gives 2 hours, then 180,000 ms
     * left gives 3 minutes, so the result is "1d 2h 3m".
     */
    private String getDurationFromMilliseconds(long milliseconds) {
        String string = "";
        // The divisors are int products (86,400,000 at most), which fit in an int and are widened
        // to long when divided into milliseconds.
        int days = (int) (milliseconds  / (1000 * 60 * 60 * 24));
        int hours = (int) ((milliseconds % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
        int minutes = (int) (((milliseconds % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60));

        if (days != 0) {
            string = string + days + "d ";
        }

        if (hours != 0) {
            string = string + hours + "h ";
        }


        // When days or hours were written and minutes is 0, the text ends without a minute part
        // and keeps its trailing space, e.g. 86,400,000 ms gives "1d "; a duration under one
        // minute gives "0m".
        if (!string.isEmpty() && minutes == 0) {
            return string;
        }
        return string + minutes + "m";
    }

    private void resetOrderGuideTokens() {
        // Offers cancel, reset and remove choices and passes the two static order-guide callbacks
        // below for the reset and remove actions.
        UIAlertView.showAlertWithTitle(this.getActivity(), "Reset/Remove Order Guide Tokens for Store", "This will remove or reset all order guide tokens for this store for testing current order guide in Ordering", getString(R.string.cancel), getString(R.string.reset), getString(R.string.remove), null, DevFragment::resetOrderGuideConfigs, DevFragment::removeOrderGuideConfigs, false);
    }

    private void resetStore() {
        // The confirm button is bound to clearStoreData, so nothing is deleted until the user
        // confirms.
        UIAlertView.showAlertWithTitle(this.getActivity(),
                getActivity().getString(R.string.reset_store),
                getActivity().getString(R.string.this_will_delete_all_store_configuration_data_as_well_as_all_inventories_invoices_and_orders_it_will_not_reload_the_configuration_for_the_store_so_it_can_be_loaded_via_the_admininstration_it_cannot_be_undone_proceed_),
                getActivity().getString(R.string.cancel),
                getActivity().getString(R.string.ok),
                DevFragment::clearStoreData
        );
    }

    // Alert button callbacks
    public static boolean resetOrderGuideConfigs(Message msg) {
        // Like each alert callback here, this ignores the Message and looks up the current store
        // only when the button is tapped.
        ConfigFileLoader.resetOrderGuideConfigFiles(StoreManager.currentStore());
        return false;
    }

    public static boolean removeOrderGuideConfigs(Message msg) {
        ConfigFileLoader.removeOrderGuideConfigFiles(StoreManager.currentStore());
        return false;
    }

    public static boolean clearStoreData(Message msg) {
        // If there is no current store, nothing is deleted.
        Store store = StoreManager.currentStore();
        if (store != null) {
            SIEntityManager.deleteEntitiesForStore(store);
            InvoiceManager.removeAllInvoicesWithStore(store);
            // Unlike the two calls above it, this removal takes no store argument.
            OrderManager.removeAllOrderSettings();
        }

        return false;
    }

    /**
     * Builds the reset-release-notes title and adds the last seen version in parentheses when one
     * is stored, e.g. a stored "5.2" gives the title followed by " (5.2)"; the stored version must
     * not be null.
     */
    private void updateReleaseNotesVersionButton(Context context) {
        String lastReleaseNotesVersion = UserDefaultsHelper.getInstance().lastReleaseNotesVersion();
        String buttonTitle = context.getString(R.string.reset_release_notes_version);
        if (lastReleaseNotesVersion.length() != 0) {
            buttonTitle = new StringBuilder(buttonTitle)
                    .append(String.format(" (%s)", lastReleaseNotesVersion))
                    .toString();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result with request code 1003 and RESULT_OK is handled; any other result is left
        // to the superclass call above.
        if(requestCode == 1003){
            if(resultCode == Activity.RESULT_OK){
                // Falls back to 0 when the "milliseconds" extra is missing, but data itself must
                // not be null.
                long idleTime = data.getLongExtra("milliseconds",0);
                getDurationFromMilliseconds(idleTime);
                // The account is changed inside RealmService.update's callback rather than
                // directly.
                RealmService.getInstance().update(realm -> account.setAutoSignOutIdlePeriod(idleTime));
                // Auto sign-out is set up again with the new period only if the account has it
                // turned on.
                if (account.isAutoSignOutWhenIdle()) {
                    AppDelegate.sharedDelegate().setupAutoSignOutWithAccount(getActivity(), account);
                }
            }
        }
    }

    /**
     * Turns a string into the given type and stores it under the preference key: "boolean" is true
     * only for the exact text "true", "int" goes through Integer.parseInt and throws
     * NumberFormatException on text that isn't a number, and "String" is stored as it is; the type
     * match is case-sensitive.
     */
    public void saveSettingsPreference(String preference, String value,String type) {

        int value_int= 0;
        boolean value_boolean = false;

        if(type.equals("boolean")) {
            if (value.equals("true")) {
                value_boolean = true;

            }
        } else if (type.equals("int")) {
            value_int = Integer.parseInt(value);
        }

        // Fetches the preferences again here rather than using the sharedPref field.
        SharedPreferences myPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPreferences.edit();
        // A later put for the same key in this editor replaces this removal, so the key is deleted
        // only when type matches none of the three branches.
        editor.remove(preference);

        if(type.equals("boolean"))
            editor.putBoolean(preference, value_boolean);
        if(type.equals("String"))
            editor.putString(preference, value);
        if(type.equals("int"))
            editor.putInt(preference, value_int);


        // commit writes synchronously on the calling thread; its success result is not checked.
        editor.commit();
    }
}
