/*
 * Shows the inventories of one inventory template for the current store, grouped under deadline
 * headers, and lets the user open, delete or reload each one. onCreateView reads the template id
 * and the "isOld" flag from the arguments, builds the flat inventorySectionsList of header and
 * inventory rows through updateInventoryList, hands that list to the swipe adapter and starts a
 * combined store update. Swipes, alert buttons, local broadcasts and background operation
 * completions all edit or rebuild that same list and then call refreshRecyclerViewData, which
 * leaves the screen once the list is empty. Selecting an inventory makes it the store's current
 * inventory, loads its tree and opens a list, flat or location screen, chosen by the template's
 * initial view. While a store configuration update runs, a flag guarded by lock blocks selection.
 */
package com.bridabex.inventoryapp.inventoryView.inventorySelectionView;

import org.json.JSONObject;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.baseviews.InventoryControllerHelper;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.InvoiceManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.inventoryView.adapter.RecyclerViewCallbacks;
import com.bridabex.inventoryapp.inventoryView.adapter.RecyclerViewSwipeAdapter;
import com.bridabex.inventoryapp.inventoryView.inventoryflatview.InventoryFlatViewFragment;
import com.bridabex.inventoryapp.inventorylist.InventoryListFragment;
import com.bridabex.inventoryapp.loadconfiguration.CombinedUpdateDelegate;
import com.bridabex.inventoryapp.loadconfiguration.CombinedUpdateManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryGroup;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryInitialView;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures;
import com.bridabex.inventoryapp.operations.InventoriesUpdateOperation;
import com.bridabex.inventoryapp.operations.InventoryActionDelegate;
import com.bridabex.inventoryapp.operations.core.BackgroundOperationManager;
import com.bridabex.inventoryapp.operations.core.NotQueuedCompletion;
import com.bridabex.inventoryapp.operations.core.SimpleOperationClosure;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.RepetitionType;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.reportview.SIReportViewFragment;
import com.bridabex.inventoryapp.services.AuthorizationService;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.Gadgets;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.viewmodel.InventoryFilter;
import com.bridabex.inventoryapp.viewmodel.InventoryItemSummary;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.LocationTreeItem;
import com.bridabex.inventoryapp.widget.BrandHeaderView;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.realm.Realm;

/**
 * Acts as the delegate for three sources at once: the combined update manager, the adapter's row
 * callbacks and the broadcast receiver's inventory actions. All of their events end in this
 * fragment's handlers.
 */
public class InventorySelectionFragment extends BaseFragment implements CombinedUpdateDelegate, RecyclerViewCallbacks, InventoryActionDelegate {
    public BrandHeaderView inventoryTitle;

    /**
     * Reused on every swipe frame to paint the background and icon; onChildDraw sets its color
     * before each draw.
     */
    public Paint p = new Paint();
    /**
     * Rows handed to the adapter: each header row is followed by its inventory rows. Adapter
     * positions index straight into this list, so every swipe or lookup by position reads it.
     */
    public ArrayList<InventorySelectionData> inventorySectionsList;
    public InventoriesUpdatedReceiver inventoriesUpdatedReceiver;
    public RecyclerView recyclerView;
    public RecyclerViewSwipeAdapter recyclerviewSwipeAdapter;

    public List<Inventory> inventories;
    public Context context;
    /**
     * Host activity, set on attach and cleared on detach. Asynchronous completions check it for
     * null before touching the UI.
     */
    public FragmentActivity callback;
    public boolean isSubOpsInventory;
    public CombinedUpdateManager combinedUpdateManager;
    /**
     * Read and written only through the accessors near the end of the class, which synchronize on
     * lock. While true, getLocationFragment ignores selection.
     */
    public boolean isStoreConfigurationPerforming = false;
    public final Object lock = new Object();

    public InventoryTypeFeatures features;
    public SwipeRefreshLayout swipeLayout;
    /**
     * Stays -1 when the arguments carry no template id. In that case template stays null and
     * updateInventoryList adds no rows.
     */
    public int templateId;
    public InventoryTemplate template;
    /**
     * onSaveInstanceState stores only the first element, or -1 when the list is empty.
     */
    public ArrayList<Integer> selected = new ArrayList<>();
    /**
     * When true, updateInventoryList shows the template group's old inventories instead of its
     * current ones.
     */
    public boolean oldInventories = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a FragmentActivity host. This reference supplies the fragment manager
        // for dialogs and navigation and runs work back on the UI thread.
        callback = (FragmentActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        combinedUpdateManager = new CombinedUpdateManager(this);
        // A retained instance keeps these fields, including the update manager and its
        // allowStoreConfigUpdate flag, across configuration changes.
        setRetainInstance(true);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Diagnostics.leaveBreadcrumb("InventorySelectionFragment");
        View rootView = inflater.inflate(R.layout.inventory_layout, viewGroup, false);
        // Registers this screen on MainActivity's fragment stack. It drops whichever list fragment
        // class matches the store's RFID setting, the same choice
        // loadPriceSummaryOrLocationsScreen makes when it pushes one.
        MainActivity.addFragmentToFragmentsStack(InventorySelectionFragment.class);
        if (StoreManager.currentStore().isRFIDEnabledForDevice()) {
            MainActivity.removeFragmentFromStack(InventoryListFragment.class);
        } else {
            MainActivity.removeFragmentFromStack(com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListFragment.class);
        }

        context = getActivity().getApplicationContext();
        inventoryTitle = rootView.findViewById(R.id.inventoryTitle);
        inventorySectionsList = new ArrayList<>();
        // getArguments() must be non-null here. A missing id defaults to -1, which skips the
        // template lookup.
        templateId = getArguments().getInt("templateId", -1);
        if (templateId != -1) {
            template = RealmService.getInstance().find("id", templateId, InventoryTemplate.class);
        }
        oldInventories = getArguments().getBoolean("isOld", false);
        // features is null without a template, and getLocationFragment then skips setting the
        // default filter.
        features = (template != null) ? template.features() : null;
        if (template != null) {
            String name = template.localizedName();
            inventoryTitle.setText(String.format(getString(R.string.select_a_inventory), name));
            // Passed to the adapter below. It stays false when no template was found.
            isSubOpsInventory = template.isReadOnly();
        }
        inventories = new ArrayList<>();
        // The rows are built before the adapter exists, so the adapter starts with a filled list.
        updateInventoryList();
        recyclerviewSwipeAdapter = new RecyclerViewSwipeAdapter(inventorySectionsList, isSubOpsInventory, this);

        swipeLayout = rootView.findViewById(com.bridabex.GoVentory.R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh forces a full update, not the checked one used when the screen
                // opens.
                swipeLayout.setRefreshing(true);
                beginCombinedUpdatesWithStore(StoreManager.currentStore(), true);

                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                    }
                }, 300);
            }
        });


        // Must run after the adapter and swipeLayout are set: it installs the adapter, and its
        // scroll listener toggles swipeLayout. With no rows, its final refresh already backs out
        // of the screen.
        initRecyclerView(rootView);
        // The initial update goes through checkAndStartUpdatesWithStore, which can decide not to
        // update.
        beginCombinedUpdatesWithStore(StoreManager.currentStore(), false);
        LinearLayout parentView = rootView.findViewById(com.bridabex.GoVentory.R.id.parentView);
        initActionBar(context, parentView);

        return rootView;
    }

    /**
     * Attaches swipe handling. A left swipe (delete) works on every inventory row, a right swipe
     * (reload from the cloud) only on rows whose inventory carries a server conflict, and header
     * rows can't be swiped at all.
     */
    private void initSwipe() {
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getAdapterPosition();
                boolean hasConflict = false;

                // A null conflict flag counts as no conflict.
                if (position != -1 && viewHolder instanceof RecyclerViewSwipeAdapter.ViewHolderItem) {
                    InventorySelectionData item = inventorySectionsList.get(position);
                    if (item.inventory.getHasServerConflict() != null) {
                        hasConflict = item.inventory.getHasServerConflict();
                    }
                }

                // Position -1 means the holder is no longer bound to an adapter position. Such
                // holders, like header rows, get no swipe directions.
                if (position == -1 || viewHolder instanceof RecyclerViewSwipeAdapter.ViewHolderHeader) {
                    return makeMovementFlags(0, 0);
                }

                if (hasConflict) {
                    return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
                } else {
                    return makeMovementFlags(0, ItemTouchHelper.LEFT);
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder e, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Paints a colored strip and icon in the space the row uncovers while it slides.
                // Holders without a position are skipped.
                int position = e.getAdapterPosition();

                if (position == -1) {
                    return;
                }

                boolean hasConflict = false;
                if (e instanceof RecyclerViewSwipeAdapter.ViewHolderItem) {
                    InventorySelectionData item = inventorySectionsList.get(position);
                    if (item.inventory.getHasServerConflict() != null) {
                        hasConflict = item.inventory.getHasServerConflict();
                    }
                }

                RectF icon;
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    View itemView = e.itemView;
                    float height = ((float) itemView.getBottom()) - itemView.getTop();
                    // The icon is a square one third of the row height, inset by that same amount.
                    // For example, a row 150 px tall gets a 50 px icon lying 50 px from the top
                    // and bottom and between 100 and 50 px from the right edge on a left swipe.
                    float width = height / 3;

                    // Negative dX means the row moves left. The red strip then spans from the
                    // row's right edge minus the travelled distance to the right edge.
                    if (dX < 0) {
                        p.setColor(Color.parseColor("#D32F2F"));
                        RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                        c.drawRect(background, p);
                        icon = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                        c.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete_white), null, icon, p);
                    } else if (hasConflict) {
                        p.setColor(Color.parseColor("#ff8509"));
                        RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), dX, (float) itemView.getBottom());
                        c.drawRect(background, p);
                        icon = new RectF((float) itemView.getLeft() + width, (float) itemView.getTop() + width, (float) itemView.getLeft() + 2 * width, (float) itemView.getBottom() - width);
                        c.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_refresh_white), null, icon, p);
                    }
                }
                // The super call applies the dX translation to the row itself, so it slides over
                // the strip painted above.
                super.onChildDraw(c, recyclerView, e, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Pull-to-refresh is turned off while a row is being swiped, so a horizontal drag
                // can't also start a refresh. It turns back on when the row is released.
                boolean enable = !(actionState == ItemTouchHelper.ACTION_STATE_SWIPE);
                swipeLayout.setEnabled(enable);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, final int swipeDir) {
                int position = viewHolder.getAdapterPosition();
                final InventorySelectionData data = inventorySectionsList.get(position);
                // Any direction other than LEFT is handled as a right swipe. getMovementFlags
                // allows only LEFT and RIGHT.
                switch (swipeDir) {
                    case ItemTouchHelper.LEFT:
                        onRightToLeftSwipe(data);
                        break;
                    default:
                        onLeftToRightSwipe(data);
                        break;
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returning false refuses every drag reorder. Drag directions are 0 anyway.
                return false;
            }

            @Override
            public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
                // The threshold is a fraction of the row width that the row must move before
                // release counts as a swipe. Here it is 2, twice the width.
                return 2;
            }
        };
        ItemTouchHelper swipeControl = new ItemTouchHelper(simpleItemTouchCallback);
        swipeControl.attachToRecyclerView(recyclerView);
    }

    /**
     * Downloads one inventory again by its key, over the store's past-weeks window, behind a
     * progress dialog. Both completion closures rebuild the list on the UI thread once the
     * operation ends.
     */
    private void onReloadInventory(final InventorySelectionData data) {
        // This is reached from an alert button, so it stops when the fragment is no longer added.
        // Without the check, the context and callback it uses might be stale.
        if (!this.isAdded()) return;

        Set<String> keys = new HashSet<>();
        keys.add(data.inventory.getKey());

        Store store = StoreManager.currentStore();
        int weeks = InventoryManager.pastWeeksToLoad(store);

        InventoriesUpdateOperation operation = new InventoriesUpdateOperation(context,
                store.getId(),
                store.getNumber(),
                weeks,
                keys,
                null);

        // The dialog opened here is hidden in whichever completion closure runs.
        ProgressDialogManager.getInstance().show(callback.getSupportFragmentManager(), "", "");
        // Both closures do the same work, and the SVError from the first is not inspected. The
        // list is therefore rebuilt whether the update succeeds or fails.
        BackgroundOperationManager.getInstance().addExclusiveOperation(context, operation, null, null, new NotQueuedCompletion() {
            @Override
            public void callback(SVError error) {
                ProgressDialogManager.getInstance().hide();
                if (callback != null) {
                    callback.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list is cleared first because updateInventoryList only appends.
                            // Skipping the clear would duplicate every row.
                            inventorySectionsList.clear();
                            updateInventoryList();
                            refreshRecyclerViewData();
                        }
                    });
                }
            }
        }, new SimpleOperationClosure() {
            @Override
            public void callback() {
                ProgressDialogManager.getInstance().hide();
                if (callback != null) {
                    callback.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            inventorySectionsList.clear();
                            updateInventoryList();
                            refreshRecyclerViewData();
                        }
                    });
                }
            }
        });

    }

    /**
     * Asks before reloading a conflicting inventory from the cloud. Cancel only refreshes the
     * adapter, which redraws the row the swipe moved out of view.
     */
    private void onLeftToRightSwipe(final InventorySelectionData data) {
        UIAlertView.showAlertWithTitle(callback, callback.getString(R.string.load_inventory_from_cloud),
                callback.getString(R.string.this_inventory_may_have_been_updated_in_the_cloud_you_may_load_the_version_from_the_cloud_and),
                callback.getString(R.string.cancel),
                callback.getString(R.string.proceed),
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        refreshRecyclerViewData();
                        return false;
                    }
                }, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        onReloadInventory(data);
                        return false;
                    }
                });
    }

    /**
     * Asks before deleting. As with the reload alert, cancel refreshes the adapter so the swiped
     * row is drawn back in place.
     */
    private void onRightToLeftSwipe(final InventorySelectionData data) {
        UIAlertView.showAlertWithTitle(callback, callback.getResources().getString(R.string.deleteInventory),
                callback.getResources().getString(R.string.deleteInventoryText),
                callback.getResources().getString(R.string.cancel),
                callback.getResources().getString(R.string.delete),
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        refreshRecyclerViewData();
                        return false;
                    }
                }, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        onDeleteInventory(data);
                        return false;
                    }
                });
    }

    /**
     * Deletes the stored inventory by key, then removes its row without rebuilding the whole list.
     * If it was the last row under its header, the header goes too.
     */
    private void onDeleteInventory(final InventorySelectionData data) {
        SIEntityManager.logAction("Delete Inventory", data.inventory);

        InventoryManager.delete(context, data.key);

        // Finds the row by key. Rows with a null key, such as headers built from a title only,
        // never match.
        Integer index = CollectionUtils.index(inventorySectionsList, new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object item) {
                InventorySelectionData i = (InventorySelectionData) item;
                return i.key != null && i.key.equals(data.key);
            }
        });

        // Both null and -1 are treated as not found. In that case no row changes, although the
        // stored inventory is already deleted.
        if (index != null && index > -1) {

            InventorySelectionData item = inventorySectionsList.get(index);

            // sectionHeader.items is the header's own child list, filled in
            // updateInventorySectionsListWithInventory. Removing from it keeps the count that
            // decides whether the header row is removed as well.
            item.sectionHeader.items.remove(item);
            if (item.sectionHeader.items.size() == 0) {
                inventorySectionsList.remove(item.sectionHeader);
            }

            inventorySectionsList.remove(item);
            // If this removal left no rows, the refresh backs out of the screen.
            refreshRecyclerViewData();
        }
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.continuousScanRecyclerView);
        // setHasFixedSize tells the RecyclerView that adapter changes don't alter its own size, so
        // it can skip relayout of itself.
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(callback);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setContentDescription(getString(R.string.inventoryList));
        recyclerView.setAdapter(recyclerviewSwipeAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Takes the top of the first attached child, or 0 when there is none.
                // Pull-to-refresh is enabled only when that top is at or below the list's top. For
                // example, a first child at -12 after scrolling down disables it.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        initSwipe();
        // Runs once at creation. With an empty list, this already calls onBackPressed.
        refreshRecyclerViewData();

    }

    /**
     * With a null or empty list, pressing back leaves this screen, and the adapter is still
     * notified afterwards. getActivity() must be non-null at this point.
     */
    private void refreshRecyclerViewData() {
        if (inventorySectionsList == null || inventorySectionsList.isEmpty()) {
            getActivity().onBackPressed();
        }
        recyclerviewSwipeAdapter.notifyDataSetChanged();
    }

    // InventoriesUpdatedReceiver class for receiving inventories updated broadcasts
    public class InventoriesUpdatedReceiver extends BroadcastReceiver {
        public InventoryActionDelegate inventoryActionDelegate;

        public InventoriesUpdatedReceiver(InventoryActionDelegate inventoryActionDelegate) {
            this.inventoryActionDelegate = inventoryActionDelegate;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Nothing is done while no store is current, because the handlers read
            // StoreManager.currentStore().
            if (StoreManager.currentStore() == null) {
                return;
            }

            if (intent.getAction() != null) {

                switch (intent.getAction()) {
                    case "inventoryServerConflictSet":
                        // The delegate is this fragment, passed in from onResume. The null checks
                        // keep a receiver built without one from failing.
                        if (inventoryActionDelegate != null) {
                            inventoryActionDelegate.changeInventoryConflictUpdated();
                        }
                        break;
                    case "beginInventoryBackgroundUpdate":
                        if (inventoryActionDelegate != null) {
                            inventoryActionDelegate.beginInventoriesBackgroundUpdate();
                        }
                        break;
                    case "endInventoryBackgroundUpdate":
                        if (inventoryActionDelegate != null) {
                            inventoryActionDelegate.endInventoriesBackgroundUpdate();
                        }
                        break;
                    case "inventoryServerUpdate":
                        // A missing extra yields id 0. The handler redraws only the matching row
                        // and rebuilds nothing.
                        updateInventoryItem(intent.getIntExtra("inventoryId", 0));
                        break;
                    case "inventoryReplacing":
                        break;
                }
            }
        }
    }

    // Mark - Combined Update Manager

    @Override
    public void beginCombinedUpdatesWithStore(Store store, boolean isPullToRefreshTriggered) {
        // The flag is turned back on each time, since onPause and getLocationFragment turn it off.
        combinedUpdateManager.allowStoreConfigUpdate = true;
        if (isPullToRefreshTriggered) {
            // A pull-to-refresh always starts the updates. An ordinary entry lets the manager
            // check first whether they are needed.
            combinedUpdateManager.startUpdatesWithStore(callback, store);
        } else {
            combinedUpdateManager.checkAndStartUpdatesWithStore(callback, store);
        }
    }

    @Override
    public void beginInventoriesBackgroundUpdate() {
        // Shows the updating dialog, which endInventoriesBackgroundUpdate hides.
        displayInventoriesDialog();
    }

    @Override
    public void endInventoriesBackgroundUpdate() {
        hideInventoriesDialog();
        if (templateId != -1) {
            // The template is read again by id before regrouping. updateInventoryList looks the
            // group up with this object as the HashMap key.
            template = RealmService.getInstance().find("id", templateId, InventoryTemplate.class);
        }
        inventorySectionsList.clear();
        updateInventoryList();
        refreshRecyclerViewData();
    }

    @Override
    public void changeInventoryConflictUpdated() {
        // Conflict flags are read from the inventory objects whenever rows are bound and swiped,
        // so a redraw is enough to show the change.
        refreshRecyclerViewData();
    }

    private void hideInventoriesDialog() {
        ProgressDialogManager.getInstance().hide();
    }

    private void displayInventoriesDialog() {
        // Requires an attached host, since callback supplies the fragment manager.
        ProgressDialogManager.getInstance().show(callback.getSupportFragmentManager(), "", context.getString(R.string.updating_inventories));
    }

    @Override
    public void performStoreConfigUpdateWithStore(Store store, RestServiceClient.CompletionHandlerDynamicParams completion) {
        // When detached, it returns without calling completion or setting the performing flag.
        if (callback == null) {
            return;
        }
        // Set before the update starts so inventory selection is blocked until
        // finishedWithStoreConfigUpdate clears it.
        setStoreConfigurationPerforming(true);
        ZYLog.log("performStoreConfigUpdateWithStore");
        combinedUpdateManager.alertAndPerformStoreConfigUpdateWithViewController(callback,
                callback, store, new SettingsGroup(6), completion);
    }

    @Override
    public void finishedWithStoreConfigUpdate(Boolean success, SVError error) {
        // Cleared before the detach check, so a detached fragment never keeps blocking selection.
        setStoreConfigurationPerforming(false);
        if (callback == null) {
            return;
        }
        ZYLog.log("finishedWithStoreConfigUpdate");
        if (error != null) {
            AuthorizationService tokenService = new AuthorizationService();

            // Only unauthorized errors are passed on to the token service. Other errors show
            // nothing here.
            if (tokenService.isUnauthorizedError(error)) {
                tokenService.handleServiceError(callback, error, null, null);
            }
        }
    }

    @Override
    public void progressText(String progress) {
        if (callback == null) {
            return;
        }
        ZYLog.log(progress);
    }

    @Override
    public void showProgressHUD(String message) {
        // The dialog opens with an empty title and message. The message is filled in only when one
        // was given.
        ProgressDialogManager.getInstance().show(callback.getSupportFragmentManager(),"","");
        if (!TextUtils.isEmpty(message)) {
            ProgressDialogManager.getInstance().updateMessage(message);
        }
    }

    @Override
    public void hideProgressHUD() {
        ProgressDialogManager.getInstance().hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        // These actions are listened to only while the screen is resumed. onPause removes the same
        // receiver object.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("inventoriesUpdated");
        intentFilter.addAction("beginInventoryBackgroundUpdate");
        intentFilter.addAction("endInventoryBackgroundUpdate");
        intentFilter.addAction("inventoryReplacing");
        intentFilter.addAction("inventoryServerConflictSet");
        intentFilter.addAction("inventoryServerUpdate");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        inventoriesUpdatedReceiver = new InventoriesUpdatedReceiver(this);
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(inventoriesUpdatedReceiver, intentFilter);
        }
        // isUpdating is shared by all callers. If a background update began while this screen was
        // paused, the dialog appears now, and the end broadcast later hides it.
        if (InventoriesUpdateOperation.isUpdating) {
            beginInventoriesBackgroundUpdate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops store configuration updates while the screen isn't in the foreground.
        // beginCombinedUpdatesWithStore turns them on again.
        combinedUpdateManager.allowStoreConfigUpdate = false;
        if (inventoriesUpdatedReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(inventoriesUpdatedReceiver);
        }
    }


    // Mark - UIMethods

    @Override
    public void initActionBar(Context context, LinearLayout parentView) {
        super.initActionBar(context, parentView);
        // The left button opens the report view and the menu button toggles MainActivity's side
        // menu. The badge is refreshed once the bar is built.
        actionBar.setLeftImageButton(R.drawable.icon_inventory_report, SIReportViewFragment.ReportOption.addReportButtonAction(this));
        actionBar.showMenuButton(view -> {
            ((MainActivity) getActivity()).toggle();
        }, Utilities.getUtilities().menuSwipeListener(callback));
        updateBadgeCount();
    }

    // Mark - Methods

    public boolean isStoreConfigurationPerforming() {
        // Both accessors lock the same object, so a read never overlaps a write from another
        // caller.
        synchronized (lock) {
            return isStoreConfigurationPerforming;
        }
    }

    public void setStoreConfigurationPerforming(boolean storeConfigurationPerforming) {
        synchronized (lock) {
            isStoreConfigurationPerforming = storeConfigurationPerforming;
        }
    }

    private void logSelectInventory(Context context, Inventory inventory) {
        SIEntityManager.logAction("Select Inventory", inventory);
    }

    private void loadLocations() {
        // Opens the location screen at the location on the current inventory tree's path. Nothing
        // is pushed when the fragment has no activity.
        InventoryTreeItem inventoryTreeItem = InventoryTreeItem.currentInventoryTree();
        LocationTreeItem locationTreeItem = inventoryTreeItem.currentPath.locationTreeItem;
        if (getActivity() != null) {
            InventoryControllerHelper.navigationControllerPushToLocationTreeItem(getActivity().getSupportFragmentManager(), locationTreeItem, inventoryTreeItem, true);
        }
    }

    private void loadPriceSummaryOrLocationsScreen(Inventory inventory) {
        // listIfLinkedOrNotEmpty is resolved per inventory. It becomes tree when there is no
        // invoice and no items, and list otherwise. For example, an inventory linked to an invoice
        // but with zero items opens as a list.
        InventoryInitialView initialView = InventoryInitialView.valueOf(inventory.assignedTemplate().getInitialView());
        if (initialView == InventoryInitialView.listIfLinkedOrNotEmpty) {
            if (inventory.getInvoice() == null && inventory.getInventoryItems().isEmpty()) {
                initialView = InventoryInitialView.tree;
            } else {
                initialView = InventoryInitialView.list;
            }
        }

        // The list view opens the summary screen, then records the list fragment class that
        // matches the store's RFID setting, the class onCreateView removes when this screen
        // reappears.
        if (initialView == InventoryInitialView.list) {
            if (getActivity() != null) {
                MainActivity.openSummaryScreen(getActivity(), true);
            }
            if (inventory.getStore().isRFIDEnabledForDevice()) {
                MainActivity.addFragmentToFragmentsStack(InventoryListFragment.class);
            } else {
                MainActivity.addFragmentToFragmentsStack(com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListFragment.class);
            }

        } else if (initialView == InventoryInitialView.flat) {
            // The flat view replaces the main frame and adds a back stack entry named after the
            // context's class, so back returns here.
            InventoryFlatViewFragment viewFragment = new InventoryFlatViewFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.main_frame, viewFragment, null);
            transaction.addToBackStack(context.getClass().getName());
            transaction.commit();
        } else {
            // Any other initial view, including tree, opens the location screen.
            loadLocations();
        }
    }

    public void updateInventoryItem(int inventoryId) {
        // Returns -1 when no row has an inventory with this id. Header rows, with no inventory,
        // are skipped by the null check.
        int position = CollectionUtilsKt.index(inventorySectionsList, input -> input.inventory != null && input.inventory.getId() == inventoryId);
        if (position != -1) {
            recyclerviewSwipeAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Only appends rows, so callers clear inventorySectionsList first; onCreateView starts from a
     * new list. A template with no group for the current store gets an empty InventoryGroup and
     * adds nothing.
     */
    private void updateInventoryList() {
        if (template == null) {
            return;
        }
        Store store = StoreManager.currentStore();
        HashMap<InventoryTemplate, InventoryGroup> inventoryGroupedByTemplate = InventoryManager.inventoryGroupByTemplate(store);

        InventoryGroup inventoryGroup;
        if (inventoryGroupedByTemplate.get(template) != null) {
            inventoryGroup = inventoryGroupedByTemplate.get(template);
        } else {
            inventoryGroup = new InventoryGroup();
        }

        inventories = (oldInventories ? inventoryGroup.old : inventoryGroup.current);

        // Without a time schedule the template is treated as weekly. The resulting formatter
        // writes every header title and row deadline.
        RepetitionType type = (template.getInventoryTimeSchedule() != null) ? template.getInventoryTimeSchedule().repetition() : RepetitionType.weekly;
        SimpleDateFormat dateFormat = template.dateFormatter(type);

        // Sorting a copy leaves the group's own list in its original order.
        ArrayList<Inventory> copiedList = new ArrayList<>(inventories);
        Collections.sort(copiedList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Inventory inventory1 = (Inventory) o1;
                Inventory inventory2 = (Inventory) o2;
                // Inventories are ordered by deadline, and those with equal deadlines by last
                // update. The direction of both comes from DateHelper.compareDate.
                if (inventory1.getDeadlineDate().equals(inventory2.getDeadlineDate())) {
                    return DateHelper.compareDate(inventory1.getDateUpdated(), inventory2.getDateUpdated());
                } else {
                    return DateHelper.compareDate(inventory1.getDeadlineDate(), inventory2.getDeadlineDate());
                }
            }
        });

        if (!copiedList.isEmpty()) {
            Date lastUploadedDateHeader = null;
            Date dateS;
            List<InventorySelectionSection> sections = new ArrayList<>();
            InventorySelectionData section = null;
            InventorySelectionSection headerValue = null;

            for (Inventory inventory : copiedList) {
                // A header row is added whenever the computed deadline differs from the previous
                // inventory's. For example, computed dates D1, D1, D2 give header D1, two rows,
                // header D2, one row.
                dateS = template.latestDeadlineDate(inventory.getDeadlineDate());
                if (lastUploadedDateHeader == null || !lastUploadedDateHeader.equals(dateS)) {
                    headerValue = new InventorySelectionSection(dateS, Collections.<InventorySelectionItem>emptyList());
                    String formattedDate = dateFormat.format(headerValue.deadlineDate);
                    section = new InventorySelectionData(String.format(getString(R.string.deadline_title), formattedDate));
                    inventorySectionsList.add(section);
                    sections.add(headerValue);
                    lastUploadedDateHeader = dateS;
                }
                InventorySelectionItem sectionItem = new InventorySelectionItem(inventory);
                // Each inventory row is added right after its header or its previous sibling, and
                // linked to section as its header.
                updateInventorySectionsListWithInventory(inventory,
                        section,
                        store.getId(),
                        dateFormat.format(headerValue.deadlineDate));
                headerValue.items.add(sectionItem);
            }
        }
    }

    /**
     * Builds the display strings for one inventory and appends the row to both its header's items
     * and the flat list. The two lists must stay in step, because onDeleteInventory removes from
     * both.
     */
    private void updateInventorySectionsListWithInventory(Inventory inv,
                                                          InventorySelectionData data,
                                                          int storeId,
                                                          String deadlineTitle) {
        Gadgets gadget = Gadgets.sharedGadgets();
        List<String> typeAndNumber = InvoiceManager.invoiceTypeNameAndNumberWithInventory(inv, context);
        // Falls back to an empty string when there is no creation date. The update date, in
        // contrast, is formatted without a null check.
        String created = (inv.getDateCreated() != null)
                ? gadget.specialMediumDateTimeFormatter(inv.getDateCreated())
                : "";

        String updated = String.format(getString(R.string.last_updated), gadget.specialMediumDateTimeFormatter(inv.getDateUpdated()));
        String uploaded;
        // Inventories never uploaded show the "none" string in place of a date.
        if (inv.getUploadDate() != null) {
            uploaded = String.format(getString(R.string.last_uploaded_s), gadget.specialMediumDateTimeFormatter(inv.getUploadDate()));
        } else {
            uploaded = String.format(getString(R.string.last_uploaded_s), getString(R.string._none_));
        }

        String itemsScanned;
        int productsWithEntryCount = InventoryItemSummary.getProductsWithEntryCount(inv);
        // A non-null result is read as a pair, with element 0 the invoice type and element 1 its
        // number. The row then uses the invoice wording; otherwise it shows only the creation date
        // and the count of products with entries.
        if (typeAndNumber != null) {
            String type = typeAndNumber.get(0);
            String number = typeAndNumber.get(1);
            itemsScanned = String.format(getString(R.string.inventory_selection_invoice), created, productsWithEntryCount, type, number);
        } else {
            itemsScanned = String.format(getString(R.string.inventory_selection), created, productsWithEntryCount);
        }

        InventorySelectionData inventorySelectionData = new InventorySelectionData(created,
                updated,
                uploaded,
                itemsScanned,
                data,
                inv.getKey(),
                productsWithEntryCount,
                false, inv);

        data.items.add(inventorySelectionData);
        inventorySectionsList.add(inventorySelectionData);
    }

    @Override
    public void onInfoButtonClicked(InventorySelectionData data) {
        // Opens the info screen by inventory key. No inventory is loaded first.
        InventoryControllerHelper.navigationControllerNavigateToInventoryInfo(callback.getSupportFragmentManager(), data.key, true);
    }

    @Override
    public void onTitleClicked(Context context, InventorySelectionData data) {
        selectInventory(context, data);
    }

    @Override
    public void onSubtitleClicked(Context context, InventorySelectionData data) {
        selectInventory(context, data);
    }

    private void selectInventory(Context context, InventorySelectionData data) {
        // Taps are ignored while a background inventory update runs. The inventory is then read
        // fresh by key before navigating.
        if (!InventoriesUpdateOperation.isUpdating) {
            Inventory inventory = InventoryManager.getInventory(data.key);
            logSelectInventory(context, inventory);
            InventoryManager.logDetails(inventory.getId(), "Selected inventory of type: " + inventory.inventoryType().debugDescription());
            getLocationFragment(context, inventory);
        }
    }

    private void getLocationFragment(Context context, final Inventory inventory) {
        // Selection is also ignored while a store configuration update runs.
        if (isStoreConfigurationPerforming()) {
            return;
        }
        // Further store configuration updates are stopped while leaving this screen.
        // beginCombinedUpdatesWithStore re-enables them when this screen starts updates again.
        combinedUpdateManager.allowStoreConfigUpdate = false;
        // The store is fetched by id, and its current inventory is changed inside a RealmService
        // update block, since Realm objects can be changed only within a write transaction.
        final Store store = StoreManager.storeById(StoreManager.currentStore().getId());
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                store.setCurrentInventory(inventory);
            }
        });

        // Only templates with features set a default filter. Their default ordering goes into the
        // shared filter, creating it when absent, and that filter is saved to user defaults.
        if (features != null) {
            InventoryFilter.InventoryFilterOrdering type = features.filteringDefault;
            InventoryFilter filter = InventoryFilter.sharedFilter();
            if (InventoryFilter.sharedFilter() == null) {
                filter = new InventoryFilter();
            }
            filter.ordering = type;
            InventoryFilter.setSharedFilter(filter);

            JSONObject filterInfo = filter.filterInfo();
            UserDefaultsHelper.getInstance().setFilterInfo(context, filterInfo);
        }

        // Only the id is kept. The callback queries the inventory again rather than using the
        // object captured here.
        final int inventoryId = inventory.getId();

        InventoryTreeItem.loadInventoryWithCallback(context, callback, inventoryId, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
                loadPriceSummaryOrLocationsScreen(inventory);
                return false;
            }
        });
    }

    @Override
    public void onDontKnowButtonClicked() {

    }

    @Override
    public void onCloudButtonClicked(Context context, final InventorySelectionData data) {
        // Shows the same confirmation as a right swipe on a conflict row, with cancel refreshing
        // the list and proceed reloading this inventory.
        UIAlertView.showAlertWithTitle(callback, callback.getString(R.string.load_inventory_from_cloud),
                callback.getString(R.string.this_inventory_may_have_been_updated_in_the_cloud_you_may_load_the_version_from_the_cloud_and),
                callback.getString(R.string.cancel),
                callback.getString(R.string.proceed), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        refreshRecyclerViewData();
                        return false;
                    }
                }, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        onReloadInventory(data);
                        return false;
                    }
                });
    }

    @Override
    public void onGreaterButtonClicked(Context context, InventorySelectionData data) {
        selectInventory(context, data);
    }

    public int getTemplateId() {
        return this.templateId;
    }

    /**
     * Removes the first header row whose title matches, ignoring case. The break right after the
     * removal matters: continuing a for-each loop over a list it has just modified would throw
     * ConcurrentModificationException. headerData.headerTitle must be non-null.
     */
    public void removeHeaderFromList(List<InventorySelectionData> headerList,
                                     InventorySelectionData headerData) {

        if (headerList != null) {
            for (InventorySelectionData oHeader : headerList) {
                if (oHeader.isHeader) {

                    if (headerData.headerTitle.equalsIgnoreCase(oHeader.headerTitle)) {
                        headerList.remove(oHeader);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the first entry of selected, or -1 when it is empty, under the key
        // "itemSwippedSelected".
        outState.putInt("itemSwippedSelected", selected.size() > 0 ? selected.get(0) : -1);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    public boolean isOldInventories() {
        return oldInventories;
    }
}
