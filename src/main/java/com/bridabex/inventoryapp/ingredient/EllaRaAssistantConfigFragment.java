/*
 * Builds the setup-assistant screen for the current store and hands its settings to the result
 * screen. The screen has a title header and two switch rows, one for week-ending suggestions and
 * one for delivery suggestions, each under its own header. When Next is tapped, the store id, a
 * 12-week analysis window and both switch states are sent to EllaRaAssistantResultActivity. When
 * that activity returns, cached view models are cleared if it reports changes, and this fragment
 * leaves the back stack if it reports done. onAttach must supply the context, and onViewCreated
 * must read the store's POS flag, before the rows are built.
 */
package com.bridabex.inventoryapp.ingredient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.orderviews.HeaderComponent;
import com.bridabex.inventoryapp.orderviews.HeaderTitleComponent;
import com.bridabex.inventoryapp.orderviews.SuggestiveComponent;
import com.bridabex.inventoryapp.utilities.Constants;
import com.bridabex.inventoryapp.viewmodel.ViewModelManager;

public class EllaRaAssistantConfigFragment extends BaseFragment {

    /**
     * Set in onAttach, which runs before onViewCreated, so initUI and buildScreen can always use
     * it.
     */
    public Context context;
    public LinearLayout setupAssistantList;
    /**
     * Read from the current store in onViewCreated before buildScreen runs, and shared by both
     * switch rows.
     */
    public boolean isPOSConfiguredStore;
    /**
     * Created in buildScreen; onNextButtonClick reads its switch state, so the screen must be
     * built before Next can be tapped.
     */
    public SuggestiveComponent deliverySuggestionsRow;
    public SuggestiveComponent weekEndingSuggestionsRow;

    private void initUI(View root) {
        setupAssistantList = root.findViewById(R.id.setupAssistantList);
        // initActionBar is the overridden version below, so setting up the action bar here also
        // adds the Next button.
        LinearLayout mainViewLinearLayout = root.findViewById(com.bridabex.GoVentory.R.id.parentView);
        initActionBar(context, mainViewLinearLayout);
    }

    private void buildScreen() {
        String title = getString(R.string.inventory_item_setup_assistant);
        String message = getString(R.string.product_assist_config_description);
        HeaderTitleComponent headerTitleComponent = new HeaderTitleComponent(context, title, message);
        headerTitleComponent.setTitleColor(Color.BLACK);

        HeaderComponent weekEndingHeader = new HeaderComponent(context, getString(R.string.weekending_suggestions));
        HeaderComponent deliveryHeader = new HeaderComponent(context, getString(R.string.delivery_suggestions));

        String usePosDataString =  getString(R.string.use_pos_config_title);

        //Week ending
        weekEndingSuggestionsRow = new SuggestiveComponent(context);
        weekEndingSuggestionsRow.setTitle(usePosDataString);
        weekEndingSuggestionsRow.setLeftImageVisibility(false);
        weekEndingSuggestionsRow.setLineVisibility(false);
        // A store without POS configuration gets a switch that starts off and cannot be changed,
        // so it always sends false; a configured store starts on and the user may turn it off.
        weekEndingSuggestionsRow.setCanModify(isPOSConfiguredStore);
        weekEndingSuggestionsRow.setSwitchChecked(isPOSConfiguredStore);

        //Delivery
        deliverySuggestionsRow = new SuggestiveComponent(context);
        deliverySuggestionsRow.setTitle(usePosDataString);
        deliverySuggestionsRow.setLeftImageVisibility(false);
        deliverySuggestionsRow.setLineVisibility(false);
        deliverySuggestionsRow.setCanModify(isPOSConfiguredStore);
        deliverySuggestionsRow.setSwitchChecked(isPOSConfiguredStore);

        // The order of these addView calls sets the vertical order: title, week-ending header and
        // row, then delivery header and row.
        setupAssistantList.addView(headerTitleComponent);
        setupAssistantList.addView(weekEndingHeader);
        setupAssistantList.addView(weekEndingSuggestionsRow);
        setupAssistantList.addView(deliveryHeader);
        setupAssistantList.addView(deliverySuggestionsRow);
    }

    @Override
    public void initActionBar(Context mContext, LinearLayout mainViewLinearLayout) {
        super.initActionBar(mContext, mainViewLinearLayout);
        // The lambda defers the switch reads until the tap, so the values sent are the user's
        // latest choices.
        actionBar.setRightButton(getString(R.string.next), v -> onNextButtonClick());
    }

    private void onNextButtonClick() {
        Intent intent = new Intent(getActivity(), EllaRaAssistantResultActivity.class);
        Bundle config = new Bundle();
        config.putInt("storeId", StoreManager.currentStore().getId());
        // The analysis window is fixed at 12 past weeks. These key names must match the ones read
        // in EllaRaAssistantResultActivity.
        config.putInt("numberOfPastWeeksForAnalysis", 12);
        config.putBoolean("usePOSConfigurationForWeekEnding", weekEndingSuggestionsRow.isSwitchChecked());
        config.putBoolean("usePOSConfigurationForDelivery", deliverySuggestionsRow.isSwitchChecked());
        intent.putExtra("config", config);
        // The request code lets onActivityResult pick out the reply from this launch.
        startActivityForResult(intent, Constants.EllaRaAssistantConfigRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == Constants.EllaRaAssistantConfigRequestCode) {
            // A null result, such as the user backing out without setting extras, makes both flags
            // false, so nothing is cleared or popped.
            boolean doneSelected = data != null && data.getBooleanExtra("doneSelected", false);
            boolean changes = data != null && data.getBooleanExtra("changes", false);
            // Caches are cleared before the pop, so the screen shown next does not use stale
            // cached objects.
            if (changes) ViewModelManager.sharedInstance().removeAllCachedObjects();
            if (doneSelected) getFragmentManager().popBackStackImmediate();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setup_assistant_layout, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This must come before buildScreen, because both rows take their editability and starting
        // state from it.
        isPOSConfiguredStore = StoreManager.currentStore().isPOSConfigured();
        initUI(view);
        buildScreen();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
