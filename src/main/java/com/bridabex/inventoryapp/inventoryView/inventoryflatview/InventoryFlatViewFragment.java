/*
 * Shows every product of the current inventory tree as one flat, sortable list of editable
 * quantity rows, with a slide-in calculator keyboard and an optional catch-weight table for
 * entering values. A worker thread in looseLoadData walks each location of the tree and builds
 * FlatViewItem records keyed by product measure id. On the UI thread, looseFillData sorts those
 * records and turns them into ProductMeasureRow views. User edits arrive through the row, keypad
 * and button callbacks and funnel into onSelectRow, which commits the current row's text through a
 * chain of update methods ending in updateInventoryItemWithQuantity; each step reports back
 * through Handler.Callback messages carrying an UpdateInventoryCompletionResponse. The shared
 * fields currentSelectedRow, txtResult, mainLocationItemId, selectedProductMeasureId and the
 * shouldValidate flags record which row and field hold an uncommitted value, so these callbacks
 * depend on them being kept in step.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryflatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.MeasureEntryType;
import com.bridabex.inventoryapp.database.manager.PluralManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfo;
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfoManager;
import com.bridabex.inventoryapp.extensions.InventoryExtensionsKt;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.InventoryEntryHelper;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.InventoryEntryId;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.WeightItem;
import com.bridabex.inventoryapp.inventoryView.productChart.customComponents.ProductTitleRow;
import com.bridabex.inventoryapp.inventoryitemviews.ProductPriceActivity;
import com.bridabex.inventoryapp.itemCalculation.ProductMeasureItem;
import com.bridabex.inventoryapp.itemCalculation.ProductMeasureSection;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryProductItem;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.utilities.CalculatorKeyboardListener;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.Constants;
import com.bridabex.inventoryapp.utilities.DecimalStringValidator;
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
import com.bridabex.inventoryapp.viewmodel.TreeItem;
import com.bridabex.inventoryapp.widget.CalcKeyboard;
import com.bridabex.inventoryapp.widget.ProductImageView;
import com.bridabex.inventoryapp.widget.ProductMeasureParentRow;
import com.bridabex.inventoryapp.widget.ProductMeasureRow;
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the keypad listener for quantity rows and as the listener for every row it creates;
 * while a catch-weight field has focus, a CatchWeightKeyboardListener replaces it on the keypad.
 */
public class InventoryFlatViewFragment extends BaseFragment implements CalculatorKeyboardListener, ProductMeasureRowListener {

    public Context context;
    public FragmentActivity callback;
    public LinearLayout parentView;

    public View rootView;
    public TextView productsFilterTextView;
    /**
     * Static, so it is shared by every instance of this fragment. It stops a second limit alert
     * from opening while one is on screen, and both buttons of that alert set it back to false.
     */
    public static boolean exceedsWarningLimitForProductMeasureShowing;
    /**
     * Becomes true once a withdrawal warning has been shown and is never set back to false here,
     * so later entry checks pass 0 instead of 32 and the warning appears at most once for each
     * fragment instance.
     */
    public boolean withdrawalWarningPresented;

    /**
     * Holds only ids and display strings. looseFillData looks up the location item, product
     * measure and inventory item again by these ids on the UI thread instead of reusing the
     * objects the worker thread read.
     */
    public static class FlatViewItem {
        public int productMeasureId;
        public int inventoryItemId;
        public int locationItemId;

        public String productName;
        public String measureName;
        public String categoryName;

        @Override
        public String toString() {
            return productName;
        }
    }

    /**
     * Given as the callback of the withdrawal warning; it reports every message as not handled.
     */
    public static boolean messageNotHandled(Message message) {
        return false;
    }
    /**
     * Created in onCreateView and refilled from flatViewItemsMap.values() after each load;
     * looseFillData sorts it in place.
     */
    public List<FlatViewItem> flatViewItems;
    public Inventory currentInventory;
    public String inventoryKey;
    public List<InventoryItem> inventoryItems;
    /**
     * looseLoadData clears this before it starts loading and its worker sets it to true at the
     * end; initializeLooseViewComponents checks it to choose between loading the data again and
     * rebuilding rows from the list it already has.
     */
    public Boolean dataLoaded = false;
    public Boolean showLoader = true;
    public RadioButton allItemsButton, currentButton;
    public boolean showPricing;

    public Button btnclose;
    public int location;
    public ProductMeasureRow currentSelectedRow;
    public LinearLayout productMeasuresContainer;
    public LinearLayout measures_parent_container;
    public CalcKeyboard calcKeyboard;
    public TextView summaryTotalQuantityAndMeasure;
    /**
     * Cache of inventory totals, keyed by product and written by updateQuantitySummary(Product).
     */
    public HashMap<Product, QuantityGroup> summaryTotalLookup;
    public LinearLayout weightsTableView;
    public EditText currentCatchWeightRow;
    /**
     * shouldValidate means the keypad has written into the current row since the last commit.
     * shouldValidateCatchWeight means the keypad has written into a weight field. onSelectRow
     * reads each flag and clears it to decide which row to commit.
     */
    public boolean allowParentRows, shouldValidate = false, shouldValidateCatchWeight = false;
    public ArrayList<ProductMeasureSection> productMeasureSections = new ArrayList<>();
    public boolean allItems = true, isComboCaseProduct = false;
    public LinearLayout calculatorLayout;
    public InventoryEntryHelper inventoryEntryHelper = new InventoryEntryHelper();
    public boolean committingValue, isNameFilter = true;
    public View calculatorTopBarLayout;
    public LayoutInflater inflater;
    public String selectedText;
    public ScrollView scrollView;
    public ProductTitleRow productImage;
    public int mainLocationId;
    public int mainProductId;
    public int selectedProductMeasureId;
    public boolean isCategorySelected;
    /**
     * Guards looseLoadData so that only one worker runs at a time; a call made while a load is
     * running is dropped rather than queued.
     */
    public Boolean loadingData = false;
    /**
     * Set to the row being committed when the keypad value is validated, and to null on every
     * other commit path.
     */
    public ProductMeasureRow tempRow;

    /**
     * Id of the location item of the row that was selected last. onPriceSelect and the
     * weight-table code use it to look the item up again.
     */
    public int mainLocationItemId;

    /**
     * Parent summary rows, emptied on each rebuild and refreshed by updateSummaryRow,
     * updateSummaryRowFor and updateSummaryRowsForAllParentProducts.
     */
    public List<ProductMeasureParentRow> summaryRowViews;

    /**
     * Keyed by product measure id. When a commit returns an inventory item,
     * updateInventoryItemWithTextField writes the item's id into the matching entry so the row can
     * find it again.
     */
    public HashMap<Integer, FlatViewItem> flatViewItemsMap = new HashMap<>();
    public EditText txtResult;
    public TextView txtTotalResult;
    public ProductImageView productImageView;
    public TextView totalQuantityAndMeasure;
    public List<WeightItem> weightValues;


    public TextView productNameText;
    /**
     * Passes attachToRoot false because the fragment framework adds the returned view to the
     * container.
     */
    private View inflateLooseProductsView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_inventory_flat_view, container, false);
    }

    /**
     * A tap on the background commits the selected row. Action 2 is neither 0 nor 1, so
     * onSelectRow does not step the value back if the commit is refused.
     */
    public View.OnClickListener updateProductMeasureListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentSelectedRow != null) {
                onSelectRow(currentSelectedRow, 2);
            }
        }
    };

    /**
     * Used by both the close button and the calculator's top bar: it hides the keypad and then
     * recomputes every parent summary row.
     */
    public View.OnClickListener resignCalculatorListener = v -> {
        slideOutCalculator();
        updateSummaryRowsForAllParentProducts();
    };

    /**
     * The menu button casts the host to MainActivity to open its location menu, so this fragment
     * needs a MainActivity host.
     */
    @Override
    public void initActionBar(final Context context, final LinearLayout view) {
        super.initActionBar(context, view);
        actionBar.showMenuButton(v -> ((MainActivity)getActivity()).showLocationMenu(v));
    }

    /**
     * Binds the views, hides the calculator, wires the close handlers, sets up the keypad and then
     * loads or shows the data. onViewCreated reaches it through prepareLooseProductsView and uses
     * productsFilterTextView and allItemsButton afterwards, so those views must be bound here
     * first.
     */
    public void initializeLooseViewComponents(View view) {

        initActionBar(this.context, parentView);
        productsFilterTextView = (TextView)view.findViewById(R.id.productsFilterTextView);
        productMeasuresContainer = (LinearLayout) view.findViewById(R.id.measures_container);
        weightsTableView = (LinearLayout) view.findViewById(R.id.weightTable);

        measures_parent_container = (LinearLayout) view.findViewById(R.id.measures_parent_container);
        scrollView = (ScrollView) view.findViewById(R.id.scolling);
        calculatorLayout = (LinearLayout) view.findViewById(R.id.bottom);
        // Hidden but still taking layout space until looseFillData sets it to GONE and slideIn
        // makes it visible again.
        calculatorLayout.setVisibility(View.INVISIBLE);
        btnclose = (Button) view.findViewById(R.id.btnclose);
        calculatorTopBarLayout = view.findViewById(R.id.btncontainer);
        allItemsButton = (RadioButton) view.findViewById(R.id.allItemsButton);
        currentButton = (RadioButton) view.findViewById(R.id.currentItemsButton);
        btnclose.setOnClickListener(resignCalculatorListener);
        calculatorTopBarLayout.setOnClickListener(resignCalculatorListener);

        view.setOnClickListener(updateProductMeasureListener);

        productNameText = (TextView) view.findViewById(com.bridabex.GoVentory.R.id.productNameText);
        calcKeyboard = (CalcKeyboard) view.findViewById(com.bridabex.GoVentory.R.id.CalcKeyboard);
        totalQuantityAndMeasure = (TextView) view.findViewById(R.id.subTotalItemCalculation);
        // Quantity rows use the fragment itself as the keypad listener until a weight field takes
        // focus.
        updateCalculatorListener(false);
        Account account = AccountManager.currentAccount(this.callback);
        // The multiplication key is configured only when there is a current account; without one
        // the keypad keeps its default.
        if (account != null) {
            calcKeyboard.useMultiplyButton(account.isUseMultiplication());
        }
        showLoader = true;
        // If no load has finished, a background load runs and fills the rows when it is done;
        // otherwise the rows are rebuilt at once from flatViewItems.
        if(!dataLoaded)
        looseLoadData(true);
        else
        looseFillData();
    }

    private void initInventory() {
        currentInventory = InventoryManager.getInventory(inventoryKey);
    }

    /**
     * When the stored key finds no inventory, it falls back to the key of the current inventory
     * tree.
     */
    private List<InventoryItem> inventoryItems(LocationItem locationItem) {
        Inventory inventory = InventoryManager.getInventory(inventoryKey);
        if (inventory == null) {
            inventory = InventoryManager.getInventory(InventoryTreeItem.currentInventoryTree().inventoryKey);
        }
        return InventoryManager.inventoryItems(inventory, locationItem);
    }

    /**
     * Throws away every row and summary view and rebuilds them from flatViewItems. It must run on
     * the UI thread after the list is filled, because it re-reads each entity by id and adds
     * views.
     */
    private void looseFillData() {

        productMeasuresContainer.removeAllViews();
        measures_parent_container.removeAllViews();
        summaryRowViews.clear();

        // Category mode orders by category name without regard to case; only names that are equal
        // ignoring case fall back to the case-sensitive order. For example, "apple" and "Apple"
        // compare equal at first, then compareTo puts "Apple" first because 'A' (65) is less than
        // 'a' (97). Collections.sort is stable, so items whose category names are identical keep
        // their earlier order.
        if(isCategorySelected)
        {
            Comparator<FlatViewItem> comparator = (o1, o2) -> {
                int val = String.CASE_INSENSITIVE_ORDER.compare(o1.categoryName, o2.categoryName);
                if (val == 0) {
                    return o1.categoryName.compareTo(o2.categoryName);
                }
                return val;
            };
            Collections.sort(flatViewItems, comparator);
        }
        else if(isNameFilter)
        {
            // Name mode uses the same two-step order on the product name. When neither flag is
            // set, the list keeps the HashMap iteration order it was filled in.
            Comparator<FlatViewItem> comparator = (o1, o2) -> {
                int val = String.CASE_INSENSITIVE_ORDER.compare(o1.productName, o2.productName);
                if (val == 0) {
                    return o1.productName.compareTo(o2.productName);
                }
                return val;
            };
            Collections.sort(flatViewItems, comparator);
        }

        for(int i = 0; i < flatViewItems.size(); i++) {

            FlatViewItem flatViewItem = flatViewItems.get(i);

            LocationItem locationItem = (LocationItem) RealmService.getInstance().find("id", flatViewItem.locationItemId, LocationItem.class);
            // Each entity is looked up again by the id stored during loading. productMeasure is
            // used below without a null check, so a measure id that no longer resolves will fail
            // here.
            ProductMeasure productMeasure = (ProductMeasure) RealmService.getInstance().find("id", flatViewItem.productMeasureId, ProductMeasure.class);

            ProductMeasureRow row = new ProductMeasureRow(getActivity(), false, true);
            row.setProductImageVisibility(View.VISIBLE);

            // inventoryItemId is 0 when there was no inventory item at load time.
            InventoryItem inventoryItem = (InventoryItem) RealmService.getInstance().find("id", flatViewItem.inventoryItemId, InventoryItem.class);
            row.setInventoryItem(inventoryItem);
            ProductMeasureInfo info = new ProductMeasureInfo(productMeasure, locationItem, true);
            info.updateUserEntryAllowedWithReadOnlyProduct(false);
            row.setProductMeasureInfo(info);
            row.setActionListener(this);
            row.setTextItem(productMeasure.getProduct().getName());
            row.setTextTotal(flatViewItem.measureName);
            row.setLocationItem(locationItem);
            row.setProductImage(locationItem);
            // The quantity text is set only when an inventory item exists; otherwise the field
            // stays empty, which setItemsVisibility can treat as an empty row.
            if(inventoryItem != null)
            row.setTextResult(Utilities.getUtilities().formatNumber((float) inventoryItem.getQuantity()));

            productMeasuresContainer.addView(row);
        }

        // Runs after every row is in the container, because both calls walk the views that now
        // exist.
        refreshRowMeasureTotals();
        updateSummaryRowsForAllParentProducts();

        // A non-null selectedText means the keypad or a focused row was in use, so the pending
        // value is committed through the same path a tap uses.
        if (selectedText != null) {
            onSelectRow(currentSelectedRow, 2);
        }
        // The keypad starts out hidden after each rebuild, and the scroll view's margins are reset
        // to zero. The cast depends on the parent layout type, so ConstraintLayout and
        // LinearLayout parameters are handled separately.
        if(calculatorLayout!=null) {
            calculatorLayout.setVisibility(View.GONE);
            if (scrollView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                // depend of type of parent layout you need to change the class here
                ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                scrollView.setLayoutParams(lp);
            } else if (scrollView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                scrollView.setLayoutParams(lp);
            }
        }
        // Only in landscape does the close button get the right-side background, because there the
        // calculator slides in from the right.
        if(btnclose!=null && !MainActivity.isPortrait) {
            btnclose.setBackgroundResource(R.drawable.rightbtnclose);
        }
        // Applies the "all items" or "current items" choice to the rows that were just built.
        setItemsVisibility();
        dataLoaded = false;
        // Scrolls back to the top only when there is at least one measure section.
        if (productMeasureSections.size() > 0) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Reloads the flat list from the current inventory tree on a background thread and then
     * rebuilds the rows on the UI thread. The optional spinner is hidden by the worker only while
     * the fragment is still attached.
     */
    public void looseLoadData(boolean showActivitySpinner) {
        if (loadingData) {
            return;
        }
        if (showActivitySpinner) {
            ProgressDialogManager.getInstance().show(getActivity().getSupportFragmentManager(), "", getActivity().getString(R.string.loading_));
        }
        loadingData = true;

        dataLoaded = false;
        // The inventory key is read again from the current tree on each load, so a new inventory
        // selected elsewhere is picked up here.
        inventoryKey = InventoryTreeItem.currentInventoryTree().inventoryKey;
        initInventory();
        List<String> productKeys = new ArrayList<>();
        new NotifyThread("Loose Load Data"){
            @Override
            public void doRun(){

                // The worker builds a new map from every location of the current tree. UI
                // state is only touched inside runOnUiThread.
                List<TreeItem> locations = InventoryTreeItem.currentInventoryTree().children();
                // Results go into a local map, so the fields that the UI thread reads stay
                // unchanged until the swap inside runOnUiThread.
                HashMap<Integer, FlatViewItem> loadedItemsMap = new HashMap<>();

                Inventory inventory = InventoryManager.getInventory(inventoryKey);
                InventoryTreeItem inventoryTreeItem = InventoryTreeItem.currentInventoryTree();
                // The index x is used both on locations and on inventoryTreeItem.children(); both
                // come from the current tree, so they name the same location.
                for (int x = 0; x < locations.size(); x++) {

                    LocationTreeItem locationTreeItem = (LocationTreeItem) inventoryTreeItem.children().get(x);
                    List<ProductTreeItem> treeItems = new ArrayList<>();

                    // When categories are shown inside locations, products sit one level deeper,
                    // under each category, so both levels are flattened into the same list.
                    boolean categoriesInLocation = inventoryTreeItem.viewCategoriesInLocations;
                    if (categoriesInLocation) {
                        for(CategoryTreeItem categoryTreeItem : locationTreeItem.categoryTreeItems) {
                            for(ProductTreeItem productTreeItem : categoryTreeItem.productTreeItems)
                            treeItems.add(productTreeItem);
                        }
                    }
                    else {
                        for (ProductTreeItem productTreeItem : locationTreeItem.productTreeItems)
                            treeItems.add(productTreeItem);
                    }

                    for (ProductTreeItem productTreeItem : treeItems) {
                        FlatViewItem flatViewItem = new FlatViewItem();
                        // Assumes each tree item's location item still exists; getProduct is
                        // called on it without a null check.
                        LocationItem locationItem = (LocationItem) RealmService.getInstance().find("id", productTreeItem.locationItemId, LocationItem.class);
                        Product product = locationItem.getProduct();
                        String key = locationItem.getProduct().getKey();
                        productKeys.add(key);
                        List<ProductMeasureInfo> measureInfos = ProductMeasureInfoManager.productMeasureInfoArray(locationItem);
                        // Only the allowed measure of type Other is used, so a product without
                        // such a measure gets no row in this view.
                        ProductMeasure productMeasure = ProductMeasureInfoManager.findAllowedProductMeasureWithType(ProductMeasureType.Other, measureInfos);

                        if(productMeasure!=null) {

                            InventoryItem inventoryItem = InventoryManager.inventoryItemWithInventory(inventory, locationItem, productMeasure, false);
                            // 32 asks the check to also look at withdrawal notices
                            int flags = withdrawalWarningPresented ? 0 : 32;
                            inventoryEntryHelper.checkInventoryItem(inventory, 0d, locationItem, productMeasure, flags);
                            flatViewItem.productMeasureId = productMeasure.getId();
                            // 0 marks a product measure with no inventory item yet; the first
                            // committed quantity replaces it through
                            // updateInventoryItemWithTextField.
                            flatViewItem.inventoryItemId = (inventoryItem == null) ? 0 : inventoryItem.getId();

                            product.getChildren().isEmpty();

                            flatViewItem.locationItemId = locationItem.getId();
                            flatViewItem.productName = product.getName();
                            flatViewItem.measureName = productMeasure.getName();
                            // The product is assumed to have a category, because its name is read
                            // without a null check.
                            flatViewItem.categoryName = product.getCategory().getName();

                            // The map is keyed by product measure id, so each measure gives at
                            // most one row, from the first location that allows the measure.
                            if (!loadedItemsMap.containsKey(flatViewItem.productMeasureId))
                                loadedItemsMap.put(flatViewItem.productMeasureId, flatViewItem);
                        }
                    }
                }

                // callback is null after onDetach; in that case no UI work is posted, but the
                // loading flags are still reset below.
                if(InventoryFlatViewFragment.this.callback != null)
                {
                    ProgressDialogManager.getInstance().hide();
                    InventoryFlatViewFragment.this.callback.runOnUiThread(() -> {
                        // Checked again because the fragment can detach between the post and the
                        // moment this runnable runs.
                        if (InventoryFlatViewFragment.this.callback == null) {
                            return;
                        }
                        // The map is swapped in first and the list is then refilled from its
                        // values, so the list holds exactly one item for each product measure id.
                        flatViewItemsMap.clear();
                        flatViewItemsMap.putAll(loadedItemsMap);
                        flatViewItems.clear();
                        flatViewItems.addAll(flatViewItemsMap.values());
                        looseFillData();
                    });

                }
                // Reset on the worker thread whether or not the UI update was posted, so a later
                // call to looseLoadData can start a new load.
                loadingData = false;
                dataLoaded = true;
            }
        }.start();
    }

    /**
     * A read-only row clears selectedText and leaves the keypad hidden. Any other row opens the
     * keypad, becomes the selected row if it was not already, and copies its current text into the
     * keypad.
     */
    @Override
    public void rowGotFocus(ProductMeasureRow row) {
        if (row.readOnly()) {
            selectedText = null;
            return;
        }
        showCalculator();
        // A first touch on an unfocused field only focuses it: the row becomes current as a tap does.
        if (row != currentSelectedRow) {
            onSelectRow(row, 2);
        }
        selectedText = row.getTextResult().getText().toString();
        calcKeyboard.setValue(selectedText);
    }

    /**
     * Slides the keypad in only when it is not already VISIBLE, so a second focus does not replay
     * the animation.
     */
    public void showCalculator() {
        boolean visible = calculatorLayout.getVisibility() == View.VISIBLE;
        if (!visible) {
            slideInCalculator();
        }
    }

    @SuppressLint("InflateParams")
    public void prepareLooseProductsView() {
        initializeLooseViewComponents(rootView);
    }


    /**
     * Computes the product's totals in the current inventory (falling back to the tree's
     * inventory) and caches them in summaryTotalLookup. It also sets MainActivity.allowSwitch to
     * true on every call.
     */
    private QuantityGroup updateQuantitySummary(Product product) {
        MainActivity.allowSwitch = true;
        Inventory anInventory = (Inventory) RealmService.getInstance().find("key", inventoryKey, Inventory.class);
        if (anInventory == null) {
            anInventory = (Inventory) RealmService.getInstance().find("key", InventoryTreeItem.currentInventoryTree().inventoryKey, Inventory.class);
        }
        QuantityGroup qty = ProductManager.productInventorySummaryWithProduct(product, anInventory);
        summaryTotalLookup.put(product, qty);
        return qty;
    }

    /**
     * Refreshes the cached totals for the product of each measure section.
     */
    private void updateQuantitySummary() {
        for (ProductMeasureSection section : productMeasureSections) {
            updateQuantitySummary(section.getProduct());
        }
    }

    private String attributedString(String string1, String string2) {
        return String.format("<b>%s<b> %s", string1, string2);
    }

    /**
     * measureTotalSummary returns a list whose entries are cast to an Integer pallet count at
     * index 0 and a Double loose quantity at index 1. When the pallet count is zero or less, the
     * summary text view, if it exists, is cleared.
     */
    private void updateTotalQuantityControls(ProductMeasure productMeasure) {
        Location location = (Location)RealmService.getInstance().find("id", mainLocationId, Location.class);
        Product product = productMeasure.getProduct();
        Inventory inventory = InventoryManager.getInventory(inventoryKey);
        InventoryManager.measureTotalSummary(inventory, product, productMeasure, location);
        updateQuantitySummary();
        ArrayList<Object> measureSummary = InventoryManager.measureTotalSummary(inventory, product, productMeasure, null);
        int totalPallets = (Integer)measureSummary.get(0);
        Double totalLooseQuantity = (Double)measureSummary.get(1);
        if (totalPallets > 0) {
            String formatted = Utilities.getUtilities().formatNumber(totalLooseQuantity);
            String productMeasureName = ProductManager.nameForProductMeasure(productMeasure, totalLooseQuantity);
        }
        else {
            if (summaryTotalQuantityAndMeasure != null)
            summaryTotalQuantityAndMeasure.setText("");
        }
    }

    /**
     * Sets each row's total text to the composition text that InventoryManager builds for that
     * row's measure in the current inventory.
     */
    private void updateProductMeasureRowsTotals() {
        int size = productMeasuresContainer.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = productMeasuresContainer.getChildAt(i);
            if (child instanceof ProductMeasureRow) {
                ProductMeasureRow productMeasureRow = (ProductMeasureRow)child;
                Inventory inventory = InventoryManager.getInventory(inventoryKey);
                String composition = InventoryManager.compositionTextForInventory(inventory, productMeasureRow.productMeasure);
                productMeasureRow.getTextTotal().setText(composition);
            }
        }
    }

    /**
     * For a combo-case product the totals are always shown for its Case measure; otherwise they
     * are shown for the selected measure, and nothing happens if that measure is not found.
     */
    private void updateTotalQuantityControls() {
        Product product = (Product)RealmService.getInstance().find("id", mainProductId, Product.class);
        ProductMeasure pm = (ProductMeasure)RealmService.getInstance().find("id", selectedProductMeasureId, ProductMeasure.class);
        if (isComboCaseProduct) {
            ProductMeasure caseMeasure = product.measure(ProductMeasureType.Case);
            if (caseMeasure != null) {
                updateTotalQuantityControls(caseMeasure);
            }
        }
        else {
            if (pm != null) {
                updateTotalQuantityControls(pm);
            }
        }
    }

    /**
     * Decides whether a new quantity should be written, asks for confirmation when needed, and
     * then commits. Clearing an empty entry (quantity null, no item) and re-entering the stored
     * value (for example typing 3 when the item holds 3.0) both report continueFlow true without
     * writing. Every other value is checked by inventoryEntryHelper before commitUpdate runs.
     */
    private void updateInventoryItemWithQuantity(Double quantity, LocationItem locationItem, ProductMeasure productMeasure, boolean deferSwitch, Handler.Callback callback) {
        // Without a current inventory, a MainActivity host shows its replacement alert and the
        // method returns without calling the callback; with any other host the method goes on.
        if (SIEntityManager.currentInventory() == null) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity)getActivity()).tryShowAlertInventoryReplaced();
                return;
            }
        }
        // Commits always go to the inventory of the current tree, and inventoryKey is updated to
        // match it so later reads use the same inventory.
        Inventory inventory = InventoryManager.getInventory(InventoryTreeItem.currentInventoryTree().inventoryKey);
        inventoryKey = inventory.getKey();

        InventoryItem inventoryItem = InventoryManager.inventoryItemWithInventory(inventory, locationItem, productMeasure, false);

        WithdrawalNotice firstNotice;
        if (quantity == null && inventoryItem == null) {
            performCallback(callback, false, null, true);
            return;
        } else if (quantity != null && inventoryItem != null && !Double.isNaN(inventoryItem.getQuantity()) && quantity.doubleValue() == inventoryItem.getQuantity()) {
            performCallback(callback, false, inventoryItem, true);
            return;
        }
        // 32 asks the check to also look at withdrawal notices
        int warnings = withdrawalWarningPresented ? 0 : 32;
        // The switch works on the ordinal of the check result: 1 stops without writing, 2 asks for
        // limit confirmation, 3 may show a withdrawal warning and then continues.
        int result = inventoryEntryHelper.checkInventoryItem(inventory, quantity, locationItem, productMeasure, warnings).ordinal();
        switch (result) {
            case 1:
                // The entry is refused: the response reports no update and carries the existing
                // item, continueFlow is not set, and committingValue is cleared.
                Message message = new Message();
                UpdateInventoryCompletionResponse response = new UpdateInventoryCompletionResponse();
                response.inventoryUpdated = false;
                response.item = inventoryItem;
                message.obj = response;
                callback.handleMessage(message);
                committingValue = false;
                return;
            case 2:
                // LimitExceeded needs the user's confirmation in the limit alert below.
                break;
            // Keeps only the product's withdrawal notices that are active and whose deadline is
            // still in the future, and warns about the first of them. The flow then continues to
            // the limit check and the commit; the warning does not block the entry.
            case 3: {
                Date now = new Date();
                List<WithdrawalNotice> returnedNotices = (List<WithdrawalNotice>) CollectionUtils.filteredSetUsingPredicate(
                        productMeasure.getProduct().getWithdrawalNotices(),
                        new CollectionUtils.PredicateBlock() {
                            @Override
                            public boolean callback(Object object) {
                                WithdrawalNotice notice = (WithdrawalNotice)object;
                                return notice.isActive() && now.before(notice.getDeadlineDate());
                            }
                        });
                if (!returnedNotices.isEmpty()) {
                    firstNotice = returnedNotices.get(0);
                }
                else {
                    firstNotice = null;
                }
                if (firstNotice != null) {
                    withdrawalWarningPresented = true;
                    WithdrawalViewHelper.presentWithdrawalWarning(this.callback, firstNotice, InventoryFlatViewFragment::messageNotHandled);
                }
                break;
            }
            default:
                break;

        }
        // The limit alert opens when the check reports a limit or the quantity is above the
        // measure's warning limit; for example, with a limit of 50, entering 60 opens it. If an
        // alert is already showing, the method returns without calling the callback, so the
        // caller's completion steps do not run.
        if (result == 2 || exceedsWarningLimitForProductMeasure(quantity, productMeasure)) {
            if (exceedsWarningLimitForProductMeasureShowing) {
                return;
            }
            exceedsWarningLimitForProductMeasureShowing = true;
            String productName = productMeasure.getProduct().getName();
            String pluralMeasureName = PluralManager.pluralForMeasureName(productMeasure.getName());
            String formatted = Utilities.getUtilities().formatNumber(quantity.doubleValue());
            String message = getString(R.string.str_confirm_exceed, pluralMeasureName, formatted, productName);
            UIAlertView.showAlertWithTitle(getActivity(), getString(R.string.str_limit_exceed), message, getString(R.string.cancel), getString(R.string.btn_confirm),
                    msg -> {
                    if (!deferSwitch) {
                        updateTotalQuantityControls();
                    }
                    currentSelectedRow.setLastValue();
                    performCallback(callback, false, null, true);
                    exceedsWarningLimitForProductMeasureShowing = false;
                    return true;
                },
                        msg -> {
                    commitUpdate(InventoryManager.getInventory(inventoryKey), locationItem, productMeasure, quantity, callback);
                    exceedsWarningLimitForProductMeasureShowing = false;
                    return true;
                });
            return;
        }
        // No confirmation is needed, so the value is written directly and the callback is passed
        // on to InventoryManager.
        commitUpdate(inventory, locationItem, productMeasure, quantity, callback);
    }

    /**
     * Turns typed text into a quantity. Empty text becomes null, which means clearing the entry.
     * Text that is not a valid decimal is put back into txtResult and reported with continueFlow
     * true, without any write.
     */
    private void updateInventoryItemWithQuantityString(String string, LocationItem locationItem, ProductMeasure productMeasure, boolean deferSwitch, Handler.Callback callback) {
        Double quantity;
        if (!TextUtils.isEmpty(string)) {
            quantity = DecimalStringValidator.Companion.validDecimalString(string);
            if (quantity == null) {
                txtResult.setText(string);
                performCallback(callback, false, null, true);
                return;
            }
        }
        else {
            quantity = null;
        }
        updateInventoryItemWithQuantity(quantity, locationItem, productMeasure, deferSwitch, callback);
    }

    /**
     * Wraps the caller's callback. When the response carries an item with a real quantity, it
     * stores the item's id in flatViewItemsMap and rewrites the field with the formatted quantity,
     * then forwards the response unchanged.
     */
    private void updateInventoryItemWithTextField(final EditText textField, LocationItem locationItem, ProductMeasure productMeasure, boolean deferSwitch, final Handler.Callback resultCallback) {
        String string = textField.getText().toString();
        if (TextUtils.isEmpty(string)) {
            string = "";
        }

        updateInventoryItemWithQuantityString(string,locationItem,productMeasure,deferSwitch,new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                UpdateInventoryCompletionResponse response = (UpdateInventoryCompletionResponse)message.obj;
                if (response.item != null &&
                        !Double.isNaN(response.item.getQuantity())) {
                    flatViewItemsMap.get(response.item.getProductMeasureId()).inventoryItemId = response.item.getId();
                    textField.setText(Utilities.getUtilities().formatNumber(response.item.getQuantity()));
                }
                performCallback(resultCallback, response.inventoryUpdated, response.item, response.continueFlow);
                return true;
            }
        });
    }



    /**
     * Packs the three values into a new Message for each call; a null callback is skipped without
     * error.
     */
    private void performCallback(Handler.Callback callback, boolean updated,
                                  InventoryItem item, boolean continueFlow) {
        if (callback != null) {
            Message message = new Message();
            UpdateInventoryCompletionResponse response = new UpdateInventoryCompletionResponse();
            response.inventoryUpdated = updated;
            response.item = item;
            response.continueFlow = continueFlow;
            message.obj = response;
            callback.handleMessage(message);
        }
    }

    /**
     * The host is kept in callback; onDetach sets it back to null, and the loading worker uses
     * that to tell whether the fragment is still attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (FragmentActivity) activity;
    }

    /**
     * The collections are created here, before onViewCreated starts loading. Pricing is hidden
     * only when the current user is in demo mode and developer mode is off.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        flatViewItems = new ArrayList<>();
        summaryTotalLookup = new HashMap<>();
        summaryRowViews = new ArrayList<>();

        showPricing = true;
        if (!UserDefaultsHelper.getInstance().developerMode() && User.Companion.getCurrent().getDemoMode())
            showPricing = false;

        return inflateLooseProductsView(inflater, container);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    /**
     * Lowers the row's text by one at once, with a floor of zero; an invalid or zero value clears
     * the field. It then commits with action 1, so if the commit comes back with continueFlow
     * false, onSelectRow adds the 1 back to the text.
     */
    @Override
    public void onMinusButtonClicked(ProductMeasureRow currentSelectedRow) {
        txtResult = currentSelectedRow.getTextResult();
        txtTotalResult = currentSelectedRow.getItemResult();
        this.currentSelectedRow = currentSelectedRow;
        LocationItem locationItem = currentSelectedRow.locationItem;
        mainLocationItemId = locationItem.getId();
        selectedProductMeasureId = currentSelectedRow.getProductMeasure().getId();
        String string = currentSelectedRow.getTextResult().getText().toString().trim();
        Double selectedNumber = DecimalStringValidator.Companion.validDecimalString(string);
        if (selectedNumber == null || selectedNumber.doubleValue() == 0d) {
            txtResult.setText("");
            if (txtTotalResult != null) txtTotalResult.setText("");
        }
        else {
            Double replaced;
            // The floor applies to fractions too: 0.4 would give -0.6, so it becomes 0 and is
            // shown as "0".
            if (selectedNumber - 1 < 0) {
                replaced = 0d;
            }
            else {
                replaced = selectedNumber - 1;
            }
            int newVal = replaced.intValue();
            // A whole result such as 3.0 is written through intValue as "3"; a fraction such as
            // 1.5 goes through formatNumber.
            if (replaced % 1 == 0) {
                if (txtResult != null) txtResult.setText(String.valueOf(newVal));
                if (txtTotalResult != null) txtTotalResult.setText(String.valueOf(newVal));
            }
            else {
                if (txtResult != null) txtResult.setText(Utilities.getUtilities().formatNumber(replaced));
                if (txtTotalResult != null) txtTotalResult.setText(Utilities.getUtilities().formatNumber(replaced));
            }
            txtResult.setSelection(txtResult.getText().length());
            calcKeyboard.setValue(txtResult.getText().toString());
        }
        onSelectRow(this.currentSelectedRow, 1);
        updateSummaryRowFor(locationItem.getProduct().getParent());
    }

    /**
     * Commits any pending row before the fragment leaves the screen and releases the portrait lock
     * that onResume set.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (currentSelectedRow != null)
            onSelectRow(currentSelectedRow, 2);
        if (callback != null) {
            ((Activity)callback).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

    }

    /**
     * Raises the row's text by one with no upper bound; text that is not a valid decimal clears
     * the field. It commits with action 0, so a commit that comes back with continueFlow false
     * takes the 1 off again.
     */
    @Override
    public void onPlusButtonClicked(ProductMeasureRow currentSelectedRow) {

        txtResult = currentSelectedRow.getTextResult();
        txtTotalResult = currentSelectedRow.getItemResult();


        this.currentSelectedRow = currentSelectedRow;
        LocationItem locationItem = currentSelectedRow.locationItem;
        mainLocationItemId = locationItem.getId();
        selectedProductMeasureId = currentSelectedRow.getProductMeasure().getId();

        // Reloads currentInventory before the commit that onSelectRow starts below.
        initInventory();
        String string = currentSelectedRow.getTextResult().getText().toString().trim();

        Double selectedNumber = DecimalStringValidator.Companion.validDecimalString(string);

        if (selectedNumber == null) {
            txtResult.setText("");
        }
        else {
            Double replaced = selectedNumber.doubleValue() + 1;
            int newVal = replaced.intValue();
            if(replaced % 1 == 0) {
                if (txtResult != null) txtResult.setText(String.valueOf(newVal));
                    txtTotalResult.setText(String.valueOf(newVal));
            }
            else {
                if (txtResult != null) txtResult.setText(Utilities.getUtilities().formatNumber(replaced));
                    txtTotalResult.setText(Utilities.getUtilities().formatNumber(replaced));
            }
            txtResult.setSelection(txtResult.getText().length());
            calcKeyboard.setValue(txtResult.getText().toString());
        }
        onSelectRow(this.currentSelectedRow, 0);
        updateSummaryRowFor(locationItem.getProduct().getParent());
    }

    /**
     * Uses the location item of the last selected row (mainLocationItemId), not the row that was
     * passed in. It opens the price screen only when both that item and the inventory exist, and
     * sends 0 as the product item id when the inventory has no entry for the product.
     */
    @Override
    public void onPriceSelect(ProductMeasureRow row) {
        LocationItem locationItem = (LocationItem) RealmService.getInstance().find("id", mainLocationItemId, LocationItem.class);
        Inventory inventory = InventoryManager.getInventory(inventoryKey);

        if (locationItem != null && inventory != null) {
            Product product = locationItem.getProduct();
            Intent intent = new Intent(getActivity(), ProductPriceActivity.class);
            intent.putExtra("productId", product.getId());
            InventoryProductItem item = inventory.findProductItem(product);
            intent.putExtra("inventoryProductItemId", item!=null? item.getId() : 0);
            startActivityForResult(intent, Constants.ProductPriceActivityRequestCode);
        }
    }

    /**
     * Locks the host to portrait while this fragment is resumed; onPause removes the lock.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (callback != null) {
            ((Activity)callback).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    /**
     * Commits the value of the row being edited and then moves the selection to productMeasureRow.
     * The action tells the completion what to do when the commit does not continue: 0 subtracts
     * one, 1 adds one, and any other value leaves the text as it is. When there is no current row,
     * or it is disabled, the row is only selected and nothing is committed.
     */
    @Override
    public void onSelectRow(ProductMeasureRow productMeasureRow, int action) {
        if (currentSelectedRow == null || !currentSelectedRow.isEnabled()) {
            if (productMeasureRow != null) {
                productMeasureRow.setSelected(true);
                if(getUserVisibleHint()) {
                    productMeasureRow.getTextResult().requestFocus();
                }
                currentSelectedRow = productMeasureRow;
                txtResult = productMeasureRow.getTextResult();
                mainLocationItemId = productMeasureRow.locationItem.getId();
                selectedProductMeasureId = productMeasureRow.getProductMeasure().getId();
                updateCalculatorListener(false);
            }
            return;
        }

        LocationItem locationItem;
        ProductMeasure productMeasure;

        // Text entered on the keypad is validated first, and the row that was being typed into
        // (not the tapped row) is committed.
        if (shouldValidate) {
            calcKeyboard.validateCalc();
            shouldValidate = false;
            tempRow = currentSelectedRow;
            locationItem = getLocationItem();
            productMeasure = getProductMeasure();
            txtResult = currentSelectedRow.getTextResult();

        }
        else {
            tempRow = null;
            // In the plain case the tapped row becomes the current row before the commit, so its
            // own text field is what gets committed.
            if (!shouldValidateCatchWeight) {
                currentSelectedRow = productMeasureRow;

                selectedProductMeasureId = currentSelectedRow.getProductMeasureInfo().productMeasureId;
                // A Realm object that is no longer valid cannot be read, so the location item and
                // the measure are looked up again by the ids kept in the info.
                if (productMeasureRow.getProductMeasureInfo().getLocationItem().isValid()) {
                    locationItem = productMeasureRow.getProductMeasureInfo().getLocationItem();
                } else {
                    locationItem = (LocationItem) RealmService.getInstance().find("id", productMeasureRow.getProductMeasureInfo().locationItemId, LocationItem.class);
                }
                if (productMeasureRow.getProductMeasureInfo().getProductMeasure().isValid()) {
                    productMeasure = productMeasureRow.getProductMeasureInfo().getProductMeasure();
                } else {
                    productMeasure = (ProductMeasure) RealmService.getInstance().find("id", productMeasureRow.getProductMeasureInfo().productMeasureId, ProductMeasure.class);
                }
                txtResult = productMeasureRow.getTextResult();
            } else {
                shouldValidateCatchWeight = false;
                locationItem = getLocationItem();
                productMeasure = getProductMeasure();
                txtResult = currentSelectedRow.getTextResult();

            }
        }
        updateInventoryItemFromSelectedQuantityInputWithResign(locationItem, productMeasure, true, true, false, message -> {
            UpdateInventoryCompletionResponse response = (UpdateInventoryCompletionResponse)message.obj;

            refreshMeasureTotalsForRow(currentSelectedRow);
            // When the flow continues, the tapped row becomes selected. Otherwise the selection
            // stays, and if the tapped row is the current one its text is stepped back according
            // to the action.
            if (response.continueFlow) {
                selectProductMeasureRow(productMeasureRow);
            } else if (currentSelectedRow != null) {
                if (currentSelectedRow == productMeasureRow) {
                    String text = productMeasureRow.getTextResult().getText().toString().trim();
                    Double doubleValue = DecimalStringValidator.Companion.validDecimalString(text);
                    if (doubleValue != null) {
                        double value = doubleValue.doubleValue();
                        if (action == 0) {
                            value -= 1.0;
                        } else if (action == 1) {
                            value += 1.0;
                        }

                        // A whole number such as 4.0 is written as "4"; a fraction goes through
                        // formatNumber. txtTotalResult is set to the row's total text rather than
                        // to the number.
                        int diff = ((int)value);
                        if (value % 1 == 0) {
                            if (txtResult != null) txtResult.setText(String.valueOf(diff));
                            if (txtTotalResult!=null) txtTotalResult.setText(currentSelectedRow.getTextTotal().getText().toString());
                        } else {
                            if (txtResult != null) txtResult.setText(Utilities.getUtilities().formatNumber(value));
                            if (txtTotalResult!=null) txtTotalResult.setText(currentSelectedRow.getTextTotal().getText().toString());
                        }
                    } else {
                        if (txtResult != null) txtResult.setText("");
                        if (txtTotalResult!=null) txtTotalResult.setText("");
                    }
                }
                currentSelectedRow.getTextResult().requestFocus();

            }
            updateCalculatorListener(false);
            return true;
        });
    }

    /**
     * The first pass selects and focuses only the matching row, clears focus from every other row
     * and updates the totals for the chosen measure. localSectionIndex follows the tag of the last
     * tagged row seen so far. The second pass runs only if a match was found and sets the +/-
     * buttons of every row.
     */
    private void selectProductMeasureRow(ProductMeasureRow productMeasureRow) {
        int selectedIndex = -1;
        int localSectionIndex = -1;
        int size = productMeasuresContainer.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = productMeasuresContainer.getChildAt(i);
            if (child instanceof ProductMeasureRow) {
                ProductMeasureRow productMeasureRowIter = (ProductMeasureRow) child;
                if (productMeasureRowIter.getTag() != null) {
                    localSectionIndex = (int)(productMeasureRowIter.getTag());
                }
                if (child == productMeasureRow) {
                    updateMeasureAccessoryView(localSectionIndex, i);
                    currentSelectedRow = productMeasureRowIter;
                    productMeasureRowIter.setSelected(true);
                    if (getUserVisibleHint())
                        productMeasureRowIter.getTextResult().requestFocus();
                    else
                        productMeasureRowIter.getTextResult().clearFocus();
                    txtResult = productMeasureRowIter.getTextResult();
                    selectedProductMeasureId = currentSelectedRow.getProductMeasure().getId();
                    updateTotalQuantityControls();
                    selectedIndex = i;
                }
                else {
                    productMeasureRowIter.setSelected(false);
                    productMeasureRowIter.getTextResult().clearFocus();
                }
            }
        }
        if (selectedIndex > -1) {
            for (int i = 0; i < size; i++) {
                View child = productMeasuresContainer.getChildAt(i);
                if (child instanceof ProductMeasureRow) {
                    ProductMeasureRow productMeasureRowIter = (ProductMeasureRow) child;
                    updateIncDecButtons(localSectionIndex, i, selectedIndex, productMeasureRowIter);

                }
            }
            updateCalculatorListener(false);

        }
    }

    /**
     * Empty rows are hidden only while "current items" is chosen (allItems false); every other row
     * is shown.
     */
    private void setItemsVisibility()
    {
        for (int i = 0; i < productMeasuresContainer.getChildCount(); i++) {
            if (productMeasuresContainer.getChildAt(i) instanceof ProductMeasureRow)
            {
                ProductMeasureRow itemA = (ProductMeasureRow)productMeasuresContainer.getChildAt(i);
                if(itemA.isEmpty() && !allItems) {
                    itemA.setVisibility(View.GONE);
                }
                else  itemA.setVisibility(View.VISIBLE);

            }

        }
    }

    /**
     * With no sections, every row index is 0 or more and returns early, so the weights table is
     * left as it is. With sections, an index past the end of the section's items also returns
     * early.
     */
    private void updateMeasureAccessoryView(int localSectionIndex, int i) {
        if (productMeasureSections.size() == 0) {
            if (i > -1) {
                return;
            }
        }
        else {
            if (i > productMeasureSections.get(localSectionIndex).getProductMeasureItems().size() - 1) {
                return;
            }
        }
        ProductMeasureInfo info = ((ProductMeasureItem) productMeasureSections.get(localSectionIndex).getProductMeasureItems().get(i)).getInfo();
        // The weights table is shown only for weight entry, and focus moves to its last row, which
        // is kept empty for new input.
        boolean isWeights = (info.entryType == MeasureEntryType.Weights);
        weightsTableView.setVisibility(isWeights ? View.VISIBLE : View.GONE);
        if (isWeights) {
            showWeightsTableViewWithProductMeasure(info.getLocationItem(), info.getProductMeasure());
            selectLastEmptyWeightRow();
        }
    }

    /**
     * With more than one section the item is chosen by the section index, otherwise by the
     * selected index. Weight rows never show +/-; quantity and none rows show them only on the
     * selected row, and other rows use INVISIBLE so they keep the same width.
     */
    private void updateIncDecButtons(int localSectionIndex, int i, int selectedIndex, ProductMeasureRow productMeasureRowIter) {
        if (productMeasureSections.size() == 0) {
            if (i > -1) {
                return;
            }
        }
        else {
            if (i > productMeasureSections.get(localSectionIndex).getProductMeasureItems().size() - 1) {
                return;
            }
        }
        ProductMeasureItem item = (ProductMeasureItem) productMeasureSections.get(localSectionIndex).getProductMeasureItems().get(productMeasureSections.size() > 1 ? localSectionIndex : selectedIndex);
        ProductMeasureInfo info = item.getInfo();
        if (info.entryType == MeasureEntryType.Weights) {
            productMeasureRowIter.showButtons(View.GONE);
        }
        else if (info.entryType == MeasureEntryType.Quantity) {
            productMeasureRowIter.showButtons(i==selectedIndex ? View.VISIBLE : View.INVISIBLE);
        }
        else if (info.entryType == MeasureEntryType.None) {
            productMeasureRowIter.showButtons(i==selectedIndex ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Besides returning the current row's location item, this also sets selectedProductMeasureId
     * as a side effect.
     */
    private LocationItem getLocationItem() {

        selectedProductMeasureId = currentSelectedRow.getProductMeasureInfo().productMeasureId;
        if (currentSelectedRow.getProductMeasureInfo().getLocationItem().isValid()) {
            return currentSelectedRow.getProductMeasureInfo().getLocationItem();
        }
        else {
            return (LocationItem) RealmService.getInstance().find("id", currentSelectedRow.getProductMeasureInfo().locationItemId, LocationItem.class);
        }
    }

    private ProductMeasure getProductMeasure() {
        if (currentSelectedRow.getProductMeasureInfo().getProductMeasure().isValid()) {
            return currentSelectedRow.getProductMeasureInfo().getProductMeasure();
        }
        else {
            return (ProductMeasure)RealmService.getInstance().find("id", currentSelectedRow.getProductMeasureInfo().productMeasureId, ProductMeasure.class);
        }
    }

    /**
     * Catch-weight measures are saved from the weight table, and the response reports an update
     * when any product changed. When updateWeightValuesWithCatchWeightTable returns null, the
     * callback is never called. Other measures are saved from txtResult; when resign is set the
     * totals are refreshed, and when clearFocus is set txtResult loses focus before the callback
     * is forwarded.
     */
    private void updateInventoryItemFromSelectedQuantityInputWithResign(final LocationItem locationItem, final ProductMeasure productMeasure, final boolean clearFocus, final boolean resign, final boolean deferSwitch, Handler.Callback callback) {
        if (productMeasure.getUseCatchWeight()) {
            Pair<InventoryItem, List<Product>> updates = updateWeightValuesWithCatchWeightTable();
            if (updates != null) {
                InventoryItem inventoryItem = updates.first;
                List<Product> updateProducts = updates.second;
                performCallback(callback, updateProducts.size() > 0, inventoryItem, true);
            }
        }
        else {

            updateInventoryItemWithTextField(txtResult, locationItem, productMeasure, deferSwitch, message -> {
                UpdateInventoryCompletionResponse response = (UpdateInventoryCompletionResponse) message.obj;
                if (resign) {
                    updateTotalQuantityControls();
                }
                if (clearFocus) {
                    txtResult.clearFocus();
                }
                performCallback(callback, response.inventoryUpdated, response.item, response.continueFlow);
                return true;
            });
        }
    }

    /**
     * A warning limit that is NaN or 0 means there is no limit, and null quantities never exceed
     * one. The test is strictly greater: with a limit of 50, 50 passes and 50.5 exceeds and is
     * logged.
     */
    private boolean exceedsWarningLimitForProductMeasure(Double quantity, ProductMeasure productMeasure) {
        if (quantity != null) {
            if (!Double.isNaN(productMeasure.getWarningLimit()) &&
                    productMeasure.getWarningLimit() != 0d){
                if (quantity > productMeasure.getWarningLimit()) {
                    SubwayLog.e("quantity (%s) exceeds productMeasure.warningLimit: %s",
                            quantity, productMeasure.getWarningLimit());
                    return true;
                }
            }
        }
        return false;
    }

    private void commitUpdate(Inventory inventory, LocationItem locationItem, ProductMeasure productMeasure, Double quantity, Handler.Callback callback) {
        InventoryManager.updateInventoryItemWithInventory(this.context, inventory, locationItem, productMeasure, quantity, callback);
    }

    /**
     * Gives the row the whole inventory's totals for its product, using the tree's inventory when
     * the stored key finds none, and then redraws the row's totals.
     */
    private void refreshMeasureTotalsForRow(ProductMeasureRow row) {
        LocationItem locationItem = row.locationItem;
        Inventory inventory = InventoryManager.getInventory(inventoryKey);
        if (inventory == null) {
            InventoryTreeItem inventoryTreeItem = InventoryTreeItem.currentInventoryTree();
            inventory = InventoryManager.getInventory(inventoryTreeItem.inventoryKey);
        }
        QuantityGroup summary = ProductManager.productInventorySummaryWithProduct(locationItem.getProduct(), inventory);
        row.setSummaryTotal(summary);
        row.refreshTotals();
    }

    private void refreshRowMeasureTotals() {
        int size = productMeasuresContainer.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = productMeasuresContainer.getChildAt(i);
            if (child instanceof ProductMeasureRow) {
                refreshMeasureTotalsForRow((ProductMeasureRow) child);
            }
        }
    }

    /**
     * Shows the product's total at this row's location (a number plus the measure name in singular
     * or plural to match), and the grand total across the inventory as a bare number.
     */
    private void updateSummaryRow(ProductMeasureParentRow row) {
        Inventory inventory = InventoryManager.getInventory(inventoryKey);
        LocationItem locationItem = row.locationItem;
        Product product = locationItem.getProduct();
        row.setNameLabel(product.getName());
        QuantityGroup locationSummary = ProductManager.productInventorySummaryWithProduct(product, locationItem.getLocation(), inventory);
        ProductMeasure productMeasure = row.productMeasureInfo.getProductMeasure();
        double locationTotal = InventoryManager.totalQuantityWithInventory(inventory, locationSummary, product, productMeasure);
        row.setTotalLabel(String.format("%s %s", Utilities.getUtilities().formatNumber(locationTotal),
                ProductManager.nameForProductMeasure(productMeasure, locationTotal)));
        double grandTotal = InventoryManager.totalQuantityWithInventory(inventory,
                ProductManager.productInventorySummaryWithProduct(product, inventory), product, productMeasure);
        row.setGrandTotalLabel(Utilities.getUtilities().formatNumber(grandTotal));
    }

    /**
     * Refreshes only the summary rows of this product. When the caller passes a null parent,
     * equals never matches, so no row changes.
     */
    private void updateSummaryRowFor(Product product) {
        for (ProductMeasureParentRow view : summaryRowViews) {
            if (view.locationItem.getProduct().equals(product)) {
                updateSummaryRow(view);
            }
        }
    }

    private void updateSummaryRowsForAllParentProducts() {
        for (ProductMeasureParentRow view : summaryRowViews) {
            updateSummaryRow(view);
        }
    }

    /**
     * Returns null for an empty table, so isLastRowInTable is false when there are no rows.
     */
    private View getLastRowInTable(LinearLayout linearLayout) {
        int count = linearLayout.getChildCount();
        if (count > 0) {
            return linearLayout.getChildAt(count - 1);
        }
        return null;
    }

    private boolean isLastRowInTable(LinearLayout linearLayout, View row) {
        View lastRow = getLastRowInTable(linearLayout);
        return (lastRow != null && lastRow == row);
    }

    /**
     * The focus request waits 100 ms on a Handler so it runs after the rows just added to the
     * table. The field is cleared of focus instead when the fragment is not visible to the user.
     */
    private void selectLastEmptyWeightRow() {
        View lastRow = getLastRowInTable(weightsTableView);
        if (lastRow != null) {
            EditText weightText = lastRow.findViewById(R.id.weightText);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(getUserVisibleHint())
                        weightText.requestFocus();
                    else
                        weightText.clearFocus();
                }
            },100);
        }
    }

    /**
     * Saves the given weights for the selected row's ids, writes the resulting quantity into the
     * row (empty text when no item comes back) and refreshes the totals. It returns null when the
     * measure or the selected row is missing.
     */
    private Pair<InventoryItem, List<Product>> updatedWeights(List<Double> weights) {
        LocationItem locationItem = (LocationItem)RealmService.getInstance().find("id", mainLocationItemId, LocationItem.class);
        ProductMeasure productMeasure = (ProductMeasure)RealmService.getInstance().find("id", selectedProductMeasureId, ProductMeasure.class);
        if (productMeasure != null && currentSelectedRow != null) {
            EditText editText = currentSelectedRow.getTextResult();
            Pair<InventoryItem, List<Product>> updates = updateInventoryItem(locationItem, productMeasure, weights);
            InventoryItem inventoryItem = updates.first;
            List<Product> updateProducts = updates.second;
            Double doubleToUse = null;
            if (inventoryItem != null) {
                doubleToUse = inventoryItem.getQuantity();
            }
            editText.setText(textFromDecimalNumber(doubleToUse));
            updateTotalQuantityControls();
            updateProductMeasureRowsTotals();
            return updates;
        }
        return null;
    }

    private Pair<InventoryItem, List<Product>> updateInventoryItem(LocationItem locationItem, ProductMeasure productMeasure, List<Double> quantities) {
        Inventory inventory = InventoryManager.getInventory(inventoryKey);
        return InventoryManager.updateInventoryItemWithInventory(this.context, inventory, locationItem, productMeasure, quantities, 1);
    }

    /**
     * With the table visible, every weight field that parses to a real number is collected in row
     * order, and blank or invalid fields are skipped. With the table hidden, nothing is written
     * and the existing item comes back with an empty product list, so the caller reports no
     * update.
     */
    private Pair<InventoryItem, List<Product>> updateWeightValuesWithCatchWeightTable() {

        if (weightsTableView.getVisibility() == View.VISIBLE) {
            List<Double> quantities = new ArrayList<>();
            int size = weightsTableView.getChildCount();
            for (int i = 0; i < size; i++) {
                EditText weightText = weightsTableView.getChildAt(i).findViewById(R.id.weightText);
                if (weightText != null) {
                    String string = weightText.getText().toString().trim();
                    Double doubleValue = Utilities.decimalNumberFromDataString(string);
                    if (doubleValue != null && !Double.isNaN(doubleValue)) {
                        quantities.add(doubleValue);
                    }
                }
            }
            return updatedWeights(quantities);
        }
        else {
            Inventory inventory = InventoryManager.getInventory(inventoryKey);

            LocationItem locItem = (LocationItem)RealmService.getInstance().find("id", mainLocationItemId, LocationItem.class);
            ProductMeasure productMeasure = (ProductMeasure)RealmService.getInstance().find("id", selectedProductMeasureId, ProductMeasure.class);

            InventoryItem tempInventoryItem = InventoryExtensionsKt.findItem(inventory, locItem, productMeasure);
            return new Pair<>(tempInventoryItem, new ArrayList<>());
        }

    }

    /**
     * Replaces every weight row with those stored for this inventory, location item and measure,
     * one row per WeightItem.
     */
    private void showWeightsTableViewWithProductMeasure(LocationItem locationItem, ProductMeasure productMeasure) {
        Inventory inventory = InventoryManager.getInventory(inventoryKey);
        InventoryEntryId entryId = new InventoryEntryId(inventory, locationItem, productMeasure);
        weightValues = inventoryEntryHelper.weightItems(entryId);
        weightsTableView.setVisibility(View.VISIBLE);
        weightsTableView.removeAllViews();
        for (WeightItem item : weightValues) {
            createCatchWeightRowWithWeightItem(item);
        }
    }

    /**
     * Switches where keypad input goes: a new CatchWeightKeyboardListener for weight fields, or
     * the fragment for quantity rows.
     */
    private void updateCalculatorListener(boolean catchWeight) {
        if (catchWeight) {
            calcKeyboard.setCalcKeyboardListener(new CatchWeightKeyboardListener());
        }
        else {
            calcKeyboard.setCalcKeyboardListener(this);
        }
    }

    /**
     * Copies keypad input into the focused weight field with the cursor at the end and marks it
     * for validation. Input is ignored when no weight field has focus.
     */
    public class CatchWeightKeyboardListener implements CalculatorKeyboardListener {

        @Override
        public void onUpdateCalculatorValue(String string) {
            SubwayLog.i("onUpdateCalculatorValue: %s", string);
            if (currentCatchWeightRow != null) {
                shouldValidateCatchWeight = true;
                currentCatchWeightRow.setText(string);
                currentCatchWeightRow.setSelection(currentCatchWeightRow.getText().length());
            }
        }
    }

    /**
     * The row is inflated without a parent, so addView gives it the default LinearLayout
     * parameters of the table, which makes the cast to LinearLayout.LayoutParams hold. A null
     * value leaves the field empty.
     */
    private void createCatchWeightRowWithWeightItem(WeightItem item) {

            View v = inflater.inflate(R.layout.weight_row, null);
            EditText weightText = v.findViewById(R.id.weightText);
            View spaceView = v.findViewById(R.id.place_holder);
            weightText.setText(item.value != null ? Utilities.getUtilities().formatNumber(item.value.doubleValue()) : null);
            weightsTableView.addView(v);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            lp.topMargin=(int) getDimension(R.dimen.unit_3);
            lp.bottomMargin=(int)  getDimension(R.dimen.unit_3);
            lp.leftMargin=(int) getDimension(R.dimen.unit_2);
            lp.rightMargin = (int) getDimension(R.dimen.unit_2);


        // Focus on a weight field goes through catchWeightRowGotFocus, which also adds a new empty
        // row when this one is last.
        weightText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    catchWeightRowGotFocus(weightText, v);
                }

            }
        });

            // A tap on the placeholder first validates the keypad, clears a value that is not a
            // valid decimal and saves the whole table, and only then moves focus to this row's
            // field.
            spaceView.setTag(weightText);
            spaceView.setOnClickListener(v1 -> {
                EditText txtview  = (EditText) v1.getTag();
                if(currentCatchWeightRow != null){
                    //validate catch weight
                    calcKeyboard.validateCalc();
                    String text = currentCatchWeightRow.getText().toString().trim();
                    Double selectedNumber = DecimalStringValidator.Companion.validDecimalString(text);
                    if(selectedNumber == null)
                        currentCatchWeightRow.setText("");
                    updateWeightValuesWithCatchWeightTable();
                }

                if(txtview != null)
                txtview.requestFocus();
            });
        }
    /**
     * Reads the dimension in pixels from the application context's resources, so it works even
     * when the fragment has no context.
     */
    private float getDimension(int res){
        float dimenX = SubWayApplication.Companion.getAppContext().getResources().getDimension(res);
        return dimenX;
    }
    /**
     * Syncs the keypad with the field, puts the cursor at the end and sends keypad input to weight
     * entry. Focusing the last row adds another, so the table always ends with an empty row.
     */
    private void catchWeightRowGotFocus(EditText weightText, View row) {
        String text = weightText.getText().toString().trim();
        weightText.setSelection(weightText.getText().length());
        calcKeyboard.setValue(text);
        currentCatchWeightRow = weightText;
        if (isLastRowInTable(weightsTableView, row)) {
            createCatchWeightRowWithWeightItem(new WeightItem());
        }
        updateCalculatorListener(true);
        if(getUserVisibleHint())
        weightText.requestFocus();
        else
        weightText.clearFocus();

    }

    /**
     * Gives an empty string for null so the field is cleared, and formatted text otherwise.
     */
    private String textFromDecimalNumber(Double number) {
        if (number != null) {
            return Utilities.getUtilities().formatNumber(number.doubleValue());
        }
        else {
            return "";
        }
    }
    /**
     * The offsets are fractions of the calculator's own size, so 1 moves it by its full width or
     * height. On end it is set to INVISIBLE and the animation is cleared, so the view goes back to
     * its place but hidden.
     */
    private void slideOut(float toX, float toY) {
        Animation slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, toY);

        slideAnimation.setDuration(350);

        // keep the end position once the animation is done
        slideAnimation.setFillAfter(true);
        slideAnimation.setFillEnabled(true);

        calculatorLayout.startAnimation(slideAnimation);

        // Add a listener to the animation
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Once the animation is over, hide the calculator and clear the animation.
                calculatorLayout.setVisibility(View.INVISIBLE);
                calculatorLayout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Portrait slides down out of view and landscape slides to the right, matching where
     * slideInCalculator brings it from.
     */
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

    private void slideInFromBottom() {
        slideIn(0, 1);
    }

    private void slideInFromRight() {
        slideIn(1, 0);
    }
    /**
     * The calculator becomes visible as the animation starts. In portrait, once it has finished,
     * the selected row is scrolled above the keypad plus 25 pixels; for example, a row at y 1500
     * and a keypad top at 1200 scroll by 325.
     */
    private void slideIn(float fromX, float fromY) {
        Animation slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, 0f);

        slideAnimation.setDuration(350);

        // keep the end position once the animation is done
        slideAnimation.setFillAfter(true);
        slideAnimation.setFillEnabled(true);

        calculatorLayout.startAnimation(slideAnimation);

        // Add a listener to the animation
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                calculatorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Once the animation is over, clear it and scroll the selected row above the calculator.
                calculatorLayout.clearAnimation();
                if (currentSelectedRow != null && MainActivity.isPortrait) {
                    scrollView.setSmoothScrollingEnabled(true);
                    Rect calculatorRect = new Rect();
                    calculatorLayout.getHitRect(calculatorRect);

                    int calculatorY = calculatorRect.top;
                    int[] location = new int[2];
                    currentSelectedRow.getLocationOnScreen(location);
                    int rowY = location[1];
                    SubwayLog.i("rowY: %d, calculatorY: %d", rowY, calculatorY);
                    if (rowY > calculatorY) {
                        scrollView.smoothScrollBy(0, rowY - calculatorY + 25);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * Comes in from the bottom in portrait and from the right in landscape.
     */
    private void slideInCalculator() {
        if (MainActivity.isPortrait) {
            slideInFromBottom();
        }
        else {
            slideInFromRight();
        }
    }

    /**
     * Writes keypad input into the current row and sets shouldValidate, so the next onSelectRow
     * validates and commits this row before it moves the selection. Read-only rows and the case
     * with no row clear selectedText and ignore the input.
     */
    @Override
    public void onUpdateCalculatorValue(String string) {
        if (currentSelectedRow == null || currentSelectedRow.readOnly()) {
            selectedText = null;
            return;
        }
        shouldValidate = true;
        currentSelectedRow.setTextResult(string);
        EditText editText = (EditText)currentSelectedRow.getTextResult();
        editText.setSelection(editText.getText().length());
        selectedText = string;

    }

    /**
     * Stops before building anything when there is no current inventory and the host is
     * MainActivity. Otherwise it builds the view and starts loading, sets the filter label, and
     * wires the sort menu and the items toggle.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        this.context = getActivity();
        parentView =  view.findViewById(R.id.linearLayout_main);
        if (SIEntityManager.currentInventory() == null) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity)getActivity()).tryShowAlertInventoryReplaced();
                return;
            }
        }
        prepareLooseProductsView();

        productsFilterTextView.setText(getString(R.string.Name));
        productsFilterTextView.setOnClickListener(view1 -> {

            QuickAction quickAction = new QuickAction(view1.getContext());

            quickAction.setHasBlueCheckMark(true);

            // Action id 0 sorts by category and 1 by name; the check mark follows
            // isCategorySelected.
            quickAction.addActionItem(new ActionItem(0, context.getString(R.string.category), null, isCategorySelected));
            quickAction.addActionItem(new ActionItem(1, context.getString(R.string.Name), null, !isCategorySelected));

            quickAction.setOnActionItemClickListener((source, pos, actionId1) -> {

                // Either choice commits the pending row before looseFillData throws the rows away
                // and rebuilds them in the new order.
                if (actionId1 == 0) {
                    if (currentSelectedRow != null) {
                        onSelectRow(currentSelectedRow, 2);
                    }
                    productsFilterTextView.setText(getString(R.string.category));

                    isCategorySelected = true;
                    isNameFilter = false;
                } else {
                    productsFilterTextView.setText(getString(R.string.Name));
                    isCategorySelected = false;
                    isNameFilter = true;
                }

                if (currentSelectedRow != null) {
                    onSelectRow(currentSelectedRow, 2);
                }
                looseFillData();
            });

            quickAction.show(view1);
        });


        // The toggle only changes which rows are visible; it does not reload or rebuild the list.
        allItemsButton.setOnCheckedChangeListener((c, b) -> {
            allItems = b;
            setItemsVisibility();
        });
    }
}
