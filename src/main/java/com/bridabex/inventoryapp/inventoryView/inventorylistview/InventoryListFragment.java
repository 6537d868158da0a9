package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.nshmura.snappysmoothscroller.SnapType;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.baseviews.InventoryControllerHelper;
import com.bridabex.inventoryapp.database.manager.ContextHelpManager;
import com.bridabex.inventoryapp.database.manager.HistoryItemsManager;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.MeasureEntryType;
import com.bridabex.inventoryapp.database.manager.ProductEntryInfo;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfo;
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfoManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.WithdrawalManager;
import com.bridabex.inventoryapp.extensions.DoubleExtensionsKt;
import com.bridabex.inventoryapp.extensions.PojoExtensionsKt;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.CalculatorDelegate;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.IncrementControlListener;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.IndexPath;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.InventoryEntryHelper;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.InventoryEntryId;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.InventoryEntryView;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.ScrollDelegate;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.UpdateWeightsListener;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter.ButtonsCallback;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter.CommitQuantityObserver;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter.FilterViewHolderCallback;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter.InventoryListAdapter;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter.ProductPriceInvoiceQuantityCallback;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter.SearchModeCallback;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.InventoryEntrySpeechPresenter;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.InventoryEntrySpeechPresenterCallback;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.RequestListeningCallback;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition.ModifierAction;
import com.bridabex.inventoryapp.inventoryitemviews.ProductPriceActivity;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawalItemMatchInfo;
import com.bridabex.inventoryapp.orderviews.TextTitleActionItem;
import com.bridabex.inventoryapp.parallelism.ThreadHelper;
import com.bridabex.inventoryapp.permissions.PermissionUtils;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.qnet.QNetClient;
import com.bridabex.inventoryapp.qnet.model.GtinValidityModel;
import com.bridabex.inventoryapp.qnet.model.IsNgsResponse;
import com.bridabex.inventoryapp.qnet.model.ProductValidityModel;
import com.bridabex.inventoryapp.qnet.model.basic.TryGetSuffixModel;
import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryActivity;
import com.bridabex.inventoryapp.realm.pojos.ContextHelp;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryProductItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;
import com.bridabex.inventoryapp.rfid.UtilsKt;
import com.bridabex.inventoryapp.scansearch.ScanSearchFragment;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.Constants;
import com.bridabex.inventoryapp.utilities.DecimalStringValidator;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.utils.ThrottleClickListener;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.widget.CalcKeyboard;
import com.bridabex.inventoryapp.widgets.ContextHelpDialogSupport;
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalViewHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.ui.listsection.BooleanCallback;
import app.ui.listsection.EmptyListSection;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the adapter's callback for every interface it implements: the adapter is built with
 * this fragment passed eight times, once per callback role, so adapter rows call straight back
 * into the methods below.
 */
public class InventoryListFragment extends BaseFragment implements IncrementControlListener, CalculatorDelegate, UpdateWeightsListener, ScrollDelegate, ProductPriceInvoiceQuantityCallback, SearchModeCallback, ButtonsCallback, InventoryEntrySpeechPresenterCallback, FilterViewHolderCallback {

    /**
     * Set in onAttach and cleared in onDetach; the background tasks test it for null in
     * onPostExecute, so a result that arrives after the fragment is detached skips every UI
     * update.
     */
    public FragmentActivity  callback;                                                 //the activity this fragment is attached to

    /**
     * Request code passed to startActivityForResult by every path that opens the QNet complaint
     * form.
     */
    public static final int QNET_FORM_REQUEST_CODE = 1001;

    public QuickAction      quickAction;

    public Context            context;                                               //the context is used in the adapters used by the tableview
    /**
     * Chooses which QNet flow startQNetActivity and proceedGtinFlow follow; refreshQnetRegion sets
     * it on each onResume, and it stays NONE until a stored region number is parsed.
     */
    public QNetBasicActivity.regions currentRegion = QNetBasicActivity.regions.NONE;
    /**
     * Set in onCreateView when the context help dialog should be shown, then read once by
     * InventoryLoadTask.onPostExecute, which shows a toast and turns it back off.
     */
    public boolean showPopup = false;
    /**
     * True only for OnHand inventories; when false, updateAbnormalQuantity clears each row's
     * abnormal flag instead of computing it.
     */
    public boolean showAbnormalQuantity = false;
    /**
     * Adds the Critical option to the filter popover only when the inventory has at least one
     * enabled critical product.
     */
    public boolean allowCriticalItemFiltering = false;
    public UserDefaultsHelper helper;
    public String titleText;
    /**
     * This class only ever sets it to true, from checkUpdateStatus; until then each keypad or
     * button entry passes 32 as the bulk flags, and afterwards 0.
     */
    public boolean withdrawalWarningShown;

    /**
     * Keyed by adapter position; the adapter attaches and detaches each editing row through
     * attachObserver and detachObserver, validateIfNeeded walks the map to commit pending entries,
     * and onConfigurationChanged empties it.
     */
    public HashMap<Integer, CommitQuantityObserver> commitQuantityObservers = new HashMap<>();

    public ImageView clearEditText;
    public ImageView ivLocateEditTextActive;
    public EditText inputSearchTextField;
    /**
     * Read from the fragment arguments by checkArgs; while it is 0, fillDataWithCompletion never
     * starts a load.
     */
    public int inventoryId;                                                            //the objectId of the inventory to be displayed
    /**
     * spc and suffix hold the product code and its suffix for the QNet flow in progress;
     * startQNetActivity overwrites spc for each product, and the IPC GTIN check replaces both with
     * the server's answer.
     */
    public String suffix = "";
    public String spc = null;

    /**
     * One product line of a per-location summary built by prepareItemsByLocation: the product key
     * and name, the case count for each location key, and the case and price totals summed over
     * all rows for that product.
     */
    public static final class InventoryItemRow {
        public String key;
        public String productName;
        public HashMap<String, Double> quantityPerLocation = new HashMap<>();
        public Double caseTotal = 0.0;
        public Double totalPrice = 0.0;
    }

    /**
     * Matched by the receiver below, which is registered in onResume and unregistered in onPause,
     * so updates posted while the fragment is paused are not seen here.
     */
    public IntentFilter inventoryUpdatedFilter = new IntentFilter("com.bridabex.inventoryapp.INVENTORY_UPDATED_ACTION");
    /**
     * Each broadcast carries a "productKey" extra naming the product whose inventory changed;
     * inventoryUpdatedForProduct then refreshes that row or reloads the list.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String productKey = intent.getStringExtra("productKey");
            inventoryUpdatedForProduct(productKey);
        }
    };
    public ContextHelpDialogSupport contextHelpDialog = null;
    /**
     * Set by checkArgs when the arguments ask to start on critical items; when non-null it wins
     * over the template's saved filtering.
     */
    public Integer initialFilter = null;

    public InventoryListAdapter adapter;                            //the tableview data adapter
    public RecyclerView recyclerView;

    public Button            cancelSearchButton;
    public RelativeLayout keyboardContainer;
    public CalcKeyboard keyboard;

    /**
     * Sorting, filtering, search text, the expanded product key and the remembered expanded
     * section keys; built once in onCreateView from the inventory template and kept across
     * reloads.
     */
    public InventoryListState listState;
    public View searchLayout;
    public View initialSearchView;

    /**
     * Both fields are filled by HistoryLoadTask; an empty date list is what
     * fillDataForHistoryAndEntry takes to mean the history has not been loaded yet.
     */
    public List<Date> inventoryPastHistoryDates = new ArrayList<>();
    public Map<Date, Map<String, HistoryItemsManager.InventoryCaseInfo>>
            inventoryPastHistoryLookup = new HashMap<>();
    /**
     * True from InventoryLoadTask.onPreExecute until its onPostExecute, so fillDataWithCompletion
     * never starts a second load while one runs.
     */
    public boolean loadingData;
    /**
     * masterModel is the full model from the last load; model is what the adapter shows and is
     * either masterModel itself or a search-filtered copy of it, so in-place changes to
     * model.visibleSections outside search mode also change masterModel.
     */
    public InventoryListModel masterModel = new InventoryListModel();
    public InventoryListModel model = new InventoryListModel();
    /**
     * headerSections is the title and filter pair that presentModel puts at the front;
     * searchSection is added in front of those only outside search mode.
     */
    public List<InventoryListSection> headerSections = null;
    public InventoryListSection searchSection = null;
    public InventoryListFilterSection filterSection = null;

    public InventoryEntrySpeechPresenter speechPresenter;

    public boolean historyLoaded = false;
    public boolean allowHistoryAndEntry = false;
    public boolean showPrices = false;
    /**
     * Kept with the retained instance, so after the view is recreated onViewCreated goes back into
     * search mode.
     */
    public boolean inSearchMode;
    public boolean smoothScrolling = false;

    /**
     * Saved in onCreate before the window is switched to adjust-pan, and restored in onDestroy.
     */
    public int origSoftInputMode;

    /**
     * Created with the fragment, so it posts to the looper of the thread that built it;
     * onDestroyView removes all its pending runnables so delayed scrolls and toggles never run
     * against views that are gone.
     */
    public Handler handler = new Handler();


    /**
     * Commits pending edits in the map's iteration order and stops at the first observer that
     * refuses to end editing: that observer still gets commitQuantity and the method returns true.
     * For three observers where the second refuses, the first and second are committed, the third
     * is left alone and the result is true; when all accept or the map is empty the result is
     * false.
     */
    private boolean validateIfNeeded() {
        for (Map.Entry<Integer, CommitQuantityObserver> entry : commitQuantityObservers.entrySet()) {
            CommitQuantityObserver observer = entry.getValue();
            if (!observer.shouldEndEdit()) {
                observer.commitQuantity();
                return true;
            }
            observer.commitQuantity();
        }
        return false;
    }

    @Override
    public void validateIfNeededOrContinue(Function0<Unit> follow) {
        if (!validateIfNeeded())
            follow.invoke();
    }


    /**
     * For a group section, inserts its product sections just after the group in visibleSections,
     * so a group at index 4 with three product sections puts them at 5, 6 and 7; when the group is
     * not visible only the expanded flag changes, and the whole parent list is then redrawn.
     */
    private void expandSection(InventoryListSection section) {
        section.expanded = true;

        if (section instanceof InventoryListGroupSection) {
            InventoryListGroupSection groupSection = (InventoryListGroupSection) section;
            Integer sectionNumber = sectionPosition(groupSection);
            if (sectionNumber != null) {
                int sectionIndex = sectionNumber + 1;
                model.visibleSections.addAll(sectionIndex, groupSection.sortedProductSections);
            }
        }
        adapter.notifyParentDataSetChanged(true);
    }

    /**
     * removeAll drops every visible section equal to one of the group's product sections, wherever
     * it sits, and a non-group section only has its flag cleared before the redraw.
     */
    private void collapseSection(InventoryListSection section) {
        section.expanded = false;

        if (section instanceof InventoryListGroupSection) {
            InventoryListGroupSection groupSection = (InventoryListGroupSection) section;
            model.visibleSections.removeAll(groupSection.sortedProductSections);
        }
        adapter.notifyParentDataSetChanged(true);
    }

    /**
     * Returns the first index whose section equals the given one, or null when it is not in
     * visibleSections.
     */
    private Integer sectionPosition(InventoryListSection section) {
        for (int k = 0; k < model.visibleSections.size(); k++) {
            InventoryListSection s = model.visibleSections.get(k);
            if (s.equals(section)) {
                return k;
            }
        }
        return null;
    }


    private void removeSectionIfExist(InventoryListSection section) {
        model.visibleSections.remove(section);
    }

    private void addSectionsIfNotExist(List<InventoryListSection> parent, List<InventoryListSection> children) {
        addSectionsIfNotExist(parent, -1, children);
    }

    /**
     * With an index of 0 or more, inserts each missing child at consecutive positions from there,
     * keeping the children's order; with -1 it appends them. For a parent [A, B], index 0 and
     * children [T, F], the result is [T, F, A, B]; children already present are skipped and do not
     * advance the position.
     */
    private void addSectionsIfNotExist(List<InventoryListSection> parent, int indent, List<InventoryListSection> children) {
        int contentsIndex = indent;
        for (InventoryListSection section : children) {
            if (!parent.contains(section)) {
                if (contentsIndex > -1) {
                    parent.add(contentsIndex, section);
                    contentsIndex++;
                } else {
                    parent.add(section);
                }
            }
        }
    }

    /**
     * Runs after the header sections were put at index 0, so outside search mode the list starts
     * search, title, filter; in search mode the search row is removed because the search bar is
     * shown above the list instead.
     */
    private void addRemoveSearchSection() {
        if (inSearchMode) {
            removeSectionIfExist(searchSection);
        } else {
            List<InventoryListSection> children = new ArrayList<>();
            children.add(searchSection);
            addSectionsIfNotExist(model.visibleSections, 0, children);
        }
    }

    /**
     * Builds a new title section with the inventory name and a row height of 45 and a new filter
     * section, and stores that filter section in filterSection, which the speech callbacks later
     * mark as recording.
     */
    private List<InventoryListSection> headerSections() {
        List<InventoryListSection> sections = new ArrayList<>();
        InventoryListSection section = new EmptyListSection().init("title", titleText, 45f);
        filterSection = new InventoryListFilterSection("filter");
        sections.add(section);
        sections.add(filterSection);
        return sections;
    }

    // maps a section/row index path to its flat adapter position
    private int absoluteAdapterPositionWithIndexPath(IndexPath indexPath) {
        // Counts one position per section header and one per child row only when that section is
        // expanded, returning the position at the match. For section 0 collapsed with three rows
        // and section 1 expanded, the path section 1, row 2 gives 1 after section 0, 2 for section
        // 1's header, then 3 and 4 for rows 0 and 1, and returns 4 at row 2; a path that is never
        // reached returns the total count.
        int k = 0;
        for (int s = 0; s < model.visibleSections.size(); s += 1) {
            k += 1;
            InventoryListSection l = model.visibleSections.get(s);
            boolean sectionExpanded =  l.expanded;
            for (int r = 0; r < l.getChildList().size(); r += 1) {
                if (s == indexPath.section && r == indexPath.row)
                   return k;
                if (sectionExpanded) {
                    k += 1;
                }
            }
        }
        return k;
    }

    /**
     * Only the Quantity entry type is accepted; Weights and any other type are logged and refused.
     */
    private boolean isAllowedEntry(ProductMeasureInfo measureInfo) {
        MeasureEntryType entryType = measureInfo.entryType;
        if (entryType == MeasureEntryType.Quantity) {
            return true;
        } else if (entryType == MeasureEntryType.Weights) {
            ZYLog.log("WEIGHT ENTRY NOT SUPPORTED!");
        } else {
            ZYLog.log("ENTRY NOT ALLOWED!");
        }
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        origSoftInputMode = requireActivity().getWindow().getAttributes().softInputMode;
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (UtilsKt.isZebraDevice()) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        helper = UserDefaultsHelper.getInstance();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The application context is kept for the adapter and for model building, so neither holds
        // on to the activity.
        this.context = getActivity().getApplicationContext();
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.inventory_list_main_layout, container, false);
        this.recyclerView = rootView.findViewById(com.bridabex.GoVentory.R.id.list);
        this.keyboardContainer = rootView.findViewById(com.bridabex.GoVentory.R.id.calculatorContainer);
        RelativeLayout speechBarContainer = rootView.findViewById(R.id.speechBarContainer);
        this.keyboard = keyboardContainer.findViewById(com.bridabex.GoVentory.R.id.CalcKeyboard);
        this.searchLayout = rootView.findViewById(R.id.searchLayout);
        LinearLayout editLinearL = searchLayout.findViewById(com.bridabex.GoVentory.R.id.editLinearId);
        editLinearL.setBackgroundColor(Brand.shared().color.searchBarTint);

        this.inputSearchTextField = searchLayout.findViewById(com.bridabex.GoVentory.R.id.inputSearch);
        this.cancelSearchButton = searchLayout.findViewById(com.bridabex.GoVentory.R.id.cancelSearch);
        cancelSearchButton.setTextColor(Brand.shared().colorList.cancelSearchButtonColorList());
        this.clearEditText = searchLayout.findViewById(com.bridabex.GoVentory.R.id.clearEditText);
        this.initialSearchView = searchLayout.findViewById(com.bridabex.GoVentory.R.id.initialSearchId);
        this.ivLocateEditTextActive = searchLayout.findViewById(com.bridabex.GoVentory.R.id.ivLocateEditTextActive);
        checkArgs();
        // Prices are shown in developer mode, and otherwise only when the current user is not in
        // demo mode.
        showPrices = UserDefaultsHelper.getInstance().developerMode() ||
                !User.Companion.getCurrent().getDemoMode();
        Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
        InventoryType typeOfInventory = InventoryType.Companion.typeWithRawValue(inventory.getTypeRawValue());
        // Delivery inventories get no history or manual entry, only OnHand inventories get the
        // abnormal-quantity check, and the Critical filter needs enabled critical products.
        allowHistoryAndEntry = !typeOfInventory.equals(InventoryType.Delivery);
        showAbnormalQuantity = typeOfInventory.equals(InventoryType.OnHand);
        allowCriticalItemFiltering = !inventory.getEnabledCriticalProducts().isEmpty();
        Diagnostics.leaveBreadcrumb("InventoryListView - inventory: %s", inventory.getKey());
        InventoryTemplate inventoryTemplate = inventory.assignedTemplate();
        inventory.assignedTemplate().localizedName();
        // A Critical start from the arguments overrides the template's filtering; sorting and the
        // expanded default always come from the template.
        Integer filtering = (initialFilter != null) ? initialFilter : inventoryTemplate.getListViewFiltering();
        Integer sorting = inventoryTemplate.getListViewSorting();
        boolean expanded = inventoryTemplate.isListViewExpanded();
        listState = new InventoryListState(sorting, filtering, expanded);
        String frontPanelInfo = inventory.fullName();
        this.titleText = frontPanelInfo;
        Diagnostics.leaveBreadcrumb(frontPanelInfo);
        headerSections = headerSections();
        searchSection = new EmptyListSection().init("search", "search", 45f);

        // Starts the background load; its result is presented once the adapter below exists.
        fillData();
        StoreSettings storeSettings = inventory.getStore().getStoreSettings();
        // Speech entry needs all four: store settings present and allowing it, a device language
        // of English, and an inventory that is not a delivery.
        boolean enableSpeech =
                (storeSettings != null) && storeSettings.enableSpeechInventoryEntry() &&
                        speechServiceAvailable() && typeOfInventory != InventoryType.Delivery;
        SpeechService speechService;
        // User defaults can switch in SimulatedSpeechService; when speech is off the presenter is
        // still created, with a null service.
        if (enableSpeech) {
            if (UserDefaultsHelper.getInstance().simulateSpeechService())
                speechService = new SimulatedSpeechService();
            else
                speechService = new SpeechServiceImpl(getActivity());
        } else {
            speechService = null;
        }
        this.speechPresenter = new InventoryEntrySpeechPresenter(inventoryId, speechBarContainer, speechService, this);

        // The adapter shares model.visibleSections, listState and the observer map with this
        // fragment rather than copies of them, so changes made here show on the next notify.
        adapter = new InventoryListAdapter(context, model.visibleSections, inventoryId,
                showPrices, allowHistoryAndEntry,
                enableSpeech, listState,
                commitQuantityObservers, this, this, this,
                this, this, this,
                this, this);


        recyclerView.setAdapter(adapter);

        // Replaces smooth scrolling so the target row snaps to the top edge with no padding,
        // rather than just scrolling until it comes into view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                               int position) {
                SnapType snapType = SnapType.START;
                com.nshmura.snappysmoothscroller.LinearLayoutScrollVectorDetector scrollHelper = new com.nshmura.snappysmoothscroller.LinearLayoutScrollVectorDetector(this);
                Context ctx = recyclerView.getContext();
                com.nshmura.snappysmoothscroller.SnappySmoothScroller smoothScroller = new com.nshmura.snappysmoothscroller.SnappySmoothScroller(ctx);

                smoothScroller.setTargetPosition(position);
                smoothScroller.setScrollVectorDetector(scrollHelper);
                if (snapType != null) {
                    smoothScroller.setSnapType(snapType);
                }
                smoothScroller.setSnapPaddingStart(0);
                smoothScroller.setSnapPaddingEnd(0);

                startSmoothScroll(smoothScroller);
            }
        };

        this.recyclerView.setLayoutManager(linearLayoutManager);

        // Both handlers first collapse every expanded product row; parentPosition is used as an
        // index into model.visibleSections, the same list the adapter was given.
        adapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @Override
            public void onParentExpanded(int parentPosition) {
                List<Integer> collapse = collapseAllChildren();
                InventoryListSection parent = (InventoryListSection) (model.visibleSections.get(parentPosition));
                expandSection(parent);
            }

            @Override
            public void onParentCollapsed(int parentPosition) {
                List<Integer> collapse = collapseAllChildren();
                InventoryListSection parent = (InventoryListSection) (model.visibleSections.get(parentPosition));
                collapseSection(parent);
            }
        });

        // Only when hosted by MainActivity: the help key depends on whether the current store has
        // a QualityNet licence, and showPopup records whether that help should also be announced
        // after the load.
        String productPriceSummaryKey;
        if (callback instanceof MainActivity){
            if (StoreManager.currentStore().getQualityNetLicensed()) {
                productPriceSummaryKey = "priceComplaintSummary";
            } else{
                productPriceSummaryKey = "priceSummary";
            }
            ContextHelp contextHelp = ContextHelpManager.contextHelpWithKey(productPriceSummaryKey);
            if (contextHelp != null) {
                contextHelpDialog = ((MainActivity) callback).showContextHelpDialog(contextHelpDialog, productPriceSummaryKey);

                showPopup = ContextHelpManager.shouldShowDialog(callback, contextHelp);
            }
        }


        LinearLayout rootLayout = rootView.findViewById(com.bridabex.GoVentory.R.id.parentView);
        initActionBar(context, rootLayout);

        return rootView;
    }

    /**
     * Speech is offered only when the default locale's language code is "en", in any case.
     */
    private boolean speechServiceAvailable() {
        String deviceLanguage = Locale.getDefault().getLanguage();
        return deviceLanguage.equalsIgnoreCase("en");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // if we're in search mode, then enter search screen here.
        if (inSearchMode)
            startSearchMode();
    }

    @Override
    public void initActionBar(Context context, LinearLayout parentView) {
        super.initActionBar(context, parentView);

        // Left menu button
        actionBar.showMenuButton(new ThrottleClickListener() {
            @Override
            public void onClickWithThrottle(View view) {
                ((MainActivity) getActivity()).showLocationMenu(view);
            }
        });

        // Right menu button 1 (Tree View)
        actionBar.setRightExtraImageButton(R.drawable.treeview, view -> validateIfNeededOrContinue(() -> {
            MainActivity.openLocations(getActivity());
            return null;
        }));

        // Right menu button 2 (Scan Button): the RFID scan where the store uses RFID on this device
        actionBar.setRightImageButton(R.drawable.scan_icon, view -> validateIfNeededOrContinue(() -> {
            if (StoreManager.currentStore().isRFIDEnabledForDevice()) rfidScanAction();
            else onToolbarScanPressed(view, false);
            return null;
        }));

        // widget - update badge count
        updateBadgeCount();
    }

    /**
     * The speech presenter follows the fragment's start, stop, resume and pause, and is destroyed
     * in onDestroyView.
     */
    @Override
    public void onStart() {
        super.onStart();
        speechPresenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        speechPresenter.onStop();
    }

    /**
     * The region is re-read each time the fragment resumes, so a region stored while another
     * screen was open is used for the next QNet action.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Register for inventory updates
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, inventoryUpdatedFilter);

        refreshQnetRegion();
        speechPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        speechPresenter.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);

    }

    /**
     * Commits pending entries, drops the observers because every row is rebound, re-sets the
     * adapter to force that rebind, and hides the calculator.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        validateIfNeeded();
        commitQuantityObservers.clear();
        recyclerView.setAdapter(adapter);
        keyboardContainer.setVisibility(View.GONE);
    }

    /**
     * Restores the soft input mode saved in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        requireActivity().getWindow().setSoftInputMode(origSoftInputMode);
    }

    /**
     * Cancel reports false to complete; Add increments the entry by quantity and Replace
     * overwrites it, both with bulk flags 0, and both report true once the helper finishes.
     */
    private void presentReplaceEntryAlert(InventoryEntryId id, double quantity,  BooleanCallback complete) {
        InventoryEntryHelper helper = new InventoryEntryHelper();
        String msg = getString(R.string.add_or_replace_quantity_);
        UIAlertView.showAlertWithTitle(getActivity(), "", msg, "Cancel", "Add", "Replace",
                message -> reportCancelled(complete, message),
                message -> {
                    Runnable runnable2 = () -> complete.callback(true);
                    helper.incrementInventoryItem(getActivity(), id, quantity, 0 , result -> runnable2.run());
                    return false;
                },
                message -> {
                     Runnable runnable2 = () -> complete.callback(true);
                     helper.updateInventoryItem(getActivity(), id, quantity, 0 , result -> runnable2.run());
                     return false;
                },
                false
        );
    }

    /**
     * Speech entry path: finds the row's selected location item, then the entry-allowed measure
     * with the same id as the spoken one, and when its entry type is Quantity applies the modifier
     * action. complete is signalled after a successful update, or right away when there is no
     * location item, no matching measure or a refused entry type; an update reporting false does
     * not signal it.
     */
    @Override
    public void updateInventoryEntry(ProductPriceItem ppItem, final double quantity, ProductMeasure enteredMeasure,
                                     ModifierAction action, Handler.Callback complete) {
        LocationItem locationItem = RealmService.getInstance().find("id",
                ppItem.selectedLocationItemId, LocationItem.class);
        if (locationItem != null) {
            ZYLog.log("   LOCATION: %s, MEASURE: %s",
                    locationItem.getLocation().getName(), (enteredMeasure.getName() != null)
                            ? enteredMeasure.getName() : "?");
            ZYLog.log("MEASURE: objId=%d", enteredMeasure.getId());
            // These two loops only log the product's raw measures and its entry-allowed measures
            // for diagnosis.
            for ( ProductMeasure measure : locationItem.getProduct().getMeasures()) {
                ZYLog.log("  raw measure: objId=%d, name: %s)", measure.getId(), (measure.getName() != null) ? measure.getName() : "?");
            }
            for ( ProductMeasureInfo entry :  entryAllowedProductMeasureInfoArray(locationItem)) {
                ProductMeasure measure = entry.getProductMeasure();
                ZYLog.log("  entry measure: objId=%d, name: %s)", measure.getId(), (measure.getName() != null) ? measure.getName() : "?");
                if (measure.getId() == enteredMeasure.getId()) {
                    ZYLog.log("   MATCH!");
                    if (this.isAllowedEntry(entry)) {
                        Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
                        updateInventory(new InventoryEntryId(inventory, locationItem, enteredMeasure), quantity, action, success -> {
                            if (success) {
                                // Unlike updateProductItem, this total is limited to the entered
                                // location, then the extended price and abnormal flag follow from
                                // it.
                                ppItem.caseTotal = InventoryManager.caseTotal(inventory, locationItem.getProduct(),  locationItem.getLocation());
                                ppItem.updateExtendedPrice();
                                updateAbnormalQuantity(ppItem);
                                adapter.notifyDataSetChanged();
                                complete.handleMessage(Message.obtain());
                            }
                        });
                        return;
                    }
                }
            }
            ZYLog.log("   NO MATCH! (...smells like a bug)");
        }
        complete.handleMessage(Message.obtain());
    }

    /**
     * Recomputes caseTotal for the item's inventory location, or across all locations when it has
     * none, then the extended price and abnormal flag; indexPath is only logged and the caller
     * must redraw.
     */
    private void updateProductItem(ProductPriceItem pItem, IndexPath indexPath) {
        Product product = RealmService.getInstance().find("id", pItem.productId, Product.class);
        Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
        ZYLog.log(" updating ppItem for %s. at section: %d / %d",
                product.getName(), indexPath.section, indexPath.row);
        LocationItem location = RealmService.getInstance().find("id", pItem.inventoryLocationItemId, LocationItem.class);
        pItem.caseTotal = InventoryManager.caseTotal(inventory, product, (location != null) ? location.getLocation() : null);
        pItem.updateExtendedPrice();
        updateAbnormalQuantity(pItem);
    }


    /**
     * Compares caseTotal against the row's quantity history with the fixed arguments 0.1 and 0.0;
     * outside OnHand inventories the flag is always cleared.
     */
    private void updateAbnormalQuantity(ProductPriceItem ppItem) {
        if (showAbnormalQuantity) {
            Product product = RealmService.getInstance().find("id", ppItem.productId, Product.class);
            ZYLog.log("Product: %s [%s]", product.getName(), product.getKey());
            ppItem.isAbnormalQuantity =
                    HistoryItemsManager.isAbnormalQuantity(ppItem.caseTotal,
                    ppItem.quantityHistory, 0.1, 0.0);
            ZYLog.log("  cases: %f, %s",
                    ppItem.caseTotal, ppItem.isAbnormalQuantity ? "(Abnormal)" : "");
        } else {
            ppItem.isAbnormalQuantity = false;
        }
    }

    /**
     * The position is computed inside the delayed runnable, so it reflects visibleSections after
     * the adapter has taken the new list rather than when the scroll was requested.
     */
    private void  scrollToIndexPath(IndexPath indexPath, int delayTime) {
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {

                        int index = absoluteAdapterPositionWithIndexPath(indexPath);
                        recyclerView.smoothScrollToPosition(index);
                    }
                },delayTime);
    }

    /**
     * The "inventory" argument is an inventory key resolved to its id; "startCritical" set to true
     * makes the list open with the Critical filter.
     */
    private void checkArgs() {
        Bundle arguments = getArguments();

        if (arguments != null) {
            Inventory inventory = InventoryManager.getInventory(arguments.getString("inventory"));
            inventoryId = inventory.getId();

            boolean startCritical = arguments.getBoolean("startCritical", false);
            if (startCritical) {
                initialFilter = InventoryListItemFiltering.Critical.value;
            }
        }
    }

    /**
     * Clears productEntryKey and every expanded row flag in the visible sections, and returns the
     * distinct indexes of sections that had an expanded row, in no set order, so callers redraw
     * only those; rows expanded in sections 3, 3 and 7 give [3, 7].
     */
    private List<Integer> collapseAllChildren() {
        Set<Integer> collapsedSections = new HashSet<>();
        listState.productEntryKey = null;
        for (int s = 0; s < model.visibleSections.size(); s+=1) {
            InventoryListSection section = model.visibleSections.get(s);
            for (ProductPriceItem item : section.getChildList()) {
                if (item.isExpanded) {
                    item.isExpanded = false;
                    collapsedSections.add(s);
                }
            }
        }

        return new ArrayList<>(collapsedSections);
    }

    /**
     * Searches without a location, so the first visible row for the product matches whatever
     * location it has selected.
     */
    private ProductPriceLocation findProductPriceItem(String productKey) {
            return findProductPriceItem(productKey, null);
    }

    /**
     * The index path points into model.visibleSections as it was at search time and goes stale
     * once that list changes.
     */
    public class ProductPriceLocation {
        public ProductPriceItem item;
        public IndexPath indexPath;
        public ProductPriceLocation(ProductPriceItem item, IndexPath indexPath) {
            this.item = item;
            this.indexPath = indexPath;
        }
    }

    /**
     * Scans product sections in visible order and returns the first row whose product has the key,
     * or has a component product with that key, so an update to a component refreshes the row
     * containing it. A null location, or a row with no selected location item, matches any
     * location; otherwise the location ids must be equal. Returns null when the product is not
     * visible, for example when filtered out by search.
     */
    private ProductPriceLocation findProductPriceItem(String productKey, Location location) {
        for (int s = 0; s < model.visibleSections.size(); s += 1) {
            InventoryListSection section = model.visibleSections.get(s);
            if (section instanceof InventoryListProductSection) {
                InventoryListProductSection groupSection = (InventoryListProductSection) section;
                for (int i = 0; i < groupSection.items.size(); i++) {
                    ProductPriceItem item = groupSection.items.get(i);
                    Product component = RealmService.getInstance().find("id",
                            item.productId, Product.class);
                    LocationItem selectedLocationItem = RealmService.getInstance().find("id",
                            item.selectedLocationItemId, LocationItem.class);
                    boolean matchLocation = ((location == null) || (selectedLocationItem == null) ||
                                                           (int) (selectedLocationItem.getLocation().getId()) == (int) (location.getId()));

                    for (Product member : component.getComponentProducts()) {
                        if (member.getKey().equals(productKey) && matchLocation)
                            return new ProductPriceLocation(item, new IndexPath(i, s));
                    }
                    if (component.getKey().equals(productKey) && matchLocation) {
                        return new ProductPriceLocation(item, new IndexPath(i, s));
                    }
                }
            }
        }
        return null;
    }

    private void inventoryUpdatedForProduct(String productKey) {
        // Null or empty keys are ignored; a visible product gets its row and the totals refreshed,
        // and a product not visible triggers a full reload.
        if (productKey != null && productKey.length() > 0) {
            SubwayLog.i("UPDATE: %s", productKey);
            ProductPriceLocation productPriceLocation = findProductPriceItem(productKey);
            if (productPriceLocation != null) {
                updateProductItem(productPriceLocation.item, productPriceLocation.indexPath);
                reloadAllTotals();
            } else {
                ZYLog.log("Unable to find/update product price item for: %s", productKey);
                fillData();
            }
        }
    }

    /**
     * Runs at most once per setting of autoExpandOnViewDidAppear, which is cleared before posting,
     * and is skipped in search mode or when there are no top-level sections. After 500 ms the
     * first top-level section is toggled open and, for a group, its first product section after
     * that.
     */
    private void performExpandFirstSection() {
        if (listState.autoExpandOnViewDidAppear &&
                model.topLevelTableSections.size() > 0 && !inSearchMode) {
            listState.autoExpandOnViewDidAppear = false;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final InventoryListSection firstSection =
                            (InventoryListSection) (model.topLevelTableSections.get(0));
                    // Toggling inverts the flag, so it is forced false first to make the toggle
                    // expand rather than collapse a section already marked expanded.
                    firstSection.expanded = false; // so toggle starts expanded
                    toggleSection(firstSection, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message message) {
                            if (firstSection instanceof InventoryListGroupSection) {
                                InventoryListGroupSection groupSection = (InventoryListGroupSection) firstSection;
                                if (groupSection.sortedProductSections.size() > 0) {
                                    InventoryListProductSection productSection =
                                            groupSection.sortedProductSections.get(0);
                                    productSection.expanded = false; // so toggle will start expanded
                                    toggleSection(productSection, null);
                                }
                            }
                            return false;
                        }
                    });

                }
            }, 500);


        }
    }

    /**
     * Waits 300 ms, then collapses an expanded section or expands a collapsed one, and calls the
     * callback afterwards so a chained toggle sees the new visible list.
     */
    private void toggleSection(InventoryListSection section, Handler.Callback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (section.expanded) {
                    collapseSection(section);
                } else {
                    expandSection(section);
                }
                if (callback != null)
                    callback.handleMessage(Message.obtain());
            }
        }, 300);
    }

    /**
     * Recomputes every section and grand total from the current rows, then redraws all rows.
     */
    private void reloadAllTotals() {
        model.calculateTotalPrices();
        adapter.notifyDataSetChanged();
        Date d = new Date();
        Log.d("test", String.format("After reloadAllTotals : %d", d.getTime()));
    }

    /**
     * Returns null when the model has no grand total section or its total is NaN, otherwise the
     * total in the locale's currency format.
     */
    private String formattedGrandTotal() {
        InventoryListSection grandTotalSection = model.grandTotalSection;
        Double grandTotal;
        if (grandTotalSection != null) {
            grandTotal = grandTotalSection.totalPrice;
        } else {
            grandTotal = null;
        }
        if (grandTotal != null && !Double.isNaN(grandTotal)) {
            return Utilities.getUtilities().localeCurrencyNumberFormatter(grandTotal);
        }
        return null;
    }

    /**
     * Returns an empty string when the price is null or prices are hidden.
     */
    private String textWithPrice(Double price) {
        if (price != null && showPrices) {
            return Utilities.getUtilities().localeCurrencyNumberFormatter(price);
        }
        return "";
    }

    /**
     * Sets rather than adds: existing items for the product are removed first when caseTotal is
     * non-zero, then quantity cases are added, so a row at 4 cases assigned 6 ends at 6.
     */
    private List<Product> assignInventoryQuantityWithProductPriceItem(ProductPriceItem pItem, double quantity) {

        if (pItem.caseTotal != 0.0) {
            resetQuantityWithProductPriceItem(pItem);
        }

        return addInventoryQuantityWithProductPriceItem(pItem, quantity);
    }

    /**
     * Catch-weight products go through the weights path; a quantity below 1, negative included,
     * clears the whole product instead, and a null result from the weights path falls through to
     * the plain case entry below. Returns an empty list when the product has no case measure or no
     * usable location.
     */
    private List<Product> addInventoryQuantityWithProductPriceItem(ProductPriceItem pItem, double quantity) {
        Inventory inventory = RealmService.getInstance().findWithRetry("id", inventoryId, Inventory.class);
        Product product = RealmService.getInstance().find("id", pItem.productId, Product.class);

        if (ProductManager.isCatchWeightProduct(product)){
            if (quantity < 1) {
                return resetQuantityWithProductPriceItem(pItem);
            } else {
                List<Product> updatedProducts = updateCatchWeightInventoryQuantityWithProductPriceItem(pItem, quantity);
                if (updatedProducts != null) {
                    return updatedProducts;
                }
            }
        }

        List<Product> updatedProducts = new ArrayList<>();
        ProductMeasure measure = product.measure(ProductMeasureType.Case);
        if (measure != null) {
            // for new items, they make need to be assigned a best location
            if (pItem.bestLocationItemId == 0) {
                // A best location found here is stored on the item, so later entries for the row
                // reuse it.
                LocationItem defaultLocationItem =
                        measure.bestLocationItem(true);
                if (defaultLocationItem != null)
                    pItem.bestLocationItemId = defaultLocationItem.getId();
            }

            LocationItem locationItem = null;
            if (pItem.bestLocationItemId != 0)
                locationItem = RealmService.getInstance().find("id",
                        pItem.bestLocationItemId, LocationItem.class);
            if (locationItem != null) {
                ZYLog.log("Best location to update case: %s",
                        locationItem.getLocation().getName());

                // Adds the quantity to the case measure at the best location with bulk flags 3;
                // caseTotal is then recomputed across all locations of the product.
                updatedProducts = InventoryManager.updateInventoryItemWithInventory(context,
                        inventory, locationItem,measure, quantity, 3);

                // Set the caseTotal again
                pItem.caseTotal = InventoryManager.caseTotal(inventory, product);

                pItem.updateExtendedPrice();
            } else {
                ZYLog.log("No location for entering case");
            }
        } else {
            ZYLog.log("No case measure for product");
        }
        return updatedProducts;
    }

    /**
     * Enters one case weight per whole case: quantity 3.7 with a case weight of 10.5 gives the
     * list [10.5, 10.5, 10.5]. Returns null whenever the product is not catch weight, lacks a
     * catch-weight case measure, a location or a case weight, which sends the caller to plain case
     * entry.
     */
    public List<Product> updateCatchWeightInventoryQuantityWithProductPriceItem(ProductPriceItem pItem, double quantity) {
        Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
        Product product = RealmService.getInstance().find("id", pItem.productId, Product.class);
        if (ProductManager.isCatchWeightProduct(product)){
            ProductMeasure measure = product.measure(ProductMeasureType.Case);
            if ((measure != null) && measure.getUseCatchWeight()) {
                if (pItem.bestLocationItemId == 0) {
                    // for new items, they might need to be assigned a best location
                    LocationItem defaultLocationItem = measure.bestLocationItem(true);
                    if (defaultLocationItem != null)
                        pItem.bestLocationItemId = defaultLocationItem.getId();
                }

                LocationItem locationItem = null;
                if (pItem.bestLocationItemId != 0) {
                    locationItem = RealmService.getInstance().find("id", pItem.bestLocationItemId, LocationItem.class);
                }

                if (locationItem != null) {
                    ZYLog.log("Best location to update case: %s", locationItem.getLocation().getName());

                    Double caseWeight = InventoryManager.caseWeightWithInventory(inventory, product);
                    if (caseWeight != null) {
                        ZYLog.log("Case Weight: %f", caseWeight);
                        List<Double> weights = new ArrayList<>();
                        for (int i = 0; i < (int) quantity; i++) {
                            weights.add(caseWeight);
                        }

                        List<Product> products = (List<Product>)
                                InventoryManager.updateInventoryItemWithInventory(
                                        context,
                                        inventory,
                                        locationItem,
                                        measure,
                                        weights,
                                        9).second;

                        // Set the caseTotal again
                        pItem.caseTotal = InventoryManager.caseTotal(inventory, product);

                        pItem.updateExtendedPrice();

                        return products;

                    } else {
                        ZYLog.log("No case weight for product");
                    }
                } else {
                    ZYLog.log("No location for entering case");
                }
            } else {
                ZYLog.log("No catch weight case measure for product");
            }
        }
        // Only reached when a prerequisite is missing; the branches above log which one.
        return null;
    }


    /**
     * Removes every inventory item of the product in this inventory, at all locations, then
     * recomputes the row's total and price and returns the products that changed.
     */
    private List<Product> resetQuantityWithProductPriceItem(ProductPriceItem pItem) {

        Inventory inventory = RealmService.getInstance().findWithRetry("id", inventoryId, Inventory.class);
        Product product = RealmService.getInstance().find("id", pItem.productId, Product.class);

        List<Product> updatedProducts = InventoryManager.removeItemsForProduct(context, product, inventoryId);

        pItem.caseTotal = InventoryManager.caseTotal(inventory, product);

        pItem.updateExtendedPrice();
        return updatedProducts;
    }

    /**
     * Pairs each entry-allowed measure at the location, in the sorted order from ProductManager,
     * with its measure info.
     */
    private List<ProductMeasureInfo> entryAllowedProductMeasureInfoArray(LocationItem locationItem) {
        return ProductMeasureInfoManager.productMeasureInfoArray(locationItem, ProductManager.sortedEntryAllowedProductMeasuresForLocationItem(locationItem));
    }

    /**
     * Tries in order the row's stored best location, the location of any inventory item already
     * holding the product, the product's best case entry location, and any location from its entry
     * lookup; null when none exists.
     */
    @Override
    public LocationItem bestLocationItemForEntryWithProduct( ProductPriceItem ppItem, Product product) {
        LocationItem locationItem = RealmService.getInstance().find("id", ppItem.bestLocationItemId, LocationItem.class);
        if (locationItem != null)
            return locationItem;

        Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
        locationItem = bestLocationItemForEntryWithInventory(inventory, product);
        if (locationItem != null)
            return locationItem;
        return null;
    }

    public static LocationItem bestLocationItemForEntryWithInventory( Inventory inventory, Product product) {
        LocationItem locationItem = anyLocationItemHavingQuantityWithInventory(inventory, product);
        if (locationItem != null) {
            return locationItem;
        } else {
            return caseOrOtherEntryLocationItemWithProduct(product);
        }
    }

    /**
     * The fallback is the first key of the entry lookup's key set, so which location comes back
     * depends on that map's iteration order; null when the lookup is empty.
     */
    public static LocationItem caseOrOtherEntryLocationItemWithProduct( Product product) {
        ProductEntryInfo entryInfo = new ProductEntryInfo(product);
        LocationItem bestLocationItem = entryInfo.getBestCaseEntryLocationItem();

        if (bestLocationItem != null)
            return bestLocationItem;

        Object lookupKeys[] = entryInfo.getLookup().keySet().toArray();
        LocationItem other = (lookupKeys.length > 0) ? (LocationItem) (entryInfo.getLookup().keySet().toArray())[0] : null;
        return other;
    }

    /**
     * Returns the location of the first inventory item whose measure belongs to the product,
     * comparing product ids, or null when there is none.
     */
    public static LocationItem anyLocationItemHavingQuantityWithInventory( Inventory inventory, final Product product) {
        List<InventoryItem> filteredItems = (List<InventoryItem>)
                CollectionUtils.filteredSetUsingPredicate(inventory.getInventoryItems(), new CollectionUtils.PredicateBlock (){

            @Override
            public boolean callback(Object object) {
                InventoryItem item = (InventoryItem) object;
                ProductMeasure measure = item.getProductMeasure();
                return measure != null && measure.getProduct().getId() == product.getId();
            }
        });
        InventoryItem first = (filteredItems.size() > 0) ? filteredItems.get(0) : null;
        return (first != null) ? first.getLocationItem() : null;
    }

    /**
     * Speech changes the location outside any row tap, so the whole list is redrawn here.
     */
    @Override
    public void speechLocationChanged(ProductPriceItem ppItem, LocationItem selectedLocationItem) {
        locationChanged(ppItem, selectedLocationItem);
        adapter.notifyDataSetChanged();
     }

    /**
     * Records the new location on the row and in listState, then lets the speech presenter
     * re-prepare the same row.
     */
    @Override
    public void locationChanged(ProductPriceItem pIt, LocationItem selectedLocationItem) {
        updateProductPriceItem(pIt, selectedLocationItem);
        speechPresenter.prepareSelectedProductPriceItem(pIt);
    }

    /**
     * A null location clears both the row's selected location id, to 0, and the remembered
     * location key.
     */
    private void updateProductPriceItem(ProductPriceItem pItem, LocationItem selectedLocationItem){
        if (selectedLocationItem != null) {
            pItem.selectedLocationItemId = selectedLocationItem.getId();
            listState.productEntryLocationKey =
                    selectedLocationItem.getLocation().getKey();
        } else {
            pItem.selectedLocationItemId = 0;
            listState.productEntryLocationKey = null;
        }
    }

    @Override
    public void incrementValue(boolean add, InventoryEntryId id, EditText textField) {
        InventoryEntryHelper helper = new InventoryEntryHelper();
        // The step size comes from the measure and is negated for the minus button.
        double quantity = helper.incrementStep(id.productMeasure);
        if (!add)
            quantity = -quantity;
        int bulkFlags = (withdrawalWarningShown) ? 0 : 32;
        // The result callback updates the field with the formatted quantity when an item exists,
        // clears it when the update removed the item, then refreshes the row for this product and
        // location and redraws.
        helper.incrementInventoryItem(callback, id, quantity, bulkFlags, info -> {
            checkUpdateStatus(info.updateStatus.updateStatus);
            if ((info.item != null) && (info.updated)) {
                Log.d("test", "updating textField");
                textField.setText(helper.quantityNumberFormatter(info.item.getQuantity()));
            } else if (info.updated)
                textField.setText("");

            ProductPriceLocation productPriceLocation = findProductPriceItem(id.locationItem.getProduct().getKey(), id.locationItem.getLocation());
            if (productPriceLocation != null) {
                updateProductItem(productPriceLocation.item, productPriceLocation.indexPath);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only checks and writes nothing: empty text counts as null, and the edit is held open only
     * when the helper reports LimitExceeded for that quantity.
     */
    @Override
    public boolean shouldEndEditing(EditText textField, InventoryEntryId id) {
        String text = textField.getText().toString();
        Double quantity = (!TextUtils.isEmpty(text)) ? DecimalStringValidator.Companion.validDecimalString(text) : null;
        int bulkFlags = (withdrawalWarningShown) ? 0 : 32;
        InventoryEntryHelper helper = new InventoryEntryHelper();
        return (helper.inventoryItemAndUpdateStatus(id, quantity, bulkFlags).updateStatus
                != InventoryEntryHelper.InventoryItemUpdate.LimitExceeded);
    }

    /**
     * Writes the typed quantity, with empty text clearing the entry, then refreshes the row's
     * totals; unlike incrementValue it leaves redrawing to the caller.
     */
    @Override
    public void didEndEditing(EditText textField, InventoryEntryId id) {
        String text = textField.getText().toString();
        Double quantity = (!TextUtils.isEmpty(text)) ? DecimalStringValidator.Companion.validDecimalString(text) : null;
        int bulkFlags = (withdrawalWarningShown) ? 0 : 32;
        InventoryEntryHelper helper = new InventoryEntryHelper();
        helper.updateInventoryItem(callback, id, quantity, bulkFlags, info -> {
            checkUpdateStatus(info.updateStatus.updateStatus);
            helper.updateTextField(textField, info.item);
            ProductPriceLocation productPriceLocation = findProductPriceItem(id.locationItem.getProduct().getKey(), id.locationItem.getLocation());
            if (productPriceLocation != null)
                updateProductItem(productPriceLocation.item, productPriceLocation.indexPath);
        });

    }

    /**
     * A status with ordinal 3 switches later entries from bulk flags 32 to 0; other statuses
     * change nothing.
     */
    public void checkUpdateStatus(InventoryEntryHelper.InventoryItemUpdate status) {
        if (status.ordinal() == 3)
            withdrawalWarningShown = true;
    }

    @Override
    public void attachObserver(int position, CommitQuantityObserver observer) {
        commitQuantityObservers.put(position, observer);
    }

    /**
     * Removes whatever observer is stored under the position; the observer argument is not
     * compared.
     */
    @Override
    public void detachObserver(int position, CommitQuantityObserver observer) {
        commitQuantityObservers.remove(position);
    }

    /**
     * Redraws only when a location was found and the row was actually expanded.
     */
    @Override
    public void expandProductPriceItem(ProductPriceItem pItem, String locationKey) {
        if (prepareExpandProductPriceItem(pItem, locationKey))
            adapter.notifyDataSetChanged();
    }

    /**
     * Needs a location item for the row; it then marks the row expanded, stores the product key so
     * presentModel re-expands and scrolls to it after a reload, selects the location and tells the
     * speech presenter. Returns false and changes nothing when no location item is found.
     */
    private boolean prepareExpandProductPriceItem(ProductPriceItem pItem, String locationKey) {
        LocationItem locationItem = selectedLocationItem(pItem, locationKey);
        if (locationItem != null) {
            pItem.isExpanded = true;
            Product product = RealmService.getInstance().find("id",
                    pItem.productId, Product.class);
            listState.productEntryKey = product.getKey();
            prepareForInventoryEntry(pItem, locationItem);
            speechPresenter.prepareSelectedProductPriceItem(pItem);

            return true;
        }

        return false;
    }

    @Override
    public void prepareCollapseSelectedProductPriceItem() {
        ProductPriceItem ppItem = speechPresenter.selectedProductPriceItem();
        if (ppItem != null)
            prepareCollapseProductPriceItem(ppItem);
    }
    /**
     * Clears the remembered product so reloads do not re-expand it, hides the calculator and
     * deselects the row in the speech presenter.
     */
    @Override
    public void prepareCollapseProductPriceItem(ProductPriceItem pItem) {
        pItem.isExpanded = false;
        listState.productEntryKey = null;
        keyboardContainer.setVisibility(View.GONE);
        speechPresenter.deselectProductPriceItem();
    }

    public void prepareForInventoryEntry(ProductPriceItem pItem, LocationItem locationItem) {
        updateProductPriceItem(pItem, locationItem);
    }

    /**
     * Only in portrait: when the field's top is below the calculator's top, the list scrolls by
     * the gap plus 25 pixels, so a field at 900 with the calculator at 800 scrolls 125.
     */
    @Override
    public void ensureVisible(View textField) {
        if (MainActivity.isPortrait) {
            Rect caclHit = new Rect();
            keyboardContainer.getHitRect(caclHit);
            int calculatorY = caclHit.top;

            int[] location = new int[2];
            textField.getLocationOnScreen(location);
            int[] xy = location;
            int rowY = xy[1];

            SubwayLog.i("rowY: %d, calculatorY: %d", rowY, calculatorY);

            if (rowY > calculatorY) {
                recyclerView.smoothScrollBy(0, rowY - calculatorY + 25);
                smoothScrolling = true;
            }
        }
    }

    @Override
    public boolean historyLoaded() {
        return historyLoaded;
    }

    @Override
    public boolean inSearchMode() {
        return inSearchMode;
    }

    @Override
    public List<Date> inventoryPastHistoryDates() {
        return inventoryPastHistoryDates;
    }


    /**
     * Only the model's group section, found by model.groupSectionKey, is filled, covering every
     * row of its product sections; runs on the AutoFillInventoryTask worker thread.
     */
    private void autoFillInventory() {
        InventoryListModel.SectionPosition sectionPosition =
                model.sectionWithKey(model.groupSectionKey);
        if (sectionPosition != null) {
            InventoryListSection section = sectionPosition.section;
            if (section instanceof  InventoryListGroupSection) {
                InventoryListGroupSection groupSection =
                        (InventoryListGroupSection) section;
                for (InventoryListProductSection productSection : groupSection.sortedProductSections) {
                    for (ProductPriceItem item : productSection.items)
                        autoFillInventory(item);
                }
            }
        }
    }

    /**
     * Rows with a null, NaN or zero invoice quantity are left alone. With invoice details, each
     * detail's measure type and quantity is assigned at the row's best location; without them, the
     * invoice quantity is assigned as cases, replacing what was there.
     */
    private Set<Product> autoFillInventory(ProductPriceItem ppItem) {
        Double invoiceQuantity = ppItem.invoiceQuantity;
        if ((invoiceQuantity == null) || Double.isNaN(invoiceQuantity) || (invoiceQuantity == 0)) {
            return new HashSet<>();
        }

        List<InvoiceDetail> invoiceDetails = ppItem.getInvoiceDetails();
        if ((invoiceDetails != null) && !invoiceDetails.isEmpty()) {
            List measureTypeAndQuantities = CollectionUtilsKt.map(invoiceDetails, detail -> {
                return PojoExtensionsKt.getMeasureTypeAndQuantity(detail);
            });
            Inventory inventory = RealmService.getInstance().findWithRetry("id", inventoryId, Inventory.class);
            LocationItem locationItem = RealmService.getInstance().find("id", ppItem.bestLocationItemId, LocationItem.class);
            Product product = ppItem.getProduct();
            Set<Product> updatedProducts = PojoExtensionsKt.assignItems(inventory,
                    product, locationItem,
                    ProductMeasureType.Case,
                    measureTypeAndQuantities, true);
            ppItem.caseTotal = InventoryManager.caseTotal(inventory, ppItem.getProduct());
            ppItem.updateExtendedPrice();
            return updatedProducts;
        } else {
            List<Product> updatedProducts = assignInventoryQuantityWithProductPriceItem(ppItem, invoiceQuantity);
            return new HashSet<>(updatedProducts);
        }
    }

    /**
     * Runs the fill only after the user confirms, and in the background because it writes every
     * row of the group.
     */
    @Override
    public void autoFillInventoryAction() {
        UIAlertView.showAlertWithTitle(getActivity(),
                getActivity().getString(R.string.accept_all_invoice_quantities),
                getActivity().getString(R.string.this_will_fill_your_delivery_with_the_quantities_and_prices_from_the_invoice_you_will_still_be_able_to_modify_any_one_of_them_before_sending_the_inventory_to_the_pos_),
                getActivity().getString(R.string.cancel), getActivity().getString(R.string.proceed),
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        new AutoFillInventoryTask().execute();
                        return false;
                    }
                });
    }

    @Override
    public void openKeyboardSpeechEntry() {
        speechPresenter.promptKeyboardEntry(getActivity());
    }

    /**
     * Next and previous are looked up in masterModel, so speech navigation walks the full list
     * even while a filtered model is shown.
     */
    @Override
    public ProductPriceItem findNextProductPriceItem(ProductPriceItem pItem) {
        return masterModel.findNext(pItem);
    }

    @Override
    public ProductPriceItem findPreviousProductPriceItem(ProductPriceItem pItem) {
        return masterModel.findPrevious(pItem);
    }

    /**
     * The locate icon shows only while the search text is empty.
     */
    private void updateLocateImage() {
        boolean isTextFieldEmpty = inputSearchTextField.getText().toString().isEmpty();
        int visibility = View.VISIBLE;
        if (isTextFieldEmpty) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        ivLocateEditTextActive.setVisibility(visibility);
    }

    /**
     * The clear icon shows only while there is search text.
     */
    private void updateClearImage() {
        if(inputSearchTextField != null) {
            boolean isTextFieldEmpty = true;
            isTextFieldEmpty = inputSearchTextField.getText().toString().isEmpty();
            clearEditText.setVisibility(isTextFieldEmpty ? View.GONE : View.VISIBLE);
        }
    }

    public TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            // Every keystroke rebuilds the filtered model from masterModel and redraws.
            listState.searchText = s.toString();
            updateClearImage();
            updateLocateImage();
            presentModel();
        }
    };

    private void stopSearchMode() {
        initialSearchView.setVisibility(View.VISIBLE);
        // The watcher is removed before the text is cleared, so clearing does not trigger an extra
        // presentModel; the one at the end restores masterModel with the search section.
        inputSearchTextField.removeTextChangedListener(textWatcher);
        inSearchMode = false;
        listState.searchText = "";
        inputSearchTextField.setText("");
        searchLayout.setVisibility(View.GONE);
        cancelSearchButton.setEnabled(false);
        presentModel();
        Utilities.dismissKeyboard(context, searchLayout);
    }

    /**
     * Uses the current inventory from SIEntityManager rather than inventoryId, and commits
     * allowing state loss so it also works after the state was saved.
     */
    public void openScanSearchFragment() {
        Inventory currentInventory = SIEntityManager.currentInventory();
        if (currentInventory != null) {
            ScanSearchFragment fragment = new ScanSearchFragment();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("inventoryKey", currentInventory.getKey());
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.main_frame, fragment, null);
            fragmentTransaction.addToBackStack("rfid-scan-search");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * indexPath points into model.visibleSections and only product sections react; canUpdate false
     * shows the no-case-entry popover. Otherwise the row steps toward its invoice quantity, every
     * returned product is refreshed, dependents through a key lookup, and totals are redrawn; a
     * row without an invoice quantity is not changed.
     */
    @Override
    public void quantityButtonAction(View View, IndexPath indexPath, boolean canUpdate) {
        InventoryListSection section = model.visibleSections.get(indexPath.section);
        if (section instanceof InventoryListProductSection) {
            InventoryListProductSection productSection = (InventoryListProductSection) section;
            ProductPriceItem pItem = productSection.items.get(indexPath.row);
            Product product = RealmService.getInstance().find("id", pItem.productId, Product.class);
            ZYLog.log("product to update quantity: %s", product.getName());
            if (canUpdate) {
                Double quantityExpected = pItem.invoiceQuantity;
                if (quantityExpected != null) {
                    List<Product> updatedProducts = incrementCaseQuantityWithProductPriceItem(pItem, quantityExpected);
                    for (Product prod : updatedProducts) {
                        ZYLog.log("updated product: %s", prod.getName());
                        if (prod.equals(product))
                            updateProductItem(pItem, indexPath);
                        else {
                            ZYLog.log(" dependent product lookup...");
                            ProductPriceLocation productPriceLocation = findProductPriceItem(prod.getKey());
                            if (productPriceLocation != null) {
                                updateProductItem(productPriceLocation.item, productPriceLocation.indexPath);
                            } else {
                                ZYLog.log("Unable to find/update product price item for: %s", prod.getName());
                            }
                        }
                    }
                    reloadAllTotals();
                }
            } else {
                productErrorMessagePopover(View);
                return;
            }
        }
    }

    /**
     * Each press moves one case toward the invoice quantity and wraps to zero once reached: for an
     * invoice of 5, presses go 0, 1, 2, 3, 4, then the gap of 1 triggers auto-fill to 5, and the
     * next press clears to 0. A total already at or beyond the target, by absolute value or equal
     * per isRoundedEqual at 8 digits, is cleared.
     */
    private List<Product> incrementCaseQuantityWithProductPriceItem(ProductPriceItem pItem, double quantity) {
        if ((Math.abs(pItem.caseTotal) >= Math.abs(quantity)) ||
                (DoubleExtensionsKt.isRoundedEqual(pItem.caseTotal, quantity, 8))) {
            return resetQuantityWithProductPriceItem(pItem);
        } else {
            double gap = quantity - pItem.caseTotal;
            if (Math.abs(gap) > 1) {
                return addInventoryQuantityWithProductPriceItem(pItem, (gap < 0) ? -1.0: 1.0);
            } else {
                // A remaining gap of 1 or less, such as 2 to 2.5, is closed by auto-fill, which
                // also uses invoice details when present.
                return new ArrayList<>(autoFillInventory(pItem));
            }
        }
    }

    /**
     * A header-only popover that closes when tapped, stored in quickAction.
     */
    private void productErrorMessagePopover(View v) {
        quickAction = new QuickAction(getActivity());
        TextTitleActionItem headerItem = new TextTitleActionItem(getContext().getString(R.string.this_product_has_no_location_that_allow_case_entry));
        quickAction.addHeaderTextActionItem(headerItem);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                quickAction.dismiss();
            }
        });
        quickAction.show(v);
    }

    /**
     * The shared calculator keyboard is handed to whichever entry view asks for it.
     */
    @Override
    public void attachCalculator( InventoryEntryView view) {
        view.attachCalculator(keyboardContainer, keyboard);
    }

    /**
     * Both handlers reload the list even when the filtering did not change.
     */
    @Override
    public void allItemsSelected() {
        setItemFiltering(InventoryListItemFiltering.AllItems);
        fillData();
    }

    @Override
    public void inventoryItemsOnlySelected() {
        setItemFiltering(InventoryListItemFiltering.InventoryItemsOnly);
        fillData();

    }

    @Override
    public void startLocatingMode() {
        openScanSearchFragment();
    }

    /**
     * The scan result returns through onActivityResult with the SaveRFIDFetchedProducts request
     * code.
     */
    @Override
    public void rfidScanAction() {
        startActivityForResult(getRFIDScanIntent(), Constants.SaveRFIDFetchedProducts);
    }

    /** The RFID scan screen on this list's inventory. */
    private Intent getRFIDScanIntent() {
        Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
        Intent intent = new Intent(getActivity(), ScanInventoryActivity.class);
        intent.putExtra("inventoryKey", inventory.getKey());
        return intent;
    }

    /**
     * Maps the stored region number 1 to IPC, 2 to EIPC, 3 to IPCA, 5 to MENA and 6 to SFSG; other
     * numbers leave currentRegion as it was, text that is not a number is logged, and when no
     * region is stored a service token is requested asynchronously without changing the region
     * now.
     */
    private void refreshQnetRegion() {
        if (helper != null && helper.QNetUserRegion() != null) {
            try {
                if (Integer.parseInt(helper.QNetUserRegion()) == 1)
                    currentRegion = QNetBasicActivity.regions.IPC;
                else if (Integer.parseInt(helper.QNetUserRegion()) == 2)
                    currentRegion = QNetBasicActivity.regions.EIPC;
                else if (Integer.parseInt(helper.QNetUserRegion()) == 3)
                    currentRegion = QNetBasicActivity.regions.IPCA;
                else if (Integer.parseInt(helper.QNetUserRegion()) == 5)
                    currentRegion = QNetBasicActivity.regions.MENA;
                else if (Integer.parseInt(helper.QNetUserRegion()) == 6)
                    currentRegion = QNetBasicActivity.regions.SFSG;
            } catch (NumberFormatException e) {
                ZYLog.log("Unable to parse QNetUserRegion - Number format exception");
            }
        } else
            new QNetClient(getActivity()).setupServiceTokenAsync(false, null);
    }

    private InventoryListItemFiltering selectedItemFiltering() {
        return listState.filtering;
    }

    /**
     * Returns true only when the filtering actually changes, and callers reload only in that case.
     */
    private boolean setItemFiltering(InventoryListItemFiltering value) {
        if (selectedItemFiltering() != value) {
            listState.filtering = value;
            return true;
        }
        return false;
    }

    /**
     * The popover's action id, each option's value field, is used as an index into the enum's
     * declaration order.
     */
    private void filterChanged(int index) {
        InventoryListItemFiltering[] values = InventoryListItemFiltering.values();
        InventoryListItemFiltering value = (values[index] != null) ? values[index] : InventoryListItemFiltering.InventoryItemsOnly;
        if (setItemFiltering(value))
            fillData();
    }

    /**
     * Handles the NGS query for IPC products without a product code: a 200 response opens the GTIN
     * flow when the product is NGS and the default form otherwise, a failure opens the default
     * form, and other response codes only hide the progress dialog.
     */
    private class IsNgsResponseCallback implements Callback<IsNgsResponse> {

        private final Fragment fragment;
        private final Product product;
        private final Inventory inventory;
        private final String[] productIds;
        private final Intent intent;


        public IsNgsResponseCallback(Fragment fragment, Product product, Inventory inventory, String[] productIds, Intent intent) {
            this.fragment = fragment;
            this.product = product;
            this.inventory = inventory;
            this.productIds = productIds;
            this.intent = intent;
        }

        @Override
        public void onResponse(Call<IsNgsResponse> call, Response<IsNgsResponse> response) {
            ProgressDialogManager.getInstance().hide();
            if (response.raw().code() == 200) {
                IsNgsResponse model = response.body();
                if (model.isNgs()) {
                    proceedGtinFlow(product, inventory, intent);
                } else {
                    startDefaultActivity(intent, product, inventory);
                }
            }
        }

        @Override
        public void onFailure(Call<IsNgsResponse> call, Throwable t) {
            ProgressDialogManager.getInstance().hide();
            startDefaultActivity(intent, product, inventory);
        }
    }

    /**
     * Passes whatever spc currently holds, which may be null, along with the product name and
     * inventory key.
     */
    final void startDefaultActivity(Intent intent, Product product, Inventory inventory) {
        Bundle args1 = new Bundle();
        args1.putString("PRODUCT_NAME", product.getName());
        args1.putString("PRODUCT_SPC", spc);
        args1.putString("INVENTORY_KEY", inventory.getKey());
        args1.putBoolean("INVOICE_ORIGIN", true);
        args1.putBoolean("FROM_DELIVERY", true);
        intent.putExtras(args1);
        startActivityForResult(intent, QNET_FORM_REQUEST_CODE);
    }

    /**
     * Opens the form only when the SFSG product id chosen by startQNetActivity is non-empty;
     * otherwise a toast reports the missing code.
     */
    private void proceedSfsgFlow(Product product, Inventory inventory, Intent intent) {
        ProgressDialogManager.getInstance().hide();
        if (!TextUtils.isEmpty(spc)) {
            Bundle args = new Bundle();
            args.putString("PRODUCT_NAME", product.getName());
            args.putString("PRODUCT_SPC", spc);
            args.putString("INVENTORY_KEY", inventory.getKey());
            args.putBoolean("INVOICE_ORIGIN", true);
            args.putBoolean("FROM_DELIVERY", true);
            intent.putExtras(args);
            startActivityForResult(intent, QNET_FORM_REQUEST_CODE);
        } else {
            Toast.makeText(getActivity(), R.string.cant_find_product_spc, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Expects a non-empty spc, which startQNetActivity checks before every call; regions other
     * than IPCA, EIPC and IPC open nothing.
     */
    private void proceedSpcFlow(Product product, Inventory inventory, Intent intent) {
        Bundle args = new Bundle();
        args.putString("PRODUCT_NAME", product.getName());
        args.putBoolean("INVOICE_ORIGIN", true);
        args.putString("INVENTORY_KEY", inventory.getKey());
        args.putBoolean("FROM_DELIVERY", true);
        if (currentRegion.equals(QNetBasicActivity.regions.IPCA)) {
            // the last character of the spc is its suffix
            args.putString("PRODUCT_SPC", spc.substring(0, spc.length() - 1));
            // For IPCA the last character is split off, so a code of "12345X" goes out as "12345"
            // with the suffix "X".
            String spcSuffix = spc.substring(spc.length() - 1, spc.length());
            args.putString(QNetBasicActivity.ARG_PRODUCT_SPC_SUFFIX, spcSuffix);
            intent.putExtras(args);
            startActivityForResult(intent, QNET_FORM_REQUEST_CODE);
        } else if (currentRegion.equals(QNetBasicActivity.regions.EIPC)) {
            args.putString("PRODUCT_SPC", spc);
            intent.putExtras(args);
            startActivityForResult(intent, QNET_FORM_REQUEST_CODE);
        } else if (currentRegion.equals(QNetBasicActivity.regions.IPC)) {
            ProgressDialogManager.getInstance().show(getFragmentManager(), "", getString(R.string.loading_));
            args.putString("PRODUCT_SPC", spc);
            // IPC asks the server for the suffix and sends only its last character, marked
            // pre-validated; an empty answer or a failed call still opens the form, without a
            // suffix.
            new QNetClient(getActivity()).tryGetSuffix(spc, new Callback<TryGetSuffixModel>() {
                @Override
                public void onResponse(Call<TryGetSuffixModel> call, Response<TryGetSuffixModel> response) {
                    ProgressDialogManager.getInstance().hide();
                    TryGetSuffixModel suffixModel = response.body();
                    String suffix = (suffixModel != null) ? suffixModel.getSuffix() : null;
                    if (!TextUtils.isEmpty(suffix)) {
                        String lastCharacter = suffix.substring(suffix.length() - 1, suffix.length());
                        args.putString(QNetBasicActivity.ARG_PRODUCT_SPC_SUFFIX, lastCharacter);
                        args.putBoolean("PRE_VALIDATED_SUFFIX", true);
                    }
                    intent.putExtras(args);
                    startActivityForResult(intent, QNET_FORM_REQUEST_CODE);
                }

                @Override
                public void onFailure(Call<TryGetSuffixModel> call, Throwable t) {
                    ProgressDialogManager.getInstance().hide();
                    intent.putExtras(args);
                    startActivityForResult(intent, QNET_FORM_REQUEST_CODE);
                }
            });
        }
    }

    /**
     * The GTIN flow differs by region: IPCA validates the product first, IPC validates the GTIN
     * and takes the product number and suffix from the answer, EIPC opens the form directly when
     * spc is set, and any other region shows an error and re-reads the region.
     */
    private void proceedGtinFlow(Product product, Inventory inventory, Intent intent) {
        if (currentRegion.equals(QNetBasicActivity.regions.IPCA)) {
            ProgressDialogManager.getInstance().show(getFragmentManager(), "", Brand.localizedProductCodeName(Brand.ProductCodeNameType.Validating));
            QNetClient qclient = new QNetClient(getActivity());
            qclient.isValid(spc, "", new Callback<ProductValidityModel>() {
                @Override
                public void onResponse(Call<ProductValidityModel> call, Response<ProductValidityModel> response) {
                    ProgressDialogManager.getInstance().hide();
                    if (response.raw().code() == 200) {
                        ProductValidityModel validityModel = response.body();
                        Log.i("QNET", new StringBuilder().append("Product valid: ").append(validityModel.isValidProduct()).toString());
                        ZYLog.log("Product valid: " + validityModel.isValidProduct());
                        if (validityModel.isValidProduct()) {
                            // Both valid branches send the distribution centre code from the
                            // validity answer; a product reported not valid opens nothing and
                            // shows nothing.
                            if (!TextUtils.isEmpty(spc) && !TextUtils.isEmpty(suffix)) {
                                Bundle args = new Bundle();
                                args.putString("PRODUCT_NAME", product.getName());
                                args.putString("PRODUCT_SPC", spc);
                                args.putString("INVENTORY_KEY", inventory.getKey());
                                args.putString("ARG_DEFAULT_DC_IPC", validityModel.getDcCode());
                                args.putBoolean("INVOICE_ORIGIN", true);
                                args.putBoolean("FROM_DELIVERY", true);
                                intent.putExtras(args);
                                startActivityForResult(intent, QNET_FORM_REQUEST_CODE);
                            } else if (!TextUtils.isEmpty(spc)) {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("PRODUCT_NAME", product.getName());
                                bundle1.putString("PRODUCT_SPC", spc);
                                bundle1.putString("INVENTORY_KEY", inventory.getKey());
                                bundle1.putString("ARG_DEFAULT_DC_IPC", validityModel.getDcCode());
                                bundle1.putBoolean("INVOICE_ORIGIN", true);
                                bundle1.putBoolean("FROM_DELIVERY", true);
                                intent.putExtras(bundle1);
                                startActivityForResult(intent, QNET_FORM_REQUEST_CODE);
                            } else {
                                Toast.makeText(getActivity(), R.string.cant_find_product_spc, Toast.LENGTH_LONG).show();
                                return;
                            }

                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.unknown_error_occurred, Toast.LENGTH_LONG).show();
                        ZYLog.log("Error Occured! Response code: " + response.raw().code());
                    }
                }

                @Override
                public void onFailure(Call<ProductValidityModel> call, Throwable t) {
                    ProgressDialogManager.getInstance().hide();
                    ZYLog.log("Error Occured! Response code: " + t.getStackTrace());
                    Toast.makeText(getActivity(), R.string.unknown_error_occurred, Toast.LENGTH_LONG).show();
                }
            });
        } else if (currentRegion.equals(QNetBasicActivity.regions.IPC)) {
            ProgressDialogManager.getInstance().show(getFragmentManager(), "", getActivity().getString(R.string.loading_));
            QNetClient qclient = new QNetClient(getActivity());
            // A valid GTIN replaces spc and suffix with the server's product number and suffix,
            // and the suffix is sent only when the answer has one.
            qclient.isValidGTIN(spc, new Callback<GtinValidityModel>() {
                @Override
                public void onFailure(Call<GtinValidityModel> call, Throwable t) {
                    ProgressDialogManager.getInstance().hide();
                    Toast.makeText(getActivity(), R.string.failed_to_check_gtin, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<GtinValidityModel> call, Response<GtinValidityModel> response) {
                    ProgressDialogManager.getInstance().hide();
                    if (response.raw().code() == 200) {
                        ProgressDialogManager.getInstance().hide();
                        GtinValidityModel gtinModel = response.body();
                        if (gtinModel.isValid()) {
                            spc = gtinModel.getProductN();
                            suffix = gtinModel.getProductS();
                            if (!TextUtils.isEmpty(spc) && !TextUtils.isEmpty(suffix)) {
                                Bundle args = new Bundle();
                                args.putString("PRODUCT_NAME", product.getName());
                                args.putString("PRODUCT_SPC", spc);
                                args.putString(QNetBasicActivity.ARG_PRODUCT_SPC_SUFFIX, suffix);
                                args.putString("INVENTORY_KEY", inventory.getKey());
                                args.putBoolean("INVOICE_ORIGIN", true);
                                args.putBoolean("FROM_DELIVERY", true);
                                intent.putExtras(args);
                                startActivityForResult(intent, QNET_FORM_REQUEST_CODE);
                            } else if (!TextUtils.isEmpty(spc)) {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("PRODUCT_NAME", product.getName());
                                bundle1.putString("PRODUCT_SPC", spc);
                                bundle1.putString("INVENTORY_KEY", inventory.getKey());
                                bundle1.putBoolean("INVOICE_ORIGIN", true);
                                bundle1.putBoolean("FROM_DELIVERY", true);
                                intent.putExtras(bundle1);
                                startActivityForResult(intent, QNET_FORM_REQUEST_CODE);
                            } else {
                                Toast.makeText(getActivity(), R.string.cant_find_product_spc, Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.cant_find_product_spc, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.failed_to_check_gtin, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (currentRegion.equals(QNetBasicActivity.regions.EIPC)) {
            // With an empty spc nothing happens for EIPC.
            if (!TextUtils.isEmpty(spc)) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("PRODUCT_NAME", product.getName());
                bundle1.putString("PRODUCT_SPC", spc);
                bundle1.putString("INVENTORY_KEY", inventory.getKey());
                bundle1.putBoolean("INVOICE_ORIGIN", true);
                bundle1.putBoolean("FROM_DELIVERY", true);
                intent.putExtras(bundle1);
                startActivityForResult(intent, QNET_FORM_REQUEST_CODE);
            }
        } else {
            Toast.makeText(getActivity(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
            refreshQnetRegion();
        }
    }

    /**
     * Validates the product code first: a valid product with a code opens the form, an invalid one
     * shows the no-complaint message, and other response codes or failures show a generic error.
     */
    private void proceedMenaFlow(final Product product, final Inventory inventory, final Intent intent) {
        ProgressDialogManager.getInstance().show(getFragmentManager(), "", getString(R.string.validating_product));
        QNetClient qclient = new QNetClient(getActivity());
        qclient.isValid(spc, "", new Callback<ProductValidityModel>() {
            @Override
            public void onResponse(Call<ProductValidityModel> call, Response<ProductValidityModel> response) {
                ProgressDialogManager.getInstance().hide();
                if (response.raw().code() == 200) {
                    ProductValidityModel validityModel = response.body();
                    Log.i("QNET", new StringBuilder().append("Product valid: ").append(validityModel.isValidProduct()).toString());
                    ZYLog.log("Product valid: " + validityModel.isValidProduct());
                    if (validityModel.isValidProduct()) {
                        if (!TextUtils.isEmpty(spc)) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("PRODUCT_NAME", product.getName());
                            bundle1.putString("PRODUCT_SPC", spc);
                            bundle1.putString("INVENTORY_KEY", inventory.getKey());
                            bundle1.putBoolean("INVOICE_ORIGIN", true);
                            bundle1.putBoolean("FROM_DELIVERY", true);
                            intent.putExtras(bundle1);
                            startActivityForResult(intent, QNET_FORM_REQUEST_CODE);
                        } else {
                            Toast.makeText(getActivity(), R.string.cant_find_product_spc, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.no_complaint_on_product, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.unknown_error_occurred, Toast.LENGTH_LONG).show();
                    ZYLog.log("Error Occured! Response code: " + response.raw().code());
                }
            }

            @Override
            public void onFailure(Call<ProductValidityModel> call, Throwable t) {
                ProgressDialogManager.getInstance().hide();
                ZYLog.log("Error Occured! Response code: " + t.getStackTrace());
                Toast.makeText(getActivity(), R.string.unknown_error_occurred, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Needs a non-empty product id on the distribution centre item and always returns true. MENA
     * and SFSG use the last ';'-separated product id as the code, so "A;B;C" gives "C"; other
     * regions use the item's spc, checked against active withdrawal notices first, or for IPC
     * without an spc ask whether the product is NGS.
     */
    @Override
    public boolean startQNetActivity(Product product) {
        Store store = StoreManager.currentStore();

        WithdrawalManager withdrawalManager = new WithdrawalManager();

        Intent intent = new Intent(getActivity(), QNetBasicActivity.class);
        Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
        DistCenterItem distCenterItem = product.getDistCenterItem();
        if (!TextUtils.isEmpty(distCenterItem.getProductId())) {
            if (currentRegion.equals(QNetBasicActivity.regions.MENA)) {
                String[] productIds = new String[0];
                if (!TextUtils.isEmpty(distCenterItem.getProductId())){
                    productIds = distCenterItem.getProductId().split(";");
                }
                if (productIds.length > 0) {
                    spc = productIds[productIds.length - 1];
                    proceedMenaFlow(product, inventory, intent);
                } else {
                    Toast.makeText(getActivity(), R.string.no_complaint_on_product, Toast.LENGTH_SHORT).show();
                }
            } else if (currentRegion.equals(QNetBasicActivity.regions.SFSG)) {
                String[] productIds = new String[0];
                if (!TextUtils.isEmpty(distCenterItem.getProductId())) {
                    productIds = distCenterItem.getProductId().split(";");
                }
                if (productIds.length > 0) {
                    spc = productIds[productIds.length - 1];
                    proceedSfsgFlow(product, inventory, intent);
                } else {
                    Toast.makeText(getActivity(), R.string.no_complaint_on_product, Toast.LENGTH_SHORT).show();
                }
            } else {
                spc = distCenterItem.getSpc();
                if (!TextUtils.isEmpty(spc)) {
                    List<WithdrawalNotice> withdrawalNoticeList = withdrawalManager.withdrawalNoticesForStore(store);
                    if (spc.length() > 10)  // a GTIN rather than an spc number
                    {
                        // Only notices whose deadline is still ahead are matched, and the first
                        // match decides: status ordinal 0 shows the withdrawal warning and
                        // continues after it, 1 shows the removal dialog and opens no form, and
                        // any other status continues at once. With no matching notice the GTIN
                        // flow runs directly.
                        if ((withdrawalNoticeList != null) && (withdrawalNoticeList.size() > 0)) {
                            boolean isMatch = false;
                            for (WithdrawalNotice withdrawalNotice : withdrawalNoticeList) {
                                if (withdrawalNotice.getGtinList().contains(spc) && !isMatch
                                        && withdrawalNotice.getDeadlineDate().after(new Date())) {
                                    WithdrawalItemMatchInfo matchInfo = new WithdrawalItemMatchInfo();
                                    matchInfo.setGtin(spc);
                                    int itemStatus = withdrawalManager.withdrawnItemStatusWithWithdrawalNotice(withdrawalNotice, matchInfo).ordinal();
                                    switch (itemStatus) {
                                        case 0:
                                            WithdrawalViewHelper.presentWithdrawalWarning(getActivity(), withdrawalNotice, new Handler.Callback() {
                                                @Override
                                                public boolean handleMessage(Message message) {
                                                    proceedGtinFlow(product, inventory, intent);
                                                    return false;
                                                }
                                            });
                                            break;
                                        case 1:
                                            WithdrawalViewHelper.presentWithdrawalRemoveQNet(getActivity(), new Handler.Callback() {
                                                @Override
                                                public boolean handleMessage(Message message) {
                                                    return false;
                                                }
                                            });
                                            // withdrawalRemoved
                                            break;
                                        case 2:
                                            proceedGtinFlow(product, inventory, intent);
                                            break;
                                        default:
                                            proceedGtinFlow(product, inventory, intent);
                                            break;
                                    }
                                    isMatch = true;
                                }

                            }
                            if (!isMatch) {
                                proceedGtinFlow(product, inventory, intent);
                            }

                        } else {
                            proceedGtinFlow(product, inventory, intent);
                        }
                    } else {
                        if ((withdrawalNoticeList != null) && (withdrawalNoticeList.size() > 0)) {
                            boolean isMatch = false;
                            for (WithdrawalNotice withdrawalNotice : withdrawalNoticeList) {
                                // Same rules as the GTIN branch, but the match is on the notice's
                                // spc text and the flow that follows is the spc flow.
                                String spcNumber = withdrawalNotice.getSpcNumber();
                                // This compares whole codes in the notice's spc text, so a notice
                                // holding "1234567" does not match a code "345".
                                if (!TextUtils.isEmpty(spcNumber) && !isMatch && Arrays.asList(spcNumber.split("[\\s,;]+")).contains(spc)
                                        && withdrawalNotice.getDeadlineDate().after(new Date())) {
                                    WithdrawalItemMatchInfo matchInfo = new WithdrawalItemMatchInfo();
                                    matchInfo.setSpcNumber(spc);

                                    int itemStatus = withdrawalManager.withdrawnItemStatusWithWithdrawalNotice(withdrawalNotice, matchInfo).ordinal();

                                    switch (itemStatus) {
                                        case 0:
                                            WithdrawalViewHelper.presentWithdrawalWarning(getActivity(), withdrawalNotice, new Handler.Callback() {
                                                @Override
                                                public boolean handleMessage(Message message) {
                                                    proceedSpcFlow(product, inventory, intent);
                                                    return false;
                                                }
                                            });
                                            break;
                                        case 1:
                                            WithdrawalViewHelper.presentWithdrawalRemoveQNet(getActivity(), new Handler.Callback() {
                                                @Override
                                                public boolean handleMessage(Message message) {
                                                    return false;
                                                }
                                            });
                                            // withdrawalRemoved
                                            break;
                                        case 2:
                                            proceedSpcFlow(product, inventory, intent);
                                            break;
                                        default:
                                            proceedSpcFlow(product, inventory, intent);
                                            break;
                                    }
                                    isMatch = true;
                                }
                            }
                            if (!isMatch) {
                                proceedSpcFlow(product, inventory, intent);
                            }
                        } else {
                            proceedSpcFlow(product, inventory, intent);
                        }
                    }
                } else {
                    // IPC items with product ids but no spc query NGS status with the last product
                    // id and the distribution centre's key; all other cases open the default form.
                    if (!TextUtils.isEmpty(distCenterItem.getProductId()) && (currentRegion == QNetBasicActivity.regions.IPC)) {
                        String[] productIds = distCenterItem.getProductId().split(";");
                        if ((productIds != null) && (productIds.length > 0)) {
                            ProgressDialogManager.getInstance().show(getFragmentManager(), "", getActivity().getString(R.string.loading_));
                            new QNetClient(getActivity()).isNgsProduct(distCenterItem.getDistCenter().getKey(), productIds[productIds.length - 1], new IsNgsResponseCallback(this, product, inventory, productIds, intent));
                        } else {
                            startDefaultActivity(intent, product, inventory);
                        }
                    } else {
                        startDefaultActivity(intent, product, inventory);
                    }
                }
            }
        } else {
            Toast.makeText(getActivity(), R.string.no_complaint_on_product, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * row is the sorting popover's action id, used as an index into the enum's declaration order;
     * the selected row is collapsed first and the list reloads only when the sorting changed.
     */
    private void sortingChanged(int row) {
        ItemSorting value = (ItemSorting.values()[row] != null) ? ItemSorting.values()[row] : ItemSorting.locationByPosition;
        prepareCollapseSelectedProductPriceItem();
        if (setItemSorting(value))
            fillData();
    }

    private ItemSorting selectedItemSorting() {
        return listState.sorting;
    }

    /**
     * The expanded section keys are saved under the old sorting before switching, so returning to
     * that sorting later restores which sections were open.
     */
    private boolean setItemSorting(ItemSorting value) {
        if (selectedItemSorting() != value) {
            saveExpandedSectionKeys(listState.sorting);
            listState.sorting = value;
            return true;
        }
        return false;
    }

    /**
     * Category, location-by-position and name sortings each keep their own expanded keys; any
     * other sorting, such as location by name, starts with none.
     */
    private Set<String> expandedSectionKeysFromState(ItemSorting itemSorting) {
        switch (itemSorting) {
            case category:
                return listState.expandedCategoryKeys;
            case locationByPosition:
                return listState.expandedLocationKeys;
            case name:
                return listState.expandedOtherKeys;
        }
        return new HashSet<>();
    }

    /**
     * Sortings without their own set, such as location by name, are not saved, so their expansion
     * is forgotten on switching away.
     */
    private void saveExpandedSectionKeys(ItemSorting itemSorting) {
        Set<String> keys = expandedSectionKeys();
        switch (itemSorting) {
            case category:
                listState.expandedCategoryKeys = keys;
                break;
            case locationByPosition:
                listState.expandedLocationKeys = keys;
                break;
            case name:
                listState.expandedOtherKeys = keys;
                break;
        }
        ZYLog.log("Current state: %s", listState);
    }

    /**
     * Taken from masterModel, so sections expanded in the full list are saved even while a
     * filtered model is shown.
     */
    private Set<String> expandedSectionKeys() {
        Set<String> expandedSectionKeys = new HashSet<>();
        for (InventoryListSection section : masterModel.expandedSections())
            expandedSectionKeys.add(section.key);
        return expandedSectionKeys;
    }


    /**
     * Defaults to the row's inventory location item when its id is set and found, otherwise the
     * first of its location items; a given location key that matches a location item's location
     * key overrides that, with the last match winning. Returns null when the row has no location
     * items.
     */
    private LocationItem selectedLocationItem(ProductPriceItem pItem, String localizedLocation) {
        LocationItem bestLocationItem = RealmService.getInstance().find("id",
                pItem.inventoryLocationItemId, LocationItem.class);
        LocationItem firstLocationItem = (pItem.locationItemIds.size() > 0) ?
                RealmService.getInstance().find("id",
                        pItem.locationItemIds.get(0), LocationItem.class) : null;
        LocationItem locationItem = (pItem.inventoryLocationItemId != 0) && (bestLocationItem != null) ? bestLocationItem : firstLocationItem;


        if (localizedLocation != null) {
            for (Integer objectId : pItem.locationItemIds) {
                LocationItem match = RealmService.getInstance().find("id", objectId, LocationItem.class);
                String loc = match.getLocation().getKey();
                if (loc.equals(localizedLocation)) {
                    locationItem = match;
                }
            }
        }
        return locationItem;

    }

    /**
     * Writes the weights with bulk flags 1 and broadcasts an inventory update for each changed
     * product, which this fragment's own receiver then uses to refresh the matching rows.
     */
    @Override
    public void updateWeights(InventoryEntryId id, List<Double> weights) {
        List<Product> updatedProducts = (List<Product>)
                InventoryManager.updateInventoryItemWithInventory(context,
                id.inventory, id.locationItem, id.productMeasure,
                weights, 1).second;
        if (updatedProducts != null) {
            for (Product updatedProduct : updatedProducts) {
                InventoryManager.postInventoryUpdatedNotification(context, updatedProduct);
            }
        }
    }

    /**
     * Reads the product id from the "product" extra, recomputes that row's extended price if it is
     * visible, and reloads all totals in any case.
     */
    private void modifiedPriceWithIntent(Intent intent) {
        Diagnostics.leaveBreadcrumb("modifiedPriceWithIntent");
        int productId = intent.getIntExtra("product", 0);
        Product product = ProductManager.fetchProductById(productId);
        if (product != null) {
            Diagnostics.leaveBreadcrumb("+product=%s", product.getKey());
            ProductPriceLocation productPriceLocation = findProductPriceItem(product.getKey());
            if (productPriceLocation != null) {
                ProductPriceItem ppItem = productPriceLocation.item;
                if (ppItem != null) {
                    Diagnostics.leaveBreadcrumb("+ppItem=%s", ppItem.toString());
                    ppItem.updateExtendedPrice();
                }
            }
        }
        reloadAllTotals();
    }

    /**
     * Merges every visible row of a product into one summary line keyed by product key, so a
     * product counted at L1 with 2 cases and at L2 with 3 gives caseTotal 5 and per-location
     * counts L1 2 and L2 3. Locations are collected once each and sorted by name; lines are sorted
     * by product name.
     */
    private Pair<SortedSet<Map.Entry<String, InventoryItemRow>>, ArrayList<Location>> prepareItemsByLocation() {
        Map<String, InventoryItemRow> rows = new TreeMap<>();
        ArrayList<Location> locations = new ArrayList<>();
        for (InventoryListSection section : model.visibleSections) {
            if (section instanceof InventoryListProductSection) {
                for (ProductPriceItem item : ((InventoryListProductSection) section).items) {
                    InventoryItemRow row = rows.get(String.valueOf(item.getProduct().getKey()));
                    if (row != null) {
                        LocationItem inventoryLocationItem = item.getInventoryLocationItem();
                        if (inventoryLocationItem != null) {
                            Location location = inventoryLocationItem.getLocation();
                            if (!locations.contains(location)) {
                                locations.add(location);
                            }
                            row.quantityPerLocation.put(location.getKey(), item.caseTotal);
                            row.caseTotal = row.caseTotal + item.caseTotal;
                        }
                        row.totalPrice = row.totalPrice + item.extendedPrice;
                        rows.put(item.getProduct().getKey(), row);
                        continue;
                    }
                    InventoryItemRow newRow = new InventoryItemRow();
                    newRow.key = item.getProduct().getKey();
                    newRow.caseTotal = item.caseTotal;
                    newRow.totalPrice = item.extendedPrice;
                    newRow.productName = item.getProduct().getName();
                    LocationItem inventoryLocationItem = item.getInventoryLocationItem();
                    if (inventoryLocationItem != null) {
                        Location location = inventoryLocationItem.getLocation();
                        if (!locations.contains(location)) {
                            locations.add(location);
                        }
                        newRow.quantityPerLocation.put(location.getKey(), item.caseTotal);
                    }
                    rows.put(item.getProduct().getKey(), newRow);
                }
            }
        }
        Collections.sort(locations, (first, second) -> first.getName().compareTo(second.getName()));
        SortedSet<Map.Entry<String, InventoryItemRow>> sortedRows = new TreeSet<>((first, second) -> {
            int compareTo = first.getValue().productName.compareTo(second.getValue().productName);
            // rows with equal product names are all kept
            return compareTo == 0 ? 1 : compareTo;
        });
        sortedRows.addAll(rows.entrySet());
        return new Pair<>(sortedRows, locations);
    }

    /**
     * Passing no model reloads from the inventory in the background.
     */
    private void fillData() {
        fillData(null, null);
    }

    /**
     * A given model, as from speech filtering, is shown at once; without one the inventory is
     * reloaded and the callback runs after the task's own presentation and this second one of
     * buildModel.
     */
    private void fillData( InventoryListModel model, final Handler.Callback callback) {
        if (model != null) {
            presentModel(model);
            if (callback != null){
                callback.handleMessage(Message.obtain());
            }
        }
        else {
            fillDataWithCompletion(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    presentModel(buildModel());
                    if (callback != null){
                        callback.handleMessage(Message.obtain());
                    }
                    return false;
                }
            });
        }
    }

    /**
     * In search mode the filter is applied to the newly loaded masterModel, with a null search
     * text treated as empty.
     */
    private InventoryListModel buildModel() {
        if (inSearchMode) {
            return masterModel.filteredModelByText(context, (listState.searchText != null) ? listState.searchText : "");
        } else
            return masterModel;
    }

    /**
     * Picks model from masterModel and the search state, adds the header sections and the search
     * row, re-expands and scrolls to the remembered product outside search mode or else runs the
     * first-section auto-expand, then hands the list to the adapter.
     */
    private void presentModel() {
        if (inSearchMode) {
            this.model = masterModel.filteredModelByText(context, (listState.searchText != null) ? listState.searchText : "");
        } else {
            this.model = masterModel;
        }
        addSectionsIfNotExist (this.model.visibleSections, 0, headerSections);
        addRemoveSearchSection();
        String productCode = listState.productEntryKey;
        ProductPriceLocation productPriceLocation = (productCode != null) ? findProductPriceItem(productCode) : null;
        if (!inSearchMode && (productCode != null) && (productPriceLocation != null)) {
            productPriceLocation.item.isExpanded = true;
            scrollToIndexPath(productPriceLocation.indexPath, 300);
        } else if (listState.autoExpandOnViewDidAppear) {
            performExpandFirstSection();
        }
        adapter.setParentList(this.model.visibleSections, true);
        adapter.notifyDataSetChanged();

        // Outside search mode the list scrolls one row down from the top after each presentation.
        if (!inSearchMode) {
            hideSearchBarAnimated();
        }
    }

    /**
     * Same steps as the other presentModel, but shows the given model, such as a speech-filtered
     * one, instead of deriving it from masterModel.
     */
    private void presentModel(InventoryListModel model) {
        this.model = model;
        addSectionsIfNotExist (this.model.visibleSections, 0, headerSections);
        addRemoveSearchSection();
        String productCode = listState.productEntryKey;
        ProductPriceLocation productPriceLocation = (productCode != null) ? findProductPriceItem(productCode) : null;
        if (!inSearchMode && (productCode != null) && (productPriceLocation != null)) {
            productPriceLocation.item.isExpanded = true;
            scrollToIndexPath(productPriceLocation.indexPath, 300);
        } else if (listState.autoExpandOnViewDidAppear) {
            performExpandFirstSection();
        }
        adapter.setParentList(this.model.visibleSections, true);
        adapter.notifyDataSetChanged();

        if (!inSearchMode) {
            hideSearchBarAnimated();
        }
    }

    /**
     * Scrolls to adapter position 1, one row below the top, with the snapping layout manager
     * putting that row at the top edge.
     */
    private void hideSearchBarAnimated() {
        recyclerView.smoothScrollToPosition(1);
    }

    /**
     * Skips loading while inventoryId is 0, a load is running or MainActivity is popping, and then
     * calls the completion at once instead of after a load.
     */
    private void fillDataWithCompletion(Handler.Callback completion) {
        boolean isPopping = ((MainActivity) getActivity()).isPopping;
        if (inventoryId != 0 && !loadingData && !isPopping) {
            new InventoryLoadTask(completion).execute();
        }else if (completion != null) {
            completion.handleMessage(Message.obtain());
        }
    }

    /**
     * An empty date list means the history was never loaded, so it is loaded in the background;
     * otherwise the stored history is applied to every row right away.
     */
    private void fillDataForHistoryAndEntry() {
        if (inventoryPastHistoryDates.isEmpty()) {
            new HistoryLoadTask().execute();
        } else {
            fillDataForInventoryEntryUsingHistory();
            historyLoaded = true;
        }
    }

    /**
     * Walks all sections of masterModel, not only the visible ones, so collapsed and filtered rows
     * also get their history.
     */
    private void fillDataForInventoryEntryUsingHistory() {
        for (InventoryListSection s :  masterModel.allSections()) {
            if (s instanceof  InventoryListProductSection) {
                InventoryListProductSection section = (InventoryListProductSection) s;
                fillDataForInventoryListProductSection(section);
            }
        }
    }

    private void fillDataForInventoryListProductSection(InventoryListProductSection section) {
        for (ProductPriceItem item : section.items) {
            Product product = RealmService.getInstance().find("id", item.productId, Product.class);
            LocationItem locationItem = RealmService.getInstance().find("id", item.inventoryLocationItemId, LocationItem.class);
            Location location = (locationItem != null) ? locationItem.getLocation() : null;
            // Each row's history is limited to its inventory location, or covers all locations
            // when it has none, and the abnormal flag is recomputed from it.
            item.quantityHistory = HistoryItemsManager.quantityHistoryForProduct(product, inventoryPastHistoryDates, inventoryPastHistoryLookup, location);
            updateAbnormalQuantity(item);
        }
    }



    /**
     Loads the inventory list model in the background
     */
    public class InventoryLoadTask extends AsyncTask<Void, Void, Void> {
        public Handler.Callback completion = null;
        public InventoryListModel loadedModel = null;

        public InventoryLoadTask(Handler.Callback completion) {
            this.completion = completion;
        }

        /**
         * Sets loadingData and shows the progress dialog on the main thread before the worker
         * thread starts.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingData = true;
            ProgressDialogManager.getInstance().show(getFragmentManager(), "", getActivity().getString(R.string.loading_));
        }

        @Override
        public Void doInBackground(Void... params) {

            long threadId = ThreadHelper.getCurrentThreadId();
            try {
                // The worker thread registers its own Realm instance and the finally block removes
                // it even when building the model throws.
                RealmManager.currentInstance().addInstance(threadId);

                InventoryListModel built = new InventoryListModel().init(context, inventoryId, showPrices, selectedItemSorting(), selectedItemFiltering());
                built.calculateTotalPrices();
                // The expanded sections remembered for the current sorting are restored in the new
                // model before it is published.
                Set<String> expandedSectionKeys = expandedSectionKeysFromState(listState.sorting);
                built.restoreExpandedSections(expandedSectionKeys);
                loadedModel = built;
            }
        finally {
            RealmManager.currentInstance().removeInstance(threadId);
        }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            ProgressDialogManager.getInstance().hide();
            loadingData = false;
            // The new model replaces masterModel as a whole; history is then applied to it for
            // inventories that allow history and entry.
            masterModel = loadedModel;
            if (allowHistoryAndEntry) {
                fillDataForHistoryAndEntry();
            }
            // Presentation, the one-time complaint toast and the completion all run only while
            // attached and with an adapter in place.
            if (callback != null) {
                if (adapter != null) {
                    presentModel();

                    if (StoreManager.currentStore().getQualityNetLicensed()) {
                        if (showPopup) {
                            showPopup = false;
                            Toast.makeText(callback, getString(R.string.file_new_complaint), Toast.LENGTH_LONG).show();
                        }
                    }
                    if (completion != null) {
                        completion.handleMessage(Message.obtain());
                    }
                }
            }

        }
    }

    /**
     * Loads the past week-ending dates and the matching history lookup on a worker thread, then
     * applies them to every row.
     */
    public class HistoryLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            long threadId = ThreadHelper.getCurrentThreadId();

            try {
                RealmManager.currentInstance().addInstance(threadId);

                Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
                inventoryPastHistoryDates =  HistoryItemsManager.pastWeekEndingDatesFromInventory(inventory);

                inventoryPastHistoryLookup = HistoryItemsManager.inventoryPastHistoryLookupWithStore(inventory.getStore(),  InventoryType.Companion.typeWithRawValue(inventory.getTypeRawValue()),inventoryPastHistoryDates);
            }finally {
                RealmManager.currentInstance().removeInstance(threadId);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // historyLoaded becomes true even when the fragment has detached, but rows are only
            // updated while it is attached and has an adapter.
            historyLoaded = true;
            if (callback != null) {
                if (adapter != null) {
                    fillDataForInventoryEntryUsingHistory();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Shows a progress dialog while every invoice quantity of the group section is entered on a
     * worker thread, then reloads totals and redraws when still attached.
     */
    public class AutoFillInventoryTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ProgressDialogManager.getInstance().show(getFragmentManager(), "", getActivity().getString(R.string.loading_));
        }

        @Override
        public Void doInBackground(Void... params) {

            long threadId = ThreadHelper.getCurrentThreadId();
            try {
                RealmManager.currentInstance().addInstance(threadId);
                autoFillInventory();
            }
            finally {
                RealmManager.currentInstance().removeInstance(threadId);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            ProgressDialogManager.getInstance().hide();
            if (callback != null) {
                if (adapter != null) {
                    reloadAllTotals();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Starts the speech manager once the microphone permission has been granted.
     */
    public void microphonePermissionGranted() {
        speechPresenter.startSpeechManager();
    }

    /**
     * Every action writes with bulk flags 0 and reports true once the helper finishes: Add and
     * Remove increment by plus or minus the quantity, Clear sets no quantity, Replace overwrites,
     * and None overwrites only when no entry exists yet, otherwise asking the user to add or
     * replace.
     */
    private void updateInventory(InventoryEntryId id, double entryQuantity, ModifierAction action, BooleanCallback complete) {
        InventoryEntryHelper helper = new InventoryEntryHelper();
        switch (action) {
            case Add:
            case Remove: {
                double quantity = (action == ModifierAction.Add) ? entryQuantity : -entryQuantity;
                helper.incrementInventoryItem(getActivity(), id, quantity, 0 , result -> complete.callback(true));
                break;
            }
            case Clear: {
                helper.updateInventoryItem(getActivity(), id, null, 0 , result -> complete.callback(true));
                break;
            }
            case None:
            case Replace: {
                InventoryItem item = helper.inventoryItem(id, false);
                if ((action == ModifierAction.None) && (item != null)) {
                    presentReplaceEntryAlert(id, entryQuantity, complete);
                } else
                    helper.updateInventoryItem(getActivity(), id, entryQuantity, 0 , result -> complete.callback(true));

                break;
            }
        }
    }

    @Override
    public void startSearchMode() {
        initialSearchView.setVisibility(View.GONE);
        // The watcher is removed while the text is cleared and added back afterwards, so only the
        // user's typing triggers filtering.
        inputSearchTextField.removeTextChangedListener(textWatcher);
        inSearchMode = true;
        listState.searchText = "";
        inputSearchTextField.setText("");
        searchLayout.setVisibility(View.VISIBLE);
        inputSearchTextField.addTextChangedListener(textWatcher);
        Store currentStore = StoreManager.currentStore();
        // The locate icon shows only when the current store enables RFID on this device.
        int visibility = currentStore.isRFIDEnabledForDevice() ? View.VISIBLE : View.GONE;
        ivLocateEditTextActive.setVisibility(visibility);
        ivLocateEditTextActive.setOnClickListener(v -> {
            openScanSearchFragment();
        });
        cancelSearchButton.setEnabled(true);

        presentModel();
        // Focus is requested after 100 ms, once the search layout is visible.
        inputSearchTextField.postDelayed(() -> {
            inputSearchTextField.requestFocus();
        }, 100);

        cancelSearchButton.setOnClickListener(v -> {
            stopSearchMode();
        });

        clearEditText.setOnClickListener(v -> {
            listState.searchText = "";
            inputSearchTextField.setText("");
            updateClearImage();
            presentModel();
        });
    }

    /**
     * Each option's action id is its filtering value, which filterChanged uses as an enum index;
     * the current filtering gets the check mark.
     */
    @Override
    public void showItemFilterPopover(View view) {
        QuickAction quickAction = new QuickAction(getContext());
        quickAction.setHasBlueCheckMark(true);
        quickAction.addActionItem(new ActionItem(InventoryListItemFiltering.AllItems.value, InventoryListItemFiltering.AllItems.displayName(), null, (selectedItemFiltering() == InventoryListItemFiltering.AllItems)));
        quickAction.addActionItem(new ActionItem(InventoryListItemFiltering.InventoryItemsOnly.value, InventoryListItemFiltering.InventoryItemsOnly.displayName(), null, (selectedItemFiltering() == InventoryListItemFiltering.InventoryItemsOnly)));
        if (allowCriticalItemFiltering) {
            quickAction.addActionItem(new ActionItem(InventoryListItemFiltering.Critical.value, InventoryListItemFiltering.Critical.displayName(), null, (selectedItemFiltering() == InventoryListItemFiltering.Critical)));
        }
        quickAction.setOnActionItemClickListener((source, pos, actionId) -> {
            filterChanged(actionId);
        });
        quickAction.show(view);
    }


    /**
     * Action ids 0, 1, 3 and 2 are enum indexes into ItemSorting for category, location by
     * position, location by name and name; name sorting is offered only when history and entry are
     * allowed.
     */
    @Override
    public void showItemSortingPopover(View view) {
        QuickAction quickAction = new QuickAction(getContext());
        quickAction.setHasBlueCheckMark(true);
        quickAction.addActionItem(new ActionItem(0, context.getString(R.string.category), null, (selectedItemSorting() == ItemSorting.category)));
        quickAction.addActionItem(new ActionItem(1, context.getString(R.string.Location), null, (selectedItemSorting() == ItemSorting.locationByPosition)));
        quickAction.addActionItem(new ActionItem(3, context.getString(R.string.location_by_name), null, (selectedItemSorting() == ItemSorting.locationByName)));
        if (allowHistoryAndEntry) {
            quickAction.addActionItem(new ActionItem(2, context.getString(R.string.Name), null, (selectedItemSorting() == ItemSorting.name)));
        }

        quickAction.setOnActionItemClickListener((source, pos, actionId) -> {
            sortingChanged(actionId);
        });
        quickAction.show(view);
    }

    /**
     * The retained instance outlives its view, so every view reference is released here; the
     * watcher is removed before the field is cleared, pending handler runnables are dropped and
     * the Zebra orientation lock is lifted.
     */
    @Override
    public void onDestroyView() {
        speechPresenter.onDestroy();
        speechPresenter = null;
        recyclerView.setAdapter(null);
        recyclerView = null;
        adapter = null;
        keyboard = null;
        keyboardContainer = null;
        searchLayout = null;
        initialSearchView = null;
        cancelSearchButton = null;
        clearEditText = null;
        inputSearchTextField.removeTextChangedListener(textWatcher);
        inputSearchTextField = null;
        ivLocateEditTextActive = null;
        handler.removeCallbacksAndMessages(null);
        if (UtilsKt.isZebraDevice()){
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    /**
     * Scanned results arrive as location item ids, and each refreshes the visible row for that
     * product at that location; the RFID save result re-enables the first-section auto-expand,
     * except in search mode, before reloading.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the cases fall through: a price change also refreshes scanned items, and all reload the list
        switch (requestCode) {
            case Constants.ProductPriceActivityRequestCode: {
                if (resultCode == Activity.RESULT_OK) {
                    modifiedPriceWithIntent(data);
                }
            }
            case 1008: {
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<Integer> inventoryScannedItems = data.getIntegerArrayListExtra("inventoryScannedItems");
                    if (inventoryScannedItems != null) {
                        for (Integer objectId : inventoryScannedItems) {
                            LocationItem matchedLocationItem = RealmService.getInstance().find("id", objectId, LocationItem.class);
                            ProductPriceLocation ppITemLocation = findProductPriceItem(matchedLocationItem.getProduct().getKey(), matchedLocationItem.getLocation());
                            if (ppITemLocation != null) {
                                updateProductItem(ppITemLocation.item, ppITemLocation.indexPath);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            case Constants.SaveRFIDFetchedProducts: {
                if (resultCode == Activity.RESULT_OK) {
                    if (!inSearchMode) {
                        listState.autoExpandOnViewDidAppear = true;
                    }
                    fillData();
                }
            }
        }
    }

    /**
     * After pending entries commit, an expanded row with a selected location opens the product at
     * that location; otherwise the best entry location is chosen, and nothing opens when there is
     * none.
     */
    @Override
    public void selectProduct(int section, int row) {
        validateIfNeededOrContinue(() -> {
            ProductPriceItem pItem = selectableProductPriceItem(section, row);
            if (pItem != null) {
                LocationItem locationItem = RealmService.getInstance().find("id",
                        pItem.selectedLocationItemId, LocationItem.class);
                Product product = RealmService.getInstance().find("id", pItem.productId, Product.class);
                Location location = (locationItem != null) ? locationItem.getLocation() : null;
                if (pItem.isExpanded && locationItem != null && product != null && location != null) {
                    ZYLog.log("didSelect: product=%s = %s, location: %s", product.getKey(), product.getName(),
                            location.getKey());
                    itemMeasureWithLocationItem(locationItem, product);
                } else {
                    Product selectedProduct = RealmService.getInstance().find("id", pItem.productId, Product.class);
                    ZYLog.log("didSelect: product=%s = %s", selectedProduct.getKey(), selectedProduct.getName());
                    itemMeasureWithProduct(pItem, selectedProduct);
                }
            }
            return null;
        });
    }

    /**
     * Returns null for non-product sections, out-of-range rows and disabled sections.
     */
    private ProductPriceItem selectableProductPriceItem(int section, int row) {
        InventoryListSection listSection = model.visibleSections.get(section);
        if (listSection instanceof InventoryListProductSection) {
            InventoryListProductSection productSection = (InventoryListProductSection) listSection;
            if (!productSection.items.isEmpty() && row < productSection.items.size() && !productSection.disabled) {
                return productSection.items.get(row);
            }
        }
        return null;
    }

    /**
     * Opens the product in the current inventory tree at the location item's location, only while
     * attached to an activity.
     */
    private void itemMeasureWithLocationItem(LocationItem locationItem, Product product) {
        InventoryTreeItem treeItem = InventoryTreeItem.currentInventoryTree();
        if (getActivity() != null) {
            InventoryControllerHelper.navigationControllerNavigateToProduct(getActivity().getSupportFragmentManager(),
                    treeItem, product, locationItem.getLocation(), true);
        }
    }

    private void itemMeasureWithProduct(ProductPriceItem pItem, Product product) {
        LocationItem locationItem = bestLocationItemForEntryWithProduct(pItem, product);
        if (locationItem != null) {
            itemMeasureWithLocationItem(locationItem, product);
        }
    }

    /**
     * Opens the price screen for the product with its inventory product item id, or 0 when the
     * inventory has none; a successful result comes back through modifiedPriceWithIntent.
     */
    @Override
    public void extendedNetPriceClicked(ProductPriceItem pItem) {
        SubwayLog.i("extendedNetPriceClicked");
        Product product = RealmService.getInstance().find("id", pItem.productId, Product.class);
        Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
        if (product != null && inventory != null) {
            Intent intent = new Intent(getActivity(), ProductPriceActivity.class);
            intent.putExtra("productId", product.getId());
            InventoryProductItem productItem = inventory.findProductItem(product);
            intent.putExtra("inventoryProductItemId", (productItem != null) ? productItem.getId() : 0);
            startActivityForResult(intent, Constants.ProductPriceActivityRequestCode);
        }
    }

    @Override
    public void toggleInventoryEntry(int section, ProductPriceItem productPriceItem) {
        validateIfNeededOrContinue(() -> {
            // Read before collapseAllChildren clears every expanded flag, so it still tells
            // whether this tap should close the row.
            boolean performCollapse = productPriceItem.isExpanded;
            List<Integer> collapsedSections = collapseAllChildren();
            if (performCollapse) {
                prepareCollapseProductPriceItem(productPriceItem);
            }
            else {
                expandProductPriceItem(productPriceItem, null);
            }

                InventoryListSection productSection = model.visibleSections.get(section);
                // Redraws only the children of this section and of each section that lost an
                // expanded row, rather than the whole list.
                adapter.notifyChildRangeChanged(section, 0, productSection.getChildList().size());
                for (Integer collapsedSection : collapsedSections) {
                    InventoryListSection collapsedProductSection = model.visibleSections.get(collapsedSection);
                    adapter.notifyChildRangeChanged(collapsedSection, 0, collapsedProductSection.getChildList().size());
                }


            if (!performCollapse) {
                // The scroll is posted so it runs after the rows above have been re-laid out,
                // using the row's flat adapter position.
                recyclerView.post(() -> {
                    LocationItem locationItem = productPriceItem.getInventoryLocationItem();
                    Location location = (locationItem != null) ? locationItem.getLocation() : null;
                    ProductPriceLocation ppLocation = findProductPriceItem(productPriceItem.getProduct().getKey(), location);
                    int index = absoluteAdapterPositionWithIndexPath(ppLocation.indexPath);
                    recyclerView.smoothScrollToPosition(index);
                });
            }
            return null;
        });

    }

    /**
     * Starts the speech manager only once recording permission is granted, or stops listening when
     * speech mode is already on.
     */
    @Override
    public void toggleSpeechMode() {
        if (!speechPresenter.isSpeechMode()) {
            requestListening(allowed -> {
                if (allowed) {
                    speechPresenter.startSpeechManager();
                }
            });
        } else {
            speechPresenter.stopListening();
        }
    }

    /**
     * The filtered model is built from masterModel and shown at once, without a reload.
     */
    @Override
    public InventoryListModel filteredModelForSpeechEntry(Location location,
                                                          Set<Integer> selectedProducts,
                                                          boolean productGroupsAllowed) {

        InventoryListModel filteredModel = masterModel.createFilteredModel(context, location, selectedProducts,
                productGroupsAllowed);

        fillData(filteredModel, null);

        return filteredModel;
    }

    /**
     * Hides the calculator, forgets the expanded product, clears the filter row's recording mark
     * and redraws.
     */
    @Override
    public void stoppedListening() {
        keyboardContainer.setVisibility(View.GONE);
        listState.productEntryKey = null;
        filterSection.isRecording = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks for the recording permission with request code 8 and passes true to complete from the
     * callback given to PermissionUtils.
     */
    @Override
    public void requestListening(RequestListeningCallback complete) {
        String[] permissions = { Manifest.permission.RECORD_AUDIO };
        PermissionUtils.requestPermissions(getActivity(), permissions,
                8, getView(), () -> complete.callback(true));
    }

    /**
     * Switches to location-by-position sorting, saving the previous sorting's expanded keys, shows
     * all items with only the inventory items section expanded, and after the reload hands every
     * product of the new masterModel to the callback.
     */
    @Override
    public void beginSpeechEntry(final Function1<? super Set<Integer>, Unit> callback) {
        collapseAllChildren();
        keyboardContainer.setVisibility(View.GONE);
        filterSection.isRecording = true;
        adapter.notifyDataSetChanged();
        setItemSorting(ItemSorting.locationByPosition);
        setItemFiltering(InventoryListItemFiltering.AllItems);
        listState.expandedLocationKeys = new HashSet<>();
        listState.expandedLocationKeys.add(masterModel.inventoryItemsSectionKey);
        fillData(null, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
               callback.invoke(masterModel.allProducts());
               return false;
            }
        });
    }


    /**
     * Reports false to the callback and returns false from the alert button handler.
     */
    public static boolean reportCancelled(BooleanCallback callback, Message message) {
        callback.callback(false);
        return false;
    }
}
