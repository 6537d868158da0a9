/*
 * Lets the user choose which store products belong to an inventory template, showing them as
 * checkable rows grouped by category in an expandable list, with a search box and a product filter
 * popup. onCreate loads the template's current products into selectedProducts, remembers their
 * IDs, binds the views and builds the filter popup before the adapter. Each filter result goes
 * through onProductsUpdated, which folds the visible checks back into selectedProducts and
 * rebuilds the category sections from the new product list. Search mode only narrows the rows the
 * adapter shows. onPause writes the selection to the template in a Realm transaction, and only
 * when the set of product IDs differs from the one loaded at start.
 */
package com.bridabex.inventoryapp.spotCheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridabex.GoVentory.R;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.ProductListItem;
import com.bridabex.inventoryapp.database.manager.CategoryManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags;
import com.bridabex.inventoryapp.ingredient.ProductListItemHelper;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.spotCheck.adapters.InventoryTemplateItemExpandableAdapter;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.ViewModelManager;
import com.bridabex.inventoryapp.widget.ActionBar;
import com.bridabex.inventoryapp.widget.ProductFilterPopupQuickAction;
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import io.realm.RealmList;
import io.realm.Realm;
import io.realm.RealmAsyncTask;

/**
 * Acts as its own click listener, child-click listener, filter-result listener and
 * Handler.Callback, so the adapter and popup report back to this activity directly.
 */
public class InventoryTemplateItemActivity extends BaseFragmentActivity implements ExpandableListView.OnChildClickListener, View.OnClickListener, ProductFilterPopupQuickAction.OnProductsUpdatedListener, Handler.Callback {
    public static InventoryTreeItem inventoryTree;
    /**
     * Initial expanded state handed to each new ItemSection when sections are rebuilt.
     */
    public boolean allSectionsExpanded = false;
    /**
     * Mirrors the expand/collapse button so expandCollapseButtonClicked knows which way to toggle.
     */
    public boolean expandCollapseButtonExpanded;
    public LinearLayout parentView, searchLayout;
    public EditText inputSearch;
    public TextView cancelBtn;
    public Button productsFilterButton, selectAllButon;
    public ImageView clearEditText;
    public LinearLayout searchView;
    public LinearLayout radioContainer, linearSearch;
    public BrandDiscloseImageButton expandCollapseButton;

    /**
     * Every product of the store, loaded once in onCreate and handed to the filter popup as its
     * source list.
     */
    public List<Product> originalStoreProductsList;
    /**
     * Latest filter result from the popup; starts as a copy of the full list so sorting it leaves
     * the original order alone.
     */
    public List<Product> currentStoreProductsList;

    public ProductFilterPopupQuickAction productFilterPopupQuickAction;

    public RadioGroup disableEnableSegmentedControlView;

    /**
     * Gates the text watcher: typed text filters rows only while this is true.
     */
    public boolean isSearchMode = false;

    /**
     * Category sections sorted by name; buildExpandableSectionsList replaces this list with a new
     * object, so the adapter only sees it through refreshFilteredSectionsDataAdapter.
     */
    public ArrayList<ItemSection> filteredSortedSections = new ArrayList<>();
    /**
     * One row item per product in the current list, carrying its checked state; cleared and
     * refilled on every rebuild.
     */
    public ArrayList<ProductListItem> currentProductListItems = new ArrayList<>();
    /**
     * Either the very same list object as currentProductListItems (no search text) or a new subset
     * of it.
     */
    public ArrayList<ProductListItem> filteredProductListItems;
    public TextWatcher textWatcher;
    public boolean onResumeCheck;
    public boolean selectProductMode = false;
    public int storeId;

    public ExpandableListView productsList;
    public InventoryTemplateItemExpandableAdapter productExpandAdapter;

    public int disableEnableSegmentedControlViewChildPosition = 0;
    public boolean isSelectAll;
    public ArrayList<ProductListItem> sortedProductListBySection;
    public Parcelable state;

    /**
     * Working selection: the template's own product list at start, or an empty new list when no
     * template ID was passed; replaced by merged copies from selectedProducts().
     */
    public RealmList<Product> selectedProducts;

    /**
     * Product IDs assigned when the screen opened, used by onPause to detect whether anything
     * changed.
     */
    public HashSet<Integer> originalSelectedProductSet = new HashSet<>();

    public RealmAsyncTask asyncTransaction;
    public InventoryTemplate template;
    public Store store;
    public int templateId;

    /**
     * True only with a template that is not read-only and a user allowed to modify store settings.
     */
    public boolean canModifyTemplate;

    public OnProductSelectedListener productSelectedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The field store is the current store; onPause reads its settings when saving.
        store = StoreManager.currentStore();
        storeId = store.getId();

        setContentView(com.bridabex.inventoryapp.R.layout.activity_inv_temp_inventory_item_activity);
        boolean isUserAllowedToModifyStore = User.Companion.getCurrent().getCanModifyStoreSettings();

        Intent extras = getIntent();

        // Without intent extras nothing below runs, so no views are wired and no adapter is built.
        if (extras.getExtras() != null) {
            // A missing templateId reads as 0, which means "no template" and leaves the selection
            // empty.
            templateId = extras.getIntExtra("templateId", 0);
            if (templateId != 0) {
                template = RealmService.getInstance().find("id", templateId, InventoryTemplate.class);
                selectedProducts = template.getProducts();
                // Snapshot the IDs before any edits, so later changes to selectedProducts cannot
                // affect the comparison in onPause.
                for (Product product : selectedProducts) {
                    originalSelectedProductSet.add(product.getId());
                }
            } else {
                selectedProducts = new RealmList<>();
            }

            // With templateId 0 the template is null, so the screen is read-only regardless of
            // user permission.
            canModifyTemplate = template != null && !template.isReadOnly() && isUserAllowedToModifyStore;

            parentView = (LinearLayout) findViewById(R.id.parentView);

            radioContainer = (LinearLayout) findViewById(com.bridabex.inventoryapp.R.id.radioContainer);
            linearSearch = (LinearLayout) findViewById(R.id.initialSearchId);
            radioContainer = (LinearLayout) findViewById(com.bridabex.inventoryapp.R.id.radioContainer);
            searchView = (LinearLayout) findViewById(R.id.searchView);
            inputSearch = (EditText) findViewById(R.id.inputSearch);
            cancelBtn = (TextView) findViewById(R.id.cancelSearch);
            clearEditText = (ImageView) findViewById(R.id.clearEditText);
            searchLayout = (LinearLayout) findViewById(R.id.editLinearId);
            searchLayout.setBackgroundColor(Brand.shared().color.searchBarTint);

            productsList = (ExpandableListView) findViewById(com.bridabex.inventoryapp.R.id.productsList);
            expandCollapseButton = (BrandDiscloseImageButton) findViewById(R.id.expandCollapseButton);

            productsFilterButton = (Button) findViewById(R.id.productsFilterButton);
            // The popup is created a few steps later; the lambda reads the field only on click, by
            // which time it exists.
            productsFilterButton.setOnClickListener(view -> productFilterPopupQuickAction.show(view));

            selectAllButon = (Button) findViewById(com.bridabex.inventoryapp.R.id.selectAllButton);

            disableEnableSegmentedControlView = (RadioGroup) findViewById(com.bridabex.inventoryapp.R.id.disableEnableSegmentedControlView);

            initActionBar(this, parentView);
            // Re-fetch the store by ID; this local shadows the field for the rest of onCreate.
            Store store = RealmService.getInstance().find("id", storeId, Store.class);
            // Whether inactive products are included comes from the user-defaults setting.
            originalStoreProductsList = ProductManager.productsWithStore(store, UserDefaultsHelper.getInstance().showInactiveProducts());

            currentStoreProductsList = new ArrayList<>(originalStoreProductsList);
            // Must run before prepareAdapter, which calls showInitialList on the popup created
            // here.
            setupProductsFilterComponent(store);

            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Changes made while not in search mode, such as the clearing done on cancel,
                    // do not refilter.
                    if (isSearchMode) {
                        filterItemsWithSearchText(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            inputSearch.addTextChangedListener(textWatcher);
            clearEditText.setOnClickListener(this);
            linearSearch.setOnClickListener(this);
            cancelBtn.setOnClickListener(this);

            expandCollapseButton.setOnClickListener(view -> expandCollapseButtonClicked());

            // In read-only mode the select-all button stays disabled, so bulk toggling is not
            // possible.
            if (canModifyTemplate) {
                selectAllButon.setOnClickListener(view -> toggleAllAction());
            } else {
                selectAllButon.setEnabled(false);
            }

            prepareAdapter();
        }
    }

    @Override
    public void initActionBar(Context context, LinearLayout parentView) {
        super.initActionBar(context, parentView);
    }


    /**
     * Swaps the current action bar for a search-mode one, then hides the radio and search launcher
     * and shows the search field and cancel button while searching, reversing this otherwise.
     */
    private void updateOnSearch() {
        parentView.removeView(actionBar);
        initActionBarSearchMode(this, parentView);

        radioContainer.setVisibility(isSearchMode ? View.GONE : View.VISIBLE);
        linearSearch.setVisibility(isSearchMode ? View.GONE : View.VISIBLE);
        searchView.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
        cancelBtn.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelSearch:
                onCancelButtonClicked();
                break;

            case R.id.clearEditText:
                clearSearchEditText();
                break;

            // Entering search: the text is cleared while isSearchMode is still false so the
            // watcher ignores it, then an explicit filter with null shows every row.
            case R.id.initialSearchId:
                inputSearch.requestFocus();
                inputSearch.setText("");
                Utilities.showKeyboard(this, inputSearch);
                isSearchMode = true;

                productExpandAdapter.setSearchMode(isSearchMode);
                filterItemsWithSearchText(null);

                updateOnSearch();
                break;

            default:
                break;
        }
    }

    /**
     * Clearing the text fires the watcher; in search mode that refilters with empty text and shows
     * all rows again.
     */
    private void clearSearchEditText() {
        inputSearch.setText("");
        clearEditText.setVisibility(View.GONE);
    }

    /**
     * The bar is inserted at index 0 so it sits above the rest of parentView; its logo action does
     * nothing.
     */
    private void initActionBarSearchMode(Context context, LinearLayout parentView) {
        actionBar = new ActionBar(context);
        actionBar.setLogoAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        parentView.addView(actionBar, 0);
    }

    /**
     * Builds a bar with no-op logo and menu actions plus the menu swipe listener, after releasing
     * any previous bar.
     */
    private void initActionBarNonEditMode(Context context, LinearLayout parentView) {
        resetActionbar();
        actionBar = new ActionBar(context);

        actionBar.setLogoAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        actionBar.showMenuButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, Utilities.getUtilities().menuSwipeListener(this));

        parentView.addView(actionBar, 0);
    }

    /**
     * Java picks this overload over the Context one when the activity itself is passed, as
     * onCancelButtonClicked does, so that bar has no logo or menu actions.
     */
    private void initActionBarNonEditMode(InventoryTemplateItemActivity activity, LinearLayout parentView) {
        resetActionbar();
        actionBar = new ActionBar(this);
        parentView.addView(actionBar, 0);
    }

    /**
     * Resets and drops the current bar so a new one can be created; does nothing when there is
     * none.
     */
    public void resetActionbar() {
        if (actionBar != null) {
            actionBar.reset();
            actionBar = null;
        }
    }

    /**
     * Leaving search: isSearchMode is cleared first so the final setText("") does not refilter.
     * The adapter's group state is restored after the refresh, and the search-mode bar added by
     * updateOnSearch is removed and replaced by a plain bar.
     */
    public void onCancelButtonClicked() {
        this.isSearchMode = false;

        Utilities.dismissKeyboard(this, inputSearch);
        productExpandAdapter.setSearchMode(isSearchMode);
        productExpandAdapter.notifyDataSetChanged();
        productExpandAdapter.restoreGroupsState();

        updateOnSearch();
        parentView.removeView(actionBar);
        initActionBarNonEditMode(this, parentView);
        inputSearch.setText("");
    }

    /**
     * Hides the soft keyboard using the search field's window token.
     */
    private void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);
    }

    /**
     * Flips between all groups expanded and all collapsed and updates the button and flag to
     * match; does nothing before the adapter exists.
     */
    private void expandCollapseButtonClicked() {
        if (productExpandAdapter != null) {
            if (!this.expandCollapseButtonExpanded) {
                productExpandAdapter.expandAllGroups();
                productExpandAdapter.setPerItemClicked(false);
                productExpandAdapter.setShouldExpand(true);
                this.expandCollapseButton.setExpanded(true);
                this.expandCollapseButtonExpanded = true;
            } else {
                productExpandAdapter.setShouldExpand(false);
                productExpandAdapter.setPerItemClicked(false);
                productExpandAdapter.collapseAllGroups();
                this.expandCollapseButton.setExpanded(false);
                this.expandCollapseButtonExpanded = false;
            }
        }
    }

    /**
     * The adapter gets the read-only flag as !canModifyTemplate and starts with the current,
     * possibly empty, section list; rebuilt sections reach it later through setItemSections.
     */
    private void prepareAdapter() {
        productExpandAdapter = new InventoryTemplateItemExpandableAdapter(InventoryTemplateItemActivity.this, productsList, filteredSortedSections, !canModifyTemplate, this);
        productsList.setAdapter(productExpandAdapter);
        productsList.setOnChildClickListener(InventoryTemplateItemActivity.this);

        productFilterPopupQuickAction.showInitialList();
    }

    /**
     * Any message just recomputes the select-all label; returning false leaves the message
     * unmarked as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        updateSelectAllButton();
        return false;
    }

    /**
     * Null or empty text shows all current rows as the same list object; otherwise each row's
     * product is loaded from Realm and kept if ProductManager.isMatchingProduct accepts the text.
     * For example, 3 rows with 1 match pass a 1-item list to the adapter.
     */
    private void filterItemsWithSearchText(String inputText) {
        if (TextUtils.isEmpty(inputText)) {
            clearEditText.setVisibility(View.GONE);
            filteredProductListItems = currentProductListItems;
        } else {
            clearEditText.setVisibility(View.VISIBLE);
            filteredProductListItems = new ArrayList<>();
            for (ProductListItem productListItem : currentProductListItems) {
                Product product = RealmService.getInstance().find("id", productListItem.getProductId(), Product.class);
                if (ProductManager.isMatchingProduct(product, inputText)) {
                    filteredProductListItems.add(productListItem);
                }
            }
        }

        productExpandAdapter.setFilteredItems(filteredProductListItems);
    }

    /**
     * Rebuilds rows and sections from productList: each product becomes a row, checked when its ID
     * is in selectedProducts, then rows are grouped by category key and the sections sorted by
     * name.
     */
    private void buildExpandableSectionsList(Store store, List<Product> productList) {
        ArrayList<ProductListItem> filteredItems = new ArrayList<>();

        currentProductListItems.clear();

        HashSet<Integer> selectedProductsIDSet = new HashSet<>();
        for (Product product : selectedProducts) {
            selectedProductsIDSet.add(product.getId());
        }

        // With an empty selection no row can match, so rows are simply created unchecked.
        if (selectedProductsIDSet.isEmpty()) {
            for (Product product : productList) {
                ProductListItem item = new ProductListItem(product.getName(), product);
                currentProductListItems.add(item);
            }
        } else {
            for (Product product : productList) {
                ProductListItem item = new ProductListItem(product.getName(), product);
                if (selectedProductsIDSet.contains(product.getId())) item.setChecked(true);
                currentProductListItems.add(item);
            }
        }

        filteredItems.addAll(currentProductListItems);

        // Get a list of categories and split up the products in each.
        HashMap<String, ItemSection> categories = new HashMap<>();
        // Each row's product is looked up again in Realm to read its category.
        for (ProductListItem pitem : filteredItems) {
            Product product = RealmService.getInstance().find("id", pitem.getProductId(), Product.class);
            // Products with no category or an empty category key get a row but appear in no
            // section.
            if (product.getCategory() == null) continue;

            String category = product.getCategory().getKey();
            if (TextUtils.isEmpty(category)) continue;

            // A key seen before just appends the row to its existing section.
            ItemSection some = categories.get(category);
            if (some != null) {
                some.getItems().add(pitem);
                continue;
            }

            // The first row of a key creates the section, named after the store's category when
            // one is found and otherwise after the key itself.
            Category databaseCategory = CategoryManager.categoryWithStore(store, category);
            String sectionName = databaseCategory != null ? databaseCategory.getName() : category.isEmpty() ? "None" : category;

            ItemSection newSection = new ItemSection(category, sectionName, allSectionsExpanded);
            categories.put(category, newSection);
            newSection.getItems().add(pitem);
        }

        // HashMap order is arbitrary, so sections are sorted case-insensitively by name, e.g.
        // "beverages" before "Dry Goods".
        this.filteredSortedSections = new ArrayList<>(categories.values());
        Collections.sort(this.filteredSortedSections, new Comparator<Object>() {
            @Override
            public int compare(Object first, Object second) {
                ItemSection section1 = (ItemSection) first;
                ItemSection section2 = (ItemSection) second;

                return section1.getName().compareToIgnoreCase(section2.getName());
            }
        });

        makeSortedProductListBySection();
    }

    /**
     * Flattens the sections into one list: sections in their sorted order, each section's rows
     * sorted case-insensitively by name. Sorting works on copies, so the sections' own item lists
     * keep insertion order.
     */
    private void makeSortedProductListBySection() {
        sortedProductListBySection = new ArrayList<>();
        for (ItemSection section : this.filteredSortedSections) {
            ArrayList<ProductListItem> productListItems = new ArrayList<>(section.getItems());
            Collections.sort(productListItems, new Comparator<Object>() {
                @Override
                public int compare(Object first, Object second) {
                    ProductListItem p1 = (ProductListItem) first;
                    ProductListItem p2 = (ProductListItem) second;

                    return p1.getName().compareToIgnoreCase(p2.getName());
                }
            });

            sortedProductListBySection.addAll(productListItems);
        }
    }

    /**
     * Does nothing before the adapter exists.
     */
    private void refreshFilteredSectionsDataAdapter() {
        if (productExpandAdapter != null) {
            productExpandAdapter.setItemSections(this.filteredSortedSections);
        }
    }

    private void makeMasterProductListItems() {
        // && binds tighter than ||, so the rebuild runs when there are no rows and onResumeCheck
        // is false, or whenever there are no sections; the adapter is refreshed in every case.
        if (safetyCheck() && !onResumeCheck || filteredSortedSections.isEmpty()) {
            currentProductListItems.clear();

            Store store = RealmService.getInstance().find("id", storeId, Store.class);

            Collections.sort(this.currentStoreProductsList, new Comparator<Object>() {
                @Override
                public int compare(Object first, Object second) {
                    Product p1 = (Product) first;
                    Product p2 = (Product) second;

                    return p1.getName().compareToIgnoreCase(p2.getName());
                }
            });

            // The rebuild uses the full original product list, not the filtered one.
            this.buildExpandableSectionsList(store, this.originalStoreProductsList);
        }
        refreshFilteredSectionsDataAdapter();
    }

    /**
     * Returning false lets the list handle child clicks in its default way; nothing is done here.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        return false;
    }

    /**
     * Called with each new filter result; updates the filter button text, then rebuilds rows so
     * checked states follow selectedProducts.
     */
    @Override
    public void onProductsUpdated(List<Product> updatedProductsList, String stringForDisplay) {
        productsFilterButton.setText(stringForDisplay);

        // Persist selection before updating the array.
        if (currentProductListItems.size() > 0) {
            // Folding the visible checks into selectedProducts first keeps checks on products that
            // the new filter hides; on the first call there are no rows to fold.
            selectedProducts = selectedProducts();
        }

        this.currentStoreProductsList = updatedProductsList;

        Store store = RealmService.getInstance().find("id", storeId, Store.class);
        this.buildExpandableSectionsList(store, this.currentStoreProductsList);
        updateSelectAllButton();
        refreshFilteredSectionsDataAdapter();
    }

    /**
     * The popup is created only once, with the full product list, and reports results to this
     * activity.
     */
    private void setupProductsFilterComponent(Store store) {
        if (productFilterPopupQuickAction == null) {
            productFilterPopupQuickAction = new ProductFilterPopupQuickAction(this, store, originalStoreProductsList);
            productFilterPopupQuickAction.setOnProductsUpdatedListener(this);
        }

        productsFilterButton.setText(productFilterPopupQuickAction.getCurrentFilterText());
    }

    /**
     * True when there are no rows yet.
     */
    private boolean safetyCheck() {
        boolean x = currentProductListItems.size() == 0;

        return x;
    }

    /**
     * Applies the flag chosen by the segmented control to every row without saving, flips
     * isSelectAll, and has the adapter check or uncheck all rows to match.
     */
    private void toggleAllAction() {
        int selectedId = disableEnableSegmentedControlView.getCheckedRadioButtonId();
        ProductDisabledFlags disableOrEnableFlag = getCurrentDisabledFlag(selectedId);

        for (ProductListItem item : currentProductListItems) {
            updateProductListItemWithFlag(item, disableOrEnableFlag, false);
        }

        isSelectAll = !isSelectAll;
        selectAllButon.setText(isSelectAll ? "Deselect All" : "Select All");

        productExpandAdapter.toggleAllItems(currentProductListItems, isSelectAll);
        productExpandAdapter.notifyDataSetChanged();
    }

    /**
     * isSelectAll is true only when every row is checked; with no rows it is also true, so the
     * label reads "Deselect All".
     */
    public void updateSelectAllButton() {
        boolean hasNoCheck = false;
        for (ProductListItem item : currentProductListItems) {
            if (!item.isChecked()) {
                hasNoCheck = true;
                break;
            }
        }
        isSelectAll = !hasNoCheck;
        selectAllButon.setText(isSelectAll ? "Deselect All" : "Select All");
    }

    /**
     * In one Realm transaction, each modified row has its flag cleared and its product reloaded
     * through the transaction's realm. The product gets the row's exclude areas, or "" when null,
     * and a settings-change reason naming the product key is recorded for each one.
     */
    private void saveModifiedItems() {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {

                for (ProductListItem productListItem : currentProductListItems) {
                    if (productListItem.isModified()) {
                        productListItem.setModified(false);
                        Product product = RealmService.getInstance().find(realm, "id", productListItem.getProductId(), Product.class);
                        ProductManager.setProduct(InventoryTemplateItemActivity.this, product, productListItem.getExcludeAreas() != null ? productListItem.getExcludeAreas() : "");
                        String message = String.format("Modified disabled flags for product: %s", product.getKey());
                        productSettingsDidChangeWithReason(InventoryTemplateItemActivity.this, message);
                    }
                }
            }
        });
    }

    /**
     * True when at least one row has been modified.
     */
    private boolean hasModifiedInventoryItemsConfiguration() {
        List filteredItems = (List) CollectionUtils.filteredSetUsingPredicate(currentProductListItems, new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object object) {
                return ((ProductListItem) object).isModified();
            }
        });

        return filteredItems.size() > 0;
    }

    /**
     * Maps the checked radio button's tag to a flag: "deliveryInvoice" to DeliveryInventory,
     * "suggestiveOrdering" to Ordering, and any other tag, or no checked button (ID -1), to
     * WeekEndingInventory. Every child is cast to RadioButton.
     */
    private ProductDisabledFlags getCurrentDisabledFlag(int selectedRadioId) {
        ProductDisabledFlags disableOrEnableFlag = ProductDisabledFlags.WeekEndingInventory;
        for (int i = 0; i < disableEnableSegmentedControlView.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton)disableEnableSegmentedControlView.getChildAt(i);
            if (radioButton.getId() != selectedRadioId) {
                continue;
            }
            if (radioButton.getTag().equals("deliveryInvoice")) {
                disableOrEnableFlag = ProductDisabledFlags.DeliveryInventory;
            } else if (radioButton.getTag().equals("suggestiveOrdering")) {
                disableOrEnableFlag = ProductDisabledFlags.Ordering;
            }
            break;
        }
        return disableOrEnableFlag;
    }

    /**
     * Compares raw values and passes the matching flag constant to the helper; a flag that matches
     * none of the three leaves the row unchanged.
     */
    private void updateProductListItemWithFlag(ProductListItem item, ProductDisabledFlags flags, boolean saveOnEdit) {
        if (flags.rawValue() == ProductDisabledFlags.Ordering.rawValue()) {
            ProductListItemHelper.updateProductWithNewUserExcludeAreas(this, item, ProductDisabledFlags.Ordering, saveOnEdit);
        } else if (flags.rawValue() == ProductDisabledFlags.WeekEndingInventory.rawValue()) { // Ending
            ProductListItemHelper.updateProductWithNewUserExcludeAreas(this, item, ProductDisabledFlags.WeekEndingInventory, saveOnEdit);
        } else if (flags.rawValue() == ProductDisabledFlags.DeliveryInventory.rawValue()) { // Delivery
            ProductListItemHelper.updateProductWithNewUserExcludeAreas(this, item, ProductDisabledFlags.DeliveryInventory, saveOnEdit);
        }
    }

    /**
     * Merges the previous selection with the visible rows' checks into a new list, e.g. previous
     * [A, B] with rows B unchecked, C checked, D unchecked gives [A, C]. Returns null when there
     * is no adapter.
     */
    private RealmList<Product> selectedProducts() {
        if (productExpandAdapter != null) {
            // Checked state by product ID for every visible row.
            SparseArray<Boolean> checkedItems = new SparseArray<>();
            for (ProductListItem item : currentProductListItems) {
                checkedItems.put(item.getProduct().getId(), item.isChecked());
            }

            RealmList<Product> productRealmList = new RealmList<>();

            for (int i = 0; i < selectedProducts.size(); i++) {
                Product per = selectedProducts.get(i);
                Boolean check = checkedItems.get(per.getId());
                // A previous product with no row (hidden by the filter) is kept unchanged.
                if (check == null) {
                    productRealmList.add(per);
                    continue;
                }
                if (check) {
                    productRealmList.add(per);
                }
                // Removing handled IDs leaves only rows not in the previous selection for the
                // second pass.
                checkedItems.remove(per.getId());
            }
            // Checked rows still in the map are new picks and are appended after the kept ones, in
            // row order.
            for (ProductListItem item : currentProductListItems) {
                if (item.isChecked()) {
                    Boolean check = checkedItems.get(item.getProduct().getId());
                    if (check != null) {
                        if (check) {
                            productRealmList.add(item.getProduct());
                        }
                    }
                }
            }

            return productRealmList;
        }
        return null;
    }

    /**
     * For an editable template, the merged selection is compared with the opening IDs as sets in
     * both directions, so order and duplicates are ignored. Only a real difference writes the
     * template's products and logs a store settings change.
     */
    @Override
    public void onPause() {
        if (canModifyTemplate) {
            selectedProducts = selectedProducts();

            HashSet<Integer> currentSelectedProductSet = new HashSet<>();
            for (Product item : selectedProducts) {
                currentSelectedProductSet.add(item.getId());
            }

            if (!originalSelectedProductSet.containsAll(currentSelectedProductSet) || !currentSelectedProductSet.containsAll(originalSelectedProductSet)) {
                RealmService.getInstance().update(new RealmService.OnTransaction() {
                    @Override
                    public void onTransactionBody(Realm realm) {
                        template.setProducts(selectedProducts);
                    }
                });

                StoreSettings settings = store.getStoreSettings();
                if (settings != null) {
                    SettingsManager.updateStoreSettings(this, settings, "Changed template settings: assigned products", new SettingsGroup(0), true, true, null);
                }
            }
        }
        super.onPause();
    }

    /**
     * Reports back to the listener with didCancel set to true, passing the type and data through.
     */
    private void dismiss(SIEntityManager.SIProductSelectionType type, Object data) {
        if (productSelectedListener != null) {
            productSelectedListener.onProductSelected(true, type, data);
        }
    }

    public interface OnProductSelectedListener {
        void onProductSelected(boolean didCancel, SIEntityManager.SIProductSelectionType type, Object entity);
    }

    /**
     * After a product settings change, logs the reason against the current store's settings,
     * clears the cached inventory tree and resets that store's price summaries; does nothing
     * without a current store.
     */
    public void productSettingsDidChangeWithReason(Context context, String reason) {
        Store store = StoreManager.currentStore();
        if (store != null) {
            SettingsManager.updateStoreSettings(context, store.getStoreSettings(), reason, new SettingsGroup(0), true, true, null);
            InventoryTreeItem.setCurrentInventoryTree(null);
            ViewModelManager.sharedInstance().resetPriceSummariesForStore(store);
        }
    }

    /**
     * One category group in the list: key is the category key used for grouping, name is the
     * display text used for sorting.
     */
    public class ItemSection {
        public ArrayList<ProductListItem> items;
        public String name;
        public boolean expanded;
        public String key;

        /**
         * expanded is first set to false and then overwritten by the argument, so the argument
         * decides the initial state.
         */
        public ItemSection(String key, String name, boolean expanded) {
            this.items = new ArrayList<>();
            this.expanded = false;
            this.key = key;

            this.setName(name);
            this.setExpanded(expanded);
        }

        public ArrayList<ProductListItem> getItems() {
            return items;
        }

        public String getName() {
            return name;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public void setItems(ArrayList<ProductListItem> items) {
            this.items = items;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Lets other code check whether the screen is currently searching.
     */
    public boolean isInSearchMode() {
        return isSearchMode;
    }
}
