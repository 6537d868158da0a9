package com.bridabex.inventoryapp.ingredient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler.Callback;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.opencsv.CSVWriter;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.Globals;
import com.bridabex.inventoryapp.ProductListItem;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.database.manager.BarcodeManager;
import com.bridabex.inventoryapp.database.manager.CategoryManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.productmanager.ConfigWarningInfo;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductMeasureGroup;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.ingredient.reports.ProductReport;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea;
import com.bridabex.inventoryapp.parallelism.ThreadHelper;
import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.RealmService.OnTransactionBatch;
import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.reports.preview.DocumentPreviewFragment;
import com.bridabex.inventoryapp.reportview.ReportViewFragment;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.HtmlUtils;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.locations.LocationListFragment;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.CollectionUtils.PredicateBlock;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.utils.ThrottleClickListener;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.ViewModelManager;
import com.bridabex.inventoryapp.widget.ActionBar;
import com.bridabex.inventoryapp.widget.BrandSegmentedGroup;
import com.bridabex.inventoryapp.widget.ProductFilterPopupQuickAction;
import com.bridabex.inventoryapp.widget.SegmentedControlButton;
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.reactivex.Single;

public class IngredientFragment extends BaseFragment implements OnChildClickListener, OnClickListener, ProductFilterPopupQuickAction.OnProductsUpdatedListener {
    /**
     * Created in setUpList. editAction, filterItemsWithSearchText, onClick and selectAllAction use
     * it without a null check, so setUpList must run before any of them.
     */
    public ProductExpandAdapter productExpandAdapter;
    /**
     * Read here only when a new ItemSection is created, to give that section its initial expanded
     * state.
     */
    public boolean allSectionsExpanded = false;
    public ExpandableListView productsList;
    public BrandDiscloseImageButton expandCollapseButton;
    /**
     * Decides which way the next tap on the expand/collapse button goes. Each tap flips it in
     * expandCollapseButtonClicked.
     */
    public boolean expandCollapseButtonExpanded;

    public TextView cancelBtn;
    public EditText inputSearch;

    public LinearLayout radioContainer, searchView, linearSearch;

    /**
     * Gates the text watcher: typing filters the list only while this is true. onClick sets it on
     * entry and onCancelButtonClicked clears it.
     */
    public boolean isSearchMode = false;

    public ImageView clearEditText;

    /**
     * The host activity. It is set in onAttach and set to null in onDetach.
     * ConfigWarningTask.onPostExecute and the edit popup handler check it for null to tell whether
     * the fragment is still attached.
     */
    public FragmentActivity callback;
    /**
     * Set to true just before the product pager opens and reset to false after a save or a
     * discard. setUpList and makeMasterProductListItems skip rebuilding the item list while it is
     * true and the list is still empty.
     */
    public boolean onResumeCheck;

    public static InventoryTreeItem inventoryTree;
    /**
     * Replaced by a new list on every buildExpandableSectionsList call. The adapter only sees the
     * new list after refreshFilteredSectionsDataAdapter or a new adapter in setUpList.
     */
    public ArrayList<ItemSection> filteredSortedSections = new ArrayList<ItemSection>();

    /**
     * Holds one item per product from the last list passed to buildExpandableSectionsList,
     * including products that have no category and so appear in no section. Its items carry the
     * modified flags that saving depends on.
     */
    public ArrayList<ProductListItem> currentProductListItems = new ArrayList<ProductListItem>();

    public BrandSegmentedGroup disableEnableSegmentedControlView;
    public boolean canModifyStoreSettings;
    public LinearLayout editLinearId;

    public Button selectAllButon;
    public Button unknownProductButton;
    public boolean selectProductMode = false;
    /**
     * When true, selectProductMode is forced on as well (see onCreateView). dismiss then returns
     * an existing product to the target fragment.
     */
    public boolean selectOnly = false;
    public String customProductName;
    public View customProductLayout;

    public LinearLayout parentView;
    public boolean editMode;
    public QuickAction quickAction;
    public EditText customProductNameEditText;
    public View v;

    public Button productsFilterButton;

    /**
     * Captured from the current store in onCreateView. Later rebuilds and the CSV export look the
     * store up again by this id.
     */
    public int storeId;
    public Context context;

    /**
     * Either the same object as currentProductListItems, when the search text is empty, or a new
     * subset built by filterItemsWithSearchText.
     */
    public ArrayList<ProductListItem> filteredProductListItems;
    /**
     * A flat list in section order and then name order. onChildClick hands it to
     * IngredientPageFragment as its pages and takes the page index from it.
     */
    public ArrayList<ProductListItem> sortedProductListBySection;

    public SegmentedControlButton orderingButton;
    public SegmentedControlButton invoiceDeliveryButton;
    public SegmentedControlButton weInventoryButton;

    /**
     * The store's products as loaded in onCreateView. The filter popup is built from this list,
     * and discarding edits rebuilds the sections from it.
     */
    public List<Product> originalStoreProductsList;
    /**
     * Starts as a copy of the original list. onProductsUpdated replaces it with whatever list the
     * filter popup reports.
     */
    public List<Product> currentStoreProductsList;

    public ProductFilterPopupQuickAction productFilterPopupQuickAction;

    public OnProductSelectedListener productSelectedListener;
    /**
     * Index of the segmented-control child that editAction checks when edit mode starts. It starts
     * at 0 when inventory is licensed and at 2 otherwise. getCurrentDisabledFlag updates it to the
     * last child that was checked.
     */
    public int disableEnableSegmentedControlViewChildPosition =
            LicensingManager.isInventoryEnabled() ? 0 : 2;

    /**
     * The list's scroll and expansion state. It is saved in onPause and restored in onViewCreated,
     * and it survives view recreation because the instance is retained.
     */
    public Parcelable state;

    public TextWatcher textWatcher;

    /**
     * Handle to the pending save transaction. onStop cancels it.
     */
    public RealmAsyncTask asyncTransaction;

    /**
     * Holds the export subscriptions. onDestroyView clears it, which keeps it usable for a
     * recreated view. onDestroy disposes it for good.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Assumes the host is a FragmentActivity; any other Activity makes this cast throw.
        callback = (FragmentActivity) activity;
        // The listener is optional. Without it, dismiss falls back to the target fragment, and
        // only in selectOnly mode.
        if (callback instanceof OnProductSelectedListener) {
            productSelectedListener = (OnProductSelectedListener) callback;
        }
    }

    /**
     * dismiss in this class passes true as the dismiss argument. The last argument is a Product, a
     * description String or null, depending on the selection type.
     */
    public static interface OnProductSelectedListener {
        public void onProductSelected(boolean dismiss, SIEntityManager.SIProductSelectionType productSelectionType, Object productOrDescription);
    }

    /**
     * Shows an alert and returns for an empty list. Otherwise it sorts the warnings in place,
     * builds a colour-coded HTML table and opens ReportViewFragment in main_frame. Each comparison
     * looks up both products in Realm by id, so a warning whose product id is not found would fail
     * inside the sort.
     */
    public void showWarningPDF(final List<ConfigWarningInfo> configWarning, final Store store) {
        if (configWarning.size() == 0) {
            UIAlertView.showAlertWithTitle(callback, getActivity().getString(R.string.configuration_warnings), getActivity().getString(R.string.there_are_no_products_with_configuration_warnings));
            return;
        }

        // One flag chooses both the sort key and the first column: the inventory item id when POS
        // is configured, otherwise the ingredient.
        final boolean posConfigured = store.isPOSConfigured();

        if (posConfigured) {

            Collections.sort(configWarning, new Comparator<ConfigWarningInfo>() {
                public int compare(ConfigWarningInfo configWarningInfo1, ConfigWarningInfo configWarningInfo2) {
                    Product product1 = RealmService.getInstance().find("id", configWarningInfo1.getProductId(), Product.class);
                    Product product2 = RealmService.getInstance().find("id", configWarningInfo2.getProductId(), Product.class);
                    // A null inventory item id is compared as an empty string, so such products
                    // sort first.
                    String itemId1 = (product1.getInventoryItemId() != null) ? product1.getInventoryItemId() : "";
                    String itemId2 = (product2.getInventoryItemId() != null) ? product2.getInventoryItemId() : "";
                    return itemId1.compareToIgnoreCase(itemId2);
                }
            });
        } else {
            Collections.sort(configWarning, new Comparator<ConfigWarningInfo>() {
                public int compare(ConfigWarningInfo configWarningInfo1, ConfigWarningInfo configWarningInfo2) {
                    Product product1 = RealmService.getInstance().find("id", configWarningInfo1.getProductId(), Product.class);
                    Product product2 = RealmService.getInstance().find("id", configWarningInfo2.getProductId(), Product.class);
                    // TextUtils.isEmpty covers both null and an empty ingredient, and both sort
                    // first as an empty string.
                    String itemId1 = TextUtils.isEmpty(product1.getIngredient()) ? "" : product1.getIngredient();
                    String itemId2 = TextUtils.isEmpty(product2.getIngredient()) ? "" : product2.getIngredient();
                    return itemId1.compareToIgnoreCase(itemId2);
                }
            });
        }

        String html = "";

        html = new StringBuilder().append(HtmlUtils.htmlReportStart(callback))
                .append(HtmlUtils.htmlTableStart())
                .toString();
        // The first header carries the same choice as the sort: the Globals.SubExIDName resource
        // for POS stores, the ingredient label otherwise. The widths 25% and 30% leave the rest of
        // the row to the message column.
        html = new StringBuilder().append(html).append("<tr>")
                .append(HtmlUtils.htmlTableHeader(posConfigured ? getResources().getString(Globals.SubExIDName) : getActivity().getString(R.string.ingredient), 1, 1, "width: 25%"))
                .append(HtmlUtils.htmlTableHeader(getActivity().getString(R.string.product), 1, 1, "width: 30%"))
                .append(HtmlUtils.htmlTableHeader(getActivity().getString(R.string.message)))
                .append("</tr>")
                .toString();

        for (ConfigWarningInfo info : configWarning) {

            // Row colour by warning type position
            String color = "white";
            // Colour comes from the enum constant's ordinal: 1 is orange, 2 is yellow, 3 to 5 are
            // red, and 0 or anything above 5 is white. Reordering the enum's constants changes the
            // colours.
            switch (info.getType().ordinal()) {
                case 1:
                    color = "orange";
                    break;
                case 2:
                    color = "yellow";
                    break;
                case 3:
                case 4:
                case 5:
                    color = "red";
                    break;
                default:
                    color = "white";
            }
            Product product = RealmService.getInstance().find("id", info.getProductId(), Product.class);
            // This value can be null. It is turned into an empty cell two lines below.
            String textValue = posConfigured ? product.getInventoryItemId() : product.getIngredient();
            html += "<tr style=\"background-color:" + color + "\">";

            html = new StringBuilder().append(html)
                    .append(HtmlUtils.htmlTableDataWithClass((textValue == null ? "" : textValue), "col0"))
                    .append(HtmlUtils.htmlTableDataWithClass(product.getName(), "col0"))
                    .append(HtmlUtils.htmlTableDataWithClass(info.getMessage(), "col0"))
                    .append("</tr>")
                    .toString();
        }

        html = new StringBuilder().append(html).append(HtmlUtils.htmlTableEnd())
                .append(HtmlUtils.htmlReportEnd())
                .toString();

        // ReportViewFragment reads these keys: the file base name, the mail subject, the store
        // number and the finished HTML.
        Bundle b = new Bundle();

        Fragment newFragment = new ReportViewFragment();
        b.putString("baseFileName", getActivity().getString(R.string.configwarnings));
        b.putString("emailSubject", getActivity().getString(R.string.configuration_warning_report));
        b.putString("storeNumber", store.getNumber());
        b.putString("html", html);
        newFragment.setArguments(b);

        FragmentTransaction newTrans = getActivity().getSupportFragmentManager().beginTransaction();
        newTrans.replace(R.id.main_frame, newFragment, null);
        newTrans.addToBackStack(null);
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state. The back-stack entry lets Back return to this list.
        newTrans.commitAllowingStateLoss();
    }

    /**
     * A public no-argument constructor is required, because the framework recreates fragments
     * through it.
     */
    public IngredientFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields across configuration changes. That is why
        // onCreateView can reuse an existing productFilterPopupQuickAction and the saved list
        // state.
        setRetainInstance(true);

        // Only editMode is restored from the bundle. The other fields rely on the retained
        // instance.
        if (savedInstanceState != null) {
            editMode = savedInstanceState.getBoolean("editMode");
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Diagnostics.leaveBreadcrumb("IngredientFragment");

        // Needs a current store. The store is looked up by this id for the rest of the fragment's
        // life.
        storeId = StoreManager.currentStore().getId();

        // The application context is kept for saves and flag updates, which may finish after the
        // activity has changed.
        context = callback.getApplicationContext();

        v = inflater.inflate(R.layout.list_alphabet, container, false);

        linearSearch = (LinearLayout) v.findViewById(com.bridabex.GoVentory.R.id.initialSearchId);
        editLinearId = (LinearLayout) v.findViewById(com.bridabex.GoVentory.R.id.editLinearId);
        editLinearId.setBackgroundColor(Brand.shared().color.searchBarTint);

        radioContainer = (LinearLayout) v.findViewById(R.id.radioContainer);
        searchView = (LinearLayout) v.findViewById(com.bridabex.GoVentory.R.id.searchView);
        inputSearch = (EditText) v.findViewById(com.bridabex.GoVentory.R.id.inputSearch);
        cancelBtn = (TextView) v.findViewById(com.bridabex.GoVentory.R.id.cancelSearch);
        clearEditText = (ImageView) v.findViewById(com.bridabex.GoVentory.R.id.clearEditText);
        customProductLayout = (View) v.findViewById(R.id.customProductLayout);
        customProductNameEditText = (EditText) v.findViewById(R.id.customProductNameEditText);
        unknownProductButton = (Button) v.findViewById(R.id.unknownProductButton);

        productsList = (ExpandableListView) v.findViewById(R.id.productsList);

        expandCollapseButton = (BrandDiscloseImageButton) v.findViewById(com.bridabex.GoVentory.R.id.expandCollapseButton);
        // The expand/collapse button does nothing until setUpList has created the adapter.
        expandCollapseButton.setOnClickListener(view -> expandCollapseButtonClicked());

        productsFilterButton = (Button) v.findViewById(com.bridabex.GoVentory.R.id.productsFilterButton);
        // productFilterPopupQuickAction is created later in this method, before the view is
        // returned, so it exists by the time the user can tap.
        productsFilterButton.setOnClickListener(view -> productFilterPopupQuickAction.show(view));

        selectAllButon = (Button) v.findViewById(R.id.selectAllButton);
        // Select-all is visible only in edit mode; startEditing shows it and endEditing hides it.
        selectAllButon.setVisibility(View.GONE);

        dismissKeyboard();
        // Controls whether the non-edit action bar offers the edit pen.
        canModifyStoreSettings = User.Companion.getCurrent().getCanModifyStoreSettings();

        linearSearch.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);

        disableEnableSegmentedControlView = (BrandSegmentedGroup) v.findViewById(R.id.disableEnableSegmentedControlView);

        weInventoryButton = (SegmentedControlButton) v.findViewById(R.id.weInventoryButton);
        invoiceDeliveryButton = (SegmentedControlButton) v.findViewById(R.id.invoiceDeliveryButton);
        orderingButton = (SegmentedControlButton) v.findViewById(R.id.orderingButton);

        // Hides the week-ending and delivery buttons unless inventory is licensed; the ordering
        // button stays visible.
        updateDisableEnableSegmentedControlButtonsVisibility();

        // The listener fires when editAction checks a child, which happens after setUpList has
        // created the adapter. Each check pushes the matching disabled flag to the adapter.
        disableEnableSegmentedControlView.setOnCheckedChangeListener((group, checkedId) ->
                productExpandAdapter.setCurrentDisabledFlag(getCurrentDisabledFlag(checkedId)));

        Bundle b = getArguments();
        if (b != null) {
            selectOnly = b.getBoolean("selectOnly", false);
            // selectOnly implies selection mode, even when selectProductMode is not passed.
            selectProductMode = b.getBoolean("selectProductMode", false) || selectOnly;
            customProductName = b.getString("customProductDescription");
        }

        parentView = (LinearLayout) v.findViewById(com.bridabex.GoVentory.R.id.parentView);

        cancelBtn.setTextColor(Brand.shared().colorList.cancelSearchButtonColorList());

        // Normal browsing gets the full action bar. Both selection variants get a bar with only
        // the logo, plus the custom and unknown controls.
        if (!selectProductMode && !selectOnly) {
            initActionBarNonEditMode(callback, parentView);
        } else {
            initActionBarSelectionMode(callback, parentView);

            // In selectOnly mode the custom-product and unknown-product controls are hidden.
            customProductLayout.setVisibility(selectOnly ? View.GONE : View.VISIBLE);
            unknownProductButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissKeyboard();
                    dismiss(SIEntityManager.SIProductSelectionType.SIProductSelectionTypeUnknown, null);
                }
            });

            if (customProductName != null) {
                customProductNameEditText.setText(customProductName);
            }

            customProductNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // If triggered by an enter key, this is the event, otherwise, this is null.
                    if (event != null) {
                        // A hardware enter key is handled only as an IME_NULL key-down, and other
                        // key events are passed on. A soft keyboard action arrives with a null
                        // event and goes straight through.
                        if (actionId != EditorInfo.IME_NULL || event.getAction() != KeyEvent.ACTION_DOWN) {
                            return false;
                        }
                    }
                    dismissKeyboard();
                    String newCustomProductDescription = v.getText().toString().trim();
                    // A blank description, after trimming, closes the keyboard but keeps the
                    // fragment open, and the action is still reported as handled.
                    if (newCustomProductDescription.length() > 0) {
                        dismiss(SIEntityManager.SIProductSelectionType.SIProductSelectionTypeNewWithDescription, newCustomProductDescription);
                    }
                    return true;
                }
            });
        }

        // Hide the keyboard when the sliding menu opens
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).getSlidingMenu().setOnOpenListener(new SlidingMenu.OnOpenListener() {
                @Override
                public void onOpen() {
                    // The listener can fire after the fragment is detached. getActivity is checked
                    // first because dismissKeyboard needs it.
                    if (getActivity() != null) {
                        dismissKeyboard();
                    }
                }
            });
        }

        Store store = StoreManager.storeById(storeId);
        // Whether inactive products are included depends on the user's showInactiveProducts
        // preference.
        originalStoreProductsList = ProductManager.productsWithStore(store, UserDefaultsHelper.getInstance().showInactiveProducts());
        // A separate list, so the in-place name sort in makeMasterProductListItems does not
        // reorder originalStoreProductsList.
        currentStoreProductsList = new ArrayList<>(originalStoreProductsList);

        // The popup is set up before setUpList, so the filter button's label is set when the list
        // first appears.
        setupProductsFilterComponent(store);

        setUpList();

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the list state saved by onPause. It is non-null only after this retained
        // instance has paused at least once.
        if (state != null) {
            productsList.onRestoreInstanceState(state);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Stored so onCreate can bring editMode back when the fragment is recreated from a
            // bundle.
            outState.putBoolean("editMode", editMode);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels a save still running in the Realm async transaction when the fragment stops.
        RealmService.getInstance().cancelAsyncTransaction(asyncTransaction);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }

    @Override
    public void onPause() {
        // Captured before pausing so onViewCreated can restore the scroll and expansion state on
        // the next view.
        state = productsList.onSaveInstanceState();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Popups anchored to this view are closed before the view is destroyed.
        if (quickAction != null && quickAction.isShowing()) {
            quickAction.dismiss();
        }
        if (productFilterPopupQuickAction != null &&
                productFilterPopupQuickAction.isShowing()) {
            productFilterPopupQuickAction.dismiss();
        }

        // clear disposes the current export subscriptions but leaves the container usable for the
        // next view of this retained fragment.
        compositeDisposable.clear();

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulling the host lets pending callbacks detect detachment.
        callback = null;
    }

    private void confirmSavingChangesAlert() {

        // The handler is given to UIAlertView along with Cancel and Confirm titles. It shows a
        // progress dialog, saves, and on success rebuilds the list state and leaves edit mode.
        Callback callBack = new Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                ProgressDialogManager.getInstance().show(getFragmentManager(), "", "Saving changes.");
                saveAllModifiedProductListItemsWithCompletion(context, new SaveCompletionCallback() {
                    @Override
                    public void callback(boolean success) {
                        ProgressDialogManager.getInstance().hide();

                        if (success) {
                            // Cleared so makeMasterProductListItems is not held back by a pager
                            // visit. It still rebuilds only when its condition holds, otherwise it
                            // just refreshes the adapter.
                            onResumeCheck = false;
                            makeMasterProductListItems();
                            endEditing();
                        }
                    }
                });
                return false;
            }

        };

        UIAlertView.showAlertWithTitle(getActivity(), getString(R.string.save_changes), getString(R.string.inventory_items_configuration_has_been_modified_are_you_sure_you_want_to_save_these_changes), getString(R.string.cancel), getString(R.string.confirm), callBack);
    }

    public interface SaveCompletionCallback {
        void callback(boolean success);
    }

    /**
     * Runs in a Realm async transaction. For each modified item it clears the modified flag, looks
     * up the product in the transaction's realm and writes its exclude areas, using an empty
     * string for null. It also reports a settings change for that product. If anything was
     * modified, the last reason is reported once more and the system inventory templates are
     * refreshed. completion gets false on a transaction error and true on success.
     */
    private void saveAllModifiedProductListItemsWithCompletion(final Context appContext, final SaveCompletionCallback completion) {
        asyncTransaction = RealmService.getInstance().updateAsync(new OnTransactionBatch() {

            @Override
            public void onTransactionBody(Realm realm) {
                String reasonString = "";
                for (ProductListItem productListItem : currentProductListItems) {

                    if (productListItem.isModified()) {

                        productListItem.setModified(false);
                        // Uses the transaction's realm, not the default instance, so the write
                        // belongs to this transaction.
                        Product product = RealmService.getInstance().find(realm, "id", productListItem.getProductId(), Product.class);

                        ProductManager.setProduct(context, product, productListItem.getExcludeAreas() != null ? productListItem.getExcludeAreas() : "");

                        reasonString = String.format("Modified disabled flags for product: %s", product.getKey());
                        productSettingsDidChangeWithReason(appContext, reasonString);
                    }
                }
                Store store = StoreManager.currentStore();
                // reasonString is non-empty only if at least one item was modified. For example,
                // with no modified items, neither the settings nor the templates are touched here.
                if (!TextUtils.isEmpty(reasonString)) {
                    productSettingsDidChangeWithReason(appContext, reasonString);
                    InventoryTemplate.updateSystemTemplateProducts(store);
                }
            }

            @Override
            public void onTransactionError(Throwable error) {
                ZYLog.log("Unable to save all modified product list items.");

                completion.callback(false);
            }

            @Override
            public void onTransactionSuccess() {
                completion.callback(true);
            }
        });
    }

    /**
     * Does nothing when there is no current store. Otherwise it pushes a store-settings update for
     * SettingsGroup(0), clears the shared inventory tree and resets the store's price summaries.
     */
    private void productSettingsDidChangeWithReason(Context context, String reason) {
        Store store = StoreManager.currentStore();
        if (store != null) {
            SettingsManager.updateStoreSettings(context, store.getStoreSettings(), reason, new SettingsGroup(0), true, true, null);
            InventoryTreeItem.setCurrentInventoryTree(null);
            ViewModelManager.sharedInstance().resetPriceSummariesForStore(store);
        }
    }

    /**
     * Builds the items only when none exist and the user is not returning from the pager. It then
     * creates a new adapter over the current sections and attaches listeners to the new view. It
     * runs on every onCreateView.
     */
    private void setUpList() {
        if (safetyCheck()) {
            if (!onResumeCheck) {
                makeMasterProductListItems();
            }
        }
        productExpandAdapter = new ProductExpandAdapter(callback, productsList, filteredSortedSections);
        productsList.setAdapter(productExpandAdapter);
        productsList.setOnChildClickListener(this);
        clearEditText.setOnClickListener(this);
        linearSearch.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        selectAllButon.setOnClickListener(v -> selectAllAction());

        textWatcher = new TextWatcher() {

            // Filters only in search mode, so programmatic setText("") calls made outside search
            // mode do not refilter.
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                if (isSearchMode) {

                    // When user changed the Text
                    filterItemsWithSearchText(cs.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        // onChildClick removes this watcher when the pager opens, and the next setUpList call adds
        // a fresh one.
        inputSearch.addTextChangedListener(textWatcher);
    }

    private void setupProductsFilterComponent(Store store) {
        // Created once per retained instance, from the unfiltered product list, with this fragment
        // as its listener.
        if (productFilterPopupQuickAction == null) {
            productFilterPopupQuickAction = new ProductFilterPopupQuickAction(callback, store, originalStoreProductsList);
            productFilterPopupQuickAction.setOnProductsUpdatedListener(this);
        }
        // Shows the popup's initial list, then copies the popup's current filter text onto the
        // button.
        productFilterPopupQuickAction.showInitialList();
        productsFilterButton.setText(productFilterPopupQuickAction.getCurrentFilterText());
    }

    @Override
    public void onProductsUpdated(List<Product> products, String title) {
        productsFilterButton.setText(title);

        this.currentStoreProductsList = products;
        Store store = StoreManager.storeById(storeId);
        buildExpandableSectionsList(store, this.currentStoreProductsList);

        refreshFilteredSectionsDataAdapter();
    }

    /**
     * Expands or collapses every group through the adapter and updates the button icon.
     * perItemClicked is reset in both directions.
     */
    private void expandCollapseButtonClicked() {
        if (productExpandAdapter != null) {
            if (!expandCollapseButtonExpanded) {
                productExpandAdapter.expandAllGroups();
                productExpandAdapter.setPerItemClicked(false);
                productExpandAdapter.setShouldExpand(true);
                expandCollapseButton.setExpanded(true);

                expandCollapseButtonExpanded = true;
            } else {
                productExpandAdapter.setShouldExpand(false);
                productExpandAdapter.setPerItemClicked(false);
                productExpandAdapter.collapseAllGroups();
                expandCollapseButton.setExpanded(false);

                expandCollapseButtonExpanded = false;
            }
        }
    }

    /**
     * Called from the edit-mode Cancel button. It asks for confirmation only when at least one
     * item is modified.
     */
    public void cancelAction() {
        if (hasModifiedInventoryItemsConfiguration()) {
            confirmDiscardingChangesAlert();
        } else {
            endEditing();
        }
    }

    private void confirmDiscardingChangesAlert() {
        // Leaves edit mode, then rebuilds sections from originalStoreProductsList, the unfiltered
        // list. This creates new, unmodified items and drops the pending changes.
        Callback callBack = new Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                endEditing();
                onResumeCheck = false;

                Store store = StoreManager.storeById(storeId);
                buildExpandableSectionsList(store, originalStoreProductsList);

                refreshFilteredSectionsDataAdapter();
                return false;
            }

        };

        UIAlertView.showAlertWithTitle(getActivity(), getString(R.string.discard_changes), getString(R.string.inventory_items_configuration_has_been_modified_are_you_sure_you_want_to_discard_these_changes), getString(R.string.cancel), getString(R.string.discard), callBack);
    }

    /**
     * Hides select-all and clears editMode before editAction rebuilds the bar and hides the
     * segmented control.
     */
    private void endEditing() {
        selectAllButon.setVisibility(View.GONE);
        editMode = false;
        editAction();
    }

    /**
     * Called from the edit-mode Done button. Changes are saved only after the confirmation alert;
     * with nothing modified, edit mode simply ends.
     */
    private void doneAction() {
        if (hasModifiedInventoryItemsConfiguration()) {
            confirmSavingChangesAlert();
        } else {
            endEditing();
        }
    }

    private boolean hasModifiedInventoryItemsConfiguration() {
        // Returns true when at least one item in currentProductListItems is marked modified.
        List<ProductListItem> filteredModifiedProductListItems = (List<ProductListItem>) CollectionUtils.filteredSetUsingPredicate(currentProductListItems, new PredicateBlock() {
            @Override
            public boolean callback(Object item) {
                return ((ProductListItem) item).isModified();
            }
        });

        return filteredModifiedProductListItems.size() > 0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.bridabex.GoVentory.R.id.clearEditText) {
            clearSearchEditText();
        } else if (id == com.bridabex.GoVentory.R.id.initialSearchId) {
            // setText("") runs while isSearchMode is still false, so the watcher ignores it. The
            // explicit null filter below then shows every item.
            inputSearch.requestFocus();
            inputSearch.setText("");
            Utilities.showKeyboard(callback, inputSearch);
            isSearchMode = true;
            productExpandAdapter.setSearchMode(isSearchMode);
            filterItemsWithSearchText(null);
            // updateOnSearch installs the search bar and swaps the visible views. editAction then
            // removes that bar and installs the bar for the current edit mode.
            updateOnSearch();
            editAction();
        } else if (id == com.bridabex.GoVentory.R.id.cancelSearch) {
            onCancelButtonClicked();
        }
    }

    /**
     * Leaves search mode: it hides the keyboard, lets the adapter restore the group expansion it
     * had before searching, and hides the search views. The search text is cleared last, after
     * isSearchMode is already false, so the watcher does not filter.
     */
    public void onCancelButtonClicked() {
        isSearchMode = false;
        Utilities.dismissKeyboard(callback, inputSearch);
        productExpandAdapter.setSearchMode(isSearchMode);

        productExpandAdapter.notifyDataSetChanged();
        productExpandAdapter.restoreGroupsState();

        updateOnSearch();
        // The bar is rebuilt twice here: first as the non-edit bar, then by editAction according
        // to editMode.
        parentView.removeView(actionBar);
        initActionBarNonEditMode(callback, parentView);
        editAction();
        inputSearch.setText("");
    }

    private void clearSearchEditText() {
        // In search mode this runs the watcher with empty text, which shows every item and hides
        // the clear button again.
        inputSearch.setText("");
        clearEditText.setVisibility(View.GONE);
    }

    private void makeMasterProductListItems() {

        // && binds tighter than ||, so this reads (no items and not returning from the pager) or
        // no sections. For example, on first load the items are empty and onResumeCheck is false,
        // so it rebuilds; after a successful save both lists are filled, so only the adapter
        // refresh below runs.
        if (safetyCheck() && !onResumeCheck || filteredSortedSections.isEmpty()) {

            currentProductListItems.clear();

            Store store = StoreManager.storeById(storeId);

            // Sorts the working copy by name in place, but the sections below are built from
            // originalStoreProductsList.
            Collections.sort(currentStoreProductsList, new Comparator<Product>() {
                public int compare(Product product1, Product product2) {
                    return product1.getName().compareToIgnoreCase(product2.getName());
                }
            });

            buildExpandableSectionsList(store, originalStoreProductsList);
        }

        refreshFilteredSectionsDataAdapter();
    }

    /**
     * Refills currentProductListItems in the order of the given list, then groups the items into
     * sections keyed by category key and sorts the sections by name. Products with no category or
     * an empty key stay in the items but get no section. For example, A in key k1 "Dairy", B in
     * key k2 "Bread" and C with no category give items A, B, C and sections Bread[B], Dairy[A].
     */
    private void buildExpandableSectionsList(final Store store, List<Product> unsortedStoreProducts) {
        ArrayList<ProductListItem> listItems = new ArrayList<ProductListItem>();
        currentProductListItems.clear();

        for (Product product : unsortedStoreProducts) {
            currentProductListItems.add(new ProductListItem(product.getName(), product));
        }
        listItems.addAll(currentProductListItems);

        Map<String, ItemSection> sectionsMap = new HashMap<String, ItemSection>();

        for (ProductListItem item : listItems) {

            // Each item is resolved back to its Realm product by id to read the category.
            Product product = RealmService.getInstance().find("id", item.getProductId(), Product.class);

            if (product.getCategory() == null) {
                continue;
            }

            String key = product.getCategory().getKey();

            if (TextUtils.isEmpty(key)) {
                continue;
            }

            ItemSection section = sectionsMap.get(key);

            if (section != null) {
                section.getItems().add(item);
            } else {

                Category category = CategoryManager.categoryWithStore(store, key);
                // Falls back to the raw key as the section name when the store has no category for
                // that key.
                String name = category != null ? category.getName() : (key.isEmpty() ? "None" : key);
                section = new ItemSection(key, name, allSectionsExpanded);
                sectionsMap.put(key, section);
                section.getItems().add(item);
            }
        }

        // HashMap iteration order is arbitrary, so the section order comes only from the name sort
        // that follows.
        filteredSortedSections = new ArrayList<ItemSection>(sectionsMap.values());

        Collections.sort(filteredSortedSections, new Comparator<ItemSection>() {
            public int compare(ItemSection section1, ItemSection section2) {
                return section1.getName().compareToIgnoreCase(section2.getName());
            }
        });

        makeSortedProductListBySection();
    }

    /**
     * Safe to call before the adapter exists; the new sections then reach the adapter when
     * setUpList creates it.
     */
    private void refreshFilteredSectionsDataAdapter() {
        if (productExpandAdapter != null) {
            productExpandAdapter.setItemSections(filteredSortedSections);
        }
    }

    /**
     * Sorts a copy of each section's items by name, so the sections keep their insertion order.
     * For example, a Bread section with Rye and Bagel adds Bagel then Rye to the flat list.
     */
    private void makeSortedProductListBySection() {
        sortedProductListBySection = new ArrayList<ProductListItem>();

        for (ItemSection section : filteredSortedSections) {
            ArrayList<ProductListItem> items = new ArrayList<ProductListItem>(section.getItems());

            Collections.sort(items, new Comparator<ProductListItem>() {
                public int compare(ProductListItem o1, ProductListItem o2) {
                    return o1.getName().compareToIgnoreCase(o2.getName());
                }
            });

            sortedProductListBySection.addAll(items);
        }
    }

    private boolean safetyCheck() {
        // True only when no items have been built yet.
        return currentProductListItems.size() == 0;
    }

    private void filterItemsWithSearchText(String text) {
        // Null or empty text shares the full item list and hides the clear button. Otherwise each
        // item's Realm product is matched with ProductManager.isMatchingProduct and matches are
        // copied into a new list.
        if (TextUtils.isEmpty(text)) {
            filteredProductListItems = currentProductListItems;
            clearEditText.setVisibility(View.GONE);
        } else {

            clearEditText.setVisibility(View.VISIBLE);

            filteredProductListItems = new ArrayList<ProductListItem>();

            for (ProductListItem item : currentProductListItems) {

                Product product = RealmService.getInstance().find("id", item.getProductId(), Product.class);

                if (ProductManager.isMatchingProduct(product, text)) {

                    filteredProductListItems.add(item);
                }
            }
        }

        // The adapter receives the result, which needs setUpList to have run.
        productExpandAdapter.setFilteredItems(filteredProductListItems);
    }

    /**
     * A non-static inner class, so every section keeps a reference to this fragment. The key
     * groups products and the name is used for display and sorting.
     */
    public class ItemSection {
        public ArrayList<ProductListItem> items = new ArrayList<ProductListItem>();
        public boolean expanded = false;
        public String name;

        public String key;

        public ItemSection(String aKey, String aName, boolean anExpanded) {
            key = aKey;
            setName(aName);
            setExpanded(anExpanded);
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
     * Builds a popup anchored to the action bar's left button. Action ids 0 and 1 are always
     * added; id 2 is added only when inventory is licensed. The click handler dismisses the popup
     * and acts only while the fragment is attached.
     */
    private void editButtonPopoverDisplay() {
        quickAction = new QuickAction(getActivity(), 1);

        ActionItem editItem = new ActionItem(0, ContextExtensionsKt.resolveString(R.string.edit), null, 0, false);
        ActionItem locationsItem = new ActionItem(1, ContextExtensionsKt.resolveString(R.string.locations_), null, 0, false);
        editItem.setSticky(true);
        locationsItem.setSticky(true);

        quickAction.addActionItem(editItem);
        quickAction.addActionItem(locationsItem);

        if (LicensingManager.isInventoryEnabled()) {
            ActionItem setupAssistantItem = new ActionItem(2, ContextExtensionsKt.resolveString(R.string.setup_assistant_), null, 0, false);
            setupAssistantItem.setSticky(true);

            quickAction.addActionItem(setupAssistantItem);
        }

        quickAction.setOnActionItemClickListener((source, pos, actionId) -> {
                    quickAction.dismiss();

                    if (callback != null) {
                        handleEditButtonActionItemClick(actionId);
                    }
                }
        );

        quickAction.show(actionBar.getLeftImageButton());
    }

    /**
     * 0 enters edit mode. 1 and 2 replace main_frame with the locations list or the setup
     * assistant, each with a back-stack entry so Back returns here.
     */
    private void handleEditButtonActionItemClick(int actionId) {
        switch (actionId) {
            case 0:
                startEditing();
                break;

            case 1:
                SubwayLog.i("Locations clicked.");

                LocationListFragment fragment = new LocationListFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_frame, fragment, null);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                break;

            case 2:
                SubwayLog.i("Setup Assistant clicked.");

                EllaRaAssistantConfigFragment ellaRaAssistantConfigFragment = new EllaRaAssistantConfigFragment();
                FragmentTransaction ellaRaAssistantTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                ellaRaAssistantTransaction.replace(R.id.main_frame, ellaRaAssistantConfigFragment, null);
                ellaRaAssistantTransaction.addToBackStack(null);
                ellaRaAssistantTransaction.commitAllowingStateLoss();

                break;
            default:
                break;
        }
    }

    /**
     * Null or 0 gives an empty string, and any other value gives its decimal text, so 5 gives "5".
     */
    private String stringFromNumber(Integer number) {
        return ((number == null) || (number == 0) ? "" : String.valueOf(number));
    }

    private ProductDisabledFlags getCurrentDisabledFlag(int checkedButtonId) {
        // Used as the default when the checked child is not found or has an unrecognised tag.
        ProductDisabledFlags productDisabledFlag = LicensingManager.isInventoryEnabled() ? ProductDisabledFlags.WeekEndingInventory : ProductDisabledFlags.Ordering;

        // Assumes every child is a RadioButton with a non-null tag. The "deliveryInvoice" tag maps
        // to DeliveryInventory and "suggestiveOrdering" to Ordering. For example, with inventory
        // licensed and the child tagged deliveryInvoice checked, this returns DeliveryInventory
        // and remembers that child's index.
        for (int i = 0; i < disableEnableSegmentedControlView.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) disableEnableSegmentedControlView.getChildAt(i);
            if (radioButton.getId() == checkedButtonId) {
                if (radioButton.getTag().equals("deliveryInvoice")) {
                    productDisabledFlag = ProductDisabledFlags.DeliveryInventory;
                } else if (radioButton.getTag().equals("suggestiveOrdering")) {
                    productDisabledFlag = ProductDisabledFlags.Ordering;
                }

                // Remembered so that the next editAction checks the same child again.
                disableEnableSegmentedControlViewChildPosition = i;
                break;
            }
        }

        return productDisabledFlag;
    }

    /**
     * Finds the first item whose product key matches ignoring case, or returns -1. Each step makes
     * two Realm lookups, so the cost grows with the list size.
     */
    private int getProductListItemIndex(ProductListItem listItem) {

        for (int i = 0; i < currentProductListItems.size(); i++) {
            ProductListItem currentListItem = currentProductListItems.get(i);
            Product product1 = RealmService.getInstance().find("id", currentListItem.getProductId(), Product.class);
            Product product2 = RealmService.getInstance().find("id", listItem.getProductId(), Product.class);

            if (product1.getKey().equalsIgnoreCase(product2.getKey())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same key match as getProductListItemIndex, but against the flat sorted list, so the result
     * is the page index in IngredientPageFragment.
     */
    private int getProductListItemIndexBySection(ProductListItem listItem) {

        for (int i = 0; i < sortedProductListBySection.size(); i++) {
            ProductListItem currentListItem = sortedProductListBySection.get(i);
            Product product1 = RealmService.getInstance().find("id", currentListItem.getProductId(), Product.class);
            Product product2 = RealmService.getInstance().find("id", listItem.getProductId(), Product.class);

            if (product1.getKey().equalsIgnoreCase(product2.getKey())) {
                return i;
            }
        }
        return -1;
    }

    private void updateDisableEnableSegmentedControlButtonsVisibility() {

        boolean isInventoryEnabled = LicensingManager.isInventoryEnabled();

        orderingButton.setVisibility(View.VISIBLE);
        // The week-ending and delivery buttons appear only with an inventory licence; ordering is
        // always shown.
        weInventoryButton.setVisibility(isInventoryEnabled ? View.VISIBLE : View.GONE);
        invoiceDeliveryButton.setVisibility(isInventoryEnabled ? View.VISIBLE : View.GONE);
    }

    private void startEditing() {
        selectAllButon.setVisibility(View.VISIBLE);
        // Shows select-all and sets editMode before editAction swaps in the Cancel/Done bar.
        editMode = true;
        editAction();
    }

    private void editAction() {
        // Tells the adapter whether to show editing accessories, then redraws the rows.
        productExpandAdapter.setAddEditingAccessoryView(editMode);
        productExpandAdapter.notifyDataSetChanged();

        // The old bar is removed first so only one action bar sits at index 0 of parentView.
        parentView.removeView(actionBar);
        if (editMode) {
            initActionBarEditMode(callback, parentView);
            // Checking the stored child fires the segmented control's listener, which hands the
            // matching disabled flag to the adapter.
            disableEnableSegmentedControlView.check(
                    disableEnableSegmentedControlView.getChildAt(disableEnableSegmentedControlViewChildPosition).getId()
            );
            disableEnableSegmentedControlView.setVisibility(View.VISIBLE);
        } else {
            initActionBarNonEditMode(callback, parentView);
            disableEnableSegmentedControlView.setVisibility(View.GONE);
        }
    }

    private void updateOnSearch() {
        parentView.removeView(actionBar);
        initActionBarSearchMode(callback, parentView);
        // The category radio row and the search entry are hidden while searching; the search field
        // and Cancel are shown instead.
        radioContainer.setVisibility(isSearchMode ? View.GONE : View.VISIBLE);
        linearSearch.setVisibility(isSearchMode ? View.GONE : View.VISIBLE);
        searchView.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
        cancelBtn.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        Bundle b = new Bundle();

        ProductListItem listItem =
                productExpandAdapter.getProductListItemAtPosition(groupPosition, childPosition);

        dismissKeyboard();

        // In selection mode a tap returns the Realm product to the caller and does not open the
        // pager.
        if (selectProductMode) {
            Product product = RealmService.getInstance().find("id", listItem.getProductId(), Product.class);
            dismiss(SIEntityManager.SIProductSelectionType.SIProductSelectionTypeExistingProduct, product);
        } else {

            // Set so that returning from the pager does not rebuild items into an empty list.
            onResumeCheck = true;

            Fragment newFragment = new IngredientPageFragment();
            // The flat list is passed through a static field, not the bundle; only the start index
            // travels in the arguments.
            IngredientPageFragment.products = sortedProductListBySection;
            b.putInt("pageIndex", getProductListItemIndexBySection(listItem));
            newFragment.setArguments(b);

            FragmentTransaction newTrans = getActivity()
                    .getSupportFragmentManager().beginTransaction();
            newTrans.replace(R.id.main_frame, newFragment, null);

            newTrans.addToBackStack(null);
            newTrans.commitAllowingStateLoss();

            // Detaches the watcher from this view's search field; setUpList attaches a new one on
            // the recreated view.
            inputSearch.removeTextChangedListener(textWatcher);
        }

        // Returning false reports the click as not consumed.
        return false;
    }

    /**
     * Logo goes home, and the menu button toggles the sliding menu with a swipe listener. The bar
     * is inserted at index 0 so it sits above the content. Unlike the non-edit bar, it does not
     * call resetActionbar first.
     */
    private void initActionBarSearchMode(final Context context, LinearLayout parentLayout) {
        actionBar = new ActionBar(context);        //set logo to act as home button
        actionBar.setLogoAction(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).goTohomePage(context, true);
            }
        });

        actionBar.showMenuButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).toggle();
            }
        }, Utilities.getUtilities().menuSwipeListener(callback));

        updateBadgeCount();
        parentLayout.addView(actionBar, 0);
    }

    private void dismiss(SIEntityManager.SIProductSelectionType productSelectionType, Object productOrDescription) {
        // The listener takes priority. Without one, only selectOnly mode reacts, and a fragment
        // that is neither does nothing here.
        if (productSelectedListener != null) {
            productSelectedListener.onProductSelected(true, productSelectionType, productOrDescription);
        } else if (selectOnly) {
            Fragment sourceFragment = getTargetFragment();
            // Only an existing Product reaches the target fragment, as its id under
            // selectedProductId with RESULT_OK. The back stack is popped in either case.
            if (sourceFragment != null && productOrDescription instanceof Product) {
                Product product = (Product) productOrDescription;

                Intent intent = new Intent();
                intent.putExtra("productSelectionType", productSelectionType);
                intent.putExtra("selectedProductId", product.getId());
                sourceFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            }
            getParentFragmentManager().popBackStack();
        }
    }

    private void dismissKeyboard() {
        // Uses the search field's window token, so it needs an attached activity.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);
    }

    public boolean isInSearchMode() {
        return isSearchMode;
    }

    public boolean isInEditMode() {
        return editMode;
    }

    private void selectAllAction() {
        // Reads the flag from the currently checked segment and applies it to every item in
        // currentProductListItems, not just the visible or filtered ones, with communication
        // disabled.
        ProductDisabledFlags productDisabledFlag = getCurrentDisabledFlag(disableEnableSegmentedControlView.getCheckedRadioButtonId());

        for (ProductListItem item : currentProductListItems) {
            updateProductListItemWithFlag(item, productDisabledFlag, false);
        }

        productExpandAdapter.notifyDataSetChanged();
    }

    private void updateProductListItemWithFlag(
            ProductListItem item, ProductDisabledFlags productDisabledFlag,
            boolean enableCommunication
    ) {
        // Compares raw values and passes the matching constant on. A flag other than these three
        // leaves the item unchanged.
        if (productDisabledFlag.rawValue() == ProductDisabledFlags.Ordering.rawValue()) {
            ProductListItemHelper.updateProductWithNewUserExcludeAreas(context, item, ProductDisabledFlags.Ordering, enableCommunication);
        } else if (productDisabledFlag.rawValue() == ProductDisabledFlags.WeekEndingInventory.rawValue()) {
            ProductListItemHelper.updateProductWithNewUserExcludeAreas(context, item, ProductDisabledFlags.WeekEndingInventory, enableCommunication);
        } else if (productDisabledFlag.rawValue() == ProductDisabledFlags.DeliveryInventory.rawValue()) {
            ProductListItemHelper.updateProductWithNewUserExcludeAreas(context, item, ProductDisabledFlags.DeliveryInventory, enableCommunication);
        }
    }

    /**
     * Writes a twelve-column CSV for the store's products enabled in any inventory area, sorted by
     * key ignoring case. An IOException is logged and nothing else happens, so a partly written
     * file can remain.
     */
    private void csvToFilePath(Context context, String filePath) {

        List<String[]> data = new ArrayList<String[]>();
        try (CSVWriter csvWriter = new CSVWriter(new FileWriter(filePath))) {
            List<String> row = new ArrayList<String>();

            row.add("ingredient");
            row.add("name");
            row.add("case");
            row.add("case_uom");
            row.add("inner");
            row.add("inner_uom");
            row.add("loose");
            row.add("loose_uom");
            row.add("barcode");
            row.add("barcode2");
            row.add("barcode3");
            row.add("barcodes_modified");

            // The header row goes first; each product row below has twelve cells in the same
            // order.
            data.add(row.toArray(new String[0]));

            Store store = StoreManager.storeById(storeId);
            List<Product> products = ProductManager.enabledProductsForStore(store, ProductArea.anyInventory);

            Collections.sort(products, new Comparator<Product>() {
                public int compare(Product product1, Product product2) {
                    return product1.getKey().compareToIgnoreCase(product2.getKey());
                }
            });

            for (Product product : products) {

                row = new ArrayList<String>();
                row.add(product.getKey());
                row.add(product.getName());

                // A missing case, inner or loose measure gives empty name and export-name cells.
                ProductMeasureGroup productMeasureGroup = ProductMeasureGroup.Companion.newWithProduct(product);
                ProductMeasure caseMeasure = productMeasureGroup.getCaseMeasure();
                ProductMeasure innerMeasure = productMeasureGroup.getInnerMeasure();
                ProductMeasure looseMeasure = productMeasureGroup.getLooseMeasure();

                row.add((caseMeasure != null) ? caseMeasure.getName() : "");
                row.add((caseMeasure != null) ? caseMeasure.getExportName() : "");

                row.add((innerMeasure != null) ? innerMeasure.getName() : "");
                row.add((innerMeasure != null) ? innerMeasure.getExportName() : "");

                row.add((looseMeasure != null) ? looseMeasure.getName() : "");
                row.add((looseMeasure != null) ? looseMeasure.getExportName() : "");

                List<Barcode> barcodes = BarcodeManager.nonCustomBarcodesWithProductMeasure(product);
                List<String> barcodesStringList = new ArrayList<String>();

                for (Barcode barcode : barcodes) {
                    barcodesStringList.add(barcode.getCode());
                }

                // Writes exactly three barcode cells. For example, five non-custom barcodes give
                // the first three, and one barcode gives that code plus two empty cells.
                for (int i = 0; i <= 2; i++) {
                    row.add((i < barcodesStringList.size()) ? barcodesStringList.get(i) : "");
                }

                // The flag is the localized R.string.y text only when the product has both a case
                // measure and a barcodes-modified date; otherwise the cell is empty.
                String barcodesModifiedDate = (caseMeasure != null && product.getBarcodesModifiedDate() != null) ? context.getString(R.string.y) : "";
                row.add(barcodesModifiedDate);

                data.add(row.toArray(new String[0]));
            }
            // The second argument tells opencsv to quote every value.
            csvWriter.writeAll(data, true);
        } catch (IOException e) {
            ZYLog.logNoFormat(e.getLocalizedMessage());
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //// Async Task Class
    ///////////////////////////////////////////////////////////////////////////////////////

    public class ConfigWarningTask extends AsyncTask<Void, Void, List<ConfigWarningInfo>> {

        @Override
        public List<ConfigWarningInfo> doInBackground(Void... nothing) {

            // The Realm instance is registered for the worker thread's id and removed in finally,
            // so it is released even if the warning summary throws.
            long threadId = ThreadHelper.getCurrentThreadId();
            try {
                RealmManager.currentInstance().addInstance(threadId);

                return configWarningAction(callback, StoreManager.currentStore());
            } finally {
                RealmManager.currentInstance().removeInstance(threadId);
            }
        }

        @Override
        public void onPostExecute(List<ConfigWarningInfo> result) {
            super.onPostExecute(result);
            // Left for another screen meanwhile, the fragment has no activity to show the report in.
            if (callback != null) {
                showWarningPDF(result, StoreManager.currentStore());
            }
            ProgressDialogManager.getInstance().hide();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ProgressDialogManager.getInstance().show(callback.getSupportFragmentManager(), "", getString(R.string.loading_));
        }
    }

    /**
     * Computes the store's warnings using the given context.
     */
    private List<ConfigWarningInfo> configWarningAction(Context context, Store store) {
        return ProductManager.configWarningSummaryWithStore(context, store);
    }

    /**
     * resetActionbar runs first, then a bar with home logo and menu button is built. The edit pen
     * appears only with store-settings permission, the warning button only with an inventory
     * licence, and the export button in every case.
     */
    private void initActionBarNonEditMode(final Context context, LinearLayout parentLayout) {
        resetActionbar();

        actionBar = new ActionBar(context);
        actionBar.setLogoAction(v -> ((MainActivity) getActivity()).goTohomePage(context, true));

        actionBar.showMenuButton(v -> ((MainActivity) getActivity()).toggle(), Utilities.getUtilities().menuSwipeListener(callback));

        if (canModifyStoreSettings) {
            actionBar.setLeftButton(R.drawable.toggle_edit_pen, new ThrottleClickListener() {
                @Override
                public void onClickWithThrottle(View view) {
                    editButtonPopoverDisplay();
                }
            });
        }

        if (LicensingManager.isInventoryEnabled()) {
            actionBar.setRightExtraImageButton(R.drawable.warning_nav, new ThrottleClickListener() {
                @Override
                public void onClickWithThrottle(View view) {
                    // Each tap starts a new task.
                    ConfigWarningTask task = new ConfigWarningTask();
                    task.execute();
                }
            });
        } else {
            actionBar.hideRightExtraButton();
        }
        actionBar.setRightImageButton(R.drawable.icon_export, new ThrottleClickListener() {
            @Override
            public void onClickWithThrottle(View view) {
                // A placeholder only. doOnSubscribe overwrites it with the id of the thread the
                // subscription runs on.
                AtomicLong threadId = new AtomicLong(ThreadHelper.getCurrentThreadId());
                compositeDisposable.add(
                        Single.fromCallable(() -> {
                            ProductReport report = new ProductReport(StoreManager.currentStore());
                            return report.generateReport();
                        })
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(disposable -> {
                                    // This runs on the io thread, because doOnSubscribe sits
                                    // upstream of subscribeOn. The Realm instance is therefore
                                    // registered for the thread that runs the report callable.
                                    threadId.set(ThreadHelper.getCurrentThreadId());
                                    RealmManager.currentInstance().addInstance(threadId.get());
                                })
                                .doOnDispose(() -> RealmManager.currentInstance().removeInstance(threadId.get()))
                                .doOnError(error -> ZYLog.logNoFormat(String.format("Unable to generate report file: %s", error.getLocalizedMessage())))
                                .subscribeOn(Schedulers.io())
                                .subscribe(report -> {
                                            // Runs on the main thread because of observeOn. It
                                            // replaces main_frame with the document preview,
                                            // passing the share and preview file names.
                                            Bundle b = new Bundle();
                                            b.putString("shareFilename", report.getShareFilename());
                                            b.putString("shareSubject", report.getShareSubject());
                                            b.putString("previewFilename", report.getPreviewFilename());
                                            Fragment newFragment = new DocumentPreviewFragment();
                                            newFragment.setArguments(b);

                                            FragmentTransaction newTrans = getParentFragmentManager().beginTransaction();
                                            newTrans.replace(R.id.main_frame, newFragment, null);
                                            newTrans.addToBackStack(null);
                                            newTrans.commitAllowingStateLoss();
                                        }
                                        , error -> UIAlertView.showAlertWithTitle(requireActivity(), getString(R.string.report_error), error.getLocalizedMessage()))
                );
            }
        });

        // The badge is refreshed on the new bar before it is inserted at the top of parentView.
        updateBadgeCount();
        parentLayout.addView(actionBar, 0);
    }

    /**
     * A bar with only the home logo, Cancel and Done; there is no menu button. Cancel and Done
     * both go through the modified-items check.
     */
    private void initActionBarEditMode(final Context context, LinearLayout parentLayout) {

        actionBar = new ActionBar(context);        //set logo to act as home button
        actionBar.setLogoAction(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).goTohomePage(context, true);
            }
        });

        actionBar.setLeftButton(getString(R.string.cancel), new OnClickListener() {

            @Override
            public void onClick(View v) {

                cancelAction();
            }
        });

        actionBar.setRightButton(getString(R.string.done), new OnClickListener() {

            @Override
            public void onClick(View v) {

                doneAction();
            }
        });

        parentLayout.addView(actionBar, 0);
    }

    /**
     * A logo-only bar, so leaving selection mode happens only through the custom, unknown or
     * product choices, or Back.
     */
    private void initActionBarSelectionMode(final Context context, LinearLayout parentLayout) {
        resetActionbar();

        actionBar = new ActionBar(context);        //set logo to act as home button
        actionBar.setLogoAction(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).goTohomePage(context, true);
            }
        });

        parentLayout.addView(actionBar, 0);
    }
}
