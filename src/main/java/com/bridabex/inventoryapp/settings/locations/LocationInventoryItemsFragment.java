/*
 * Shows the products of one store location as a list where the user can search by product name,
 * switch between an items view and a position view, choose filters from popovers, add or remove a
 * product from the location, and drag rows into a new order. The location id comes from the
 * fragment arguments; onCreate looks up the Location and builds a LocationItemSections object that
 * produces the rows. onViewCreated builds the list and calls reload, which hands those rows to the
 * adapter. The sections object receives this fragment when it is built, and the click handlers
 * here change its byPosition or filter fields and then call reload through its callbacks field.
 * Product and order changes are logged through StoreSettings.update and written with Realm
 * transactions before the adapter is notified.
 */
package com.bridabex.inventoryapp.settings.locations;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.OnStartDragListener;
import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.SimpleItemTouchHelperCallback;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.widget.BrandHeaderView;
import com.bridabex.inventoryapp.widget.SearchBar;

import app.location.settings.LocationInventoryAdapter;
import app.location.settings.ProductRow;
import app.location.settings.LocationItemsCallbacks;
import app.location.settings.SectionBinder;
import app.location.settings.SectionProvider;
import app.location.settings.PositionReindexTransaction;
import app.location.settings.AppendPositionTransaction;
import app.location.settings.LocationItemSections;

import java.util.List;

public class LocationInventoryItemsFragment extends BaseFragment implements LocationItemsCallbacks, OnStartDragListener {

    /**
     * Read once from the current user in onCreate and passed to both the adapter and the sections
     * object, so it must be set before updateFromArguments runs.
     */
    public boolean canModifySettings;
    public Location location;
    /**
     * True when either of the two user-default position flags is on; the adapter receives it at
     * construction.
     */
    public boolean showPosition;

    public SearchBar searchBar;

    public RecyclerView locationInventoryItemsRecyclerView;
    public LocationInventoryAdapter adapter;
    public ItemTouchHelper mItemTouchHelper;

    public Context context;

    /**
     * Stays null when the arguments are missing or the id matches no stored Location; every
     * handler below casts it to LocationItemSections.
     */
    public SectionProvider locationInventoryItemsPresenter;

    /**
     * Holds the most recently shown filter popover; each popover call replaces it with a new
     * instance.
     */
    public QuickAction quickAction;

    /*********************************************************** LIFE CYCLE **********************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        UserDefaultsHelper userDefaultsHelper = UserDefaultsHelper.getInstance();
        this.canModifySettings = User.Companion.getCurrent().getCanModifyStoreSettings();
        // Context, canModifySettings and showPosition are set first because updateFromArguments
        // passes the context and canModifySettings into the LocationItemSections constructor.
        this.showPosition = userDefaultsHelper.showProductLocationPosition() || userDefaultsHelper.isShowProductPosition();
        updateFromArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.location_inventory_items_main_layout, container, false);

        searchBar = (SearchBar) view.findViewById(com.zebra.rfid.api3.R.id.search_bar);
        searchBar.setSearchHint(getString(R.string.search));
        searchBar.setInputSearchHint(getString(R.string.search));

        // The search bar delivers each text change as a Message whose obj is the current query
        // string, and the adapter rows are rebuilt from it on every keystroke.
        searchBar.setTextWatcherCallback(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                String query = (String) message.obj;
                filterAndLoadData(query);
                return false;
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        locationInventoryItemsRecyclerView = view.findViewById(R.id.locationInventoryItemsRecyclerView);
        LinearLayout rootView = view.findViewById(com.bridabex.GoVentory.R.id.rootView);

        BrandHeaderView brandHeaderView = view.findViewById(com.bridabex.GoVentory.R.id.headerView);
        // Depends on onCreate having resolved this.location from the arguments.
        brandHeaderView.setText(String.format(getString(R.string.inventory_items_for__s), this.location.getName()));

        initActionBar(this.context, rootView);
        // The list and adapter must exist before reload, because reload assigns adapter.rows.
        initLocationInventoryItemsList();
        reload();
    }
    /*********************************************************** LIFE CYCLE **********************************************************/

    private void filterAndLoadData(String query) {
        // Sections are fetched fresh on each query, and the first two entries are treated as the
        // position-buttons row and the sub-header row.
        List<SectionBinder> sections = ((LocationItemSections) this.locationInventoryItemsPresenter).getSections();
        SectionBinder positionButtonsRow = sections.get(0);
        SectionBinder inventoryItemsSubHeaderRow = sections.get(1);

        // Keeps only ProductRow entries whose lower-cased name contains the lower-cased query, so
        // "bun" matches "Hamburger Bun". An empty query matches every product, because any string
        // contains "".
        List<SectionBinder> pojos = (List<SectionBinder>) CollectionUtils.filteredSetUsingPredicate(sections, new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object object) {
                SectionBinder row = (SectionBinder) object;
                if (row instanceof ProductRow) {
                    ProductRow productRow = (ProductRow) row;
                    String name = productRow.product.getName().toLowerCase();
                    String lowerQuery = query.toLowerCase();
                    return name.contains(lowerQuery);
                } else {
                    return false;
                }
            }
        });
        // The two header rows are put back at indices 0 and 1 so they stay at the top whatever the
        // query filters out.
        pojos.add(0, positionButtonsRow);
        pojos.add(1, inventoryItemsSubHeaderRow);
        adapter.rows = pojos;
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    private void initLocationInventoryItemsList() {
        this.locationInventoryItemsRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.locationInventoryItemsRecyclerView.setHasFixedSize(true);
        this.locationInventoryItemsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // This fragment is passed twice, once for the row callbacks and once as the drag listener
        // that starts drags through mItemTouchHelper.
        this.adapter = new LocationInventoryAdapter(this.context, this.canModifySettings, this.showPosition, this, this);
        this.locationInventoryItemsRecyclerView.setAdapter(this.adapter);

        Handler.Callback mDeleteButtonClickCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        };
        SimpleItemTouchHelperCallback simpleItemTouchHelperCallback = new SimpleItemTouchHelperCallback(this.adapter, mDeleteButtonClickCallback);
        // With long-press drag and swipe turned off, a drag begins only when a row calls
        // onStartDrag, which calls startDrag directly.
        simpleItemTouchHelperCallback.disableLongPressDragEnabled();
        simpleItemTouchHelperCallback.disableItemViewSwipeEnabled();
        this.mItemTouchHelper = new ItemTouchHelper(simpleItemTouchHelperCallback);
        this.mItemTouchHelper.attachToRecyclerView(this.locationInventoryItemsRecyclerView);

        // The extra LinearLayoutManager only supplies its default vertical orientation so the
        // divider lines match the list.
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(this.locationInventoryItemsRecyclerView.getContext(),
                new LinearLayoutManager(this.context).getOrientation());
        this.locationInventoryItemsRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    private void updateFromArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // -1 is the default for a missing key, so a stored id of -1 is treated the same as no
            // id.
            int locationId = bundle.getInt("locationId", -1);
            if (locationId != -1) {
                this.location = RealmService.getInstance().find("id", locationId, Location.class);
                if (this.location != null) {
                    // The sections object is built only when the location exists.
                    this.locationInventoryItemsPresenter = new LocationItemSections(this.context, this.location, this.canModifySettings, this);
                }
            }
        }
    }

    @Override
    public void positionButtonClicked() {
        SubwayLog.i("positionButtonClicked");
        // The position view hides the search bar and closes the soft keyboard that was attached to
        // its input field.
        searchBar.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBar.getInputSearch().getWindowToken(), 0);

        LocationItemSections localItemSections = (LocationItemSections) this.locationInventoryItemsPresenter;
        // Rows reload only when the mode actually changes, so repeated taps on the same button do
        // nothing.
        if (localItemSections.byPosition != true) {
            localItemSections.byPosition = true;
            localItemSections.callbacks.reload();
        }
    }

    @Override
    public void itemsButtonClicked() {
        SubwayLog.i("itemsButtonClicked");
        // Search is shown again in the items view; as in positionButtonClicked, a reload happens
        // only when leaving position mode.
        searchBar.setVisibility(View.VISIBLE);

        LocationItemSections itemSections = (LocationItemSections) this.locationInventoryItemsPresenter;
        if (itemSections.byPosition == true) {
            itemSections.byPosition = false;
            itemSections.callbacks.reload();
        }
    }

    @Override
    public void showPositionFilterPopover(View anchorView, final List<Choice<PositionFilter>> choices, PositionFilter selectedFilter) {
        this.quickAction = new QuickAction(this.context);

        // Each choice's list index is used as its action id, which lets the click handler map back
        // with choices.get(actionId); the selected flag marks the choice equal to the current
        // filter.
        for (int i = 0; i < choices.size(); i++) {
            Choice<PositionFilter> choice = choices.get(i);
            boolean selected = choice.getValue().equals(selectedFilter);
            ActionItem actionItem = new ActionItem(i, choice.getTitle(), null, 0, selected);
            quickAction.addActionItem(actionItem);
        }

        quickAction.show(anchorView);
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                // With choices [allSelected, selectedAndInUse], tapping the second item gives
                // actionId 1 and sets the filter to selectedAndInUse before the rows reload.
                Choice<PositionFilter> selectedChoice = choices.get(actionId);
                LocationItemSections itemSections = (LocationItemSections) locationInventoryItemsPresenter;
                itemSections.positionFilter = selectedChoice.getValue();
                itemSections.callbacks.reload();
            }
        });
    }

    @Override
    public void showItemsFilterPopover(View anchorView, final List<Choice<ItemFilter>> choices, ItemFilter selectedFilter) {
        this.quickAction = new QuickAction(this.context);

        // Same index-as-action-id scheme as the position popover, applied to the item filter
        // choices.
        for (int i = 0; i < choices.size(); i++) {
            Choice<ItemFilter> choice = choices.get(i);
            boolean selected = choice.getValue().equals(selectedFilter);
            ActionItem actionItem = new ActionItem(i, choice.getTitle(), null, 0, selected);
            quickAction.addActionItem(actionItem);
        }

        quickAction.show(anchorView);
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                Choice<ItemFilter> selectedChoice = choices.get(actionId);
                LocationItemSections itemSections = (LocationItemSections) locationInventoryItemsPresenter;
                itemSections.itemFilter = selectedChoice.getValue();
                itemSections.callbacks.reload();
            }
        });
    }

    @Override
    public void reload() {
        // Replaces the adapter rows with the full section list, so any text filter from the search
        // bar is dropped.
        List<SectionBinder> sections = ((LocationItemSections) this.locationInventoryItemsPresenter).getSections();
        this.adapter.rows = sections;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void toggleProduct(Product product) {
        SubwayLog.i("toggleProduct");
        SectionProvider locationsItemPresenter = this.locationInventoryItemsPresenter;
        FragmentActivity activity = getActivity();
        LocationItemSections localItemSections = (LocationItemSections) locationsItemPresenter;
        // Changes are made only when the sections object is in customOnly mode; otherwise the
        // method only refreshes the adapter.
        if (localItemSections.customOnly) {
            LocationItem currentItem = product.findVisibleLocationItem(localItemSections.location);
            // No visible LocationItem for this location means the product is not shown there yet,
            // so it is joined; otherwise the join is removed.
            if (currentItem == null) {
                ZYLog.log("Join product with location");
                boolean reloadList = false;
                // includeLocation reports whether anything changed that needs syncing; only then
                // are the settings logged and the new item given a position.
                boolean needsSync = ProductManager.includeLocation(localItemSections.context, localItemSections.location, product);
                if (needsSync) {
                    StoreSettings storeSettings = product.getStore().getStoreSettings();
                    if (storeSettings != null) {
                        storeSettings.update(new SettingsGroup(0), String.format("Modified locations for product: %s, product is now visible in location: %s", product.getKey(), localItemSections.location.getKey()), true, true, null);
                    }
                    reloadList = true;
                }
                if (reloadList) {
                    LocationItem item = ProductManager.locationItemForProduct(product, localItemSections.location);
                    if (item != null) {
                        // The product's new LocationItem is given the next position through an
                        // AppendPositionTransaction run by RealmService.
                        RealmService.getInstance().update(new AppendPositionTransaction(localItemSections, item));
                    }
                }
            } else {
                ZYLog.log("Remove join of product with location");
                // Removal is attempted only when ProductManager.canRemove allows it for this
                // product and location.
                if (ProductManager.canRemove(activity, product, localItemSections.location)) {
                    boolean needsSync = ProductManager.removeLocation(localItemSections.location, product);
                    if (needsSync) {
                        StoreSettings storeSettings = product.getStore().getStoreSettings();
                        if (storeSettings != null) {
                            storeSettings.update(new SettingsGroup(0), String.format("Modified locations for product: %s, product is now hidden in location: %s", product.getKey(), localItemSections.location.getKey()), true, true, null);
                        }
                    }
                }
            }
        }
        // Runs after every branch, including when nothing changed, so the rows redraw their
        // current state.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        this.mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void filterButtonClicked(View view) {
        SubwayLog.i("filterButtonClicked");
        LocationItemSections localItemSections = (LocationItemSections) this.locationInventoryItemsPresenter;
        // The popover shown depends on the current mode, and the active filter is passed so it can
        // be marked selected.
        if (localItemSections.byPosition) {
            localItemSections.callbacks.showPositionFilterPopover(view, localItemSections.positionFilterChoices(), localItemSections.positionFilter);
        } else {
            localItemSections.callbacks.showItemsFilterPopover(view, localItemSections.itemFilterChoices(), localItemSections.itemFilter);
        }
    }

    @Override
    public void onLocationItemMoved(int fromPosition, int toPosition) {
        LocationItemSections localItemSections = (LocationItemSections) this.locationInventoryItemsPresenter;
        StoreSettings storeSettings = localItemSections.storeSettings;
        // The move is logged and positions re-indexed only when the location has store settings;
        // the adapter's move animation runs either way.
        if (storeSettings != null) {
            storeSettings.update(new SettingsGroup(0), "Product location(s) modified", true, true, null);
            RealmService.getInstance().update(new PositionReindexTransaction(localItemSections));
        }
        this.adapter.notifyItemMoved(fromPosition, toPosition);
    }

    public void showAlert(String title, String message) {
        UIAlertView.showAlertWithTitle(getActivity(), title, message);
    }
}
