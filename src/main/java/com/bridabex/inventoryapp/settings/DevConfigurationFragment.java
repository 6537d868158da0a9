/*
 * Developer configuration screen that binds four switch rows to flags held by UserDefaultsHelper.
 * Each switch is first set from the flag's current value. A checked-change listener is attached
 * only after that, so each later toggle writes the new value back using the application context.
 * In onViewCreated, a log-warnings row is wired to navigate through the NavController.
 * viewLogWarning offers a manual fragment transaction that reaches the same screen.
 */
package com.bridabex.inventoryapp.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.widget.Row;

public class DevConfigurationFragment extends BaseFragment {
    /**
     * Same preferences file name as in the sibling developer fragments.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final int HORIZONTAL = 2;
    public static final int VERTICAL = 1;
    public final boolean SWITCH_ENABLED = true;
    public RelativeLayout logWarnings;
    public Context context;
    public Account account;
    public View view;
    public SharedPreferences sharedPref;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps context, account and sharedPref across activity
        // re-creation.
        setRetainInstance(true);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dev_configuration, container, false);
        context = getActivity().getApplicationContext();
        account = AccountManager.currentAccount(context);
        sharedPref = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Row switchConfButton, simulateNoPOSConfiguration, switchShowInventoryTreeExportButton, forceAutoConfigAlertPrompt;
        switchConfButton = (Row) view.findViewById(R.id.switch_conf_button);
        switchShowInventoryTreeExportButton = (Row) view.findViewById(R.id.switch_show_inventory_tree_export_button);
        forceAutoConfigAlertPrompt = (Row) view.findViewById(R.id.forceAutoConfigAlertSwitch);
        simulateNoPOSConfiguration = (Row) view.findViewById(R.id.simulateNoPOSConfiguration);
        // The first two switch states come from UserDefaultsHelper, yet they are set only when
        // sharedPref is non-null; otherwise they keep the layout's default.
        if (sharedPref != null) {
            switchConfButton.setSwitch(UserDefaultsHelper.getInstance().useAutoAppUpdate());
            switchShowInventoryTreeExportButton.setSwitch(UserDefaultsHelper.getInstance().showInventoryTreeExport());
        }
        // Initial states are set before any listener is attached, so populating the screen writes
        // nothing back.
        forceAutoConfigAlertPrompt.setSwitch(UserDefaultsHelper.getInstance().forceAutoConfigAlert());

        // Toggling this switch stores the force-auto-config-alert flag straight away.
        forceAutoConfigAlertPrompt.getSwitchButton().setOnCheckedChangeListener((view, isChecked) -> UserDefaultsHelper.getInstance().setForceAutoConfigAlert(context, isChecked));


        // Both branches store the switch's new state as the auto app update flag.
        switchConfButton.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                UserDefaultsHelper.getInstance().setUseAutoAppUpdate(context, true);
            } else {
                UserDefaultsHelper.getInstance().setUseAutoAppUpdate(context, false);
            }
        });

        // The export-button flag follows the switch on every toggle.
        switchShowInventoryTreeExportButton.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> UserDefaultsHelper.getInstance().setShowInventoryTreeExport(context, isChecked));


        //toggle simulateNoPOSConfiguration
        simulateNoPOSConfiguration.setSwitch(UserDefaultsHelper.getInstance().simulateNoPOSConfiguration());
        // The listener is attached after the initial state is set, so only user toggles are saved.
        simulateNoPOSConfiguration.getSwitchButton().setOnCheckedChangeListener((view, checked) -> UserDefaultsHelper.getInstance().setSimulateNoPOSConfiguration(context, checked));

        // Set up the action bar
        LinearLayout layout = view.findViewById(com.bridabex.GoVentory.R.id.parentView);
        // The parentView layout from the com.bridabex.GoVentory R class is passed to
        // initActionBar.
        initActionBar(context, layout);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up from the view returned by onCreateView; the click listener below captures this
        // controller.
        NavController navController = Navigation.findNavController(view);

        logWarnings = (RelativeLayout) view.findViewById(R.id.rlvLogWarnings);
        logWarnings.setOnClickListener(v -> {
            // Navigates along the action from this fragment to the log-warnings fragment, with no
            // arguments or options.
            navController.navigate(R.id.action_devConfigurationFragment_to_logWarningsFragment, null, null);
        });
    }

    /**
     * Replaces the content of main_frame with a new LogWarningsFragment and adds the transaction
     * to the back stack, so back returns here. commitAllowingStateLoss lets the commit go through
     * even after the activity has saved its state.
     */
    public void viewLogWarning() {
        LogWarningsFragment logWarningsFragment = new LogWarningsFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction2 = fragmentManager.beginTransaction();
        transaction2.replace(R.id.main_frame, logWarningsFragment, null);
        transaction2.addToBackStack(null);
        transaction2.commitAllowingStateLoss();
    }

}
