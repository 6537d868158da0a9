/*
 * Shows the current store's active products as name-sorted category sections in an expandable
 * list. The user can search them by name or expand and collapse every section, and a tapped
 * product becomes entries in the host activity's complaintModelMap before the app moves to another
 * complaint step. onAttach keeps the host, and onCreateView reads the arguments and views and
 * calls setUpList, which builds the master items and sections once and attaches the adapter. A
 * child click stores a product code in the shared spc, suffix and prodName fields, checks the
 * store's withdrawal notices, and then either hands off to proceedGtinFlow, proceedSpcFlow or
 * proceedMenaFlow or navigates directly, depending on the code's length and the activity's
 * currentRegion. Several of those paths wait on a QNetClient callback that reads these fields when
 * the response arrives, not when the request was sent.
 */
package com.bridabex.inventoryapp.qnet.fragments.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.CategoryManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures;
import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawalItemMatchInfo;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.qnet.QNetClient;
import com.bridabex.inventoryapp.qnet.adapters.QnetProductAdapter;
import com.bridabex.inventoryapp.qnet.fragments.Product.ItemSection;
import com.bridabex.inventoryapp.qnet.fragments.Product.ProductListItem;
import com.bridabex.inventoryapp.qnet.model.ComplaintModel;
import com.bridabex.inventoryapp.qnet.model.GtinValidityModel;
import com.bridabex.inventoryapp.qnet.model.IsNgsResponse;
import com.bridabex.inventoryapp.qnet.model.ProductValidityModel;
import com.bridabex.inventoryapp.qnet.model.basic.TryGetSuffixModel;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.widget.SegmentedControlButton;
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmAsyncTask;

import retrofit2.Response;

/**
 * The fragment is its own child-click, view-click and checked-change listener; setUpList registers
 * it on the list, the search views and the expand and collapse buttons.
 */
public class QnetBasicListOfProductsFragment extends BaseFragment implements
        ExpandableListView.OnChildClickListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public List<Inventory> inventories;
    public int storeId;
    public boolean editMode;
    public boolean oldInventories = false;
    public Store store;
    public InventoryTypeFeatures features;
    public InventoryType inventoryType;
    public OnProductSelectedListener productSelectedListener;


    public int waitTime = 1500;

    public boolean shouldLoadProductsAgain = true;

    /**
     * Passed as the third constructor argument of every ItemSection that
     * makeMasterProductListItems creates, so it sets the starting state of all sections alike.
     */
    public boolean allSectionsExpanded = false;

    public TextWatcher textWatcher;
    public Context context;
    public EditText inputSearch;
    public ImageView clearEditText;
    /**
     * While true, typed text refilters the flat list, and onChildClick reads
     * filteredProductListItems instead of section items. A tap on the search bar sets it, and
     * cancel and most navigation paths clear it.
     */
    public boolean isSearchMode = false;
    public boolean isLoadingProducts = false;
    public ExpandableListView productsList;
    public boolean showAllItems;
    public boolean canModifyStoreSettings;
    public QnetProductAdapter productExpandAdapter;
    public RealmAsyncTask asyncTransaction;
    /**
     * The host activity, set in onAttach and nulled in onDetach. It serves as the context for the
     * adapter, for keyboard calls and for the warning-image check, so it is only usable while
     * attached.
     */
    public FragmentActivity callback;
    public SegmentedControlButton expandButton;
    public SegmentedControlButton collapseButton;
    /**
     * Built once by makeMasterProductListItems. makeFilteredSections may point filteredSections or
     * warningFilteredSections at this same list object rather than a copy.
     */
    public ArrayList<ItemSection> masterSortedSections = new ArrayList<>();
    public ArrayList<ItemSection> filteredSections = new ArrayList<>();
    public ArrayList<ItemSection> warningFilteredSections = new ArrayList<>();
    /**
     * One item per active product of the store, in case-insensitive name order. safetyCheck tests
     * whether it is empty, so once it holds anything the master list and sections are not rebuilt.
     */
    public ArrayList<ProductListItem> masterProductListItems = new ArrayList<>();
    /**
     * The list searched instead of masterProductListItems when showAllItems is false.
     */
    public ArrayList<ProductListItem> warningMasterProductListItems = new ArrayList<>();
    public ArrayList<ProductListItem> filteredProductListItems = new ArrayList<>();
    /**
     * Products of the store for which ProductManager.configWarningImageWithProduct returns a
     * nonzero value, sorted by name; setUpList fills it only while warningFilteredSections is
     * empty.
     */
    public List<Product> warningProducts = new ArrayList<>();
    public View v;
    /**
     * When true, makeMasterProductListItems and setUpList skip building the master list.
     */
    public boolean onResumeCheck;
    public List<Product> poList = Collections.synchronizedList(new ArrayList<Product>());
    public boolean selectProductMode = false;
    public Button unknownProductButton;
    public String customProductName;
    public View customProductLayout;
    public EditText customProductNameEditText;
    /**
     * Child index of the radio button that getCurrentDisabledFlag last matched to the checked id.
     */
    public int disableEnableSegmentedControlViewChildPosition = 0;
    public RadioGroup disableEnableSegmentedControlView;
    /**
     * The host cast in onCreateView. Its complaintModelMap receives the selected product's values,
     * and loadNextFragment moves to the next page.
     */
    public QNetBasicActivity mainActivity;
    public ComplaintModel model;
    public LinearLayout parentView;
    public Realm realm;
    public LinearLayout linearSearch, radioContainer, searchView;
    /**
     * Passed to productsList.onRestoreInstanceState in onViewCreated when non-null, which restores
     * the list's expanded groups and position.
     */
    public Parcelable state;
    public TextView cancelBtn, inventoryTitle;
    public static InventoryTreeItem inventoryTree;
    public List<Product> productsArray=new ArrayList<Product>();
    /**
     * Starts empty. The IPC GTIN response can replace it, and proceedMenaFlow sends its current
     * value to isValid.
     */
    public String suffix="";
    /**
     * Product code of the last tapped product. It is the dist center spc, else the delivery
     * barcode, else empty, or for MENA the last ';' part of the dist center product id. The IPC
     * GTIN response can overwrite it, and every proceed flow reads it.
     */
    public String spc=null;
    /**
     * Name of the last tapped product, copied into the "productname" and "header2" map entries by
     * several paths.
     */
    public String prodName=null;



    /**
     * Used as view tags so onCheckedChanged can tell the buttons apart; onCreateView assigns only
     * Expand and Collapse, and the switch handles only those two.
     */
    public enum SegmentedButtonIdentifier {
        Collapse,
        Expand,
        All,
        Warning;
    }
    /**
     * Read from the "FragmentName" argument. It is the target of the skip button and of
     * loadNextFragment on the paths that do not name a fixed page.
     */
    public String pageName;
    public boolean showSkipButton=false;

    /**
     * Sets an empty Bundle so getArguments is non-null in onCreateView. Callers add
     * "FragmentName", "showSkipButton", "selectProductMode" and "customProductDescription"; a
     * missing key reads as null or false.
     */
    public static QnetBasicListOfProductsFragment newInstance() {
        QnetBasicListOfProductsFragment fragment = new QnetBasicListOfProductsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Implemented by the host activity when it wants selection callbacks; dismiss is the only
     * caller here and always passes displayMode true.
     */
    public interface OnProductSelectedListener {
        void onProductSelected(boolean displayMode, SIEntityManager.SIProductSelectionType entityType, final Object entity);
    }

    /**
     * The cast throws ClassCastException unless the host is a FragmentActivity. The listener is
     * set only when the host implements OnProductSelectedListener, so it stays null otherwise.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (FragmentActivity) activity;
        if (callback instanceof OnProductSelectedListener) {
            productSelectedListener = (OnProductSelectedListener) callback;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the host reference is cleared; productSelectedListener keeps the old host until the
        // next attach.
        callback = null;
    }

    /**
     * Swaps between the normal layout (radio row and search bar shown) and search mode (search
     * field and cancel shown). The existing action bar view is taken out of parentView before
     * initActionBar builds the bar again for that same parent.
     */
    private void updateOnSearch() {
        parentView.removeView(actionBar);

        radioContainer.setVisibility(isSearchMode ? View.GONE : View.VISIBLE);
        linearSearch.setVisibility(isSearchMode ? View.GONE : View.VISIBLE);
        searchView.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
        cancelBtn.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);

        initActionBar(getContext(), parentView);
    }

    /**
     * Reports a chosen entity to the host; it does nothing when the host does not implement
     * OnProductSelectedListener.
     */
    private void dismiss(SIEntityManager.SIProductSelectionType entityType, final Object entity) {
        if (productSelectedListener != null) {
            productSelectedListener.onProductSelected(true, entityType, entity);
        }
    }

    @Override
    public void initActionBar(Context context, LinearLayout parentLayout) {
        super.initActionBar(context, parentLayout);

        // The skip button writes empty product name and number entries, so the next page gets
        // blank values instead of leftovers, and then moves to pageName without a product.
        if(showSkipButton){
            actionBar.setRightButton(context.getString(R.string.skip), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActivity.complaintModelMap.put("productname","");
                    mainActivity.complaintModelMap.put("productnumber","");
                    mainActivity.loadNextFragment(pageName);
                }
            });
            actionBar.showRightButton();
        }else {
            actionBar.hideRightButton();
        }

        actionBar.showLeftButton();
        // Back hides the keyboard before delegating to the activity's back handling, so the
        // keyboard does not stay open on the previous page.
        actionBar.setLeftButton(context.getString(R.string.back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.dismissKeyboard(getContext(), QnetBasicListOfProductsFragment.this.getView());
                QnetBasicListOfProductsFragment.this.getActivity().onBackPressed();
            }
        });

    }

    /**
     * True only while no master items exist; this is what makes the list build run once per
     * fragment instance.
     */
    private boolean safetyCheck() {
        return masterProductListItems.size() == 0;
    }

    /**
     * Builds masterProductListItems from the active products sorted by name, then groups them into
     * one ItemSection per category key. For example, apple and Banana in category key "fruit" and
     * carrot in "veg" give a Fruit section [apple, Banana] and a Veg section [carrot]. The
     * sections are sorted by display name and makeFilteredSections is called even when no product
     * list was returned.
     */
    private void makeMasterProductListItems(boolean askConfirmation) {
        if (!safetyCheck() || onResumeCheck) {
            return;
        }

        ArrayList<ProductListItem> productListItems = new ArrayList<>();

        Store s = StoreManager.storeById(storeId);
        List<Product> prodList = fillProductList();

        if (prodList != null) {

            // compareToIgnoreCase puts "apple" before "Banana", where a plain compareTo would put
            // uppercase names first.
            Collections.sort(prodList, new Comparator<Product>() {
                @Override
                public int compare(Product o1, Product o2) {
                    return o1.getName().compareToIgnoreCase(o2.getName());
                }
            });

            for (Product g : prodList) {
                // The product id is stored with each item so the grouping loop and the search
                // filter can load the product again from Realm.
                masterProductListItems.add(new ProductListItem(g.getName(), g, g.getId()));
            }

            productListItems.addAll(masterProductListItems);

            /*master title stuff*/
            HashMap<String, ItemSection> productCategoryMap = new HashMap<>();

            for (ProductListItem p : productListItems) {
                Product g = RealmService.getInstance().find("id", p.productId, Product.class);
                // A product without a category stays in masterProductListItems but is left out of
                // every section, so it can be found by search but not by browsing.
                if(g.getCategory() == null){
                    continue;
                }
                String primaryKey = g.getCategory().getKey();
                if (!TextUtils.isEmpty(primaryKey)) {
                    // Items arrive in name order, so appending to an existing section keeps each
                    // section's items sorted.
                    ItemSection is = productCategoryMap.get(primaryKey);
                    if (is != null) {
                        is.getItems().add(p);
                    } else {
                        String primaryKeyName;
                        // The section title is the store's category name, with the raw key as the
                        // fallback when the store has no category for it.
                        Category category = CategoryManager.categoryWithStore(s, primaryKey);
                        if (category != null) {
                            primaryKeyName = category.getName();
                        } else {
                            primaryKeyName = primaryKey.isEmpty() ? "None" : primaryKey;
                        }

                        is = new ItemSection(primaryKey, primaryKeyName, allSectionsExpanded);
                        productCategoryMap.put(primaryKey, is);
                        is.getItems().add(p);
                    }
                }
            }

            // HashMap iteration order is unspecified, hence the explicit sort by section name.
            masterSortedSections = new ArrayList<>(productCategoryMap.values());
            Collections.sort(masterSortedSections, new Comparator<ItemSection>() {
                @Override
                public int compare(ItemSection lhs, ItemSection rhs) {
                    return lhs.getName().compareToIgnoreCase(rhs.getName());
                }
            });
        }

        makeFilteredSections();
    }

    /**
     * If either section list is empty, the one that matches showAllItems is pointed at
     * masterSortedSections. The adapter then gets that list and is refreshed. When setUpList calls
     * this, the adapter does not exist yet, so only the assignment happens and the new adapter
     * receives filteredSections in its constructor.
     */
    private void makeFilteredSections() {
        if (filteredSections.size() == 0 || warningFilteredSections.size() == 0) {
            if (showAllItems) {
                filteredSections = masterSortedSections;
            } else {
                warningFilteredSections = masterSortedSections;
            }
        }

        if (productExpandAdapter != null) {

            if (showAllItems) {
                productExpandAdapter.setItemSections(filteredSections);
            } else {
                productExpandAdapter.setItemSections(warningFilteredSections);
            }

            productExpandAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps products whose inactive flag is null or false and drops only those where it is true;
     * store must already be set, as onCreateView does before setUpList.
     */
    private List<Product> fillProductList() {
        List<Product> productList = ProductManager.getProductsByStoreId(store.getId());

        List<Product> result = new ArrayList<>(productList.size());

        for (Product p : productList) {
            boolean productInactive = p.getInactive() != null && p.getInactive();
            if (!productInactive) {
                result.add(p);
            }
        }

        return result;
    }

    private void setUpList() {
        // Forcing showAllItems to true makes makeFilteredSections fill filteredSections, which the
        // adapter created below is built on, and leaves warningFilteredSections empty so the
        // warning products are computed.
        showAllItems = true;

        if (safetyCheck() && !onResumeCheck) {
            makeMasterProductListItems(!showAllItems);
        }

        if (warningFilteredSections.size() == 0) {

            warningProducts = ProductManager.productsWithStore(store, UserDefaultsHelper.getInstance().showInactiveProducts());

            // The cast needs filteredSetUsingPredicate to return an ArrayList; any other List type
            // would throw ClassCastException here.
            warningProducts = (ArrayList<Product>) CollectionUtils.filteredSetUsingPredicate(warningProducts, new CollectionUtils.PredicateBlock() {
                @Override
                public boolean callback(Object object) {
                    Product product = (Product) object;
                    return (ProductManager.configWarningImageWithProduct(callback, product, null, true) != 0);
                }
            });

            Collections.sort(warningProducts, new Comparator<Product>() {
                @Override
                public int compare(final Product object1, final Product object2) {
                    return object1.getName().compareToIgnoreCase(object2.getName());
                }
            });
        }

        // The adapter is created only after the sections exist, and every listener that touches
        // productExpandAdapter is wired after this point in the method.
        productExpandAdapter = new QnetProductAdapter(callback, productsList, filteredSections);

        productsList.setAdapter(productExpandAdapter);

        productsList.setOnChildClickListener(this);

        clearEditText.setOnClickListener(this);
        linearSearch.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        expandButton.setOnCheckedChangeListener(this);
        collapseButton.setOnCheckedChangeListener(this);

        // Text is filtered only in search mode. onCancelButtonClicked clears search mode before
        // its setText(""), so that clear does not refilter.
        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                if (isSearchMode) {
                    filterItemsWithSearchText(cs.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        };

        inputSearch.addTextChangedListener(textWatcher);
    }

    /**
     * A null or empty string restores the full list for the current mode and hides the clear icon.
     * Otherwise each item's product is reloaded by id and kept when its lower-cased name contains
     * the lower-cased text; items whose product is no longer found are dropped. For example, "ban"
     * keeps "Banana" and "Urban Mix" but not "Apple". The adapter always gets the result as its
     * filtered items.
     */
    private void filterItemsWithSearchText(String string) {

        if (TextUtils.isEmpty(string)) {
            if (showAllItems) {
                filteredProductListItems = masterProductListItems;
            } else {
                filteredProductListItems = warningMasterProductListItems;
            }

            clearEditText.setVisibility(View.GONE);
        } else {

            clearEditText.setVisibility(View.VISIBLE);
            filteredProductListItems = new ArrayList<>();

            if (showAllItems) {
                for (ProductListItem pli : masterProductListItems) {
                    Product itemProduct = RealmService.getInstance().find("id", pli.getProductId(), Product.class);
                    if (itemProduct != null) {
                        String itemProductName = itemProduct.getName();
                        if (itemProductName.toLowerCase().contains(string.toLowerCase())) {
                            filteredProductListItems.add(pli);
                        }
                    }
                }
            } else {
                for (ProductListItem pli : warningMasterProductListItems) {
                    Product itemProduct = RealmService.getInstance().find("id", pli.getProductId(), Product.class);
                    if (itemProduct != null) {
                        String itemProductName = itemProduct.getName();
                        if (itemProductName.toLowerCase().contains(string.toLowerCase())) {
                            filteredProductListItems.add(pli);
                        }
                    }
                }
            }
        }

        productExpandAdapter.setFilteredItems(filteredProductListItems);
    }

    /**
     * Search mode is turned off first so the text watcher ignores the final setText(""). The
     * adapter then leaves search mode and restores the group expansion it saved, and the layout
     * switches back.
     */
    private void onCancelButtonClicked() {
        isSearchMode = false;
        Utilities.dismissKeyboard(callback, inputSearch);

        productExpandAdapter.setSearchMode(isSearchMode);
        productExpandAdapter.notifyDataSetChanged();
        productExpandAdapter.restoreGroupsState();
        updateOnSearch();

        inputSearch.setText("");
    }

    /**
     * Each button registered here must carry a SegmentedButtonIdentifier tag, as onCreateView
     * sets, because the switch reads that tag. Events for a button being unchecked are ignored.
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {

        SegmentedButtonIdentifier buttonId = (SegmentedButtonIdentifier) buttonView.getTag();
        switch (buttonId) {
            case Expand:
                if (isChecked && productExpandAdapter != null) {
                    // Expanding happens right away. The delayed runnable checks the button again
                    // and sets shouldExpand 100 ms later, after the adapter has handled the
                    // expansion.
                    productExpandAdapter.expandAllGroups();
                    productExpandAdapter.setPerItemClicked(false);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            buttonView.setChecked(true);
                            productExpandAdapter.setShouldExpand(true);
                        }
                    }, 100);

                }
                break;

            case Collapse:
                if (isChecked && productExpandAdapter != null) {
                    // shouldExpand is cleared before collapsing, the reverse of the Expand order.
                    productExpandAdapter.setShouldExpand(false);
                    productExpandAdapter.setPerItemClicked(false);
                    productExpandAdapter.collapseAllGroups();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            buttonView.setChecked(true);
                        }
                    }, 100);
                }
                break;
        }
    }

    /**
     * Picks the tapped product, works out its code and routes by region. It shows a dialog when
     * the product has no dist center product id or the device is offline. It returns true only on
     * the MENA path and false everywhere else, including when no product is found.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Per-selection state in the activity is reset before anything else, so an early return
        // still leaves it cleared.
        mainActivity.resetParamsForMena();
        Product product=null;
        if (isSearchMode) {
            // In search mode the list is flat, so groupPosition is ignored and childPosition
            // indexes filteredProductListItems directly.
            product = filteredProductListItems.get(childPosition).product;
        } else {
            ArrayList<ProductListItem> items = filteredSections.get(groupPosition).getItems();
            if(items != null){
                product = items.get(childPosition).product;
            }
        }
        if(product != null){
            prodName = product.getName();
            // The previous selection's spc and suffix are cleared so a later path that writes
            // neither does not pass stale values on.
            mainActivity.complaintModelMap.put("spc",null);
            mainActivity.complaintModelMap.remove("suffix");
            spc="";
            // The product is expected to have a dist center item; the code reads it without a null
            // check.
            DistCenterItem distCenter = product.getDistCenterItem();
            if (!TextUtils.isEmpty(distCenter.getProductId())) {
                if(!TextUtils.isEmpty(distCenter.getSpc())){
                    spc=distCenter.getSpc();
                }else if(!TextUtils.isEmpty(product.getDeliv_barcode())){
                    spc=product.getDeliv_barcode();
                }
                // The connection is checked before any region branch, so no path starts a request
                // or navigates while offline.
                if(!mainActivity.isNetworkAvailable(getActivity())){
                    showQnetDialog(getString(R.string.no_internet_connection));
                    ZYLog.log("No internet connection");
                    return false;
                }

                if(mainActivity.currentRegion == QNetBasicActivity.regions.MENA){
                    String[] prodIds = new String[0];
                    if(!TextUtils.isEmpty(distCenter.getProductId())){
                        // The code is the last ';' part of the product id: "A1;B2;C3" gives "C3".
                        // Split drops trailing empty strings, so an id of ";" gives no parts and
                        // the user sees the no-complaint toast.
                        prodIds = distCenter.getProductId().split(";");
                    }
                    if(prodIds.length>0){
                        spc = prodIds[prodIds.length - 1];
                        proceedMenaFlow();
                    }
                    else {
                        Toast.makeText(getActivity(), R.string.no_complaint_on_product,
                                Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }else if(!TextUtils.isEmpty(spc)) {
                    List<WithdrawalNotice> withdrawalNotices = mainActivity.getWithdrawalManager().withdrawalNoticesForStore(mainActivity.getCurrentStore());
                    // A code longer than 10 characters is handled as a GTIN: a 13-digit code takes
                    // this branch and an 8-character code takes the spc branch below.
                    if(spc.length() > 10) {
                        //check Gtin withdrawals
                        boolean withdrawalIsPresent = false;
                        if (withdrawalNotices != null && withdrawalNotices.size()  > 0) {
                            for(WithdrawalNotice notices : withdrawalNotices) {
                                // Only the first notice whose GTIN list contains the code is acted
                                // on; the flag stops later matches from showing another dialog or
                                // starting a second flow.
                                if(notices.getGtinList().contains(spc) && !withdrawalIsPresent) {
                                    withdrawalIsPresent = true;
                                    WithdrawalItemMatchInfo itemMatchInfo = new WithdrawalItemMatchInfo();
                                    itemMatchInfo.setGtin(spc);
                                    switch(mainActivity.getWithdrawalManager().withdrawnItemStatusWithWithdrawalNotice(notices, itemMatchInfo)){
                                        // REMOVE shows the remove dialog and its callback does
                                        // nothing further, so the flow stops on this page.
                                        case REMOVE:
                                            WithdrawalViewHelper.presentWithdrawalRemoveQNet(mainActivity, new Handler.Callback() {
                                                @Override
                                                public boolean handleMessage(Message msg) {
                                                    return false;
                                                }
                                            });
                                            break;
                                        case UNKNOWN:
                                            // UNKNOWN shows a warning, and the GTIN flow continues
                                            // only when the dialog's callback runs.
                                            WithdrawalViewHelper.presentWithdrawalWarning(mainActivity, notices, new Handler.Callback() {
                                                @Override
                                                public boolean handleMessage(Message msg) {
                                                    proceedGtinFlow();
                                                    return false;
                                                }
                                            });
                                            break;
                                        case KEEP:
                                            proceedGtinFlow();
                                            break;
                                        default:
                                            proceedGtinFlow();
                                            break;
                                    }
                                }
                            }
                            // No matching notice means nothing blocks the product, so the flow
                            // goes on.
                            if(!withdrawalIsPresent){
                                proceedGtinFlow();
                            }
                        }else{
                            proceedGtinFlow();
                        }
                    }
                    else if (withdrawalNotices != null && withdrawalNotices.size() > 0) {
                        boolean withdrawalIsPresent = false;
                        for (WithdrawalNotice notice : withdrawalNotices) {

                            String withdrawnSpcs = notice.getSpcNumber();

                            if (!TextUtils.isEmpty(withdrawnSpcs) && !withdrawalIsPresent) {
                                // This is a substring test on the notice's spc text, so a notice
                                // spc string of "1234567" matches a tapped spc of "4567".
                                if (withdrawnSpcs.contains(spc)) {
                                    withdrawalIsPresent = true;
                                    WithdrawalItemMatchInfo itemMatchInfo = new WithdrawalItemMatchInfo();
                                    itemMatchInfo.setSpcNumber(spc);
                                    switch (mainActivity.getWithdrawalManager().withdrawnItemStatusWithWithdrawalNotice(notice, itemMatchInfo)) {
                                        case REMOVE:
                                            WithdrawalViewHelper.presentWithdrawalRemoveQNet(mainActivity, new Handler.Callback() {
                                                @Override
                                                public boolean handleMessage(Message msg) {
                                                    return false;
                                                }
                                            });
                                            break;
                                        case UNKNOWN:
                                            WithdrawalViewHelper.presentWithdrawalWarning(mainActivity, notice, new Handler.Callback() {
                                                @Override
                                                public boolean handleMessage(Message msg) {
                                                    proceedSpcFlow();
                                                    return false;
                                                }
                                            });
                                            break;
                                        case KEEP:
                                            proceedSpcFlow();
                                            break;
                                        default:
                                            proceedSpcFlow();
                                            break;
                                    }
                                }
                            }
                        }
                        if(!withdrawalIsPresent){
                            proceedSpcFlow();
                        }
                    } else {
                        proceedSpcFlow();
                    }
                }else if(!TextUtils.isEmpty(distCenter.getProductId()) && mainActivity.currentRegion == QNetBasicActivity.regions.IPC){
                    String[] prodIds = distCenter.getProductId().split(";");
                    if(prodIds!=null && prodIds.length > 0){
                        ProgressDialogManager.getInstance().show(getFragmentManager(), "", getActivity().getString(R.string.loading_));
                        // prodIds is captured by the callback, which reads the last part again
                        // when it writes "productnumber".
                        new QNetClient(getActivity()).isNgsProduct(distCenter.getDistCenter().getKey(),prodIds[prodIds.length - 1], new retrofit2.Callback<IsNgsResponse>() {
                            @Override
                            public void onFailure(retrofit2.Call<IsNgsResponse> call, Throwable t) {
                                ProgressDialogManager.getInstance().hide();
                                if(t!=null)
                                    ZYLog.log("IsNgs request failed "+t.getMessage());
                            }

                            @Override
                            public void onResponse(retrofit2.Call<IsNgsResponse> call, Response<IsNgsResponse> response) {
                                ProgressDialogManager.getInstance().hide();
                                // The product name is written before the body is checked, so even
                                // an empty response leaves it in the map.
                                if(prodName!=null) {
                                    mainActivity.complaintModelMap.put("productname", prodName);
                                    mainActivity.complaintModelMap.put("header2", prodName);
                                }
                                if(response.body() == null){
                                    showQnetDialog(getString(R.string.unknown_error_occurred));
                                    ZYLog.log("IsNgs request failed. Response code: " + response.code());
                                    return;
                                }
                                boolean ngs=response.body().isNgs();
                                isSearchMode = false;
                                // A positive answer stores the product number and flag and goes to
                                // qnet_deliveries. Otherwise any old product number is removed,
                                // the flow goes to pageName and a dialog says the spc was not
                                // found.
                                if(ngs){
                                    mainActivity.setNGS(ngs);
                                    mainActivity.complaintModelMap.put("productnumber",prodIds[prodIds.length - 1]);
                                    mainActivity.complaintModelMap.put("IsNgsProduct", ngs);
                                    mainActivity.loadNextFragment("qnet_deliveries");
                                }
                                else {
                                    mainActivity.setNGS(ngs);
                                    if(mainActivity.complaintModelMap.containsKey("productnumber")) {
                                        mainActivity.complaintModelMap.remove("productnumber");
                                    }
                                    mainActivity.complaintModelMap.put("IsNgsProduct", ngs);
                                    mainActivity.loadNextFragment(pageName);
                                    showQnetDialog(getString(R.string.cant_find_product_spc));
                                }
                            }
                        });
                    }
                    else{
                        isSearchMode = false;
                        mainActivity.loadNextFragment(pageName);
                    }

                }else if(mainActivity.currentRegion.equals(QNetBasicActivity.regions.IPCA)){
                    if(prodName!=null) {
                        mainActivity.complaintModelMap.put("productname", prodName);
                        mainActivity.complaintModelMap.put("header2", prodName);
                    }
                    isSearchMode = false;
                    mainActivity.loadNextFragment("qnet_spc");

                }else{
                    if(mainActivity.currentRegion == QNetBasicActivity.regions.MENA){
                        showQnetDialog(getString(R.string.no_complaint_on_product));
                    }
                    else {
                        if(prodName!=null) {
                            mainActivity.complaintModelMap.put("productname", prodName);
                            mainActivity.complaintModelMap.put("header2", prodName);
                        }
                        // An empty suffix is stored here, and SFSG goes to qnet_take_image while
                        // every other region goes to pageName.
                        mainActivity.complaintModelMap.put("suffix","");
                        isSearchMode = false;
                        if(mainActivity.currentRegion == QNetBasicActivity.regions.SFSG){
                            mainActivity.loadNextFragment("qnet_take_image");
                        }
                        else
                             mainActivity.loadNextFragment(pageName);
                    }
                }
            } else {
                showQnetDialog(getString(R.string.no_complaint_on_product));
            }

        }
        return false;
    }



    /**
     * Continues a GTIN selection according to currentRegion: IPCA validates the code, IPC asks the
     * server to map the GTIN to a product number and suffix, and EIPC navigates directly. Other
     * regions do nothing.
     */
    private void proceedGtinFlow(){
        if(mainActivity.currentRegion.equals(QNetBasicActivity.regions.IPCA)) {
            ProgressDialogManager.getInstance().show(getFragmentManager(), "", Brand.localizedProductCodeName(Brand.ProductCodeNameType.Validating));
            QNetClient qNetClient = new QNetClient(getActivity());
            // The suffix argument is empty because a GTIN carries no separate suffix at this
            // point.
            qNetClient.isValid(spc, "", new retrofit2.Callback<ProductValidityModel>() {
                @Override
                public void onFailure(retrofit2.Call<ProductValidityModel> call, Throwable t) {
                    ProgressDialogManager.getInstance().hide();
                    ZYLog.log("Error Occured! Response code: " + t.getStackTrace());
                    showQnetDialog(getString(R.string.unknown_error_occurred));
                }

                @Override
                public void onResponse(retrofit2.Call<ProductValidityModel> call, Response<ProductValidityModel> response) {
                    ProgressDialogManager.getInstance().hide();
                    // Only HTTP 200 is handled as an answer, and its body is read without a null
                    // check; any other code shows an error and leaves the user here.
                    if (response.code() == 200) {
                        ProductValidityModel validityModel = response.body();
                        Log.i("QNET", "Product valid: " + validityModel.isValidProduct());
                        ZYLog.log("Product valid: " + validityModel.isValidProduct());
                        String productCode = spc;/*Product Code*/
                        // A valid product goes to validate_spc_ipca with manualentry false. An
                        // invalid one still stores the code and the server's product name and goes
                        // to qnet_spc for manual correction.
                        if (validityModel.isValidProduct()) {
                            mainActivity.complaintModelMap.put("spc", spc);
                            mainActivity.complaintModelMap.put("manualentry", false);
                            mainActivity.complaintModelMap.put("spc", productCode);
                            mainActivity.complaintModelMap.put("productname", validityModel.getProductName());

                            mainActivity.loadNextFragment("validate_spc_ipca");
                        } else {
                            mainActivity.complaintModelMap.put("spc", productCode);
                            mainActivity.complaintModelMap.put("productname", validityModel.getProductName());
                            mainActivity.loadNextFragment("qnet_spc");
                        }
                    } else {
                        showQnetDialog(getString(R.string.unknown_error_occurred));
                        ZYLog.log("Error Occured! Response code: " + response.code());
                    }
                }
            });

        }else if(mainActivity.currentRegion.equals(QNetBasicActivity.regions.IPC)){
            ProgressDialogManager.getInstance().show(getFragmentManager(), "", getActivity().getString(R.string.loading_));
            QNetClient qNetClient = new QNetClient(getActivity());
            qNetClient.isValidGTIN(spc, new retrofit2.Callback<GtinValidityModel>() {

                @Override
                public void onFailure(retrofit2.Call<GtinValidityModel> call, Throwable t) {
                    ProgressDialogManager.getInstance().hide();
                    showQnetDialog(getString(R.string.failed_to_check_gtin));
                }

                @Override
                public void onResponse(retrofit2.Call<GtinValidityModel> call, Response<GtinValidityModel> response) {
                    ProgressDialogManager.getInstance().hide();
                    if (response.code() == 200) {
                        ProgressDialogManager.getInstance().hide();
                        GtinValidityModel validityModel = response.body();
                        if (validityModel.isValid()) {
                            // The shared spc and suffix fields are overwritten with the server's
                            // product number and suffix, so a later flow in this fragment sees
                            // them.
                            spc = validityModel.getProductN();
                            suffix = validityModel.getProductS();
                            if(spc != null){
                                mainActivity.complaintModelMap.put("spc", spc);
                                mainActivity.complaintModelMap.put("manualentry", false);
                            }
                            if(prodName!=null) {
                                mainActivity.complaintModelMap.put("productname", prodName);
                                mainActivity.complaintModelMap.put("header2", prodName);
                            }
                            if(!TextUtils.isEmpty(suffix))
                                mainActivity.complaintModelMap.put("suffix",suffix);
                            // productnumber is the two parts joined, for example "12345" and "A"
                            // give "12345A"; it is written only when both are non-empty.
                            if(!TextUtils.isEmpty(spc) && !TextUtils.isEmpty(suffix)){
                                mainActivity.complaintModelMap.put("productnumber",spc+suffix);
                            }
                            mainActivity.complaintModelMap.put("issuffixprefilled", true);


                            isSearchMode = false;
                            dismissKeyboard();

                            // With a known suffix the product is fully identified and the flow
                            // goes to qnet_deliveries; without one, qnet_spc asks for it.
                            if(!TextUtils.isEmpty(suffix))
                                mainActivity.loadNextFragment("qnet_deliveries");
                            else
                                mainActivity.loadNextFragment("qnet_spc");
                        } else {
                            // A GTIN the server cannot match shows a dialog and still goes to
                            // qnet_spc for manual entry.
                            showQnetDialog(getString(R.string.cant_find_product_spc));
                            mainActivity.loadNextFragment("qnet_spc");
                        }
                    }
                    else {
                        showQnetDialog(getString(R.string.failed_to_check_gtin));
                    }


                }
            });
        }
        else if(mainActivity.currentRegion.equals(QNetBasicActivity.regions.EIPC)){
            // EIPC skips the server and goes straight to pageName with the GTIN as spc and an
            // empty suffix.
            if(!TextUtils.isEmpty(spc)) {
                mainActivity.complaintModelMap.put("spc",spc);
                mainActivity.complaintModelMap.put("manualentry", false);
            }
            if(prodName!=null) {
                mainActivity.complaintModelMap.put("productname", prodName);
                mainActivity.complaintModelMap.put("header2", prodName);
            }
            mainActivity.complaintModelMap.put("suffix","");
            isSearchMode = false;
            mainActivity.loadNextFragment(pageName);
        }
    }


    /**
     * Continues a short-code selection according to currentRegion; regions other than IPCA, EIPC
     * and IPC do nothing. The callers pass a non-empty spc.
     */
    private void proceedSpcFlow() {

        if (mainActivity.currentRegion.equals(QNetBasicActivity.regions.IPCA)) {
            if (!TextUtils.isEmpty(spc)) {
                // IPCA treats the last character as the suffix: "1234567X" is stored as spc
                // "1234567" and suffix "X".
                mainActivity.complaintModelMap.put("spc", spc.substring(0,spc.length()-1));
                mainActivity.complaintModelMap.put("suffix", spc.substring(spc.length()-1, spc.length()));
                mainActivity.complaintModelMap.put("manualentry", false);
            }
            if (prodName != null) {
                mainActivity.complaintModelMap.put("productname", prodName);
                mainActivity.complaintModelMap.put("header2", prodName);
            }
            isSearchMode = false;
            mainActivity.loadNextFragment("qnet_spc");
        } else if (mainActivity.currentRegion.equals(QNetBasicActivity.regions.EIPC)) {
            if (!TextUtils.isEmpty(spc)) {
                mainActivity.complaintModelMap.put("spc", spc);
                mainActivity.complaintModelMap.put("manualentry", false);
            }
            if (prodName != null) {
                mainActivity.complaintModelMap.put("productname", prodName);
                mainActivity.complaintModelMap.put("header2", prodName);
            }
            mainActivity.complaintModelMap.put("suffix", "");
            isSearchMode = false;
            mainActivity.loadNextFragment(pageName);
        }else if(mainActivity.currentRegion.equals(QNetBasicActivity.regions.IPC)){
            // IPC writes spc, the name and an empty suffix before the request, so these entries
            // stay in the map even when the request fails.
            if(!TextUtils.isEmpty(spc)) {
                mainActivity.complaintModelMap.put("spc",spc);
                mainActivity.complaintModelMap.put("manualentry", false);
            }
            if(prodName!=null) {
                mainActivity.complaintModelMap.put("productname", prodName);
                mainActivity.complaintModelMap.put("header2", prodName);
            }
            mainActivity.complaintModelMap.put("suffix","");
            isSearchMode = false;

            ProgressDialogManager.getInstance().show(getFragmentManager(), "", getString(R.string.loading_));
            QNetClient qNetClient = new QNetClient(getActivity());
            // The request sends the field's value at call time; the response decides only the
            // suffix and the next page.
            qNetClient.tryGetSuffix(this.spc, new retrofit2.Callback<TryGetSuffixModel>() {
                @Override
                public void onFailure(retrofit2.Call<TryGetSuffixModel> call, Throwable t) {
                    ProgressDialogManager.getInstance().hide();
                    showQnetDialog(getString(R.string.failed_to_check_gtin));
                }

                @Override
                public void onResponse(retrofit2.Call<TryGetSuffixModel> call, Response<TryGetSuffixModel> response) {
                    ProgressDialogManager.getInstance().hide();
                    if (response.code() == 200) {
                        TryGetSuffixModel model = response.body();
                        // A server suffix replaces the empty placeholder before the flow moves on
                        // to qnet_spc.
                        if(model.getSuffix() != null && !TextUtils.isEmpty(model.getSuffix())) {
                            mainActivity.complaintModelMap.put("suffix",model.getSuffix());
                            mainActivity.loadNextFragment("qnet_spc");
                        }
                        else
                        {
                            if(mainActivity.currentRegion.equals(QNetBasicActivity.regions.MENA))
                                mainActivity.loadNextFragment("qnet_deliveries");
                            else{
                                // Without a server suffix the placeholder is removed, so qnet_spc
                                // finds no suffix entry at all.
                                mainActivity.complaintModelMap.remove("suffix");
                                mainActivity.loadNextFragment("qnet_spc");
                            }
                        }
                    } else {
                        // A non-200 response shows the GTIN error and leaves the user on this
                        // list.
                        showQnetDialog(getString(R.string.failed_to_check_gtin));
                    }
                }
            });
        }
    }

    /**
     * Validates the MENA product code with the server, using the suffix field, which is empty
     * unless an earlier IPC GTIN response in this fragment set it. A valid code stores the same
     * value as both spc and productnumber and goes to validate_spc_ipca. An invalid code or an
     * empty spc shows a dialog and leaves the user here.
     */
    private void proceedMenaFlow(){
        if(!TextUtils.isEmpty(spc)) {
            ProgressDialogManager.getInstance().show(getFragmentManager(), "", getString(R.string.validating_product));
            QNetClient qNetClient = new QNetClient(getActivity());
            qNetClient.isValid(spc, suffix, new retrofit2.Callback<ProductValidityModel>() {
                @Override
                public void onFailure(retrofit2.Call<ProductValidityModel> call, Throwable t) {
                    ProgressDialogManager.getInstance().hide();
                    ZYLog.log("Error Occured! Response code: " + t.getStackTrace());
                    showQnetDialog(getString(R.string.unknown_error_occurred));
                }

                @Override
                public void onResponse(retrofit2.Call<ProductValidityModel> call, Response<ProductValidityModel> response) {
                    ProgressDialogManager.getInstance().hide();
                    if (response.code() == 200) {
                        ProductValidityModel validityModel = response.body();
                        Log.i("QNET", "Product valid: " + validityModel.isValidProduct());
                        ZYLog.log("Product valid: " + validityModel.isValidProduct());
                        if (validityModel.isValidProduct()) {
                            String productCode = spc;/*Product Code*/
                            mainActivity.complaintModelMap.put("manualentry", false);
                            mainActivity.complaintModelMap.put("productname", validityModel.getProductName());
                            mainActivity.complaintModelMap.put("spc", productCode);
                            mainActivity.complaintModelMap.put("productnumber", spc);
                            mainActivity.loadNextFragment("validate_spc_ipca");
                        } else {
                            showQnetDialog(getString(R.string.no_complaint_on_product));
                        }
                    } else {
                        showQnetDialog(getString(R.string.unknown_error_occurred));
                        ZYLog.log("Error Occured! Response code: " + response.code());
                    }
                }
            });
        }else
            showQnetDialog(getString(R.string.cant_find_product_spc));
    }

    /**
     * The view ids come from a different R class than the layout ids used elsewhere, and the
     * layout must contain views with these ids.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case com.bridabex.GoVentory.R.id.initialSearchId:
                // The field is cleared while search mode is still off, so the watcher does not
                // filter. With no products, search mode is never entered and no keyboard appears.
                inputSearch.requestFocus();
                inputSearch.setText("");

                if (masterProductListItems == null || masterProductListItems.size() == 0) {
                    break;
                }

                Utilities.showKeyboard(callback, inputSearch);

                isSearchMode = true;
                productExpandAdapter.setSearchMode(isSearchMode);
                // Filtering with null makes the flat list show every item until the user types.
                filterItemsWithSearchText(null);
                updateOnSearch();

                break;

            case com.bridabex.GoVentory.R.id.cancelSearch:
                onCancelButtonClicked();
                break;

            case com.bridabex.GoVentory.R.id.clearEditText:
                clearSearchEditText();
                break;
        }
    }

    /**
     * In search mode the watcher also reacts to this setText(""), resetting the filtered list to
     * all items.
     */
    private void clearSearchEditText() {
        inputSearch.setText("");
        clearEditText.setVisibility(View.GONE);
    }

    /**
     * checkedIndex is the checked RadioButton's view id, not a position. The matching button's tag
     * picks the flag: "deliveryInvoice" gives DeliveryInventory, "ordering" gives Ordering, and
     * any other tag or no match gives WeekEndingInventory. The matched button's tag must be
     * non-null.
     */
    private int getCurrentDisabledFlag(int checkedIndex) {
        int flag = ProductDisabledFlags.WeekEndingInventory.rawValue();
        int count = disableEnableSegmentedControlView.getChildCount();

        for (int i = 0; i < count; ++i) {

            RadioButton button = (RadioButton) disableEnableSegmentedControlView.getChildAt(i);
            if (button.getId() == checkedIndex) {

                if (button.getTag().equals("deliveryInvoice")) {
                    flag = ProductDisabledFlags.DeliveryInventory.rawValue();
                } else if (button.getTag().equals("ordering")) {
                    flag = ProductDisabledFlags.Ordering.rawValue();
                }

                disableEnableSegmentedControlViewChildPosition = i;
                break;
            }
        }

        return flag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The arguments must be non-null, as newInstance guarantees; missing keys read as null or
        // false.
        pageName=bundle.getString("FragmentName");
        showSkipButton=bundle.getBoolean("showSkipButton");

        // A current store must exist, since its id and the product lists below depend on it.
        store = StoreManager.currentStore();
        storeId = store.getId();
        // callback was set in onAttach, which runs before this method, so it is non-null here.
        context = callback.getApplicationContext();
        // The host must be a QNetBasicActivity or this cast throws; complaintModel is read once
        // from it here.
        this.mainActivity = (QNetBasicActivity) getContext();
        this.model = mainActivity.complaintModel;
        v = inflater.inflate(R.layout.fragment_qnet_list_of_products, container, false);

        linearSearch = v.findViewById(com.bridabex.GoVentory.R.id.initialSearchId);
        radioContainer = v.findViewById(R.id.radioContainer);
        searchView = v.findViewById(com.bridabex.GoVentory.R.id.searchView);

        inputSearch = v.findViewById(com.bridabex.GoVentory.R.id.inputSearch);
        cancelBtn = v.findViewById(com.bridabex.GoVentory.R.id.cancelSearch);
        clearEditText = v.findViewById(com.bridabex.GoVentory.R.id.clearEditText);

        customProductLayout = v.findViewById(R.id.customProductLayout);
        customProductNameEditText = v.findViewById(R.id.customProductNameEditText);
        unknownProductButton = v.findViewById(R.id.unknownProductButton);
        productsList = v.findViewById(R.id.productsList);

        expandButton = (SegmentedControlButton) v.findViewById(R.id.expandButton);
        expandButton.setTag(SegmentedButtonIdentifier.Expand);

        collapseButton = (SegmentedControlButton) v.findViewById(R.id.collapseButton);
        collapseButton.setTag(SegmentedButtonIdentifier.Collapse);



        // This call needs inputSearch, so it comes after the search views are found.
        dismissKeyboard();

        canModifyStoreSettings = User.Companion.getCurrent().getCanModifyStoreSettings();

        linearSearch.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);

        disableEnableSegmentedControlView = (RadioGroup) v.findViewById(R.id.disableEnableSegmentedControlView);
        // The adapter it updates is created later in setUpList, so this listener relies on
        // setUpList having run before the checked button changes.
        disableEnableSegmentedControlView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int flag = getCurrentDisabledFlag(checkedId);
                productExpandAdapter.setCurrentDisabledFlag(flag);
            }
        });

        Bundle data = getArguments();
        selectProductMode = data.getBoolean("selectProductMode", false);
        customProductName = data.getString("customProductDescription");

        parentView = v.findViewById(com.bridabex.GoVentory.R.id.parentView);

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).getSlidingMenu().setOnOpenListener(new SlidingMenu.OnOpenListener() {
                @Override
                public void onOpen() {
                    // The menu can open after this fragment is detached; the check keeps
                    // dismissKeyboard from using a missing activity.
                    if (getActivity() != null) {
                        dismissKeyboard();
                    }
                }
            });
        }

        // setUpList needs the store and every view above, and initActionBar needs parentView, so
        // both come last.
        setUpList();
        initActionBar(getContext(), parentView);

        return v;
    }

    /**
     * Needs an attached activity and the inputSearch view, because the keyboard is hidden for that
     * view's window.
     */
    private void dismissKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(this.inputSearch.getWindowToken(), 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The saved list state is applied only after the view exists, because productsList is
        // assigned in onCreateView.
        if (state != null) {
            productsList.onRestoreInstanceState(state);
        }
    }
}
