/*
 * Shows the counting screen for stock quantities and writes what the user enters into the current
 * inventory. The arguments pick one of two layouts. With a location index and no looseOnly flag,
 * the screen shows one row per product measure of a single location item. Otherwise it loads, on a
 * background thread, one loose-measure row for each product in a location. Rows report plus,
 * minus, focus and price taps back through ProductMeasureRowListener, and the calculator keyboard
 * writes into the selected row or into a catch-weight field. onSelectRow commits the selected
 * row's text through updateInventoryItemFromSelectedQuantityInputWithResign, which runs
 * InventoryEntryHelper's checks, before the selection moves; totals, summary rows and the weights
 * table are then redrawn from the stored inventory. Much of this depends on shared fields:
 * currentSelectedRow, txtResult, selectedProductMeasureId, mainLocationItemId and the
 * shouldValidate flags.
 */
package com.bridabex.inventoryapp.itemCalculation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.IDLocatorsKt;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.baseviews.InventoryControllerHelper;
import com.bridabex.inventoryapp.baseviews.PageItemFragment;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.InventoryItemManager;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.database.manager.MeasureEntryType;
import com.bridabex.inventoryapp.database.manager.PluralManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfo;
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfoManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.extensions.InventoryExtensionsKt;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.InventoryEntryHelper;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.InventoryEntryId;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.InventoryUpdateResult;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.UpdateInventoryItemCallback;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.WeightItem;
import com.bridabex.inventoryapp.inventoryView.productChart.ProductChartViewActivity;
import com.bridabex.inventoryapp.inventoryView.productChart.StartProductChartAsync;
import com.bridabex.inventoryapp.inventoryitemviews.ProductPriceActivity;
import com.bridabex.inventoryapp.itemDetail.InventoryItemDetailFragment;
import com.bridabex.inventoryapp.location.bean.ItemLocationBean;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryProductItem;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.utilities.CalculatorKeyboardListener;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.Constants;
import com.bridabex.inventoryapp.utilities.DecimalStringValidator;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.utilities.ProductMeasureRowListener;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.QuantityGroup;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UpdateInventoryCompletionResponse;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.viewmodel.CategoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.LocationTreeItem;
import com.bridabex.inventoryapp.viewmodel.ProductTreeItem;
import com.bridabex.inventoryapp.widget.CalcKeyboard;
import com.bridabex.inventoryapp.widget.CircularImageView;
import com.bridabex.inventoryapp.widget.ProductImageView;
import com.bridabex.inventoryapp.widget.ProductMeasureParentRow;
import com.bridabex.inventoryapp.widget.ProductMeasureRow;
import com.bridabex.inventoryapp.widgets.ContextHelpDialogSupport;
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalViewHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import io.realm.RealmList;

/**
 * The fragment is its own listener for its measure rows, for the calculator keyboard and for the
 * location quick-action menu. One class serves both layouts, and later methods check location and
 * looseOnly again to know which view tree is in place.
 */
public class ItemMeasureFragment extends PageItemFragment implements ProductMeasureRowListener, CalculatorKeyboardListener, QuickAction.OnActionItemClickListener {
    /**
     * loadingData stops looseLoadData from starting a second load while one is running. The
     * background thread sets dataLoaded once looseItems is filled, and looseFillData clears it
     * again.
     */
    public Boolean loadingData = false;
    public Boolean dataLoaded = false;

    /**
     * Key used with InventoryManager.getInventory; it is taken from the current inventory tree and
     * replaced by the inventory's own key on every quantity commit.
     */
    public String inventoryKey;
    public Boolean showLoader = true;
    public View rootView;
    public CalcKeyboard calcKeyboard;
    public TextView productNameText;
    public ProductImageView productImageView;
    public CircularImageView locationImageView;
    /**
     * Cached by initInventory; the plus, minus and undo paths read the account's step quantity for
     * measures of type Other through it.
     */
    public Inventory currentInventory;

    /**
     * The location item, product and location are held as ids and looked up again with
     * RealmService.find each time they are needed, instead of keeping Realm objects in fields.
     */
    public int mainLocationItemId;
    public int mainProductId;
    public int mainLocationId;

    /**
     * True when the main product has component products; updateTotalQuantityControls then totals
     * its Case measure instead of the selected measure.
     */
    public boolean isComboCaseProduct = false;

    public boolean showPricing;    // pricing is hidden in demo mode unless developer mode is on

    public ProductTreeItem productTreeItem;

    public EditText txtResult;

    // Warning
    public static boolean exceedsWarningLimitForProductMeasureShowing;

    /**
     * Read from the "looseOnly" argument in onCreate and fixed for the life of the instance.
     */
    public boolean looseOnly;

    /**
     * One section per location item shown on the page. drawProductMeasureRows tags each row with
     * its section's index, and selectProductMeasureRow reads that index back from the tag.
     */
    public ArrayList<ProductMeasureSection> productMeasureSections = new ArrayList<>();
    public LinearLayout measures_parent_container;
    public LinearLayout productMeasuresContainer;

    public TextView totalQuantityAndMeasure;
    public TextView summaryTotalQuantityAndMeasure;

    // Selected Index
    public int selectedProductMeasureId;
    /**
     * Location index from the "location" argument. -1 when the argument is missing, which selects
     * the loose layout in onCreateView, onViewCreated and reloadViews.
     */
    public int location;

    // Views
    public boolean allowParentRows;
    public ScrollView scrollView;
    public LinearLayout calculatorLayout;
    public Button btnclose;
    public View calculatorTopBarLayout;
    public ProductMeasureRow currentSelectedRow;

    /**
     * shouldValidate is set when the calculator writes into a row; onSelectRow and
     * validateCaseCount then call validateCalc before they read the text.
     * shouldValidateCatchWeight does the same for weight fields, and it sends onSelectRow down the
     * path that flushes the current row.
     */
    public boolean shouldValidate = false;
    public boolean shouldValidateCatchWeight = false;
    /**
     * The row whose value onSelectRow is committing after a calculator edit. It is cleared on a
     * plain row switch, and updateTotalQuantityControls refreshes its totals in preference to
     * currentSelectedRow.
     */
    public ProductMeasureRow tempRow;

    // View holder
    public HashMap<Product, QuantityGroup> summaryTotalLookup;
    /**
     * Parent-product summary rows of the loose layout; looseFillData rebuilds the list, and
     * updateSummaryRowFor searches it.
     */
    public List<ProductMeasureParentRow> summaryRowViews;

    /* Loose items */
    public List<LooseItem> looseItems;

    public List<WeightItem> weightValues;
    public LinearLayout weightsTableView;
    public ContextHelpDialogSupport contextHelpDialog = null;

    /**
     * Last text seen from the calculator or from a focused row. drawProductMeasureRows passes it
     * into the selected measure's row, and a non-null value makes looseFillData commit the current
     * row again.
     */
    public String selectedText;

    /**
     * Host activity between onAttach and onDetach, null otherwise. The loose loader and the first
     * posted draw check it before touching the UI.
     */
    public FragmentActivity callback;

    public boolean isCatchWeight = false;

    public LayoutInflater inflater;
    public Context context;

    public QuickAction quickAction;
    public List<ItemLocationBean> beans;

    /**
     * Attached to the loose layout's close button and calculator top bar. It hides the calculator
     * and, in loose mode, recomputes every parent summary row.
     */
    public View.OnClickListener resignCalculatorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            slideOutCalculator();
            if (looseOnly) {
                updateSummaryRowsForAllParentProducts();
            }
        }
    };

    /**
     * Tap on the loose layout's root: commits the selected row without moving the selection (touch
     * type 2).
     */
    public View.OnClickListener updateProductMeasureListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentSelectedRow != null) {
                onSelectRow(currentSelectedRow, 2);
            }
        }
    };

    public ScrollView productSectionsScrollView;

    /**
     * Shared by the pre-checks, the case-limit test and the weight-item lookups; it is created
     * once per fragment.
     */
    public InventoryEntryHelper inventoryEntryHelper = new InventoryEntryHelper();

    public boolean refreshOnResume = false;

    public ItemMeasureFragment() {
        super();
    }

    //------------------------------------------------------------------------------
    // Inflation
    //------------------------------------------------------------------------------
    private View inflateNormalMeasureProductsView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.inventory_item_measure_light, container, false);
    }

    private View inflateLooseProductsView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.loose_inventory_light, container, false);
    }

    //------------------------------------------------------------------------------
    // prepare certain views
    //------------------------------------------------------------------------------
    @SuppressLint("InflateParams")
    public void prepareLooseProductsView() {
        initializeLooseViewComponents(this.rootView);
    }

    /**
     * Finds the product tree item for this page, builds the measure sections and the initial
     * selection, fills the summary cache, then binds views and posts the row drawing. The order
     * matters: sections must exist before initialProductMeasure and updateQuantitySummary read
     * them, and initializeNormalMeasureProductsComponents must have found productMeasuresContainer
     * before post is called on it.
     */
    private void prepareNormalMeasureProductsView(int positionIndex, int categoryIndex) {
        InventoryTreeItem tree = currentInventoryTree();
        LocationTreeItem locationTreeItem = (LocationTreeItem) currentInventoryTree().children().get(location);

        // The category path applies only when the tree shows categories and this location has
        // them. In every other case positionIndex indexes the location's flat productTreeItems
        // list and categoryIndex is ignored.
        if (tree.viewCategoriesInLocations && locationTreeItem.categoriesInLocation) {
            CategoryTreeItem categoryTreeItem = locationTreeItem.categoryTreeItems.get(categoryIndex);

            productTreeItem = (ProductTreeItem) categoryTreeItem.children().get(positionIndex);
        }
        else {
            productTreeItem = locationTreeItem.productTreeItems.get(positionIndex);
        }

        LocationItem locationItem = RealmService.getInstance().find("id", productTreeItem.locationItemId, LocationItem.class);

        mainLocationItemId = locationItem.getId();
        mainLocationId = locationItem.getLocation().getId();

        // Create product section for display of product measures
        ProductMeasure pm = RealmService.getInstance().find("id", selectedProductMeasureId, ProductMeasure.class);
        this.productMeasureSections = ProductMeasureSection.makeProductMeasureSections(locationItem);
        if (pm == null) {
            ProductMeasure initPm = initialProductMeasure(this.productMeasureSections);
            if (initPm != null) {
                this.selectedProductMeasureId = initPm.getId();
            }
        }
        // Must run before drawProductMeasureRows, which reads summaryTotalLookup for each row.
        updateQuantitySummary();

        this.inventoryKey = PageItemFragment.currentInventoryTree().inventoryKey;
        initInventory();

        Product mainProduct = locationItem.getProduct();
        this.mainProductId = mainProduct.getId();
        this.isComboCaseProduct = !mainProduct.getComponentProducts().isEmpty();

        beans = new ArrayList<>();
        // The cast assumes the host is MainActivity; the returned dialog is kept so it can be
        // passed back on the next call.
        contextHelpDialog = ((MainActivity) this.callback).showContextHelpDialog(contextHelpDialog, "inventoryItemEntry");

        exceedsWarningLimitForProductMeasureShowing = false;

        initializeNormalMeasureProductsComponents(this.rootView);

        // Load data
        productMeasuresContainer.post(() -> {
            if (callback != null) {
                if (productMeasuresContainer != null) {
                    drawProductMeasureRows();
                }
            }
        });
    }

    private void handleLoose() {
        if (!looseOnly || !dataLoaded) return;

        looseFillData();
    }

    /**
     * When the pager makes this page visible, the selected row gets focus after the 500 ms delay
     * in currentRowRequestFocus.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) currentRowRequestFocus();
    }

    //------------------------------------------------------------------------------
    // Product Measure Sections:
    //------------------------------------------------------------------------------

    private ProductMeasure initialProductMeasure(ArrayList<ProductMeasureSection> productMeasureSections) {
        boolean reversed = LocationManager.isReverseEntryLocation(RealmService.getInstance().find("id", mainLocationId, Location.class));

        ArrayList<ProductMeasureSection> orderedSections = new ArrayList<>(productMeasureSections);
        if (reversed) {
            Collections.reverse(orderedSections);
        }
        for (ProductMeasureSection section : orderedSections) {
            List<InventoryItem> currentInventoryItems = inventoryItems(section.getLocationItem());
            ArrayList<ProductMeasureInfo> pmis = new ArrayList<>();
            for (ProductMeasureItem pi : section.getProductMeasureItems()) {
                pmis.add(pi.getInfo());
            }
            ArrayList<ProductMeasureInfo> orderedPmis = new ArrayList<>(pmis);
            if (reversed) {
                Collections.reverse(orderedPmis);
            }
            ProductMeasureInfo pmi = ProductMeasureInfoManager.initialProductMeasureInfoFromArray(orderedPmis, currentInventoryItems);
            if (pmi != null) {
                // Matches by ProductMeasure equality, so the returned object is the one held by
                // the section's own list.
                for (ProductMeasureInfo orderedPmi : pmis) {
                    if (orderedPmi.getProductMeasure().equals(pmi.getProductMeasure())) {
                        ProductMeasure productMeasure = orderedPmi.getProductMeasure();
                        selectedProductMeasureId = productMeasure.getId();
                        return productMeasure;
                    }
                }
            }
        }
        return null;
    }

    private List<InventoryItem> inventoryItems(LocationItem locationItem) {
        Inventory currentInventory = getCurrentInventory();
        return InventoryManager.inventoryItems(currentInventory, locationItem);
    }

    /**
     * Falls back to the current tree's key when inventoryKey is unset or no longer finds an
     * inventory.
     */
    private Inventory getCurrentInventory() {
        Inventory inventory = InventoryManager.getInventory(this.inventoryKey);
        if (inventory == null) {
            return InventoryManager.getInventory(InventoryTreeItem.currentInventoryTree().inventoryKey);
        }
        return inventory;
    }

    //------------------------------------------------------------------------------
    // Lifecycle
    //------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.looseItems = new ArrayList<>();
        this.summaryTotalLookup = new HashMap<>();
        this.summaryRowViews = new ArrayList<>();

        // Check args
        Bundle args = getArguments();
        this.looseOnly = args != null && args.getBoolean("looseOnly", false);
        if (this.looseOnly) {
            setRetainInstance(true);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.inflater = inflater;
        this.context = this.getActivity().getApplicationContext();

        this.showPricing = UserDefaultsHelper.getInstance().developerMode() ? true : !User.Companion.getCurrent().getDemoMode();

        Bundle args = getArguments();
        this.location = args == null ? -1 : args.getInt("location", -1);
        if (this.location != -1 && !looseOnly) {
            return inflateNormalMeasureProductsView(inflater, container);
        } else {
            // Loose view is shown in portrait only
            this.getActivity().setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return inflateLooseProductsView(inflater, container);
        }
    }

    /**
     * Clears the requested orientation in both modes, which also undoes the portrait lock set for
     * the loose view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Allow rotation again:
        this.getActivity().setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.rootView = view;
        // With no current inventory and a MainActivity host, an alert is shown and nothing is
        // prepared, so every view field stays null for this instance.
        Inventory currentInventory = SIEntityManager.currentInventory();
        if ((currentInventory == null) && (getActivity() instanceof MainActivity)) {
            ((MainActivity) getActivity()).tryShowAlertInventoryReplaced();
            return;
        }

        if ((this.location != -1) && !looseOnly) {
            Bundle args = getArguments();
            // Missing position and category arguments default to -1.
            int positionIndex = args.getInt("position", -1);
            int categoryIndex = args.getInt("category", -1);
            prepareNormalMeasureProductsView(positionIndex, categoryIndex);
            adjustSummaryTotalQuantityAndMeasureIfNeeded();
        }
        else {
            prepareLooseProductsView();
        }
    }

    @Override
    public void initActionBar(Context context, LinearLayout rootView) {
        super.initActionBar(context,rootView);

        this.actionBar.showMenuButton(v -> ((MainActivity)requireActivity()).showLocationMenu(v));

        this.actionBar.setRightExtraImageButton(R.drawable.inventory_list, v -> {
            proceedOnEndEdit(callback -> {
                MainActivity.displayInventoryListFragment(getActivity(), false);
                return false;
            });
        });

        this.actionBar.setRightImageButton(R.drawable.scan_icon, v -> proceedOnEndEdit(callback -> {
            onToolbarScanPressed(v, true);
            return false;
        }));
        updateBadgeCount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.ProductPriceActivityRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                reloadViews();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.callback = (FragmentActivity)activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.callback = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        reloadViews();
        super.onConfigurationChanged(newConfig);
    }

    //------------------------------------------------------------------------------
    // ProductMeasureRowListener
    //------------------------------------------------------------------------------
    @Override
    public void onPlusButtonClicked(ProductMeasureRow row) {
        this.txtResult = row.getTextResult();
        this.currentSelectedRow = row;

        LocationItem locationItem = row.locationItem;
        this.mainLocationItemId = locationItem.getId();

        ProductMeasure productMeasure = row.getProductMeasure();
        this.selectedProductMeasureId = productMeasure.getId();
        // Refreshes currentInventory so the account step read below comes from the inventory now
        // in use.
        initInventory();

        String textResultValue = row.getTextResult().getText().toString().trim();
        Double numericalResult = DecimalStringValidator.Companion.validDecimalString(textResultValue);
        if (numericalResult == null) {
            this.txtResult.setText("");
        }
        else {
            Double step = 1.0;
            if (productMeasure.getType().equalsIgnoreCase(ProductMeasureType.Other.getProductMeasureTypeValue())) {
                step = currentInventory.getStore().getAccount().getOtherMeasureStepQuantity() != null
                        ? currentInventory.getStore().getAccount().getOtherMeasureStepQuantity().doubleValue() : 0.25;
            }

            double newQuantity = numericalResult + step;
            // Whole results are written without a decimal part (4.0 shows as "4"); others go
            // through formatNumber.
            if (newQuantity % 1 == 0) {
                this.txtResult.setText(String.valueOf((int) newQuantity));
            }
            else {
                this.txtResult.setText(Utilities.getUtilities().formatNumber(newQuantity));
            }
            this.txtResult.setSelection(this.txtResult.getText().length());
            this.calcKeyboard.setValue(this.txtResult.getText().toString());
        }

        // touch type 0: plus button
        onSelectRow(this.currentSelectedRow, 0);

        // In loose mode the parent product's summary row is recomputed, since the child count just
        // changed.
        if (this.looseOnly) {
            LocationItem parentLocationItem = row.locationItem;
            Product product = parentLocationItem.getProduct();
            updateSummaryRowFor(product.getParent());
        }
    }

    @Override
    public void onMinusButtonClicked(ProductMeasureRow row) {
        this.txtResult = row.getTextResult();
        this.currentSelectedRow = row;

        LocationItem locationItem = row.locationItem;
        this.mainLocationItemId = locationItem.getId();

        ProductMeasure productMeasure = row.getProductMeasure();
        this.selectedProductMeasureId = productMeasure.getId();

        String textResultValue = row.getTextResult().getText().toString().trim();
        Double numericalResult = DecimalStringValidator.Companion.validDecimalString(textResultValue);
        if ((numericalResult == null) || (numericalResult == 0)) {
            this.txtResult.setText("");
        }
        else {
            Double step = 1.0;
            if (productMeasure.getType().equalsIgnoreCase(ProductMeasureType.Other.getProductMeasureTypeValue())) {
                step = this.currentInventory.getStore().getAccount().getOtherMeasureStepQuantity() != null
                        ? this.currentInventory.getStore().getAccount().getOtherMeasureStepQuantity().doubleValue() : 0.25;
            }

            double newQuantity = ((numericalResult - step) < 0.0) ? 0 : (numericalResult - step);
            if (newQuantity % 1 == 0) {
                this.txtResult.setText(String.valueOf((int) newQuantity));
            }
            else {
                this.txtResult.setText(Utilities.getUtilities().formatNumber(newQuantity));
            }
            this.txtResult.setSelection(this.txtResult.getText().length());
            this.calcKeyboard.setValue(this.txtResult.getText().toString());
        }

        // touch type 1: minus button
        onSelectRow(this.currentSelectedRow, 1);

        if (this.looseOnly) {
            LocationItem parentLocationItem = row.locationItem;
            Product product = parentLocationItem.getProduct();
            updateSummaryRowFor(product.getParent());
        }
    }

    @Override
    public void onUpdateCalculatorValue(String value) {
        if ((this.currentSelectedRow == null) || (this.currentSelectedRow.readOnly())) {
            this.selectedText = null;
            return;
        }

        this.shouldValidate = true;

        this.currentSelectedRow.setTextResult(value);
        this.currentSelectedRow.getTextResult().setSelection(this.currentSelectedRow.getTextResult().getText().length());
        this.selectedText = value;
    }

    @Override
    public void onPriceSelect(ProductMeasureRow row) {
        LocationItem locationItem = RealmService.getInstance().find("id", this.mainLocationItemId, LocationItem.class);
        Inventory inventory = InventoryManager.getInventory(this.inventoryKey);
        if ((locationItem != null) && (inventory != null)) {
            Product product = locationItem.getProduct();

            Intent intent = new Intent(getActivity(), ProductPriceActivity.class);
            intent.putExtra("productId", product.getId());
            InventoryProductItem invItem = inventory.findProductItem(product);
            intent.putExtra("inventoryProductItemId", invItem != null ? invItem.getId() : 0);

            startActivityForResult(intent, Constants.ProductPriceActivityRequestCode);
        }
    }

    /**
     * Routes calculator output either to this fragment (the selected quantity row) or to a
     * CatchWeightKeyboardListener that writes into the focused weight field.
     */
    private void updateCalculatorListener(boolean catchWeight) {
        if (catchWeight) {
            this.calcKeyboard.setCalcKeyboardListener(new CatchWeightKeyboardListener());
        }
        else {
            calcKeyboard.setCalcKeyboardListener(this);
        }
    }

    // Catch Weight
    public class CatchWeightKeyboardListener implements CalculatorKeyboardListener {
        @Override
        public void onUpdateCalculatorValue(String value) {
            SubwayLog.i("onUpdateCalculatorValue: %s", value);
            if (currentCatchWeightRow != null) {
                shouldValidateCatchWeight = true;
                currentCatchWeightRow.setText(value);

                currentCatchWeightRow.setSelection(currentCatchWeightRow.getText().length());
            }
        }
    }

    private void updateInvisibleImage() {
        LocationItem locationItem = RealmService.getInstance().find("id", this.mainLocationItemId, LocationItem.class);
        if (locationItem.isHidden()) {
            this.productImageView.makeHidden(true);
        }
        else {
            this.productImageView.makeHidden(false);
        }
    }

    // touch type: 0 plus button, 1 minus button, 2 no button
    @Override
    public void onSelectRow(ProductMeasureRow row, int touchType) {
        if ((this.currentSelectedRow != null) && (this.currentSelectedRow.isEnabled())) {

            LocationItem locationItem;
            ProductMeasure productMeasure;

            if (this.shouldValidate) {
                this.calcKeyboard.validateCalc();
                this.shouldValidate = false;

                this.tempRow = this.currentSelectedRow;
                locationItem = getLocationItem();
                productMeasure = getProductMeasure();
                this.txtResult = this.currentSelectedRow.getTextResult();
            }
            else {
                this.tempRow = null;
                if (!shouldValidateCatchWeight) {
                    this.currentSelectedRow = row;
                    this.selectedProductMeasureId = this.currentSelectedRow.getProductMeasureInfo().productMeasureId;

                    // Realm objects held in a row's info can become invalid once their record is
                    // deleted or their Realm is closed; in that case they are fetched again by id.
                    locationItem = row.getProductMeasureInfo().getLocationItem().isValid() ? row.getProductMeasureInfo().getLocationItem() :
                            RealmService.getInstance().find("id", row.getProductMeasureInfo().locationItemId, LocationItem.class);
                    productMeasure = row.getProductMeasureInfo().getProductMeasure().isValid() ? row.getProductMeasureInfo().getProductMeasure() :
                            RealmService.getInstance().find("id", row.getProductMeasureInfo().productMeasureId, ProductMeasure.class);
                    this.txtResult = row.getTextResult();
                }
                else {
                    shouldValidateCatchWeight = false;
                    // rows with weights do enter text directly, which directly updates inventory item,
                    // so fields must be flushed away before switching rows

                    locationItem = getLocationItem();
                    productMeasure = getProductMeasure();
                    this.txtResult = this.currentSelectedRow.getTextResult();
                    // Fall-through to update inventory
                }
            }

            updateInventoryItemFromSelectedQuantityInputWithResign(locationItem, productMeasure, true, false, false, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    UpdateInventoryCompletionResponse result = (UpdateInventoryCompletionResponse)message.obj;
                    if (result.continueFlow) {
                        selectProductMeasureRow(row);
                    } else if (currentSelectedRow != null) {
                        if (currentSelectedRow == row) {
                            String textResultValue = row.getTextResult().getText().toString().trim();
                            Double numericalResult = DecimalStringValidator.Companion.validDecimalString(textResultValue);
                            if (numericalResult != null) {
                                // undo the plus/minus step
                                double newQuantity = numericalResult;
                                double step = 1.0;
                                // Only plus and minus (touch types 0 and 1) change the number.
                                // With touch type 2 the text is just reformatted.
                                if (((touchType == 0) || (touchType == 1))
                                        && row.getProductMeasure().getType().equalsIgnoreCase(ProductMeasureType.Other.getProductMeasureTypeValue())) {
                                    step = currentInventory.getStore().getAccount().getOtherMeasureStepQuantity() != null
                                            ? currentInventory.getStore().getAccount().getOtherMeasureStepQuantity().doubleValue() : 0.25;
                                }
                                if (touchType == 0) {
                                    newQuantity -= step;
                                }
                                else if (touchType == 1) {
                                    newQuantity += step;
                                }
                                if (newQuantity % 1 == 0) {
                                    txtResult.setText(String.valueOf((int) newQuantity));
                                }
                                else {
                                    txtResult.setText(Utilities.getUtilities().formatNumber(newQuantity));
                                }
                            }
                            else {
                                txtResult.setText("");
                            }
                        }
                        // Focus returns to the current row even when it is not the tapped one, so
                        // the user stays on the entry that did not pass.
                        currentSelectedRow.getTextResult().requestFocus();
                    }
                    updateCalculatorListener(false);
                    return true;
                }
            });
        }
        else if (row != null) {
            // First time selection.
            row.setSelected(true);

            if (this.getUserVisibleHint()) {
                row.getTextResult().requestFocus();
            }

            this.currentSelectedRow = row;
            this.txtResult = row.getTextResult();
            this.mainLocationItemId = row.locationItem.getId();
            this.selectedProductMeasureId = row.getProductMeasure().getId();

            updateCalculatorListener(false);
        }
    }

    /**
     * Commits the selected row in place; touch type 2 means no plus or minus step to undo. With no
     * current row it does nothing.
     */
    public void forceSave() {
        onSelectRow(currentSelectedRow, 2);
    }

    /**
     * Binds the normal layout and sets up its controls: the calculator, the chart and details
     * buttons, the product image and its quick-action menu, tap-to-save on the section scroll
     * view, and the weights table. reloadViews calls it again on a freshly inflated layout, so
     * every listener here is attached once per inflation.
     */
    public void initializeNormalMeasureProductsComponents(View rootView) {
        LocationItem locationItem = RealmService.getInstance().find("id", this.mainLocationItemId, LocationItem.class);

        Product product = RealmService.getInstance().find("id", this.mainProductId, Product.class);

        calcKeyboard = rootView.findViewById(com.bridabex.GoVentory.R.id.CalcKeyboard);
        updateCalculatorListener(false);
        Account acct = AccountManager.currentAccount(this.callback);
        if (acct != null) {
            // The multiply key is offered only when the account enables multiplication; with no
            // account the keyboard keeps its default.
            calcKeyboard.useMultiplyButton(acct.isUseMultiplication());
        }

        productMeasuresContainer = rootView.findViewById(R.id.measures_container);
        weightsTableView = rootView.findViewById(R.id.weightTable);
        productSectionsScrollView = rootView.findViewById(R.id.productSectionsScrollView);
        totalQuantityAndMeasure = rootView.findViewById(R.id.subTotalItemCalculation);
        summaryTotalQuantityAndMeasure = rootView.findViewById(R.id.totalItemCalculation);
        productNameText = rootView.findViewById(com.bridabex.GoVentory.R.id.productNameText);

        productImageView = rootView.findViewById(com.bridabex.GoVentory.R.id.productImageView);

        ImageView detailsView = rootView.findViewById(R.id.detailsButton);
        ImageView chartsView = rootView.findViewById(R.id.chart_icon);

        // The chart button is shown only when the licence enables inventory.
        boolean allowChart = LicensingManager.isInventoryEnabled();
        chartsView.setVisibility(allowChart?View.VISIBLE:View.GONE);
        if (allowChart) {
            int chartImage = R.drawable.chart_icon;
            chartsView.setImageDrawable(ImageUtils.tintDrawable(this.context.getResources().getDrawable(chartImage),
                    Brand.shared().color.buttonTint));
        }

        // The details button is kept only for stores with RFID enabled for this device. With no
        // current inventory it stays as the layout defines it.
        if (detailsView != null) {
            Inventory curInv = SIEntityManager.currentInventory();
            if (curInv != null) {
                if (curInv.getStore().isRFIDEnabledForDevice()) {
                    detailsView.setImageDrawable(ImageUtils.tintDrawable(ContextCompat.getDrawable(this.context, R.drawable.shippingbox),
                            Brand.shared().color.buttonTint));
                    detailsView.setOnClickListener(v -> showDetailsAction());
                }
                else {
                    detailsView.setVisibility(View.GONE);    // dont show the details button if RFID isn't enabled for this store
                }
            }
        }

        // The progress dialog is shown and the chart data task started, then the chart screen
        // opens at once without waiting for the task.
        chartsView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ProductChartViewActivity.class);
            intent.putExtra("productId", mainProductId);
            intent.putExtra("mainLocationItem", mainLocationItemId);

            String title = "";
            String message = getActivity().getString(R.string.updating_inventory_summary);
            ProgressDialogManager.getInstance().show(getFragmentManager(), title, message);
            new StartProductChartAsync(mainProductId).execute();
            startActivity(intent);
        });

        weightsTableView.setBackgroundColor(Brand.shared().color.inventoryWeightTableBackground);

        ProductImageView.ProductImageOptions options = new ProductImageView.ProductImageOptions(product, true, false, false);
        this.productImageView.update(this.context, locationItem, options);

        this.productImageView.isInItemMeasureScreen();
        this.productNameText.setTextColor(locationItem.isHidden() ? getResources().getColor(R.color.grey_1) : getResources().getColor(R.color.black));
        this.productNameText.setText(locationItem.getProduct().getName());

        if (this.productSectionsScrollView != null) {
            // Classifies a touch as a tap by how long the finger was down. A press released within
            // 200 ms commits the current row through forceSave. Example: a 150 ms touch saves, a
            // 400 ms drag does not. The listener returns false, so scrolling still works.
            this.productSectionsScrollView.setOnTouchListener(new View.OnTouchListener() {
                long lastDownTime;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch(event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            this.lastDownTime = Calendar.getInstance().getTimeInMillis();
                            break;

                        case MotionEvent.ACTION_UP:
                            long currentTime = Calendar.getInstance().getTimeInMillis();
                            long diff = currentTime - this.lastDownTime;

                            if (diff < 200) {
                                // difference in time is small enough --> classify as tap event
                                forceSave();
                            }
                            break;
                    }
                    return false;
                }
            });
        }

        ImageUtils.loadImageOrPlaceholder(productImageView, this.getActivity(), locationItem.getProduct().getImageName(), "placeholder160x160");

        updateInvisibleImage();

        // The list of locations holding this product is built on the first tap only, while beans
        // is empty. The menu opens only when the product is in more than one location and no menu
        // is already showing. The entry for the page's own location is marked with the check mark.
        productImageView.setOnClickListener(new View.OnClickListener() {
            /*
             * This on click listener is to show a quick action that represents if the product is
             * on different locations on the end user's inventory.
             */
            @Override
            public void onClick(View v) {
                // Build the list of locations of this product once.
                if (beans.isEmpty()) {
                    MainActivity.getProductIndexById(beans, locationItem.getProduct().getId());
                }

                if (beans.size() > 1 && (quickAction == null || !quickAction.isShowing())) {
                    quickAction = new QuickAction(ItemMeasureFragment.this.rootView.getContext());
                    quickAction.setHasBlueCheckMark(true);

                    /*
                     * Loop over the list of products to build the ActionItem list.
                     */
                    for (int x = 0; x < beans.size(); x++) {
                        ItemLocationBean bean = beans.get(x);
                        /*
                         * Flag to check if the bean instance is the same product item locationId to
                         * mark the ActionItem in blue color indicates the current product location
                         * the user is seeing.
                         */
                        boolean isCurrent = false;

                        /*
                         * If the productLocaton Ids are the same
                         */
                        if(bean.locationTreeItem.locationId == locationItem.getLocation().getId()){
                            isCurrent = true;
                        }

                        SubwayLog.i("Location %s, isCurrent? %s", bean.itemLocation, isCurrent?"true":"false");

                        ActionItem action = new ActionItem(bean.getLocationId(), bean.itemLocation, null, isCurrent);

                        quickAction.addActionItem(action);
                    }

                    quickAction.setOnActionItemClickListener(ItemMeasureFragment.this);
                    quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Clearing the reference lets the next tap on the image build a new
                            // menu.
                            quickAction = null;
                        }
                    });
                    quickAction.show(v);
                }
            }
        });
        productImageView.setOnWarningIconTouchedListener(new ProductImageView.OnWarningIconTouchedListener() {
            @Override
            public void onClick() {
                warningAction(null);
            }
        });
        // The weights table starts visible for catch-weight products; updateMeasureAccessoryView
        // later shows or hides it per selected measure.
        this.isCatchWeight = ProductManager.isCatchWeightProduct(product);
        if (this.isCatchWeight) {
            this.weightsTableView.setVisibility(View.VISIBLE);
        }
        else {
            this.weightsTableView.setVisibility(View.GONE);

        }
    }

    private void currentRowRequestFocus() {
        currentRowRequestFocus(false, false);
    }

    /**
     * Focuses the current row after 500 ms. The delay lets layout and paging settle first.
     * forceFocus skips the page-visibility check. updateSwitch also sets MainActivity.allowSwitch
     * to false, and updateQuantitySummary sets it back to true.
     */
    private void currentRowRequestFocus(final boolean forceFocus, final boolean updateSwitch) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((forceFocus || getUserVisibleHint()) && (currentSelectedRow != null)) {
                    currentSelectedRow.getTextResult().requestFocus();
                    if (updateSwitch) {
                        MainActivity.allowSwitch = false;
                    }
                }
            }
        }, 500);
    }

    /**
     * Rebuilds every measure row of every section from the stored inventory. With more than one
     * section, a bold header with the section's product name comes before each section after the
     * first. Example: sections of 3 and 2 measures give 6 children: 3 rows, a header, 2 rows.
     * After drawing, the selected measure's row is selected and focused, and a short bounce hints
     * that the sections scroll.
     */
    private void drawProductMeasureRows() {
        Inventory inventory = getCurrentInventory();
        ProductMeasure pm = RealmService.getInstance().find("id", selectedProductMeasureId, ProductMeasure.class);
        this.productMeasuresContainer.removeAllViews();
        boolean makeReadOnly = false;
        for (int sectionIndex = 0; sectionIndex < this.productMeasureSections.size(); sectionIndex++) {
            ProductMeasureSection section = this.productMeasureSections.get(sectionIndex);

            if (this.productMeasureSections.size() > 1) {
                if (sectionIndex > 0) {
                    TextView tv = new TextView(this.context);
                    float headerFontSize = getDimension(R.dimen.header_2_text_size);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerFontSize);
                    tv.setTypeface(null, Typeface.BOLD_ITALIC);
                    tv.setBackgroundColor(Color.WHITE);
                    tv.setTextColor(Color.BLACK);
                    tv.setText(section.getLocationItem().getProduct().getName());
                    tv.setMaxLines(1);
                    tv.setTag(sectionIndex);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins((int) getDimension(R.dimen.unit_35), 0, 0, 0);
                    tv.setLayoutParams(params);
                    this.productMeasuresContainer.addView(tv);
                }
            }

            for (int rowIndex = 0; rowIndex < section.getProductMeasureItems().size(); rowIndex++) {
                ProductMeasureItem productMeasureItem = section.getProductMeasureItems().get(rowIndex);
                ProductMeasureInfo info = productMeasureItem.getInfo();

                LocationItem sourceLocation = RealmService.getInstance().find("id", info.locationItemId, LocationItem.class);
                List<InventoryItem> inventoryItems = inventoryItems(sourceLocation);

                ProductMeasure pro = info.getProductMeasure();
                Product product = pro.getProduct();

                final ProductMeasureRow productMeasureRow = new ProductMeasureRow(getActivity());
                productMeasureRow.setTag(sectionIndex);

                InventoryItem inventoryItem = InventoryItemManager.findFirstByProductMeasureId(inventoryItems, info.getProductMeasure().getId());
                productMeasureRow.setInventoryItem(inventoryItem);

                QuantityGroup summaryTotal = this.summaryTotalLookup.get(product);
                productMeasureRow.setSummaryTotal(summaryTotal);
                productMeasureRow.setProductMeasureInfo(info);
                productMeasureRow.setActionListener(this);
                productMeasureRow.setLocationItem(info.getLocationItem());

                String compositeText = "";
                // Pending calculator text is passed only to the row of the selected measure.
                // makeReadOnly is used only as the updateSwitch argument of
                // currentRowRequestFocus.
                if ((pm != null) && (info.getProductMeasure().getId() == pm.getId())) {
                    compositeText = this.selectedText;
                }
                if ((compositeText != null) && !compositeText.equals("")) {
                    makeReadOnly = true;
                }
                // Price buttons appear on Case rows, and on Inner rows when the product has an
                // inner price. They show "n/a" when pricing is hidden or no price text is built,
                // and they are disabled when pricing is hidden. Other rows keep an invisible
                // button so the columns still line up.
                if ((pro.measureType() == ProductMeasureType.Case) || ((pro.measureType() == ProductMeasureType.Inner) && product.hasInnerPrice())) {
                    String text = null;
                    if (this.showPricing) {
                        text = netPriceText(product, pro.measureType());
                    }
                    if (text == null) text = getActivity().getString(R.string.n_a);
                    productMeasureRow.priceButton.setText(text);
                    productMeasureRow.priceButton.setVisibility(View.VISIBLE);
                    productMeasureRow.priceButton.setEnabled(this.showPricing);
                }
                else {
                    productMeasureRow.priceButton.setVisibility(View.INVISIBLE);
                    productMeasureRow.priceButton.setText(R.string.n_a);
                }
                productMeasureRow.fillData(inventory, compositeText);

                // The accessibility description comes from the IDLocators map, keyed by the
                // measure type in lower case.
                CharSequence contentDecCasePack = (CharSequence) IDLocatorsKt.getIDLocators().get(pro.getType().toLowerCase());
                productMeasureRow.getItemResult().setContentDescription(contentDecCasePack);

                this.productMeasuresContainer.addView(productMeasureRow);
            }
        }
        selectDefaultRow();
        currentRowRequestFocus(true, makeReadOnly);
        if (this.productMeasureSections.size() > 1) {
            Utilities.getUtilities().bounceAnimateView(productSectionsScrollView, 1000, 1000, false);
        }
    }

    private boolean exceedsWarningLimitForProductMeasure(Double quantity, ProductMeasure productMeasure) {
        if ((quantity != null) && !Double.isNaN(productMeasure.getWarningLimit()) && (productMeasure.getWarningLimit() != 0.0)
                && (quantity > productMeasure.getWarningLimit())) {
            SubwayLog.e("quantity (%s) exceeds productMeasure.warningLimit: %s", quantity, productMeasure.getWarningLimit());
            return true;
        }
        return false;
    }

    /**
     * Net price of the product for this measure type in the current inventory, formatted as local
     * currency.
     */
    private String netPriceText(Product product, ProductMeasureType type) {
        Inventory inventory = getCurrentInventory();
        return Utilities.getUtilities().localeCurrencyNumberFormatter(ProductManager.netPriceByProductMeasureType(inventory, product, type));
    }

    /**
     * Walks the container and skips the section-header TextViews, so only measure rows get their
     * totals refreshed.
     */
    private void refreshRowMeasureTotals() {
        int numSubviews = this.productMeasuresContainer.getChildCount();
        for (int index = 0; index < numSubviews; index++) {
            View viewAtIndex = this.productMeasuresContainer.getChildAt(index);
            if (viewAtIndex instanceof ProductMeasureRow) {
                ProductMeasureRow productMeasureRow = (ProductMeasureRow)viewAtIndex;
                refreshMeasureTotalsForRow(productMeasureRow);
            }
        }
    }

    /**
     * The summary passed to the row covers the product across the whole inventory, not just this
     * location.
     */
    private void refreshMeasureTotalsForRow(ProductMeasureRow productMeasureRow) {
        LocationItem locationItem = productMeasureRow.locationItem;
        Inventory inventory = getCurrentInventory();
        QuantityGroup summaryTotal = ProductManager.productInventorySummaryWithProduct(locationItem.getProduct(), inventory);
        productMeasureRow.setSummaryTotal(summaryTotal);
        productMeasureRow.refreshTotals();
    }

    @Override
    public void rowGotFocus(ProductMeasureRow row) {
        if (row.readOnly()) {
            this.selectedText = null;
            return;
        }
        if (this.looseOnly) {
            showCalculator();
        }
        // A first touch on an unfocused field only focuses it: the row becomes current as a tap does.
        if (row != this.currentSelectedRow) {
            onSelectRow(row, 2);
        }

        this.selectedText = row.getTextResult().getText().toString();
        this.calcKeyboard.setValue(this.selectedText);
    }

    //------------------------------------------------------------------------------
    // Leaving the View
    //------------------------------------------------------------------------------
    private void showDetailsAction() {
        // Runs after the end-edit check, then puts the item detail fragment for the current
        // inventory and location item in place of the main frame, with a back-stack entry.
        proceedOnEndEdit(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                LocationItem locationItem = RealmService.getInstance().find("id", productTreeItem.locationItemId, LocationItem.class);

                if ((currentInventory != null) && (locationItem != null)) {
                    selectedText = null;
                }

                FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame, InventoryItemDetailFragment.newInstance(currentInventory, locationItem), null);
                ft.addToBackStack(null);
                // Allowing state loss means the transaction does not throw when the activity has
                // already saved its state.
                ft.commitAllowingStateLoss();
                return false;
            }
        });
    }

    /**
     * When shouldEndEdit passes, the entry is committed and onSuccess runs at once with an empty
     * message. Otherwise validateCaseCount runs the full update, and onSuccess runs only if that
     * reports a Boolean true (see invokeIfConfirmed).
     */
    public void proceedOnEndEdit(Handler.Callback onSuccess) {
        if (shouldEndEdit()) {
            forceSave();
            onSuccess.handleMessage(Message.obtain());
        }
        else {
            validateCaseCount(message -> invokeIfConfirmed(onSuccess, message));
        }
    }

    /**
     * Answers whether the screen can be left without asking. It is true when no enabled row is
     * selected, when the text does not parse, or when the pre-check returns anything except
     * LimitExceeded. Empty text is checked as a null quantity. Nothing is written here.
     */
    public boolean shouldEndEdit() {
        if ((this.currentSelectedRow == null) || (!this.currentSelectedRow.isEnabled())) {
            return true;
        }

        String resultText = this.currentSelectedRow.getTextResult().getText().toString();

        Inventory inventory = InventoryManager.getInventory(this.inventoryKey);

        Double numericalResult = null;
        if (!TextUtils.isEmpty(resultText)) {
            numericalResult = DecimalStringValidator.Companion.validDecimalString(resultText);
            if (numericalResult == null) {
                return true;
            }
        }

        // check if there's inventory currently entered, it might be above the warning limit.
        int updateFlags = withdrawalWarningPresented ? 0 : 32;
        LocationItem locationItem = getLocationItem();
        ProductMeasure productMeasure = getProductMeasure();
        InventoryEntryHelper.InventoryItemUpdate preCheckUpdateStatus = inventoryEntryHelper.checkInventoryItem(inventory,
                numericalResult, locationItem,  productMeasure,
                updateFlags);
        if (preCheckUpdateStatus == InventoryEntryHelper.InventoryItemUpdate.LimitExceeded) {
            return false;
        }

        return true;
    }

    /**
     * Requires a current row. As a side effect it resets selectedProductMeasureId to that row's
     * measure. A Realm object that is no longer valid is fetched again by id.
     */
    private LocationItem getLocationItem() {
        this.selectedProductMeasureId = this.currentSelectedRow.getProductMeasureInfo().productMeasureId;

        LocationItem locationItem = this.currentSelectedRow.getProductMeasureInfo().getLocationItem().isValid() ?
                this.currentSelectedRow.getProductMeasureInfo().getLocationItem() :
                RealmService.getInstance().find("id", this.currentSelectedRow.getProductMeasureInfo().locationItemId, LocationItem.class);
        return locationItem;
    }

    private ProductMeasure getProductMeasure() {
        ProductMeasure productMeasure = this.currentSelectedRow.getProductMeasureInfo().getProductMeasure().isValid() ?
                this.currentSelectedRow.getProductMeasureInfo().getProductMeasure() :
                RealmService.getInstance().find("id", this.currentSelectedRow.getProductMeasureInfo().productMeasureId, ProductMeasure.class);
        return productMeasure;
    }

    /**
     * Once set, every later pre-check passes flags 0 instead of 32.
     */
    public void checkUpdateStatus(InventoryEntryHelper.InventoryItemUpdate updateStatus) {
        // ordinal 3: withdrawal warning
        if (updateStatus.ordinal() == 3) {
            withdrawalWarningPresented = true;
        }
    }

    //------------------------------------------------------------------------------
    // Slide in calculator
    //------------------------------------------------------------------------------
    public void showCalculator() {
        // is calculator is shown ?
        boolean calculatorShown = (this.calculatorLayout.getVisibility() == View.VISIBLE);
        if (!calculatorShown) {
            slideInCalculator();
        }
    }

    /**
     * In portrait the calculator comes up from the bottom; in landscape it comes in from the
     * right.
     */
    private void slideInCalculator() {
        if (MainActivity.isPortrait) {
            slideInFromBottom();

        }
        else {
            slideInFromRight();
        }
    }

    private void slideInFromBottom() {
        slideIn(0, 1);
    }

    private void slideInFromRight() {
        slideIn(1, 0);
    }

    /**
     * x and y are start offsets as fractions of the calculator's own size, animated to 0. (0, 1)
     * starts one full height below its place, and (1, 0) one full width to the right. The
     * animation takes 350 ms, and fill-after keeps the end position until the animation is
     * cleared.
     */
    private void slideIn(float x, float y) {
        Animation slideIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 	x,		Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF,	y, 	Animation.RELATIVE_TO_SELF, 0
        );
        slideIn.setDuration(350);
        slideIn.setFillAfter(true);
        slideIn.setFillEnabled(true);

        this.calculatorLayout.startAnimation(slideIn);

        slideIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                calculatorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                calculatorLayout.clearAnimation();
                // Scroll so that the selected product measure row is not hidden by the calculator
                if (currentSelectedRow != null && MainActivity.isPortrait){
                    scrollView.setSmoothScrollingEnabled(true);
                    Rect calcBounds = new Rect();
                    calculatorLayout.getHitRect(calcBounds);
                    int calculatorY = calcBounds.top;
                    int[] loc = new int[2];
                    currentSelectedRow.getLocationOnScreen(loc);
                    int rowY = loc[1];
                    SubwayLog.i("rowY: %d, calculatorY: %d", rowY, calculatorY);

                    if (rowY > calculatorY) {
                        scrollView.smoothScrollBy(0, rowY-calculatorY+25);
                    }
                }
            }
        });
    }

    private void slideOutCalculator() {
        if (MainActivity.isPortrait) {
            slideOutToBottom();
        }
        else {
            slideOutToRight();
        }
    }

    private void slideOutToBottom() {
        slideOut(0, 1);
    }

    private void slideOutToRight() {
        slideOut(1, 0);
    }

    /**
     * Reverse of slideIn: moves from the current place by (x, y) of its own size, then hides the
     * layout as INVISIBLE, so it keeps its space, and clears the animation.
     */
    private void slideOut(float x, float y) {
        Animation slideOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 	0,		Animation.RELATIVE_TO_SELF, x,
                Animation.RELATIVE_TO_SELF,	0, 	Animation.RELATIVE_TO_SELF, y
        );
        slideOut.setDuration(350);
        slideOut.setFillAfter(true);
        slideOut.setFillEnabled(true);
        this.calculatorLayout.startAnimation(slideOut);

        slideOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                calculatorLayout.setVisibility(View.INVISIBLE);
                calculatorLayout.clearAnimation();
            }
        });
    }

    //------------------------------------------------------------------------------
    // Loose only methods :
    //------------------------------------------------------------------------------
    public void initializeLooseViewComponents(View rootView) {
        // The cast assumes the root view of the loose layout is a LinearLayout.
        initActionBar(context, (LinearLayout)this.rootView);

        // Set values:
        this.productMeasuresContainer = rootView.findViewById(R.id.measures_container);
        this.measures_parent_container = rootView.findViewById(R.id.measures_parent_container);
        this.scrollView = rootView.findViewById(R.id.scolling);

        this.calculatorLayout = rootView.findViewById(R.id.bottom);
        this.calculatorLayout.setVisibility(View.INVISIBLE);
        this.btnclose = rootView.findViewById(R.id.btnclose);
        this.calculatorTopBarLayout = rootView.findViewById(R.id.btncontainer);

        this.btnclose.setOnClickListener(this.resignCalculatorListener);
        this.calculatorTopBarLayout.setOnClickListener(this.resignCalculatorListener);

        rootView.setOnClickListener(updateProductMeasureListener);

        this.productNameText = rootView.findViewById(com.bridabex.GoVentory.R.id.productNameText);
        this.locationImageView = rootView.findViewById(com.bridabex.GoVentory.R.id.productImageView);
        calcKeyboard = rootView.findViewById(com.bridabex.GoVentory.R.id.CalcKeyboard);
        updateCalculatorListener(false);
        Account acct = AccountManager.currentAccount(this.callback);
        if (acct != null) {
            this.calcKeyboard.useMultiplyButton(acct.isUseMultiplication());
        }

        this.showLoader = true;
        // Read Data
        if (!dataLoaded) {
            looseLoadData(true);
        }
        else {
            looseFillData();
        }
    }

    /**
     * Rebuilds the loose rows from looseItems. A product with children gets a summary row in the
     * parent container. A counting row follows unless the product has children and parent rows are
     * not allowed. So hasChildren plus allowParentRows gives both rows, hasChildren alone gives
     * the summary only, and no children gives the counting row only. Totals and summaries are then
     * recomputed, and a pending selectedText is committed again.
     */
    private void looseFillData() {
        // Remove them all.
        this.productMeasuresContainer.removeAllViews();
        this.measures_parent_container.removeAllViews();
        this.summaryRowViews.clear(); // No Need to recycle.

        for (int x = 0; x < this.looseItems.size(); x++) {
            LooseItem looseItem = this.looseItems.get(x);
            LocationItem locationItem = RealmService.getInstance().find("id", looseItem.locationItemId, LocationItem.class);
            ProductMeasure pm = RealmService.getInstance().find("id", looseItem.productMeasureId, ProductMeasure.class);
            ProductMeasureInfo info = new ProductMeasureInfo(pm, locationItem,true);
            info.updateUserEntryAllowedWithReadOnlyProduct(false);

            if (looseItem.hasChildren) {
                ProductMeasureParentRow summaryRow = new ProductMeasureParentRow(this.context);
                summaryRow.setLocationItem(locationItem);
                summaryRow.setProductMeasureInfo(info);

                this.measures_parent_container.addView(summaryRow);
                this.summaryRowViews.add(summaryRow);
            }

            if (this.allowParentRows || !looseItem.hasChildren) {
                ProductMeasureRow row = new ProductMeasureRow(this.getActivity(), true, false);

                InventoryItem inventoryItem = RealmService.getInstance().find("id", looseItem.inventoryItemId, InventoryItem.class);
                row.setInventoryItem(inventoryItem);
                row.setProductMeasureInfo(info);
                row.setActionListener(this);
                row.setTextItem(pm.getProduct().getName());
                row.setTextTotal(pm.getName());
                row.setLocationItem(locationItem);

                if (inventoryItem != null) {
                    // Rows with a stored item show its quantity; rows without one keep an empty
                    // field.
                    row.setTextResult(Utilities.getUtilities().formatNumber((float) inventoryItem.getQuantity()));
                }
                this.productMeasuresContainer.addView(row);
            }
        }

        refreshRowMeasureTotals();
        updateSummaryRowsForAllParentProducts();
        if (this.selectedText != null) {
            onSelectRow(this.currentSelectedRow, 2);
        }

        // The calculator is hidden with GONE and the scroll view's margins are zeroed, whichever
        // layout-params class the scroll view uses.
        if (this.calculatorLayout != null) {
            this.calculatorLayout.setVisibility(View.GONE);
            if (this.scrollView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams scrollParams = (ConstraintLayout.LayoutParams)this.scrollView.getLayoutParams();
                scrollParams.setMargins(0, 0, 0, 0);
                this.scrollView.setLayoutParams(scrollParams);
            }
            else if (this.scrollView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams)this.scrollView.getLayoutParams();
                scrollParams.setMargins(0, 0, 0, 0);
                this.scrollView.setLayoutParams(scrollParams);
            }
        }

        if (this.btnclose != null && !MainActivity.isPortrait) {
            btnclose.setBackgroundResource(R.drawable.rightbtnclose);
        }

        // Cleared so that the next initializeLooseViewComponents starts a new load instead of
        // reusing these items.
        dataLoaded = false; // Reset for future queries.
        if (this.productMeasureSections.size() > 0) {
            this.scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Starts the loose data load unless one is already running. The location and allowParentRows
     * are read on the calling thread. A NotifyThread then collects the location's products,
     * flattened across categories when the tree shows them. For each product it picks the allowed
     * Loose measure, falling back to Inner, and records the ids as a LooseItem; products with
     * neither are left out. The UI work runs back on the UI thread.
     */
    public void looseLoadData(boolean showLoader) {
        if (loadingData) return;
        if (showLoader) {
            String title = "";
            String message = this.getActivity().getString(R.string.loading_);
            ProgressDialogManager.getInstance().show(getActivity().getSupportFragmentManager(), title, message);
        }
        loadingData = true;
        dataLoaded = false;

        // Read the arguments
        Bundle args = getArguments();
        // Falls back to 5 when the argument is missing.
        final int positionIndex = args.getInt("position", 5); // Index

        // Init Inventory.
        this.inventoryKey = InventoryTreeItem.currentInventoryTree().inventoryKey;
        initInventory();

        final LocationTreeItem locationTreeItem = (LocationTreeItem) InventoryTreeItem.currentInventoryTree().children().get(positionIndex); // Get the location at this index
        Location location = RealmService.getInstance().find("id", locationTreeItem.locationId, Location.class);

        this.allowParentRows = LocationManager.allowParentRowsLocation(location);

        new NotifyThread("Loose Load Data") {

            @Override
            public void doRun() {
                looseItems.clear();
                Inventory inventory = getCurrentInventory();

                // Use Tree to get the product
                InventoryTreeItem tree = currentInventoryTree();
                LocationTreeItem locationTreeItem = (LocationTreeItem) tree.children().get(positionIndex);

                List<ProductTreeItem> productTreeItems = new ArrayList<>();
                if (tree.viewCategoriesInLocations) {
                    for (CategoryTreeItem categoryTreeItem : locationTreeItem.categoryTreeItems) {
                        for (ProductTreeItem pti : categoryTreeItem.productTreeItems) {
                            productTreeItems.add(pti);
                        }
                    }
                }
                else {
                    for (ProductTreeItem pti : locationTreeItem.productTreeItems) {
                        productTreeItems.add(pti);
                    }
                }

                for (ProductTreeItem productTreeItem : productTreeItems) {
                    LooseItem looseItem = new LooseItem();
                    LocationItem locationItem = RealmService.getInstance().find("id", productTreeItem.locationItemId, LocationItem.class);
                    Product product = locationItem.getProduct();
                    List<ProductMeasureInfo> productMeasureInfos = ProductMeasureInfoManager.productMeasureInfoArray(locationItem);

                    ProductMeasure looseMeasure = ProductMeasureInfoManager.findAllowedProductMeasureWithType(ProductMeasureType.Loose, productMeasureInfos);
                    if (looseMeasure == null) {
                        looseMeasure = ProductMeasureInfoManager.findAllowedProductMeasureWithType(ProductMeasureType.Inner, productMeasureInfos);
                    }
                    if (looseMeasure != null) {
                        // Named currentInventory but holds the inventory item for this measure, or
                        // null; its id, or 0 when there is none, goes into the LooseItem.
                        InventoryItem currentInventory = InventoryManager.inventoryItemWithInventory(inventory, locationItem, looseMeasure, false);

                        int updateFlags = withdrawalWarningPresented ? 0 : 32;
                        inventoryEntryHelper.checkInventoryItem(inventory, 0.0, locationItem, looseMeasure, updateFlags);

                        looseItem.productMeasureId = looseMeasure.getId();
                        looseItem.inventoryItemId = currentInventory == null ? 0 : currentInventory.getId();
                        looseItem.hasChildren = !product.getChildren().isEmpty();
                        looseItem.locationItemId = locationItem.getId();
                        looseItems.add(looseItem);
                    }
                }

                loadingData = false;
                dataLoaded = true;
                // If the fragment was detached during the load, the dialog and the UI update are
                // skipped. The flags are already set, so the next initialize fills the rows from
                // looseItems.
                if (callback != null) {
                    ProgressDialogManager.getInstance().hide();

                    callback.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // callback is checked again because the runnable may run after a
                            // detach that happened while it was queued.
                            if (callback == null)return;
                            Location location = RealmService.getInstance().find("id", locationTreeItem.locationId,Location.class);
                            productNameText.setText(location.getName());
                            int blue = context.getResources().getColor(R.color.locationBlue);
                            int green = context.getResources().getColor(R.color.locationGreen);

                            // Locations that are not cool get a green border, cool ones a blue
                            // border.
                            int borderColor = !LocationManager.isCoolLocation(location) ? green : blue;
                            locationImageView.setBorderColor(borderColor);
                            ImageUtils.loadImageOrPlaceholder(locationImageView, getActivity(), location.getImageName(), "placeholder160x160");

                            looseFillData();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Ids only; looseFillData fetches each object again by id on the UI thread. An inventoryItemId
     * of 0 means the measure had no stored item when loaded.
     */
    public static class LooseItem {
        public int productMeasureId;
        public int inventoryItemId;
        public boolean hasChildren;
        public int locationItemId;
    }

    //------------------------------------------------------------------------------
    // Utilities
    //------------------------------------------------------------------------------

    private void adjustSummaryTotalQuantityAndMeasureIfNeeded() {
        this.summaryTotalQuantityAndMeasure.setVisibility(View.INVISIBLE);
        productMeasuresContainer.post(new Runnable() {
            @Override
            public void run() {
                summaryTotalQuantityAndMeasure.setVisibility(View.VISIBLE);
            }
        });
    }

    //------------------------------------------------------------------------------
    // Navigation to another fragment
    //------------------------------------------------------------------------------

    public void navigationUsingItemLocation(ItemLocationBean bean) {
        int locationId = bean.getLocationTreeItem().locationId;
        int productId = bean.getProductTreeItem().productId;

        Location location = RealmService.getInstance().find("id", locationId, Location.class);
        Product product = RealmService.getInstance().find("id", productId, Product.class);
        InventoryTreeItem inventoryTreeItem = InventoryTreeItem.currentInventoryTree();

        if (getActivity() != null) {
            InventoryControllerHelper.navigationControllerNavigateToProduct(getActivity().getSupportFragmentManager(),
                    inventoryTreeItem,
                    product,
                    location,
                    !location.getViewCategories());
        }
    }

    //------------------------------------------------------------------------------
    // Summary row Parent
    //------------------------------------------------------------------------------

    private void reloadViews() {
        reloadViews(true);
    }

    /**
     * Throws away the current view tree and inflates a fresh layout into the fragment's root, then
     * binds it again. With shouldForceSave the current entry is committed first. Without it
     * (refreshData), the current row's text is reset from the stored inventory item instead. In
     * the normal layout, totals, the summary cache and the rows are rebuilt in the same order as
     * in prepareNormalMeasureProductsView.
     */
    private void reloadViews(boolean shouldForceSave) {
        if (shouldForceSave) {
            forceSave();
        }
        // getView() must be non-null, so this may only run while the fragment's view exists.
        ViewGroup parent = (ViewGroup) getView();
        parent.removeAllViews();
        View v;
        if ((this.location != -1) && !looseOnly) {
            v = View.inflate(getActivity(), R.layout.inventory_item_measure_light, parent);
            initializeNormalMeasureProductsComponents(v);
        } else {
            v = View.inflate(getActivity(), R.layout.loose_inventory_light, parent);
            initializeLooseViewComponents(v);
        }

        if (this.location != -1 && !looseOnly) {
            updateTotalQuantityControls();
            updateQuantitySummary();
            drawProductMeasureRows();
            adjustSummaryTotalQuantityAndMeasureIfNeeded();
        }

        if (!shouldForceSave && currentSelectedRow != null && currentSelectedRow.isEnabled()) {
            LocationItem locationItem = getLocationItem();
            ProductMeasure productMeasure = getProductMeasure();
            EditText currentSelectedRowResult = currentSelectedRow.getTextResult();
            Inventory currentInventory = SIEntityManager.currentInventory();
            InventoryEntryId inventoryEntryId = new InventoryEntryId(currentInventory, locationItem, productMeasure);
            InventoryItem inventoryItem = this.inventoryEntryHelper.inventoryItem(inventoryEntryId, false);
            this.inventoryEntryHelper.updateTextField(currentSelectedRowResult, inventoryItem);

        }
    }

    public void refreshData() {
        reloadViews(false);
    }

    /**
     * Recomputes every summary row whose product equals the given one; the plus and minus handlers
     * pass the counted product's parent.
     */
    private void updateSummaryRowFor(Product product) {
        for (ProductMeasureParentRow row: this.summaryRowViews) {
            if (row.locationItem.getProduct().equals(product)) {
                updateSummaryRow(row);
            }
        }
    }

    /**
     * Fills a parent summary row with two totals in the row's own measure. The total label covers
     * the product at this row's location and is followed by the measure name for that quantity.
     * The grand total label covers the whole inventory. Example: 3 at this location and 7 in all
     * show 3 with its measure name, and 7.
     */
    private void updateSummaryRow(ProductMeasureParentRow row) {
        Inventory inventory = InventoryManager.getInventory(inventoryKey);
        LocationItem itemLocation = row.locationItem;
        Product product = itemLocation.getProduct();
        row.setNameLabel(product.getName());

        QuantityGroup quantityGroup2 = ProductManager.productInventorySummaryWithProduct(product, itemLocation.getLocation(), inventory);
        ProductMeasureInfo pmi = row.productMeasureInfo;
        ProductMeasure measure = pmi.getProductMeasure();
        double quantity = InventoryManager.totalQuantityWithInventory(inventory, quantityGroup2, product, measure);

        String formattedQuantity = Utilities.getUtilities().formatNumber(quantity);
        String msmtName = ProductManager.nameForProductMeasure(measure, quantity);
        String totalText = String.format("%s %s", formattedQuantity, msmtName);
        row.setTotalLabel(totalText);

        QuantityGroup quantityGroup = ProductManager.productInventorySummaryWithProduct(product, inventory);
        quantity = InventoryManager.totalQuantityWithInventory(inventory, quantityGroup, product, measure);
        row.setGrandTotalLabel(Utilities.getUtilities().formatNumber(quantity));
    }

    private void updateSummaryRowsForAllParentProducts() {
        for (ProductMeasureParentRow row: this.summaryRowViews) {
            updateSummaryRow(row);
        }
    }

    //------------------------------------------------------------------------------
    // Utility
    //------------------------------------------------------------------------------
    private float getDimension(int dimenResourceId) {
        Resources resources = SubWayApplication.Companion.getAppContext().getResources();
        return resources.getDimension(dimenResourceId);
    }

    /**
     * A combo-case product always totals its Case measure; any other product totals the selected
     * measure. Nothing is updated when that measure cannot be found.
     */
    private void updateTotalQuantityControls() {
        Product product = RealmService.getInstance().find("id", this.mainProductId, Product.class);
        ProductMeasure pm = RealmService.getInstance().find("id", this.selectedProductMeasureId, ProductMeasure.class);
        if (this.isComboCaseProduct) {
            pm = product.measure(ProductMeasureType.Case);
            if (pm != null) {
                updateTotalQuantityControls(pm);
            }
        }
        else if (pm != null) {
            updateTotalQuantityControls(pm);
        }
    }

    /**
     * Also sets MainActivity.allowSwitch back to true, undoing currentRowRequestFocus with
     * updateSwitch.
     */
    private QuantityGroup updateQuantitySummary(Product product) {
        MainActivity.allowSwitch = true;
        QuantityGroup summary = ProductManager.productInventorySummaryWithProduct(product, getCurrentInventory());
        this.summaryTotalLookup.put(product, summary);
        return summary;
    }

    private void updateQuantitySummary() {
        for (ProductMeasureSection section : this.productMeasureSections) {
            Product product = section.getProduct();
            updateQuantitySummary(product);
        }
    }

    /**
     * Builds the HTML passed to Html.fromHtml: ("3", "Cases") gives "<b>3</b> Cases".
     */
    private String attributedString(String number, String uom) {
        return String.format("<b>%s</b> %s", number, uom);
    }

    /**
     * measureTotalSummary returns [item count as int, quantity as double], and the casts depend on
     * that order. The location-scoped result fills the subtotal label and shows the product's
     * check mark when the count is above 0. The summary cache is then refreshed. The
     * inventory-wide result, passed a null location, fills the summary label, which is blanked
     * when its count is 0. In loose mode the labels are left alone and only the cache is
     * refreshed.
     */
    private void updateTotalQuantityControls(ProductMeasure productMeasure) {
        Location location = RealmService.getInstance().find("id", this.mainLocationId, Location.class);

        final Product product = productMeasure.getProduct();

        Inventory currentInventory = InventoryManager.getInventory(inventoryKey);

        ArrayList<Object> qtys = InventoryManager.measureTotalSummary(currentInventory, product, productMeasure, location);
        if (!looseOnly) {
            final int quantityItem = (int)qtys.get(0);
            final double quantity = (double)qtys.get(1);
            final String quantityStr = Utilities.getUtilities().formatNumber(quantity);
            final String msmtName = ProductManager.nameForProductMeasure(productMeasure, quantity);
            final String totalString =
                    attributedString(quantityStr, msmtName);
            this.totalQuantityAndMeasure.setText(Html.fromHtml(totalString));
            this.totalQuantityAndMeasure.setTextColor(Brand.shared().color.labelText);

            if (this.tempRow != null) {
                refreshMeasureTotalsForRow(this.tempRow);
            }
            else if (this.currentSelectedRow != null) {
                refreshMeasureTotalsForRow(this.currentSelectedRow);
            }

            this.productImageView.setCheckmarkVisibility(quantityItem > 0);
        }

        updateQuantitySummary();
        ArrayList<Object> allQtys = InventoryManager.measureTotalSummary(currentInventory, product, productMeasure,null);
        final int allQuantityItem = (int)allQtys.get(0);
        final double allQuantity = (double)allQtys.get(1);

        if (allQuantityItem > 0) {
            final String allQuantityStr = Utilities.getUtilities().formatNumber(allQuantity);
            String allName = ProductManager.nameForProductMeasure(productMeasure, allQuantity);
            String allTotalString = "";
            if (!looseOnly) {
                allTotalString = attributedString(allQuantityStr, allName);
                this.summaryTotalQuantityAndMeasure.setText(Html.fromHtml(allTotalString));
            }
        }
        else {
            if (this.summaryTotalQuantityAndMeasure != null) {
                this.summaryTotalQuantityAndMeasure.setText("");
            }
        }
    }

    @Override
    public void onItemClick(QuickAction source, int pos, int actionId){
        Iterator<ItemLocationBean> iterator = beans.iterator();

        while(iterator.hasNext()){
            ItemLocationBean bean = iterator.next();

            if(bean.getLocationId() == actionId){
                quickAction = null;

                if (this.currentSelectedRow != null && this.currentSelectedRow.isEnabled()) {
                    validateCaseCount(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message message) {
                            if (message != null && message.obj != null && message.obj instanceof Boolean && ((Boolean)message.obj)) {
                                navigationUsingItemLocation(bean);
                                return false;
                            }
                            /*
                            Set the quickAction instance to null to let the next call to display
                            the dialog navigate to a different ItemMeasure fragment.
                            */
                            quickAction = null;
                            return false;
                        }
                    });
                }
                else {
                    navigationUsingItemLocation(bean);
                }

                break;
            }
        }
    }
    //------------------------------------------------------------------------------
    // Selection of product measure row
    //------------------------------------------------------------------------------
    private void selectDefaultRow() {
        ProductMeasure productMeasure = RealmService.getInstance().find("id", this.selectedProductMeasureId, ProductMeasure.class);

        if (productMeasure != null) {
            int numRows = this.productMeasuresContainer.getChildCount();
            for (int index = 0; index < numRows; index++) {
                View view = this.productMeasuresContainer.getChildAt(index);
                if (view instanceof ProductMeasureRow) {
                    ProductMeasureRow row = (ProductMeasureRow)view;
                    int rowMeasureTypeId = row.getProductMeasure().getId();
                    int selectedProductMeasureId = productMeasure.getId();
                    if (rowMeasureTypeId == selectedProductMeasureId) {
                        selectProductMeasureRow(row);
                    }
                }
            }
        }
    }

    /**
     * Selects one row and deselects the rest. It tracks each row's section and its position inside
     * that section from the tags, and the count restarts at 0 when the tag changes. Example: rows
     * tagged 0, 0, 0, a header, then 1, 1: the second row tagged 1 has section 1, sectionRow 1.
     * Untagged rows, as in the loose layout, keep section -1 and use the child index. After the
     * loop, every row's plus and minus buttons are set from the selected index.
     */
    private void selectProductMeasureRow(ProductMeasureRow productMeasureRow) {
        final int numRows = this.productMeasuresContainer.getChildCount();
        int selectedSection = -1;
        int selectedRow = -1;
        int sectionRow = -1;

        for (int index = 0; index < numRows; index++) {
            View view = this.productMeasuresContainer.getChildAt(index);
            if (view instanceof ProductMeasureRow) {
                ProductMeasureRow row = (ProductMeasureRow)view;
                if (row.getTag() != null) {
                    int section = (int) row.getTag();
                    sectionRow = (section == selectedSection) ? sectionRow + 1 : 0;
                    selectedSection = section;
                }
                if (view == productMeasureRow) {
                    selectedRow = index;

                    updateMeasureAccessoryView(selectedSection, selectedSection < 0 ? index : sectionRow);
                    this.currentSelectedRow = row;

                    row.setSelected(true);
                    if (this.getUserVisibleHint()) {
                        row.getTextResult().requestFocus();
                    }
                    else {
                        row.getTextResult().clearFocus();
                    }
                    this.txtResult = this.currentSelectedRow.getTextResult();
                    this.selectedProductMeasureId = this.currentSelectedRow.getProductMeasure().getId();
                    updateTotalQuantityControls();
                }
                else {
                    row.setSelected(false);
                    row.getTextResult().clearFocus();
                }
            }
        }

        if (selectedRow > -1) {
            for (int index = 0; index < numRows; index++) {
                View view = this.productMeasuresContainer.getChildAt(index);
                if (view instanceof ProductMeasureRow) {
                    ProductMeasureRow row = (ProductMeasureRow)view;
                    updateIncDecButtons(selectedSection, index, selectedRow, row);
                }
            }
            updateCalculatorListener(false);
        }
    }

    /**
     * Shows the weights table only when the selected measure is entered by weights, then fills it
     * and focuses its last row. An index past the end of the section's measures returns early.
     */
    private void updateMeasureAccessoryView(int positionIndex, int index) {
        if (this.productMeasureSections.size() == 0) {
            if (index > -1) {
                return;
            }
        }
        else if (index > this.productMeasureSections.get(positionIndex).getProductMeasureItems().size()-1) {
            return;
        }

        ProductMeasureItem pmi = this.productMeasureSections.get(positionIndex).getProductMeasureItems().get(index);
        ProductMeasureInfo info = pmi.getInfo();
        MeasureEntryType entryType = info.entryType;
        boolean weights = (entryType == MeasureEntryType.Weights);
        weightsTableView.setVisibility(weights ? View.VISIBLE : View.GONE);
        if (weights) {
            showWeightsTableViewWithProductMeasure(info.getLocationItem(), info.getProductMeasure());
            selectLastEmptyWeightRow();
        }
    }

    /**
     * Sets a row's plus and minus buttons. Weights entry hides them. Quantity or None entry shows
     * them only on the selected row, and INVISIBLE keeps their space on the others. The entry type
     * is read from the section's first item when there are several sections, otherwise from the
     * item at selectIndex.
     */
    private void updateIncDecButtons(int positionIndex, int index, int selectIndex, ProductMeasureRow row) {
        if (this.productMeasureSections.size() == 0) {
            if (index > -1) {
                return;
            }
        }
        else if (index > (this.productMeasureSections.get(positionIndex).getProductMeasureItems().size()-1)) {
            return;
        }

        MeasureEntryType entryType = this.productMeasureSections.get(positionIndex).getProductMeasureItems().get(this.productMeasureSections.size() > 1 ? 0 : selectIndex).getInfo().entryType;
        if (entryType == MeasureEntryType.Weights) {
            row.showButtons(View.GONE);
        }
        else if (entryType == MeasureEntryType.Quantity) {
            row.showButtons(index == selectIndex ? View.VISIBLE : View.INVISIBLE);
        }
        else if (entryType == MeasureEntryType.None) {
            row.showButtons(index == selectIndex ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // returns the inventory item and the products of the weights update
    private Pair<InventoryItem, List<Product>> updatedWeights(List<Double> values) {
        // Returns null, writing nothing, when the selected measure is missing or no row is
        // selected.
        LocationItem li = RealmService.getInstance().find("id", this.mainLocationItemId, LocationItem.class);
        ProductMeasure pm = RealmService.getInstance().find("id", this.selectedProductMeasureId, ProductMeasure.class);
        if ((pm == null) || (this.currentSelectedRow == null)) {
            return null;
        }

        EditText inputField = this.currentSelectedRow.getTextResult();
        // set the quantity input to the new weights total
        Pair<InventoryItem, List<Product>> resultData = updateInventoryItem(li, pm, values);
        // The row's field is set to the stored total of the weights, or cleared when no item
        // remains.
        Double quantity = resultData.first != null ? resultData.first.getQuantity() : null; // may be null if weights are cleared
        inputField.setText(textFromDecimalNumber(quantity));

        updateTotalQuantityControls();
        updateProductMeasureRowsTotals();

        return resultData;
    }

    /**
     * Rewrites each row's composition text from the inventory, so the text matches the weights
     * just stored.
     */
    private void updateProductMeasureRowsTotals() {
        int numSubviews = this.productMeasuresContainer.getChildCount();
        for (int index = 0; index < numSubviews; index++) {
            View viewAtIndex = this.productMeasuresContainer.getChildAt(index);
            if (viewAtIndex instanceof ProductMeasureRow) {
                ProductMeasureRow row = (ProductMeasureRow)viewAtIndex;
                Inventory inventory = InventoryManager.getInventory(this.inventoryKey);
                String totalText = InventoryManager.compositionTextForInventory(inventory, row.productMeasure);
                row.getTextTotal().setText(totalText);
            }
        }
    }

    private Pair<InventoryItem, List<Product>> updateInventoryItem(LocationItem locationItem, ProductMeasure packageType, List<Double> weights) {
        Inventory inventory = InventoryManager.getInventory(this.inventoryKey);
        Pair<InventoryItem, List<Product>> result = InventoryManager.updateInventoryItemWithInventory(this.context, inventory, locationItem, packageType, weights, 1);
        return result;
    }

    // WEIGHT ROW MANAGEMENT

    private String textFromDecimalNumber(Double decimal) {
        return decimal != null ? Utilities.getUtilities().formatNumber(decimal) : "";
    }

    /**
     * Rebuilds the weights table with one editable row per stored weight item.
     */
    private void showWeightsTableViewWithProductMeasure(LocationItem li, ProductMeasure pm) {
        Inventory currentInventory = getCurrentInventory();
        InventoryEntryId id = new InventoryEntryId(currentInventory, li, pm);
        this.weightValues = this.inventoryEntryHelper.weightItems(id);
        this.weightsTableView.setVisibility(View.VISIBLE);
        this.weightsTableView.removeAllViews();
        for (WeightItem weightItem : this.weightValues) {
            createCatchWeightRowWithWeightItem(weightItem);
        }
    }

    /**
     * Last child of the table, or null when the table is empty.
     */
    private View getLastRowInTable(LinearLayout table) {
        View value = null;
        int numRows = table.getChildCount();
        if (numRows > 0) {
            int lastIndex = numRows-1;
            value = table.getChildAt(lastIndex);
        }
        return value;
    }

    private boolean isLastRowInTable(LinearLayout table, View row) {
        View tableRow = getLastRowInTable(table);
        return ((tableRow != null) && (tableRow == row));
    }

    /**
     * Weight field the calculator writes into while the catch-weight keyboard listener is active.
     */
    public EditText currentCatchWeightRow;
    /**
     * Seeds the calculator with the field's value and routes its keys to this field. Focusing the
     * table's last row appends a blank row, so there is always one more row to type into. Example:
     * two weights and a blank row; focusing the blank row makes four rows.
     */
    private void catchWeightRowGotFocus(final EditText field, View row) {
        String currentValue = field.getText().toString().trim();
        field.setSelection(field.getText().length());
        this.calcKeyboard.setValue(currentValue);

        this.currentCatchWeightRow = field;

        if (isLastRowInTable(this.weightsTableView, row)) {
            createCatchWeightRowWithWeightItem(new WeightItem());
        }

        updateCalculatorListener(true);
        if (this.getUserVisibleHint()) {
            field.requestFocus();
        }
        else {
            field.clearFocus();
        }
    }

    /**
     * With the table visible, each field that decimalNumberFromDataString turns into a non-NaN
     * number becomes one weight. Fields "2.5" and "3", for example, give [2.5, 3.0]. The list is
     * written through updatedWeights. With the table hidden nothing is written: the stored item is
     * looked up and paired with an empty product list, so callers read it as "not updated".
     */
    private Pair updateWeightValuesWithCatchWeightTable() {
        Pair inventoryResult = null;

        if (this.weightsTableView.getVisibility() == View.VISIBLE) {
            List<Double> weightValues = new ArrayList<>();
            int numRows = this.weightsTableView.getChildCount();
            for (int row = 0; row < numRows; row++) {
                EditText field = this.weightsTableView.getChildAt(row).findViewById(R.id.weightText);
                if (field != null) {
                    final String weightString = field.getText().toString().trim();
                    final Double weight = Utilities.decimalNumberFromDataString(weightString);
                    if (weight != null) {
                        if (!Double.isNaN(weight)) {
                            weightValues.add(weight);
                        }
                    }
                }
            }

            inventoryResult = updatedWeights(weightValues);
        }
        else {
            Inventory inventory = InventoryManager.getInventory(this.inventoryKey);
            LocationItem li = RealmService.getInstance().find("id", this.mainLocationItemId, LocationItem.class);
            ProductMeasure pm = RealmService.getInstance().find("id", this.selectedProductMeasureId, ProductMeasure.class);
            InventoryItem item = InventoryExtensionsKt.findItem(inventory, li, pm);
            inventoryResult = new Pair<>(item, new ArrayList<Product>());
        }

        return inventoryResult;
    }

    /**
     * Wraps the outcome in an UpdateInventoryCompletionResponse inside a new Message and calls the
     * callback synchronously; a null callback is skipped.
     */
    private void performCallback(Handler.Callback callback, boolean updated, InventoryItem inventoryItem, boolean continueFlow) {
        if (callback != null) {
            UpdateInventoryCompletionResponse updateInventoryCompletionResponse = new UpdateInventoryCompletionResponse();
            updateInventoryCompletionResponse.inventoryUpdated = updated;
            updateInventoryCompletionResponse.item = inventoryItem;
            updateInventoryCompletionResponse.continueFlow = continueFlow;
            Message callbackMessage = new Message();
            callbackMessage.obj = updateInventoryCompletionResponse;
            callback.handleMessage(callbackMessage);
        }
    }

    private void commitUpdate(Inventory inventory, LocationItem locationItem, ProductMeasure productMeasure, Double quantity, Handler.Callback callback) {
        InventoryManager.updateInventoryItemWithInventory(this.context, inventory, locationItem, productMeasure, quantity, callback);
    }

    /**
     * Set when a withdrawal warning has been shown; after that the pre-checks are called with
     * flags 0.
     */
    public boolean withdrawalWarningPresented;
    /**
     * Central commit for a typed quantity; null means the field was cleared. It stops after the
     * alert when there is no current inventory. A null with no stored item, or a value equal to
     * the stored quantity, continues without writing; stored 4 with "4" entered writes nothing.
     * Anything else is pre-checked, then tested against the case limit, which may open a
     * confirmation.
     */
    private void updateInventoryItemWithQuantity(Double quantity, LocationItem locationItem, ProductMeasure productMeasure,
                                                 boolean shouldDelayInventorySummaryUpdate, final Handler.Callback callback) {

        Inventory realmInventory = SIEntityManager.currentInventory();
        if ((realmInventory == null) && (getActivity() instanceof MainActivity)) {
            ((MainActivity) getActivity()).tryShowAlertInventoryReplaced();
            return;
        }
        // inventoryKey is replaced with the key of the inventory now in the tree, so later lookups
        // follow a replaced inventory.
        Inventory inventory = InventoryManager.getInventory(InventoryTreeItem.currentInventoryTree().inventoryKey);
        this.inventoryKey = inventory.getKey();

        final InventoryItem existingInventoryItem = InventoryManager.inventoryItemWithInventory(inventory, locationItem, productMeasure, false);

        if (quantity == null) {
            boolean hasExistingItem = existingInventoryItem != null;
            if (!hasExistingItem) {
                performCallback(callback, false, null, true);
                return;
            }
        }
        else if ((existingInventoryItem != null) && !Double.isNaN(existingInventoryItem.getQuantity()) && ((double)quantity == existingInventoryItem.getQuantity())) {
            performCallback(callback, false, existingInventoryItem, true);
            return;
        }

        int updateFlags = withdrawalWarningPresented ? 0 : 32;
        InventoryEntryHelper.InventoryItemUpdate preCheckUpdateStatus = inventoryEntryHelper.checkInventoryItem(inventory, quantity, locationItem,  productMeasure, updateFlags);

        // cases are ordinals of InventoryEntryHelper.InventoryItemUpdate
        switch (preCheckUpdateStatus.ordinal()) {
            case 0:
                commitUpdate(inventory, locationItem, productMeasure, quantity, callback);
                break;

            case 1: {
                Message callbackMessage = new Message();
                UpdateInventoryCompletionResponse updateInventoryCompletionResponse = new UpdateInventoryCompletionResponse();
                updateInventoryCompletionResponse.inventoryUpdated = false;
                updateInventoryCompletionResponse.item = existingInventoryItem;
                callbackMessage.obj = updateInventoryCompletionResponse;
                callback.handleMessage(callbackMessage);
                break;
            }

            case 2: {
                Message callbackMessage = new Message();
                UpdateInventoryCompletionResponse updateInventoryCompletionResponse = new UpdateInventoryCompletionResponse();
                updateInventoryCompletionResponse.inventoryUpdated = false;
                updateInventoryCompletionResponse.item = null;
                callbackMessage.obj = updateInventoryCompletionResponse;
                break;
            }

            case 3: {
                // withdrawal warning
                RealmList<WithdrawalNotice> withdrawalNotices = productMeasure.getProduct().getWithdrawalNotices();

                final Date now = new Date();
                // Keeps notices that are active and whose deadline is still in the future.
                List<WithdrawalNotice> activeFilteredEntries = (List<WithdrawalNotice>)CollectionUtils.filteredSetUsingPredicate(withdrawalNotices, new CollectionUtils.PredicateBlock() {
                    @Override
                    public boolean callback(Object object) {
                        WithdrawalNotice withdrawalNotice = (WithdrawalNotice)object;
                        return withdrawalNotice.isActive() && now.before(withdrawalNotice.getDeadlineDate());
                    }
                });
                WithdrawalNotice withdrawalNotice = !activeFilteredEntries.isEmpty() ? activeFilteredEntries.get(0) : null;
                if (withdrawalNotice != null) {
                    withdrawalWarningPresented = true;
                    WithdrawalViewHelper.presentWithdrawalWarning(this.callback, withdrawalNotice, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message message) {
                            return false;
                        }
                    });
                }
                commitUpdate(inventory, locationItem, productMeasure, quantity, callback);
                break;
            }

            case 4: {
                // negative quantity
                Handler.Callback negativeQuantityCallback = alertMessage -> {
                    if (!shouldDelayInventorySummaryUpdate) {
                        updateTotalQuantityControls();
                    }
                    Message callbackMessage = new Message();
                    UpdateInventoryCompletionResponse updateInventoryCompletionResponse = new UpdateInventoryCompletionResponse();
                    updateInventoryCompletionResponse.inventoryUpdated = false;
                    updateInventoryCompletionResponse.item = existingInventoryItem;
                    callbackMessage.obj = updateInventoryCompletionResponse;
                    callback.handleMessage(callbackMessage);
                    return false;
                };
                InventoryEntryHelper.presentNegativeQuantityAlert(this.callback, productMeasure, quantity, negativeQuantityCallback);
                break;
            }
        }

        InventoryItem item = InventoryManager.inventoryItemWithInventory(inventory, locationItem, productMeasure, false);

        // Checked against the item as read after the switch. If a limit confirmation is already
        // open, nothing more happens.
        if ((quantity != null) && inventoryEntryHelper.isCaseLimitExceeded(item, productMeasure, realmInventory, quantity)) {
            if (exceedsWarningLimitForProductMeasureShowing) {
                return;
            }
            exceedsWarningLimitForProductMeasureShowing = true;
            final String pluralName = PluralManager.pluralForMeasureName(productMeasure.getName());
            final String constName = productMeasure.getProduct().getName();
            final String measureNameNumber = Utilities.getUtilities().formatNumber(quantity);
            // The message names the measure in plural, the entered number and the product.
            String message = getString(R.string.str_confirm_exceed, pluralName, measureNameNumber, constName);
            UIAlertView.showAlertWithTitle(getActivity(),
                getString(R.string.str_limit_exceed),
                message,
                    getString(R.string.cancel), getString(R.string.btn_confirm),
                    new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            if (!shouldDelayInventorySummaryUpdate) {
                                updateTotalQuantityControls();
                            }
                            // Cancel puts the row's previous value back and continues without an
                            // update; confirm commits the quantity to the inventory fetched again
                            // by key.
                            currentSelectedRow.setLastValue();
                            performCallback(callback, false, item, true);
                            exceedsWarningLimitForProductMeasureShowing = false;
                            return true;
                        }
                    },
                    new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            Inventory inventory = InventoryManager.getInventory(inventoryKey);
                            commitUpdate(inventory, locationItem, productMeasure, quantity, callback);
                            exceedsWarningLimitForProductMeasureShowing = false;
                            return true;
                        }
                    });
        }
    }

    /**
     * Empty text becomes a null quantity, which clears the entry. Text that does not parse is left
     * as typed, and the flow continues with nothing written.
     */
    private void updateInventoryItemWithQuantityString(String quantityString, LocationItem locationItem, ProductMeasure productMeasure,
                                     boolean shouldDelayInventorySummaryUpdate, final Handler.Callback callback) {
        Double quantity = null;
        if (!TextUtils.isEmpty(quantityString)) {
            quantity = DecimalStringValidator.Companion.validDecimalString(quantityString);
            if (quantity == null) {
                txtResult.setText(quantityString);
                performCallback(callback, false, null, true);
                return;
            }
        }

        updateInventoryItemWithQuantity(quantity, locationItem, productMeasure, shouldDelayInventorySummaryUpdate, callback);
    }

    /**
     * After the update, the field is rewritten from the stored item's quantity through
     * formatNumber, or emptied when there is no item or its quantity is NaN, so it shows what was
     * actually saved.
     */
    private void updateInventoryItemWithTextField(final EditText field, LocationItem locationItem, ProductMeasure productMeasure, boolean shouldDelayInventorySummaryUpdate,
                                                  final Handler.Callback callback) {
        String quantityString = field.getText().toString();
        if (TextUtils.isEmpty(quantityString)) {
            quantityString = "";
        }
        updateInventoryItemWithQuantityString(quantityString, locationItem, productMeasure, shouldDelayInventorySummaryUpdate, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                UpdateInventoryCompletionResponse updateInventoryCompletionResponse = (UpdateInventoryCompletionResponse)msg.obj;
                InventoryItem inventoryItem = updateInventoryCompletionResponse.item;
                if ((inventoryItem != null) && !Double.isNaN(inventoryItem.getQuantity())) {
                    field.setText(Utilities.getUtilities().formatNumber(updateInventoryCompletionResponse.item.getQuantity()));
                }
                else {
                    field.setText("");
                }

                performCallback(callback, updateInventoryCompletionResponse.inventoryUpdated, updateInventoryCompletionResponse.item, updateInventoryCompletionResponse.continueFlow);
                return true;
            }
        });
    }

    /**
     * Catch-weight measures commit the weights table, and count as updated when the returned
     * product list is not empty; when updatedWeights returns null, the callback is not called.
     * Other measures commit txtResult. The totals are refreshed only when the inventory changed
     * and shouldUpdateTotalQuantity is set, and focus is cleared when shouldResign is set.
     */
    private void updateInventoryItemFromSelectedQuantityInputWithResign(final LocationItem locationItem, final ProductMeasure productMeasure,final boolean shouldResign,
                                             final boolean shouldUpdateTotalQuantity, final boolean shouldDelayInventorySummaryUpdate, final Handler.Callback callback) {

        if (productMeasure.getUseCatchWeight()) {
            Pair values = updateWeightValuesWithCatchWeightTable();
            if (values != null) {
                InventoryItem item = (InventoryItem)values.first;
                boolean updated = (((List)values.second).size() > 0);
                performCallback(callback, updated, item, true);
            }
        }
        else {
            updateInventoryItemWithTextField(this.txtResult, locationItem, productMeasure, shouldDelayInventorySummaryUpdate, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    UpdateInventoryCompletionResponse updateInventoryCompletionResponse = (UpdateInventoryCompletionResponse)msg.obj;

                    if (updateInventoryCompletionResponse.inventoryUpdated && shouldUpdateTotalQuantity) {
                        updateTotalQuantityControls();
                    }
                    if (shouldResign) {
                        txtResult.clearFocus();
                    }

                    performCallback(callback, updateInventoryCompletionResponse.inventoryUpdated, updateInventoryCompletionResponse.item, updateInventoryCompletionResponse.continueFlow);

                    return true;
                }
            });
        }
    }

    /**
     * Inflated with no parent, so the row has no layout params until addView gives it LinearLayout
     * ones. That is why the margins are set after adding it.
     */
    private void createCatchWeightRowWithWeightItem(WeightItem weightItem) {
        View weightRow = inflater.inflate(R.layout.weight_row, null);
        final EditText weightField = weightRow.findViewById(R.id.weightText);
        View placeHolder = weightRow.findViewById(R.id.place_holder);

        String formattedValue = weightItem.value != null ? Utilities.getUtilities().formatNumber(weightItem.value) : null;
        weightField.setText(formattedValue);
        this.weightsTableView.addView(weightRow);

        LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams)weightRow.getLayoutParams();
        rowParams.topMargin = (int) getDimension(R.dimen.unit_3);
        rowParams.bottomMargin = (int) getDimension(R.dimen.unit_3);
        rowParams.leftMargin = (int) getDimension(R.dimen.unit_2);
        rowParams.rightMargin = (int) getDimension(R.dimen.unit_2);

        weightField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    catchWeightRowGotFocus(weightField, weightRow);
                }
            }
        });
        // Tapping a row's placeholder flushes the field being edited: the calculator is validated,
        // text that does not parse is cleared, and the whole table is written. Focus then moves to
        // the tapped row's field.
        placeHolder.setTag(weightField);
        placeHolder.setOnClickListener(v -> {
            EditText field = (EditText)v.getTag();
            if (currentCatchWeightRow != null) {
                calcKeyboard.validateCalc();

                final String fieldText = currentCatchWeightRow.getText().toString().trim();
                final Double weight = DecimalStringValidator.Companion.validDecimalString(fieldText);
                if (weight == null) {
                    currentCatchWeightRow.setText("");
                }

                updateWeightValuesWithCatchWeightTable();
            }

            if (field != null) {
                field.requestFocus();
            }
        });
    }

    /**
     * Focuses the table's last row after 100 ms if this page is visible, or clears its focus if it
     * is not.
     */
    private void selectLastEmptyWeightRow() {
        View weightRow = getLastRowInTable(this.weightsTableView);
        if (weightRow != null) {
            EditText weightText = (EditText)weightRow.findViewById(R.id.weightText);
            final EditText field = weightText;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getUserVisibleHint()) {
                        field.requestFocus();
                    } else {
                        field.clearFocus();
                    }
                }
            }, 100);
        }
    }

    public interface OnChangePageListener {
        void onChangePage();
    }

    private void initInventory() {
        this.currentInventory = InventoryManager.getInventory(this.inventoryKey);
    }

    /**
     * Commits the current entry through InventoryEntryHelper.updateInventoryItem and reports back.
     * If there is no enabled row it returns without calling the callback. An over-limit entry that
     * was not saved has its text reset from the stored item, and the callback gets an empty
     * message, which invokeIfConfirmed treats as "stop". Any other result replies with Boolean
     * true; a confirmed over-limit save also selects the row again so its totals refresh.
     */
    public void validateCaseCount(Handler.Callback callback) {
        if ((this.currentSelectedRow == null) || (!this.currentSelectedRow.isEnabled())) {
            return;
        }

        LocationItem locationItem = getLocationItem();
        final ProductMeasure productMeasure = getProductMeasure();

        if (this.shouldValidate) {
            this.calcKeyboard.validateCalc();
            this.shouldValidate = false;
        }
        final EditText textResult = this.currentSelectedRow.getTextResult();
        String resultText = textResult.getText().toString();
        Double numericalResult = null;
        if (!TextUtils.isEmpty(resultText)) {
            numericalResult = DecimalStringValidator.Companion.validDecimalString(resultText);
        }

        Inventory inventory = SIEntityManager.currentInventory();
        InventoryEntryId inventoryEntryId = new InventoryEntryId(inventory, locationItem, productMeasure);
        final Handler.Callback finalCallback = callback;
        int updateFlags = withdrawalWarningPresented ? 0 : 32;
        inventoryEntryHelper.updateInventoryItem(getActivity(), inventoryEntryId, numericalResult, updateFlags, new UpdateInventoryItemCallback() {
            @Override
            public void callback(InventoryUpdateResult updateResult) {
                if ((updateResult.updateStatus.updateStatus == InventoryEntryHelper.InventoryItemUpdate.LimitExceeded) && !updateResult.updated) {
                    inventoryEntryHelper.updateTextField(textResult, updateResult.item);
                    finalCallback.handleMessage(Message.obtain());
               }
                else {
                    if ((updateResult.updateStatus.updateStatus == InventoryEntryHelper.InventoryItemUpdate.LimitExceeded) && updateResult.updated) {
                        selectProductMeasureRow(currentSelectedRow);
                    }
                    Message postMessage = new Message();
                    postMessage.obj = Boolean.valueOf(true);
                    finalCallback.handleMessage(postMessage);
                }
            }
        });
    }

    /**
     * Calls the callback with an empty message only when msg carries a Boolean true; it returns
     * false in every case.
     */
    public static boolean invokeIfConfirmed(Handler.Callback callback, Message msg) {
        if ((msg != null) && (msg.obj != null) && ((msg.obj instanceof Boolean) && ((boolean)msg.obj))) {
            callback.handleMessage(Message.obtain());
        }
        return false;
    }

    /**
     * Page title for the pager. A null currentPage gives null. The current page shows an HTML
     * title naming the category and location, or the location alone, from the tree's current path,
     * and leaves a diagnostics breadcrumb. Another page shows the neighbouring product's name with
     * an arrow toward it: page 7 seen from page 6 gives "Name >". A position whose indices are all
     * zero gives an empty title.
     */
    public static CharSequence getPageTitle(Context context, Integer currentPage, int page) {
        if (currentPage == null) {
            return null;
        }
        else {
            InventoryTreeItem inventoryTreeItem = InventoryTreeItem.currentInventoryTree();
            if (currentPage == page) {
                InventoryTreeItem.InventoryNavigationPath inventoryNavigationPath = inventoryTreeItem.currentPath;
                LocationTreeItem locationTreeItem = inventoryNavigationPath.locationTreeItem;
                CategoryTreeItem categoryTreeItem = inventoryNavigationPath.categoryTreeItem;
                ProductTreeItem productTreeItem = inventoryNavigationPath.productTreeItem;

                Location location = RealmService.getInstance().find("id", locationTreeItem.locationId, Location.class);

                LocationItem locationItem = RealmService.getInstance().find("id", productTreeItem.locationItemId, LocationItem.class);
                Product product = locationItem.getProduct();
                Diagnostics.leaveBreadcrumb("PRODUCT: %s, for Location: %s", product.getName(), location.getName());

                String titleString = null;
                boolean showCategory = inventoryTreeItem.viewCategoriesInLocations && (locationTreeItem.categoriesInLocation);
                if (showCategory) {
                    Category category = RealmService.getInstance().find("id", categoryTreeItem.categoryId, Category.class);
                    titleString = String.format(context.getString(R.string._font_color_aaaaaa_b_s_b_in_s_font_),
                            category.getName(),
                            location.getName());
                }
                else {
                    titleString = String.format(ContextExtensionsKt.resolveString(R.string._font_color_aaaaaa_b_s_font_), location.getName());
                }
                return Html.fromHtml(titleString);
            }
            else {
                // product of this instance
                boolean success = true;
                ItemMeasureMainFragment.PagePosition pagePosition = ItemMeasureMainFragment.getPagePosition(page);
                if (pagePosition.locationIndex == 0 && pagePosition.categoryIndex == 0 && pagePosition.productIndex == 0) {
                    success = false;
                }
                if (!success) {
                    return "";
                }
                int locationIndex =  pagePosition.locationIndex;
                int productIndex = pagePosition.productIndex;
                int categoryIndex = pagePosition.categoryIndex;

                LocationTreeItem locationTreeItem = (LocationTreeItem) inventoryTreeItem.children().get(locationIndex);
                ProductTreeItem productTreeItem;
                if (inventoryTreeItem.viewCategoriesInLocations && locationTreeItem.categoriesInLocation) {
                    productTreeItem = (ProductTreeItem) locationTreeItem.categoryTreeItems.get(categoryIndex).children().get(productIndex);
                }
                else {
                    productTreeItem = locationTreeItem.productTreeItems.get(productIndex);
                }
                LocationItem locationItem = RealmService.getInstance().find("id", productTreeItem.locationItemId, LocationItem.class);

                if (page > currentPage) {
                    return String.format("%s >", locationItem.getProduct().getName());
                }
                else {
                    return String.format("< %s", locationItem.getProduct().getName());
                }
            }
        }
    }

    /**
     * Opens the product's warning alert for this page's location item; the view argument is not
     * read.
     */
    public void warningAction(View v) {
        LocationItem locationItem = RealmService.getInstance().find("id", this.mainLocationItemId, LocationItem.class);
        ProductManager.configWarningAlertWithLocationItem(callback, locationItem);
    }

    /**
     * Converts a pager index into location, category and product indices stored as arguments. No
     * looseOnly flag is set, so the page uses the normal layout whenever its location index is not
     * -1.
     */
    public static Fragment newInstance(int page) {
        ItemMeasureFragment fragment = new ItemMeasureFragment();
        ItemMeasureMainFragment.PagePosition pagePosition = ItemMeasureMainFragment.getPagePosition(page);

        Bundle args = new Bundle();
        args.putInt("location", pagePosition.locationIndex);
        args.putInt("category", pagePosition.categoryIndex);
        args.putInt("position", pagePosition.productIndex);
        fragment.setArguments(args);

        return fragment;
    }
}
