/*
 * Lists the current store's locations in display order, opens a details screen for a tapped
 * location, and lets a user with settings rights add, delete, duplicate and reorder locations.
 * onCreate builds a LocationPresenter bound to this fragment and loads the current store and its
 * settings. onViewCreated builds the action bar and list and fills sortedLocations from
 * LocationManager. The adapter and this fragment hold the same list object, so additions and
 * removals made here are already visible to the adapter when it is notified. Presenter results
 * come back through the listener methods below, and each change is logged as an action string
 * through updateStoreSettings.
 */
package com.bridabex.inventoryapp.settings.locations;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.OnStartDragListener;
import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.SimpleItemTouchHelperCallback;
import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.utilities.SubwayLog;

import app.location.settings.LocationActionListener;
import app.location.settings.LocationPresenterContract;
import app.location.settings.LocationPresenter;
import app.location.settings.LocationListAdapter;
import app.location.settings.LocationRowClickListener;
import app.location.settings.LocationRowView;

import java.util.ArrayList;
import java.util.List;

public class LocationListFragment extends BaseFragment implements LocationActionListener, OnStartDragListener, LocationRowClickListener {

    public RecyclerView locationListRecyclerView;
    public LocationListAdapter adapter;
    public ItemTouchHelper mItemTouchHelper;

    public Context context;

    public boolean canModifyStoreSettings;

    public LocationPresenterContract locationListPresenter;
    /**
     * Replaced by reloadLocationsList with the store's sorted locations; positions from the
     * adapter index into this list.
     */
    public List<Location> sortedLocations = new ArrayList<>();

    /**
     * Zero means no location is selected, in which case onLocationClicked opens the details screen
     * without arguments.
     */
    public int selectedLocationId;
    public StoreSettings storeSettings;
    public Store store;

    /**
     * Chooses which action bar buttons appear, is copied into adapter.dragLocked, and while true
     * row taps do not open details.
     */
    public boolean isEditMode;

    /*********************************************************** LIFE CYCLE **********************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        this.locationListPresenter = new LocationPresenter(this);
        this.canModifyStoreSettings = User.Companion.getCurrent().getCanModifyStoreSettings();
        // The store is read once; its settings are cached and passed to every updateStoreSettings
        // call.
        this.store = StoreManager.currentStore();
        this.storeSettings = this.store.getStoreSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.location_list_main_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        locationListRecyclerView = view.findViewById(R.id.locationListRecyclerView);
        LinearLayout rootView = view.findViewById(com.bridabex.GoVentory.R.id.rootView);

        initActionBar(this.context, rootView);
        // initLocationsList must run before reloadLocationsList, which assigns adapter.locations.
        initLocationsList();
        reloadLocationsList();
    }
    /*********************************************************** LIFE CYCLE **********************************************************/

    public void addLocationAction() {
        ((LocationPresenter) this.locationListPresenter).addCustomLocation(this.context, this.store);
    }

    @Override
    public void deleteLocationAction(int position) {
        Location location = this.sortedLocations.get(position);
        // Locations that are not user-deletable are silently ignored.
        if (location.isUserDeletable() == false) {
            return;
        }
        // The row leaves the shared list before the presenter deletes it, so when the adapter is
        // notified of the removal at this position the list already matches.
        this.sortedLocations.remove(position);
        ((LocationPresenter) this.locationListPresenter).deleteLocation(location, position);
    }

    @Override
    public void duplicateLocationAction(int position) {
        Location location = this.sortedLocations.get(position);
        ((LocationPresenter) this.locationListPresenter).duplicateLocation(this.context, location);
        this.isEditMode = false;
    }

    @Override
    public void initActionBar(Context context, final LinearLayout rootView) {
        super.initActionBar(context, rootView);

        // Users without settings rights get no right-side buttons at all.
        if (this.canModifyStoreSettings) {
            // Outside edit mode the bar shows add and Edit; in edit mode those are hidden and a
            // Done button is shown instead.
            if (this.isEditMode == false) {
                this.actionBar.setRightImageButton(R.drawable.add_icon,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                addLocationAction();
                            }
                        }
                );

                this.actionBar.setRightExtraButton(getString(R.string.edit),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isEditMode = true;
                                // The bar is cleared and rebuilt by calling this method again,
                                // which now takes the edit-mode branch; rootView is final so the
                                // click handlers can pass it back in.
                                actionBar.removeAllViews();
                                initActionBar(LocationListFragment.this.context, rootView);
                                // dragLocked follows isEditMode, so it is true while editing.
                                adapter.dragLocked = isEditMode;
                                adapter.notifyDataSetChanged();
                            }
                        }
                );
            } else {
                this.actionBar.hideRightImageButton();
                this.actionBar.hideRightExtraButton();
                this.actionBar.setRightButton(getString(R.string.done),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isEditMode = false;
                                adapter.dragLocked = isEditMode;
                                // A row left open during editing is closed before the list leaves
                                // edit mode.
                                if (adapter.openRow != null) {
                                    adapter.openRow.closeRow();
                                }
                                actionBar.removeAllViews();
                                initActionBar(LocationListFragment.this.context, rootView);
                                adapter.notifyDataSetChanged();
                            }
                        }
                );
            }

        }
    }

    private void initLocationsList() {
        this.locationListRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.locationListRecyclerView.setHasFixedSize(true);
        this.locationListRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // This fragment fills three roles for the adapter: action listener, drag starter and row
        // click listener.
        this.adapter = new LocationListAdapter(this.context, this.canModifyStoreSettings, this, this, this);
        this.locationListRecyclerView.setAdapter(this.adapter);

        Handler.Callback mDeleteButtonClickCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        };
        SimpleItemTouchHelperCallback simpleItemTouchHelperCallback = new SimpleItemTouchHelperCallback(this.adapter, mDeleteButtonClickCallback);
        // With long-press drag and swipe off, drags start only through onStartDrag.
        simpleItemTouchHelperCallback.disableLongPressDragEnabled();
        simpleItemTouchHelperCallback.disableItemViewSwipeEnabled();
        this.mItemTouchHelper = new ItemTouchHelper(simpleItemTouchHelperCallback);
        this.mItemTouchHelper.attachToRecyclerView(this.locationListRecyclerView);

        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(this.locationListRecyclerView.getContext(),
                new LinearLayoutManager(this.context).getOrientation());
        this.locationListRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    public void reloadLocationsList() {
        // The adapter receives the same list reference, which is what lets the action methods
        // change rows by editing sortedLocations.
        this.sortedLocations = LocationManager.sortedLocationsByDisplayPosition(this.store);
        this.adapter.locations = this.sortedLocations;
        this.adapter.notifyDataSetChanged();
    }

    // NOTE:  when custom location was just created...
    @Override
    public void onAddCustomLocation(Location location) {
        // The new location is appended, so its index is size minus one; with four locations
        // already listed it lands at index 4.
        this.sortedLocations.add(location);
        // Setting the selected id before calling onLocationClicked makes the new location's
        // details screen open straight away.
        this.selectedLocationId = location.getId();
        String action = "New Custom Location";
        ((LocationPresenter) this.locationListPresenter).updateStoreSettings(this.storeSettings, action);
        int position = this.sortedLocations.size() - 1;
        this.adapter.notifyItemInserted(position);
        ((LocationPresenter) this.locationListPresenter).listener.onLocationClicked();
    }

    @Override
    public void onLocationMoved(int fromPosition, int toPosition) {
        ((LocationPresenter) this.locationListPresenter).updatePositions(this.sortedLocations);
        String action = "Reordered Locations";
        ((LocationPresenter) this.locationListPresenter).updateStoreSettings(this.storeSettings, action);
        this.adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onLocationDeleted(String locationName, int position) {
        // The location name goes into the logged action, for example "Deleted Custom Location Back
        // Room".
        String action = String.format("Deleted Custom Location %s", locationName);
        ((LocationPresenter) this.locationListPresenter).updateStoreSettings(this.storeSettings, action);
        this.adapter.notifyItemRemoved(position);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        this.mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onLocationClicked() {
        SubwayLog.i("Location clicked.");
        Fragment fragment = new LocationDetailsFragment();
        // With no selected id the details fragment is created without arguments.
        if (this.selectedLocationId != 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("locationId", this.selectedLocationId);
            fragment.setArguments(bundle);
        }
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The details screen replaces the list in main_frame and is added to the back stack so
        // Back returns here; commitAllowingStateLoss lets the commit go through even after the
        // activity has saved its state.
        fragmentTransaction.replace(R.id.main_frame, fragment, null);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(LocationRowView rowView, int position) {
        // Row taps are ignored in edit mode; otherwise the tapped location's id is stored before
        // navigating, and the row is closed afterwards.
        if (this.isEditMode == false) {
            this.selectedLocationId = this.sortedLocations.get(position).getId();
            ((LocationPresenter) this.locationListPresenter).listener.onLocationClicked();
            rowView.closeRow();
        }
    }
}
