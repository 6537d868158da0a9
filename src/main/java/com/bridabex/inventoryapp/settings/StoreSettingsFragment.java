/*
 * Builds the store settings screen and wires each control to a store-settings change. onCreateView
 * first computes canSaveSettings and the choice lists, then builds the two percentage sliders,
 * binds every row in initializeComponents, and finally hands rows and separators to
 * LicensingManager, which decides visibility by section. Most edits go through
 * SettingsManager.updateStoreSettings with a completion handler that writes the new value onto the
 * current store's settings; the suggestive-order filter and the view-categories switch write
 * inside a Realm transaction instead. Popups, alerts and background tasks handle the choice lists,
 * resets and configuration updates.
 */
package com.bridabex.inventoryapp.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.Globals;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.appmodule.ChildrenViewGroupData;
import com.bridabex.inventoryapp.appmodule.ParentViewGroupData;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.extensions.AndroidExtensionsKt;
import com.bridabex.inventoryapp.inventoryView.productChart.GenerateInventoryEventsAsync;
import com.bridabex.inventoryapp.inventoryView.productChart.InventoryEventManager;
import com.bridabex.inventoryapp.loadconfiguration.ConfigManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent;
import com.bridabex.inventoryapp.orderviews.orderdetail.OrdersFilter;
import com.bridabex.inventoryapp.orderviews.ordersettings.OrderSettingsRowIdentifier;
import com.bridabex.inventoryapp.parallelism.ThreadHelper;
import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.recipesMenu.MenuRecipesUpdater;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.locations.LocationListFragment;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.spotCheck.InventoryTemplateActivity;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.widget.Row;
import com.bridabex.inventoryapp.widgets.BrandSectionView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoreSettingsFragment extends BaseFragment
{
    /**
     * Request code checked in onActivityResult; a RESULT_OK for it triggers a forced configuration
     * update.
     */
    public static final int CONFIG_SETTINGS = 1;
    /**
     * Separator views looked up at the end of initializeComponents and paired with their rows in
     * updateAppModuleSettingsToDisplay, so each row and its line go to LicensingManager together.
     */
    public View updateRestaurantConfigurationButtonSeparator;
    public View showAlertRowSeparator;
    public View locationsRowSeparator;
    public View viewCategoriesInLocationsRowSeparator;
    public View viewConfigurationLogRowSeparator;
    public View resetItemsLayoutOrderButtonSeparator;
    public View emailInvoiceRowSeparator;
    public View emailOrderRowSeparator;
    public View emailOrderConfirmationRowSeparator;
    public View emailOrderConfirmationToRowSeparator;
    public View inventoryTemplatesRowSeparator;
    public View acceptAllInvoiceQuantitiesRowSeparator;
    public View updatePricesWhenLinkingTransferRowSeparator;
    public View enableSpeechEntryRowSeparator;
    public View regenerateInventoryEventsSeparator;
    public View showDiscountAlertSwitchSeparator;
    public View caseCountThresholdSeparator;
    public View suggestiveOrderDefaultFilterSeparator;
    public View numberOfPastWeeksToUseRowSeparator;
    public Button updateRestaurantConfigurationButton;
    /**
     * Application context taken at the start of onCreateView, before any builder runs, since the
     * sliders and the choice labels read it.
     */
    public Context context;
    public Button resetItemLocationsButton;
    public Button resetItemsLayoutOrderButton;
    /**
     * The attached activity, set in onAttach and cleared in onDetach; selectInventoryMenu checks
     * it for null before navigating, and popups and several settings updates are given it as their
     * context.
     */
    public FragmentActivity callback;
    public Row emailInvoiceRow;
    public Row emailOrderRow;
    public Row emailOrderConfirmationRow;
    public Row emailOrderConfirmationToRow;
    public Row orderConfirmationAlertOnPOSRow;
    public Row numberOfPastWeeksToUseRow;
    public Row inventoryTemplatesRow;
    public Row viewCategoriesInLocationsRow;
    public Row disableMenuItems;
    public Row showAlertRow;
    public Row locationsRow;
    public Row viewConfigurationLogRow;
    public Row acceptAllInvoiceQuantitiesRow;
    public Row updatePricesWhenLinkingTransferRow;
    public Row enableSpeechEntryRow;
    public Row showDiscountAlertSwitch;
    public Row caseCountThreshold;
    public Row suggestiveOrderDefaultFilter;
    public Row orderDefaultSorting;
    public Row regenerateInventoryEvents;
    public Row removeAllInventoryEvents;
    /**
     * Choice lists for the popups; each option's value is what gets stored and its label is what
     * the row shows.
     */
    public ChoiceOption[] numberOfPastWeeksToUseChoices;
    public ChoiceOption[] caseCountThresholds;
    public ChoiceOption[] orderDefaultSortingOption;
    public TextPopoverOrSliderComponent abnormalItemQuantityThresholdSlider;
    public TextPopoverOrSliderComponent costOverheadSlider;
    /**
     * True only outside the demo store and for users who may update account or store settings; it
     * decides which rows are enabled and which change handlers get attached.
     */
    public boolean canSaveSettings;
    public BrandSectionView configurationSection;
    public BrandSectionView confirmationEmailsSection;
    public BrandSectionView inventorySection;
    public BrandSectionView ordersSection;
    public BrandSectionView weekEndingInventoryValidationSection;
    /**
     * Passed to showPopup to pick which setting the chosen option updates; these codes are
     * compared only there, not against activity results.
     */
    public final int NUMBER_OF_PAST_WEEKS_REQUEST_CODE = 7;
    public final int CASE_COUNT_THRESHOLDS_REQUEST_CODE = 8;
    public final int ORDER_DEFAULT_SORTING = 9;

    /**
     * Empty public constructor, which the framework uses when it recreates the fragment.
     */
    public StoreSettingsFragment()
    {
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Kept as a FragmentActivity so later code can use support-fragment APIs and cast on to
        // MainActivity when navigating.
        callback = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Set before building the sliders and choice lists, which read it.
        context = getActivity().getApplicationContext();

        Diagnostics.leaveBreadcrumb("StoreSettingsFragment");
        LinearLayout ls = (LinearLayout) inflater.inflate(R.layout.store_settings_layout, container, false);
        // A demo store blocks saving regardless of the user's permissions; otherwise either
        // permission suffices.
        canSaveSettings = (!StoreManager.isDemoStore(StoreManager.currentStore()) && (User.Companion.getCurrent().getCanUpdateAccountSettings() || User.Companion.getCurrent().getCanUpdateStoreSettings()));

        // 51 entries for 2 through 52 weeks: index i - 2 holds i weeks, so index 0 is 2 weeks and
        // index 50 is 52. Values are boxed doubles, which the later (double) casts rely on.
        numberOfPastWeeksToUseChoices = new ChoiceOption[51];
        for (int i = 2; i <= 52; i++)
        {
            numberOfPastWeeksToUseChoices[i - 2] = new ChoiceOption(String.format(context.getString(R.string._d_weeks), i), ((double) i));
        }

        // Values are the doubles 1.0 to 5.0; currentCountThresholdText compares them exactly
        // against the stored threshold.
        caseCountThresholds = new ChoiceOption[]{
                new ChoiceOption(getString(R.string._1_case), 1d),
                new ChoiceOption(String.format(getString(R.string._d_cases), 2), 2d),
                new ChoiceOption(String.format(getString(R.string._d_cases), 3), 3d),
                new ChoiceOption(String.format(getString(R.string._d_cases), 4), 4d),
                new ChoiceOption(String.format(getString(R.string._d_cases), 5), 5d)};

        // Values are the ints 0, 1 and 3; their string form is what gets stored, and
        // orderDefaultSortingText accepts either that string or the label.
        orderDefaultSortingOption = new ChoiceOption[]{
                new ChoiceOption(getString(R.string.category), 0),
                new ChoiceOption(getString(R.string.Location), 1),
                new ChoiceOption(getString(R.string.location_by_name), 3),
        };

        // Order matters: the sliders and choice lists must exist before initializeComponents reads
        // them, and updateAppModuleSettingsToDisplay reads fields that both earlier steps assign.
        buildAbnormalSlider(ls, R.string.Item_Not_Ordered_Threshold_);
        buildCostOverheadSlider(ls, R.string.cost_overhead_description);
        initializeComponents(ls);
        initActionBar(context, ls);

        updateAppModuleSettingsToDisplay(ls);

        return ls;
    }

    /**
     * Sets up the cost-overhead slider from the stored fraction shown as a percent, so a stored
     * 0.15 starts it at 15. When saving is allowed, a drag release and a dialog confirmation each
     * request a store-settings update inside a Realm update, and their handlers write the new
     * overhead. Without permission no listeners are attached and the slider is marked
     * non-modifiable.
     */
    private void buildCostOverheadSlider(LinearLayout ls, int resId) {
        costOverheadSlider = (TextPopoverOrSliderComponent)ls.findViewById(R.id.costOverheadSlider);
        costOverheadSlider.initializeComponentWithParams(context, getActivity().getString(R.string.cost_overhead), null, true, true);
        costOverheadSlider.setEditTextAvailable(canSaveSettings);

        Store currentStore = StoreManager.currentStore();

        boolean percentage = false;

        TextPopoverOrSliderComponent.SeekBarPropreties seekBarProperties =
                new TextPopoverOrSliderComponent.SeekBarPropreties(TextPopoverOrSliderComponent.SeekBarType.WithPercentage, 100, 0, currentStore.getStoreSettings().getCostOverhead() * 100.0, 1, 1, percentage);
        costOverheadSlider.setSeekBarProperties(seekBarProperties);
        // Copies the slider's result label into the edit field so both show the same starting
        // text.
        costOverheadSlider.setEditValue(costOverheadSlider.getResultLabel().getText().toString());
        costOverheadSlider.setSeekBarVisibility(true);
        int color = Brand.shared().color.buttonTint;
        costOverheadSlider.setSeekBarColor(color);
        costOverheadSlider.setEditValueColor(color);
        costOverheadSlider.setEditTextClickListener();
        if (canSaveSettings) {
            // Each drag release opens a Realm update that requests the settings change; of the
            // callback's arguments only value, the slider text, is used.
            costOverheadSlider.setSeekBarChangeListener(((position, data, value, storeLocation, type) -> RealmService.getInstance().update(realm-> {
                Store store = StoreManager.currentStore();
                SettingsManager.updateStoreSettings(ls.getContext(), store.getStoreSettings(), "Modified Cost Overhead for Menu Items", new SettingsGroup(3), true, true, new RestServiceClient.CompletionHandlerDynamicParams()
                {
                    @Override
                    public void callback(Object... args) {
                        // the slider text ends with a percent sign
                        double costOverhead = (Double.parseDouble(value.substring(0, value.length() - 1)) / 100);
                        // Worked example: '15%' drops its last character to 15, and dividing by
                        // 100 gives 0.15.
                        StoreManager.currentStore().getStoreSettings().setCostOverhead(costOverhead);
                    }
                });
            })));

            costOverheadSlider.setDialogCallback(new TextPopoverOrSliderComponent.DialogCallback() {
                @Override
                public void onPositiveButtonClicked(double data) {
                    // Runs inside a Realm update like the drag path; the current store is fetched
                    // again here rather than captured at build time.
                    RealmService.getInstance().update(realm -> {
                        Store store = StoreManager.currentStore();
                        SettingsManager.updateStoreSettings(ls.getContext(), store.getStoreSettings(), "Modified Cost Overhead for Menu Items", new SettingsGroup(3), true, true, new RestServiceClient.CompletionHandlerDynamicParams()
                        {
                            @Override
                            public void callback(Object... args) {
                                // Writes the dialog's number directly as the cost overhead.
                                StoreManager.currentStore().getStoreSettings().setCostOverhead(data);
                            }
                        });
                    });
                }

                @Override
                public void onCancelButtonClicked() {

                }

                @Override
                public void onDialogOpened() {

                }

                @Override
                public void onValueChanged(String result) {

                }
            });
        }

        // Applied after the listeners, so read-only users get a slider with no listeners and
        // modification turned off.
        costOverheadSlider.setCanModify(canSaveSettings);
        costOverheadSlider.setFooterText(getString(resId), Color.DKGRAY);
    }

    /**
     * Same setup as the cost-overhead slider, for the abnormal-quantity threshold and with a row
     * identifier attached. The drag path requests the update directly, and the dialog path goes
     * through AbnormalQuantityDialogCallback and AbnormalQuantityTransaction.
     */
    private void buildAbnormalSlider(LinearLayout ls, int resId)
    {
        abnormalItemQuantityThresholdSlider = ls.findViewById(R.id.abnormalItemQuantityThresholdSlider);
        abnormalItemQuantityThresholdSlider.initializeComponentWithParams(context, getActivity().getString(R.string.abnormal_item_quantity_threshold), null, true, true);
        abnormalItemQuantityThresholdSlider.setTag(OrderSettingsRowIdentifier.ItemAbnormalQuantityThreshold);
        abnormalItemQuantityThresholdSlider.setRowIdentifier(OrderSettingsRowIdentifier.ItemAbnormalQuantityThreshold);
        abnormalItemQuantityThresholdSlider.setEditTextAvailable(canSaveSettings);
        Store currentStore = StoreManager.currentStore();

        boolean percentage = false;

        TextPopoverOrSliderComponent.SeekBarPropreties seekBarProperties =
                new TextPopoverOrSliderComponent.SeekBarPropreties(TextPopoverOrSliderComponent.SeekBarType.WithPercentage, 100, 0, currentStore.getStoreSettings().getItemAbnormalQuantityThreshold() * 100.0, 1, 1, percentage);
        abnormalItemQuantityThresholdSlider.setSeekBarProperties(seekBarProperties);
        abnormalItemQuantityThresholdSlider.setEditValue(abnormalItemQuantityThresholdSlider.getResultLabel().getText().toString());
        abnormalItemQuantityThresholdSlider.setSeekBarVisibility(true);
        int color = Brand.shared().color.buttonTint;
        abnormalItemQuantityThresholdSlider.setSeekBarColor(color);
        abnormalItemQuantityThresholdSlider.setEditValueColor(color);
        abnormalItemQuantityThresholdSlider.setEditTextClickListener();
        if (canSaveSettings)
        {
            abnormalItemQuantityThresholdSlider.setSeekBarChangeListener(new TextPopoverOrSliderComponent.OnSeekBarCallback()
            {
                @Override
                public void userHasStoppedTouching(OrderSettingsRowIdentifier tag, SeekBar e, String value, Location storeLocation, Category category)
                {
                    Store store = StoreManager.currentStore();
                    // No Realm update wraps this call, unlike the cost-overhead drag path.
                    SettingsManager.updateStoreSettings(ls.getContext(), store.getStoreSettings(), "Modified Abnormal Quantity Threshold for Inventory Items", new SettingsGroup(3), true, true, new RestServiceClient.CompletionHandlerDynamicParams()
                    {
                        @Override
                        public void callback(Object... args) {
                            // '20%' loses its last character and is divided by 100, giving 0.2.
                            double threshold = (Double.parseDouble(value.substring(0, value.length() - 1)) / 100);
                            Store currentStore = StoreManager.currentStore();
                            currentStore.getStoreSettings().setItemAbnormalQuantityThreshold(threshold);
                        }
                    });
                }

            });

            // ls is passed as the view, giving AbnormalQuantityTransaction the Context it needs.
            abnormalItemQuantityThresholdSlider.setDialogCallback(new AbnormalQuantityDialogCallback(this, ls));
        }
        abnormalItemQuantityThresholdSlider.setCanModify(canSaveSettings);
        abnormalItemQuantityThresholdSlider.setFooterText(getString(resId), Color.DKGRAY);
    }

    /**
     * Finds and binds every row and button, reading the current store and its settings once up
     * front. Each row takes its initial state from store settings or user defaults and is enabled
     * only when canSaveSettings holds; most rows get their change handler only then. Separator
     * views are looked up last because updateAppModuleSettingsToDisplay pairs them with their
     * rows.
     */
    private void initializeComponents(LinearLayout ls)
    {
        final Store store = StoreManager.currentStore();
        final StoreSettings storeSettings = store.getStoreSettings();

        updateRestaurantConfigurationButton = (Button) ls.findViewById(R.id.updateRestaurantConfigurationButton);
        updateRestaurantConfigurationButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                updateConfiguration();
            }
        });

        showAlertRow = ls.findViewById(R.id.showAlertRow);
        // A missing preference comes back as null and is shown as off.
        Boolean showAlertConfigUpdateAlertDialog = UserDefaultsHelper.getInstance().showStoreConfigUpdateAlert();
        showAlertRow.setEnabled(canSaveSettings);
        showAlertRow.setSwitch((showAlertConfigUpdateAlertDialog != null) ? showAlertConfigUpdateAlertDialog : false);

        if (canSaveSettings)
        {
            // Kept only in user defaults, with no store-settings update.
            showAlertRow.setRowEventCallback(new Row.RowEvent()
            {
                @Override
                public void onCheckedChanged(boolean checked)
                {
                    UserDefaultsHelper.getInstance().setShowStoreConfigUpdateAlert(checked);
                }
            });
        }

        locationsRow = (Row) ls.findViewById(R.id.locationsRow);
        locationsRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SubwayLog.i("Locations clicked.");
                // Replaces the main frame and adds a back-stack entry so Back returns here;
                // commitAllowingStateLoss lets the commit go through even after the activity has
                // saved its state.
                LocationListFragment llf = new LocationListFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, llf, null);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

        viewCategoriesInLocationsRow = (Row) ls.findViewById(R.id.viewCategoriesInLocationsRow);
        disableMenuItems = (Row) ls.findViewById(R.id.disableMenuItemsRow);

        viewCategoriesInLocationsRow.setEnabled(canSaveSettings);
        disableMenuItems.setEnabled(canSaveSettings);

        // This switch starts from store settings, while disable-menu-items starts from user
        // defaults.
        viewCategoriesInLocationsRow.setSwitch(store.getStoreSettings().getViewCategoriesInLocations());
        disableMenuItems.setSwitch(UserDefaultsHelper.getInstance().shouldDisableMenuItems());
        if (canSaveSettings) {
            disableMenuItems.setRowEventCallback(new Row.RowEvent()
            {
                @Override
                public void onCheckedChanged(boolean checked)
                {
                    // Saves the preference locally, then tells the store's MenuRecipesUpdater to
                    // apply it.
                    UserDefaultsHelper.getInstance().setDisableMenuItems(checked);
                    MenuRecipesUpdater.Companion.getInstance(store.getId()).updateDisableMenuItems(checked);
                }
            });
            // ViewCategoriesRowEvent asks for confirmation before disabling and can flip this row
            // back on through the public field.
            viewCategoriesInLocationsRow.setRowEventCallback(new ViewCategoriesRowEvent(this, store));
        }

        viewConfigurationLogRow = (Row) ls.findViewById(R.id.viewConfigurationLogRow);
        viewConfigurationLogRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                viewConfigurationLogAction();
            }
        });

        resetItemsLayoutOrderButton = (Button) ls.findViewById(R.id.resetItemsLayoutOrderButton);
        resetItemsLayoutOrderButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SubwayLog.i("reset items layout order clicked.");
                resetItemsLayoutOrder();
            }
        });

        // The button stays wired but is disabled when saving is not allowed; the reset-locations
        // button below does the same.
        resetItemsLayoutOrderButton.setEnabled(canSaveSettings);

        resetItemLocationsButton = (Button) ls.findViewById(R.id.resetItemLocationsButton);
        resetItemLocationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubwayLog.i("reset item locations button clicked.");
                resetProductLocations();
            }
        });

        resetItemLocationsButton.setEnabled(canSaveSettings);

        emailInvoiceRow = (Row) ls.findViewById(R.id.emailInvoiceCopyRow);
        // Each email row follows one pattern: switch from settings, enabled by canSaveSettings,
        // and a row event attached only when saving is allowed; that event requests the update and
        // its callback writes the flag.
        emailInvoiceRow.setSwitch(storeSettings.getEmailInvoice());
        emailInvoiceRow.setEnabled(canSaveSettings);

        if (canSaveSettings)
        {
            emailInvoiceRow.setRowEventCallback(new EmailInvoiceRowEvent(this, storeSettings));
        }

        emailOrderRow = (Row) ls.findViewById(R.id.emailOrderCopyRow);
        emailOrderRow.setSwitch(storeSettings.getEmailOrder());
        emailOrderRow.setEnabled(canSaveSettings);

        if (canSaveSettings)
        {
            emailOrderRow.setRowEventCallback(new EmailOrderCopyRowEvent(this, storeSettings));
        }

        emailOrderConfirmationRow = (Row) ls.findViewById(R.id.emailOrderConfirmationRow);
        emailOrderConfirmationRow.setSwitch(storeSettings.getEmailOrderConfirmation());
        emailOrderConfirmationRow.setEnabled(canSaveSettings);

        if (canSaveSettings)
        {
            emailOrderConfirmationRow.setRowEventCallback(new EmailOrderConfirmationRowEvent(this, storeSettings));
        }

        emailOrderConfirmationToRow = (Row) ls.findViewById(R.id.emailOrderConfirmationToRow);

        // The stored string is split into addresses and rejoined with single spaces for display.
        String confirmationEmails = Utilities.joinArray(Utilities.emailArrayFromString(storeSettings.getConfirmationEmails()), " ");
        emailOrderConfirmationToRow.setText(confirmationEmails);
        emailOrderConfirmationToRow.setEnabled(canSaveSettings);

        if (canSaveSettings)
        {
            emailOrderConfirmationToRow.setRowEventCallback(new ConfirmationEmailsRowEvent(this, storeSettings));
        }

        // The POS alert row is hidden when the store carries the NoPOSConfiguration restriction.
        boolean showOrderConfirmationAlertOnPOS = !store.getRestrictions().contains(StoreManager.StoreRestrictions.NoPOSConfiguration.rawValue);
        orderConfirmationAlertOnPOSRow = (Row) ls.findViewById(R.id.orderConfirmationAlertOnPOSRow);
        if (showOrderConfirmationAlertOnPOS)
        {
            // A null store-level value falls back to the account's setting.
            boolean orderConfirmationAlertOnPOS = storeSettings.getOrderConfirmationAlertOnPOS() != null ? storeSettings.getOrderConfirmationAlertOnPOS() : store.getAccount().isOrderConfirmationAlertOnPOS();
            orderConfirmationAlertOnPOSRow.setSwitch(orderConfirmationAlertOnPOS);
            orderConfirmationAlertOnPOSRow.setEnabled(canSaveSettings);
            if (canSaveSettings)
            {
                orderConfirmationAlertOnPOSRow.setRowEventCallback(new OrderConfirmationAlertRowEvent(this, storeSettings));
            }
        }
        else
        {
            orderConfirmationAlertOnPOSRow.setVisibility(View.GONE);
        }

        // Clicks go through clickWithThrottle with 750 ms; the lambda returns null to satisfy the
        // Kotlin function type.
        inventoryTemplatesRow = (Row) ls.findViewById(com.bridabex.GoVentory.R.id.inventoryTemplatesRow);
        AndroidExtensionsKt.clickWithThrottle(inventoryTemplatesRow, 750L, () -> {
            startInventoryTemplateActivity();
            return null;
        });

        acceptAllInvoiceQuantitiesRow = (Row)ls.findViewById(R.id.allowAcceptAllInvoiceQuantitiesRow);
        acceptAllInvoiceQuantitiesRow.setSwitch(store.getStoreSettings().isAcceptAllInvoiceQuantities());
        // Unlike the email rows, this row event is attached whether or not saving is allowed; the
        // handler captures the checked state and writes it once the update's completion handler
        // runs.
        acceptAllInvoiceQuantitiesRow.setRowEventCallback(new Row.RowEvent()
        {
            @Override
            public void onCheckedChanged(boolean checked)
            {
                Store currentStore = StoreManager.currentStore();
                // The activity is passed as context here, where the email rows use the application
                // context.
                SettingsManager.updateStoreSettings(callback, currentStore.getStoreSettings(), "Modified Accept All Invoices Quantities", new SettingsGroup(3), true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... args)
                    {
                        Store currentStore = StoreManager.currentStore();
                        currentStore.getStoreSettings().setAcceptAllInvoiceQuantities(checked);
                    }
                });
            }
        });
        acceptAllInvoiceQuantitiesRow.setEnabled(canSaveSettings);

        updatePricesWhenLinkingTransferRow = (Row)ls.findViewById(R.id.updatePricesWhenLinkingTransfer);
        updatePricesWhenLinkingTransferRow.setSwitch(store.getStoreSettings().isUpdateInvoicePriceFromTransferIn());
        // Same pattern as the row above, for updating invoice prices when linking a transfer in.
        updatePricesWhenLinkingTransferRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean checked) {
                Store currentStore = StoreManager.currentStore();
                SettingsManager.updateStoreSettings(callback, currentStore.getStoreSettings(), "Modified Update Prices when linking Transfer In", new SettingsGroup(3), true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... args)
                    {
                        Store currentStore = StoreManager.currentStore();
                        currentStore.getStoreSettings().setUpdateInvoicePriceFromTransferIn(checked);
                    }
                });
            }
        });
        updatePricesWhenLinkingTransferRow.setEnabled(canSaveSettings);

        enableSpeechEntryRow = (Row)ls.findViewById(R.id.enableSpeechEntryRow);
        enableSpeechEntryRow.setSwitch(store.getStoreSettings().enableSpeechInventoryEntry());
        enableSpeechEntryRow.setEnabled(canSaveSettings);
        // Same pattern, for the speech inventory entry flag.
        enableSpeechEntryRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean checked) {
                Store currentStore = StoreManager.currentStore();
                SettingsManager.updateStoreSettings(callback, currentStore.getStoreSettings(), "Modified Use Speech Entry", new SettingsGroup(3), true, true, new RestServiceClient.CompletionHandlerDynamicParams()
                {
                    @Override
                    public void callback(Object... args)
                    {
                        Store currentStore = StoreManager.currentStore();
                        currentStore.getStoreSettings().setEnableSpeechInventoryEntry(checked);
                    }
                });
            }
        });

        regenerateInventoryEvents = (Row) ls.findViewById(R.id.regenerateInventoryEventRow);
        regenerateInventoryEvents.setTextColor(Brand.shared().color.labelText);

        regenerateInventoryEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is shown here and the regeneration runs in
                // GenerateInventoryEventsAsync.
                ProgressDialogManager.getInstance().show(getFragmentManager(), "", context.getString(R.string.updating_inventory_summary));
                // A new task instance per click, as an AsyncTask can be executed only once.
                GenerateInventoryEventsAsync generateInventoryEventsAsync = new GenerateInventoryEventsAsync();
                generateInventoryEventsAsync.execute();
            }
        });

        removeAllInventoryEvents = (Row) ls.findViewById(R.id.removeAllInventoryEventRow);
        removeAllInventoryEvents.setTextColor(Brand.shared().color.labelText);
        removeAllInventoryEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal runs on the UI thread between show and hide, so the dialog is hidden as
                // soon as removeAllInventoryEvents returns.
                ProgressDialogManager.getInstance().show(getFragmentManager(), "", "");
                InventoryEventManager.Companion.removeAllInventoryEvents(store);
                ProgressDialogManager.getInstance().hide();
            }
        });

        // The discount-alert, case-count, filter and sorting rows are looked up inside the orders
        // settings layout rather than the whole view.
        LinearLayout ordersSettingsLayout = ls.findViewById(R.id.ordersSettingsLayout);
        showDiscountAlertSwitch = (Row) ordersSettingsLayout.findViewById(R.id.showDiscountAlertSwitch);
        updateOrderSettings(ordersSettingsLayout, showDiscountAlertSwitch);

        caseCountThreshold = (Row) ordersSettingsLayout.findViewById(R.id.caseCountThreshold);
        // The text is null when the stored threshold is not one of the five options.
        caseCountThreshold.setText(currentCountThresholdText());
        caseCountThreshold.setEnabled(canSaveSettings);
        // Read-only users see light-gray text and get no click listener.
        caseCountThreshold.setTextColor(canSaveSettings ?  Brand.shared().color.labelText : Color.LTGRAY);
        if (canSaveSettings) {
            caseCountThreshold.setOnClickListener(view -> {
                showPopup(callback, caseCountThreshold, caseCountThresholds, true, CASE_COUNT_THRESHOLDS_REQUEST_CODE);
            });
        } else {
            caseCountThreshold.setOnClickListener(null);
        }

        suggestiveOrderDefaultFilter = (Row) ordersSettingsLayout.findViewById(R.id.suggestiveOrderDefaultFilter);
        suggestiveOrderDefaultFilter.setText(suggestiveOrderCurrentFilterText());
        suggestiveOrderDefaultFilter.setEnabled(canSaveSettings);
        suggestiveOrderDefaultFilter.setTextColor(canSaveSettings ? Brand.shared().color.labelText : Color.LTGRAY);
        if  (canSaveSettings) {
            // Opens the multi-select filter popup rather than the single-choice showPopup.
            suggestiveOrderDefaultFilter.setOnClickListener(view -> showSuggestiveOrderDefaultFilterPopup(view));
        } else {
            suggestiveOrderDefaultFilter.setOnClickListener(null);
        }

        orderDefaultSorting = (Row) ordersSettingsLayout.findViewById(R.id.orderDefaultSorting);
        orderDefaultSorting.setText(orderDefaultSortingText());
        orderDefaultSorting.setEnabled(canSaveSettings);
        orderDefaultSorting.setTextColor(canSaveSettings ? Brand.shared().color.labelText : Color.LTGRAY);
        if (canSaveSettings) {
            orderDefaultSorting.setOnClickListener(view -> showPopup(callback, orderDefaultSorting, orderDefaultSortingOption, true, ORDER_DEFAULT_SORTING));
        } else {
            orderDefaultSorting.setOnClickListener(null);
        }

        numberOfPastWeeksToUseRow = (Row) ls.findViewById(R.id.numberOfPastWeeksToUseRow);
        // Sets the row text from the stored weeks and fixes its color.
        updateNumberOfPastWeeksToUseButton();

        numberOfPastWeeksToUseRow.setEnabled(canSaveSettings);
        numberOfPastWeeksToUseRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener is always attached; canSaveSettings is checked at click time
                // instead.
                if (canSaveSettings) {
                    showPopup(callback, numberOfPastWeeksToUseRow, numberOfPastWeeksToUseChoices, true, NUMBER_OF_PAST_WEEKS_REQUEST_CODE);
                }
            }
        });

        updateRestaurantConfigurationButtonSeparator = ls.findViewById(R.id.updateRestaurantConfigurationButtonSeparator);
        showAlertRowSeparator = ls.findViewById(R.id.showAlertRowSeparator);
        locationsRowSeparator = ls.findViewById(R.id.locationsRowSeparator);
        viewCategoriesInLocationsRowSeparator = ls.findViewById(R.id.viewCategoriesInLocationsRowSeparator);
        viewConfigurationLogRowSeparator = ls.findViewById(R.id.viewConfigurationLogRowSeparator);
        resetItemsLayoutOrderButtonSeparator = ls.findViewById(R.id.resetItemsLayoutOrderButtonSeparator);
        emailInvoiceRowSeparator = ls.findViewById(R.id.emailInvoiceCopyRowSeparator);
        emailOrderRowSeparator = ls.findViewById(R.id.emailOrderCopyRowSeparator);
        emailOrderConfirmationRowSeparator = ls.findViewById(R.id.emailOrderConfirmationRowSeparator);
        emailOrderConfirmationToRowSeparator = ls.findViewById(R.id.emailOrderConfirmationToRowSeparator);
        inventoryTemplatesRowSeparator = ls.findViewById(R.id.inventoryTemplatesRowSeparator);
        acceptAllInvoiceQuantitiesRowSeparator = ls.findViewById(R.id.allowAcceptAllInvoiceQuantitiesRowSeparator);
        updatePricesWhenLinkingTransferRowSeparator = ls.findViewById(R.id.updatePricesWhenLinkingTransferSeparator);
        enableSpeechEntryRowSeparator = ls.findViewById(R.id.enableSpeechEntryRowSeparator);
        regenerateInventoryEventsSeparator = ls.findViewById(R.id.regenerateInventoryEventRowSeparator);
        showDiscountAlertSwitchSeparator = ls.findViewById(R.id.showDiscountAlertSwitchSeparator);
        caseCountThresholdSeparator = ls.findViewById(R.id.caseCountThresholdSeparator);
        suggestiveOrderDefaultFilterSeparator = ls.findViewById(R.id.suggestiveOrderDefaultFilterSeparator);
        numberOfPastWeeksToUseRowSeparator = ls.findViewById(R.id.numberOfPastWeeksToUseRowSeparator);
    }

    /**
     * Returns the label of the sorting option matching the stored value, which may be a label or
     * an option value's string such as '3'. With nothing stored, the first option's label is used;
     * a stored value matching no option gives null.
     */
    private String orderDefaultSortingText() {
        Store store = StoreManager.currentStore();
        String orderDefaultSortingCurrent = store.getStoreSettings().getOrderDefaultSorting() != null ?
                store.getStoreSettings().getOrderDefaultSorting() :
                orderDefaultSortingOption[0].label;

        // the stored value may be either the option label or its value
        for (ChoiceOption choice : orderDefaultSortingOption) {
            // Checks the label first, then the value's string, so both stored formats resolve to
            // the same label.
            if (orderDefaultSortingCurrent.equals(choice.label) || orderDefaultSortingCurrent.equals(choice.value.toString())) {
                return choice.label;
            }
        }

        return null;
    }

    private void startInventoryTemplateActivity() {
        startActivity(new Intent(getActivity(), InventoryTemplateActivity.class));
    }

    /**
     * Shows a cancel/reset alert with no cancel handler; the second handler starts
     * ResetItemsLayoutOrderTask and returns false.
     */
    private void resetItemsLayoutOrder()
    {
        String title = getString(R.string.reset_order_);
        String message = getString(R.string.are_you_sure_you_want_to_reset_the_items_order_);
        UIAlertView.showAlertWithTitle(getActivity(), title, message, getString(R.string.cancel),
                getString(R.string.reset), null, new Handler.Callback()
                {
                    @Override
                    public boolean handleMessage(Message msg)
                    {
                        // A fresh task per confirmation, since an AsyncTask instance runs only
                        // once.
                        ResetItemsLayoutOrderTask task = new ResetItemsLayoutOrderTask();
                        task.execute();
                        return false;
                    }
                });
    }

    /**
     * Stops early when ConfigManager reports the shared configuration manager in use. Through the
     * alert's handler it requests a logged store-settings update with no completion handler, sets
     * the skip-sync-locations flag, and only then forces a configuration update.
     */
    private void resetProductLocations() {
        if (ConfigManager.isSharedConfigManagerInUseWithAlert(getActivity())) {
            return;
        }
        String title = getString(R.string.Reset_Products_Locations);
        String message = getString(R.string.this_will_reset_assigned_products_locations_and_update_the_current_store_to_the_latest_product_configuration_Inventories_are_backed_up_and_restored_);

        UIAlertView.showAlertWithTitle(getActivity(), title, message, getString(R.string.cancel), getString(R.string.proceed), message1 -> {
            StoreSettings settings = StoreManager.currentStore().getStoreSettings();
            SettingsManager.updateStoreSettings(context, settings, "Reset Inventory Item Locations to default", new SettingsGroup(3), true, true, null);

            UserDefaultsHelper.getInstance().setShouldSkipSyncLocations(true);

            forceUpdateConfiguration();

            return false;
        });
    }

    /**
     * Same early return as resetProductLocations; the alert's handler forces a configuration
     * update without touching settings.
     */
    private void updateConfiguration()
    {
        if (ConfigManager.isSharedConfigManagerInUseWithAlert(getActivity())) {
            return;
        }
        String title = getString(R.string.update_restaurant_configuration);
        String message = getString(R.string.this_will_update_the_current_store_to_the_latest_product_configuration_inventories_are_backed_up_and_restored_);

        UIAlertView.showAlertWithTitle(getActivity(), title, message, getString(R.string.cancel), getString(R.string.proceed), message1 -> {
            forceUpdateConfiguration();
            return false;
        });
    }

    /**
     * Raises Globals.SIUpdatingConfiguration before the call, then forces the update with
     * SettingsGroup(6); its completion handler returns the user to the home page through
     * selectInventoryMenu.
     */
    private void forceUpdateConfiguration()
    {
        Globals.SIUpdatingConfiguration = true;
        Utilities.getUtilities().forceUpdateConfiguration(getActivity(), getFragmentManager(), new SettingsGroup(6), new RestServiceClient.CompletionHandlerDynamicParams()
        {
            @Override
            public void callback(Object... args)
            {
                selectInventoryMenu();
            }
        });
    }

    /**
     * Shows LogFragment in the main frame with a back-stack entry, like the locations row.
     */
    private void viewConfigurationLogAction()
    {
        LogFragment lf = new LogFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_frame, lf, null);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing once the fragment is detached, since callback is then null. Navigation is
     * posted with runOnUiThread so it runs on the UI thread whichever thread calls the completion
     * handler.
     */
    private void selectInventoryMenu()
    {
        if (callback == null)
        {
            return;
        }

        callback.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ((MainActivity) callback).goTohomePage(callback, true);
            }
        });
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so late completion handlers see null and skip navigation.
        callback = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a successful result for CONFIG_SETTINGS triggers the forced update; other codes are
        // ignored here.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == CONFIG_SETTINGS))
        {
            Globals.SIUpdatingConfiguration = true;

            // Posted on the fragment's view with a 200 ms delay, so getView must be non-null when
            // the result arrives; callback is passed as the activity.
            getView().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    Utilities.getUtilities().forceUpdateConfiguration(callback, getFragmentManager(), new SettingsGroup(6), new RestServiceClient.CompletionHandlerDynamicParams()
                    {
                        @Override
                        public void callback(Object... args)
                        {
                            selectInventoryMenu();
                        }
                    });
                }
            }, 200);
        }
    }

    /**
     * Shows the orders layout and binds the discount-alert switch; its row event is attached even
     * when saving is not allowed, and the handler writes the flag onto the store captured here
     * rather than one looked up again.
     */
    private void updateOrderSettings(LinearLayout ordersSettingsLayout, Row showDiscountAlertSwitch)
    {

        ordersSettingsLayout.setVisibility(View.VISIBLE);
        final Store store = StoreManager.currentStore();
        showDiscountAlertSwitch.setSwitch(store.getStoreSettings().getShowDiscountAlert());
        showDiscountAlertSwitch.setEnabled(canSaveSettings);

        showDiscountAlertSwitch.setRowEventCallback(new Row.RowEvent()
        {
            @Override
            public void onCheckedChanged(boolean checked)
            {
                SettingsManager.updateStoreSettings(callback, store.getStoreSettings(), "Modified Show Discount Alert", new SettingsGroup(3), true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... args)
                    {
                        store.getStoreSettings().setShowDiscountAlert(checked);
                    }
                });
            }
        });
    }

    /**
     * Resets every product's default positions in the background, with a progress dialog shown
     * before and hidden after.
     */
    public class ResetItemsLayoutOrderTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            // Shown on the UI thread before doInBackground starts.
            ProgressDialogManager.getInstance().show(getFragmentManager(), "", "");
        }

        @Override
        public Void doInBackground(Void... params)
        {
            // The thread id keys the Realm instance registered for this worker.
            long threadID = ThreadHelper.getCurrentThreadId();
            Context context = StoreSettingsFragment.this.context;
            try
            {
                // Registers a Realm instance for this worker thread and removes it in finally, so
                // it is released even if a reset throws.
                RealmManager.currentInstance().addInstance(threadID);
                Store store = StoreManager.currentStore();

                for (Product p : store.getProducts())
                {
                    // One Realm update per product rather than one for all.
                    RealmService.getInstance().update(realm -> p.resetDefaultPositions());
                }

                // Drops the cached inventory tree after the positions change.
                InventoryTreeItem.setCurrentInventoryTree(null);
            }
            finally
            {
                RealmManager.currentInstance().removeInstance(threadID);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // Runs on the UI thread after the background resets finish.
            ProgressDialogManager.getInstance().hide();
        }
    }

    /**
     * Pairs a display label with the value to store; value is an Object so the lists can hold
     * doubles or ints.
     */
    public class ChoiceOption {
        public Object value;
        public String label;

        public ChoiceOption(String label, Object value) {
            this.label = label;
            this.value = value;
        }
    }

    /**
     * Builds a bottom popup with an optional cancel button and one button per option. A tap
     * updates the matching row's text at once and requests a settings update whose handler writes
     * options[tag].value; requestCode picks the row and field. The context parameter only supplies
     * the cancel label; the window itself uses callback.
     */
    private void showPopup(final Context context, View navigationBarView, ChoiceOption[] options, boolean addCancel, int requestCode)
    {
        IPhoneStylePopupWindow window = new IPhoneStylePopupWindow(callback, true, true);
        IPhoneStylePopupWindow.OnItemClickListener onItemClickListener;
        onItemClickListener = new IPhoneStylePopupWindow.OnItemClickListener()
        {
            @Override
            public void itemClick(View view)
            {
                final Button b = (Button) view;
                final int tag = (Integer) b.getTag();
                // the cancel button carries no option index
                if (tag == -1)
                {
                    return;
                }

                final Store store = StoreManager.currentStore();

                if (requestCode == NUMBER_OF_PAST_WEEKS_REQUEST_CODE) {
                    // Row text changes right away; the stored weeks change only when the
                    // completion handler runs.
                    numberOfPastWeeksToUseRow.setText(options[tag].label);

                    SettingsManager.updateStoreSettings(callback, store.getStoreSettings(), "Modified Past Weeks for Inventory Items", new SettingsGroup(3), true, true, new RestServiceClient.CompletionHandlerDynamicParams()
                    {
                        @Override
                        public void callback(Object... args)
                        {
                            // Unboxes the Double stored in the option, e.g. index 4 gives 6.0
                            // weeks.
                            double weeks = (double) options[tag].value;
                            store.getStoreSettings().setPastWeeks(weeks);
                        }
                    });


                    // Caps suggestive ordering to the inventory window, comparing against the
                    // store's past weeks as they stand at this moment, as an int: with order
                    // settings at 10 and store settings at 8.0, the group-2 update's handler sets
                    // order settings to 8.
                    if (store.getOrderSettings() != null && store.getStoreSettings().getPastWeeks() != null && store.getOrderSettings().getPastWeeks() > store.getStoreSettings().getPastWeeks().intValue()) {
                        SettingsManager.updateStoreSettings(callback, store.getStoreSettings(), "Modified Past Weeks for Suggestive Ordering (by Inventory past weeks limit)", new SettingsGroup(2), true, true, new RestServiceClient.CompletionHandlerDynamicParams()
                        {
                            @Override
                            public void callback(Object... args)
                            {
                                // Copies the store value as it is when this handler runs.
                                store.getOrderSettings().setPastWeeks(store.getStoreSettings().getPastWeeks());
                            }
                        });
                    }
                } else if (requestCode == CASE_COUNT_THRESHOLDS_REQUEST_CODE) {
                    // Case count follows the same pattern, storing one of 1.0 to 5.0.
                    caseCountThreshold.setText(options[tag].label);

                    SettingsManager.updateStoreSettings(callback, store.getStoreSettings(), "Modified Case Count Threshold for Discount Message", new SettingsGroup(3), true, true, new RestServiceClient.CompletionHandlerDynamicParams()
                    {
                        @Override
                        public void callback(Object... args)
                        {
                            double caseCountValue = (double) options[tag].value;
                            store.getStoreSettings().setCaseCountThreshold(caseCountValue);
                        }
                    });
                } else if (requestCode == ORDER_DEFAULT_SORTING) {
                    orderDefaultSorting.setText(options[tag].label);

                    SettingsManager.updateStoreSettings(callback, store.getStoreSettings(), "Modified Order Default Sorting", new SettingsGroup(3), true, true, new RestServiceClient.CompletionHandlerDynamicParams()
                    {
                        @Override
                        public void callback(Object... args)
                        {
                            // Stores the option value as a string, e.g. '3' for the by-name
                            // location option.
                            String orderDefaultSortingValue = options[tag].value.toString();
                            store.getStoreSettings().setOrderDefaultSorting( orderDefaultSortingValue);
                        }
                    });
                }
            }

        };

        if (addCancel)
        {
            // Cancel is added before the options; its clicks end at the tag -1 check.
            window.addCancelButton(context.getString(R.string.cancel), onItemClickListener);
        }

        for (int i = 0; i < options.length; i++)
        {
            // The loop index becomes the button tag, which the click handler reads back as the
            // option index.
            window.addButton(options[i].label, onItemClickListener, i);
        }
        // Shown at the bottom of the window holding the row view.
        window.showAtLocation(navigationBarView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns the label whose value equals the stored threshold, defaulting to the first option
     * (1.0) when none is stored; e.g. a stored 3.0 gives the 3-cases label, while 2.5 matches
     * nothing and gives null.
     */
    private String currentCountThresholdText() {
        final Store store = StoreManager.currentStore();
        double value = store.getStoreSettings().getCaseCountThreshold() != null ? store.getStoreSettings().getCaseCountThreshold() : (double) caseCountThresholds[0].value;

        for (ChoiceOption choice : caseCountThresholds) {
            double val = (double) choice.value;
            if (value == val) {
                return choice.label;
            }
        }

        return null;
    }

    /**
     * Looks up the label for the stored weeks, defaulting to 2.0, the first option, when unset; a
     * value outside 2 to 52 or not whole leaves the row text unchanged. The text color is set
     * either way.
     */
    private void updateNumberOfPastWeeksToUseButton()
    {
        final Store store = StoreManager.currentStore();

        Double value = store.getStoreSettings().getPastWeeks() != null ? store.getStoreSettings().getPastWeeks() : (double) numberOfPastWeeksToUseChoices[0].value;
        for (ChoiceOption choice : numberOfPastWeeksToUseChoices) {
            double val = (double) choice.value;
            // Comparing a Double with a double unboxes, so numbers are compared, not references.
            if (value == val) {
                numberOfPastWeeksToUseRow.setText(choice.label);
                break;
            }
        }
        numberOfPastWeeksToUseRow.setTextColor(Brand.shared().color.labelText);
    }

    /**
     * Groups each row with its separator into child data, using createAllViewGroupData or
     * createInventoryViewGroupData per row, and groups children under five section views;
     * LicensingManager.updateSettingsOptionsVisibility then receives all five. Must run after
     * initializeComponents and the slider builders, because it reads the fields they assign.
     */
    private void updateAppModuleSettingsToDisplay(LinearLayout rr)
    {
        configurationSection = rr.findViewById(R.id.restaurantConfigurationSection);
        confirmationEmailsSection = rr.findViewById(R.id.restaurantConfigurationEmailsSection);
        inventorySection = rr.findViewById(R.id.inventorySection);
        ordersSection = rr.findViewById(R.id.ordersSection);
        weekEndingInventoryValidationSection = rr.findViewById(R.id.weekEndingInventoryValidationSection);

        ChildrenViewGroupData configurationUpdateButton = LicensingManager.createAllViewGroupData(updateRestaurantConfigurationButton, updateRestaurantConfigurationButtonSeparator);
        ChildrenViewGroupData restaurantShowAlert = LicensingManager.createAllViewGroupData(showAlertRow, showAlertRowSeparator);
        ChildrenViewGroupData restaurantLocations = LicensingManager.createAllViewGroupData(locationsRow, locationsRowSeparator);
        ChildrenViewGroupData restaurantViewCategoriesInLocations = LicensingManager.createInventoryViewGroupData(viewCategoriesInLocationsRow, viewCategoriesInLocationsRowSeparator);
        ChildrenViewGroupData restaurantViewConfigurationLogRow = LicensingManager.createAllViewGroupData(viewConfigurationLogRow, viewConfigurationLogRowSeparator);
        ChildrenViewGroupData restaurantResetOrderButton = LicensingManager.createInventoryViewGroupData(resetItemsLayoutOrderButton, resetItemsLayoutOrderButtonSeparator);
        // Some children have no separator and pass only the view.
        ChildrenViewGroupData restaurantResetLocationsButton = LicensingManager.createAllViewGroupData(resetItemLocationsButton);

        ParentViewGroupData configurationParentViewGroupData = LicensingManager.createParentViewGroupData(configurationSection, Arrays.asList(configurationUpdateButton, restaurantShowAlert, restaurantLocations, restaurantViewCategoriesInLocations, restaurantViewConfigurationLogRow, restaurantResetOrderButton, restaurantResetLocationsButton));

        ChildrenViewGroupData emailInvoiceChild = LicensingManager.createAllViewGroupData(emailInvoiceRow, emailInvoiceRowSeparator);
        ChildrenViewGroupData emailOrderChild = LicensingManager.createAllViewGroupData(emailOrderRow, emailOrderRowSeparator);
        ChildrenViewGroupData emailOrderConfirmationChild = LicensingManager.createAllViewGroupData(emailOrderConfirmationRow, emailOrderConfirmationRowSeparator);
        ChildrenViewGroupData emailOrderConfirmationToChild = LicensingManager.createAllViewGroupData(emailOrderConfirmationToRow, emailOrderConfirmationToRowSeparator);
        ChildrenViewGroupData orderConfirmationAlertOnPOS = LicensingManager.createInventoryViewGroupData(orderConfirmationAlertOnPOSRow);

        ParentViewGroupData confirmationEmailsParentViewGroupData = LicensingManager.createParentViewGroupData(confirmationEmailsSection, Arrays.asList(emailInvoiceChild, emailOrderChild, emailOrderConfirmationChild, emailOrderConfirmationToChild, orderConfirmationAlertOnPOS));

        ChildrenViewGroupData inventoryTemplate = LicensingManager.createInventoryViewGroupData(inventoryTemplatesRow, inventoryTemplatesRowSeparator);

        ChildrenViewGroupData acceptAllInvoiceQuantities = LicensingManager.createInventoryViewGroupData(acceptAllInvoiceQuantitiesRow, acceptAllInvoiceQuantitiesRowSeparator);
        ChildrenViewGroupData updatePricesWhenLinkingTransfer = LicensingManager.createInventoryViewGroupData(updatePricesWhenLinkingTransferRow, updatePricesWhenLinkingTransferRowSeparator);
        ChildrenViewGroupData enableSpeechEntry = LicensingManager.createInventoryViewGroupData(enableSpeechEntryRow, enableSpeechEntryRowSeparator);
        ChildrenViewGroupData regenerateInventoryEvent = LicensingManager.createInventoryViewGroupData(regenerateInventoryEvents, regenerateInventoryEventsSeparator);
        ChildrenViewGroupData removeAllInventoryEvent = LicensingManager.createInventoryViewGroupData(removeAllInventoryEvents);

        ParentViewGroupData inventoryParentViewGroupData = LicensingManager.createParentViewGroupData(inventorySection, Arrays.asList(inventoryTemplate, acceptAllInvoiceQuantities, updatePricesWhenLinkingTransfer, enableSpeechEntry, regenerateInventoryEvent, removeAllInventoryEvent));

        ChildrenViewGroupData showDiscountAlert = LicensingManager.createAllViewGroupData(showDiscountAlertSwitch, showDiscountAlertSwitchSeparator);
        ChildrenViewGroupData caseCountAlert = LicensingManager.createInventoryViewGroupData(caseCountThreshold, caseCountThresholdSeparator);
        ChildrenViewGroupData suggestiveDefaultFilter = LicensingManager.createAllViewGroupData(suggestiveOrderDefaultFilter, suggestiveOrderDefaultFilterSeparator);
        // The sorting row joins the orders section with no separator.
        ChildrenViewGroupData suggestiveDefaultFilter2 = LicensingManager.createAllViewGroupData(orderDefaultSorting);

        ParentViewGroupData suggestiveOrderParentViewGroupData = LicensingManager.createParentViewGroupData(ordersSection, Arrays.asList(showDiscountAlert, caseCountAlert, suggestiveDefaultFilter, suggestiveDefaultFilter2));

        ChildrenViewGroupData pastWeeksToUse = LicensingManager.createInventoryViewGroupData(numberOfPastWeeksToUseRow, numberOfPastWeeksToUseRowSeparator);
        // The cost-overhead slider is not passed here, so this method does not change its
        // visibility.
        ChildrenViewGroupData abnormalSlider = LicensingManager.createInventoryViewGroupData(abnormalItemQuantityThresholdSlider);

        ParentViewGroupData itemAnalysisParentViewGroupData = LicensingManager.createParentViewGroupData(weekEndingInventoryValidationSection, Arrays.asList(pastWeeksToUse, abnormalSlider));

        List<ParentViewGroupData> parents = Arrays.asList(configurationParentViewGroupData, confirmationEmailsParentViewGroupData, inventoryParentViewGroupData, suggestiveOrderParentViewGroupData, itemAnalysisParentViewGroupData);
        LicensingManager.updateSettingsOptionsVisibility(parents);
    }

    /**
     * Turns the stored comma-separated filter names into display text: each name is parsed with
     * OrdersFilter.fromString, unrecognised names are skipped, and the rest are joined with ', '.
     * If nothing parses, the All filter's text is returned. The stored string must not be null,
     * since split is called on it directly.
     */
    private String suggestiveOrderCurrentFilterText() {
        Store store = StoreManager.currentStore();
        String suggestiveFilterValue = store.getStoreSettings().getSuggestiveOrderDefaultFilter();

        String[] filters = suggestiveFilterValue.split(",");
        StringBuilder sb = new StringBuilder();

        for (String filterName : filters)
        {
            OrdersFilter filter = OrdersFilter.Companion.fromString(filterName);
            // Names OrdersFilter does not recognise are left out of the display but stay in the
            // stored string.
            if (filter != null)
            {
                // The separator goes before every entry but the first.
                if (!sb.toString().isEmpty())
                {
                    sb.append(", ");
                }
                sb.append(filter.toString());
            }
        }

        String result = sb.toString();
        return TextUtils.isEmpty(result) ? OrdersFilter.All.toString() : result;
    }

    /**
     * Converts the bit value back to option names, stores them and records the change inside one
     * Realm transaction; unlike the popup rows, the value is written before update is called
     * rather than in a completion handler.
     */
    private void updateFilter(int currentFilterValue) {
        final Store store = StoreManager.currentStore();
        RealmService.OnTransaction transaction = realm -> {
            String currentFilterString = OrdersFilter.Companion.getOptionNamesWithFilter(currentFilterValue);
            store.getStoreSettings().setSuggestiveOrderDefaultFilter(currentFilterString);
            // SettingsGroup(3) with both flags true, as in the other store-settings changes here.
            store.getStoreSettings().update(new SettingsGroup(3), "Modified order default filter", true, true, null);
        };

        RealmService.getInstance().update(transaction);
    }

    /**
     * Builds a multi-select popup of filters, with check marks taken from the stored bit value.
     * All is added non-sticky and the rest sticky; SuggestedQty and Warnings appear only when
     * suggestive ordering is enabled. Each tap recomputes the bit value, and only a real change
     * refreshes the check marks, saves through updateFilter and updates the row text.
     */
    private void showSuggestiveOrderDefaultFilterPopup(View view) {
        boolean hasSuggestiveOrderBeenEnabled = LicensingManager.isSuggestiveOrderEnabled();
        List<SuggestiveOrderFilterOption> suggestiveOrderFilterOptions = new ArrayList<>();
        // The order of adds sets the popup order: All, zero ordered, ordered, suggested, critical,
        // warnings, excluded, available for order.
        suggestiveOrderFilterOptions.add(new SuggestiveOrderFilterOption(OrdersFilter.All, false));
        suggestiveOrderFilterOptions.add(new SuggestiveOrderFilterOption(OrdersFilter.ZeroOrderedQty, true));
        suggestiveOrderFilterOptions.add(new SuggestiveOrderFilterOption(OrdersFilter.OrderedQty, true));

        if (hasSuggestiveOrderBeenEnabled) {
            suggestiveOrderFilterOptions.add(new SuggestiveOrderFilterOption(OrdersFilter.SuggestedQty, true));
        }

        suggestiveOrderFilterOptions.add(new SuggestiveOrderFilterOption(OrdersFilter.Critical, true));
        if (hasSuggestiveOrderBeenEnabled) {
            suggestiveOrderFilterOptions.add(new SuggestiveOrderFilterOption(OrdersFilter.Warnings, true));
        }

        suggestiveOrderFilterOptions.add(new SuggestiveOrderFilterOption(OrdersFilter.Excluded, true));
        suggestiveOrderFilterOptions.add(new SuggestiveOrderFilterOption(OrdersFilter.AvailableForOrder, true));

        SuggestiveOrderFilterOption[] options = suggestiveOrderFilterOptions.toArray(new SuggestiveOrderFilterOption[0]);
        int currentFilterValue = getCurrentFilter();

        QuickAction quickAction = new QuickAction(callback, 1);
        for (SuggestiveOrderFilterOption option : options) {
            OrdersFilter filter = option.getFilter();
            boolean containsFilter = containsFilter(filter.getValue(), currentFilterValue);
            // Each item uses the filter's bit value as its action id, so taps report that value as
            // actionId.
            ActionItem actionItem = new ActionItem(filter.getValue(), filter.toString(), null, containsFilter);

            actionItem.setSticky(option.getStickyOption());
            quickAction.addActionItem(actionItem);
        }

        quickAction.setOnActionItemClickListener((source, pos, actionId) -> {
            // Reads the stored value again on each tap rather than reusing the value read when the
            // popup opened.
            int currentFilterValue2 = getCurrentFilter();
            int newFilterValue = currentFilterValue2;
            // Tapping All selects All alone; tapping it while All is already set changes nothing.
            if (actionId == OrdersFilter.All.getValue()) {
                boolean isAll = (currentFilterValue2 == OrdersFilter.All.getValue());
                if (!isAll) {
                    newFilterValue = OrdersFilter.All.getValue();
                }
            } else {
                // Any other option toggles its bit: a set bit is cleared and an unset one added.
                if ((currentFilterValue2 & actionId) != 0) {
                    newFilterValue = currentFilterValue2 & ~actionId;
                } else {
                    newFilterValue = currentFilterValue2 | actionId;

                    // "zero ordered" and "ordered" exclude each other
                    if (actionId == OrdersFilter.ZeroOrderedQty.getValue() && (newFilterValue & OrdersFilter.OrderedQty.getValue()) != 0) {
                        newFilterValue = newFilterValue & ~OrdersFilter.OrderedQty.getValue();
                    }

                    if (actionId == OrdersFilter.OrderedQty.getValue() && (newFilterValue & OrdersFilter.ZeroOrderedQty.getValue()) != 0) {
                        newFilterValue = newFilterValue & ~OrdersFilter.ZeroOrderedQty.getValue();
                    }
                }
            }

            // No change means no refresh and no save, e.g. tapping All when All is already
            // selected.
            if (newFilterValue != currentFilterValue2) {
                for (ActionItem item : quickAction.getActionItems()) {
                    boolean containsFilter2 = containsFilter(item.getActionId(), newFilterValue);
                    // Every item is re-evaluated, since setting or clearing one bit can uncheck
                    // All or the opposing ordered option.
                    item.setContainsCheckMark(containsFilter2);
                    quickAction.refreshActionItem(item);
                }

                // Saves first, then rebuilds the row text from the newly stored names.
                updateFilter(newFilterValue);
                suggestiveOrderDefaultFilter.setText(suggestiveOrderCurrentFilterText());
            }
        });

        // Shown anchored to the tapped row view.
        quickAction.show(view);
    }

    /**
     * Parses the stored filter names into their combined bit value.
     */
    private int getCurrentFilter() {
        Store store = StoreManager.currentStore();
        String suggestiveFilterValue = store.getStoreSettings().getSuggestiveOrderDefaultFilter();
        return OrdersFilter.Companion.fromFilterString(suggestiveFilterValue);
    }

    /**
     * All is checked by equality rather than by a bit test, so it shows as checked only when the
     * value is exactly All; any other filter is checked when its bits overlap the value.
     */
    private boolean containsFilter(int filter, int currentFilterValue) {
        if (filter == OrdersFilter.All.getValue()) {
            return currentFilterValue == OrdersFilter.All.getValue();
        }

        return (filter & currentFilterValue) != 0;
    }
}
