/*
 * Lets the user pick a picture for one location from a grid of the images already used by that
 * store's locations. onCreate resolves the location, its store and the store settings from the
 * locationId argument. onViewCreated sets up the grid adapter and then fills it with one location
 * per distinct image name. When a location is chosen, its image name is copied onto the edited
 * location inside a Realm transaction. The store settings then get a change note, and the fragment
 * pops itself off the back stack.
 */
package com.bridabex.inventoryapp.settings.locations;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.CollectionUtils;

import app.location.settings.LocationSelectionListener;
import app.location.settings.LocationImageAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.realm.Realm;

public class LocationImagePickerFragment extends BaseFragment implements LocationSelectionListener {

    public Context context;
    public LocationImageAdapter gridAdapter;
    public RecyclerView recyclerView;
    /**
     * The location being edited, looked up from the arguments; it, store and storeSettings stay
     * null when no usable locationId was passed.
     */
    public Location location;
    public List<Location> sortedLocations;
    public Store store;
    public StoreSettings storeSettings;

    private void initLocationImages() {
        // Grid of the locations whose images can be picked.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Hands this fragment to the adapter as its LocationSelectionListener.
        gridAdapter = new LocationImageAdapter(context, this);
        recyclerView.setAdapter(gridAdapter);
    }

    private void reloadLocationsList() {
        sortedLocations = LocationManager.sortedLocationsByDisplayPosition(store);
        // Keep only one location per distinct image name.
        final Set<String> imageNames = new HashSet<>();
        // Keeps the first location, in display-position order, for each non-null image name; e.g.
        // names A, null, A, B yield the first A and then B. The set is rebuilt on each reload, so
        // an earlier run does not filter a later one.
        sortedLocations = (List<Location>) CollectionUtils.filteredSetUsingPredicate(sortedLocations, new CollectionUtils.PredicateBlock(){
            @Override
            public boolean callback(Object o){
                Location location = (Location) o;
                boolean ok = location.getImageName() != null && !imageNames.contains(location.getImageName());
                if (ok) {
                    imageNames.add(location.getImageName());
                    return true;
                }
                return false;
            }
        });
        gridAdapter.locations = sortedLocations;
        gridAdapter.notifyDataSetChanged();
    }

    private void updateFromArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // -1 marks an absent argument, so a stored id of -1 would be treated the same way.
            int locationId = arguments.getInt("locationId", -1);
            if (locationId != -1) {
                // Get the location that was passed in as a parameter.
                location = RealmService.getInstance().find("id", Integer.valueOf(locationId), Location.class);
                if (location != null) {
                    store = location.getStore();
                    storeSettings = store.getStoreSettings();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        updateFromArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.location_image_picker_main_layout, container, false);
    }

    @Override
    public void onSelectedLocation(final Location location) {

        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                // The edited outer location takes the image name of the chosen location, which
                // arrives as the same-named parameter.
                LocationImagePickerFragment.this.location.setImageName(location.getImageName());
            }
        });
        if (storeSettings != null) {
            // Mark the settings modified.
            storeSettings.update(new SettingsGroup(3), String.format(
                    "Changes made to location: %s", this.location.getKey()), true, true, null);
        }

        // We can simply close the fragment.
        getActivity().getSupportFragmentManager().popBackStackImmediate();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayout rootView = view.findViewById(com.bridabex.GoVentory.R.id.rootView);
        recyclerView = (RecyclerView) view.findViewById(com.bridabex.GoVentory.R.id.recyclerView);

        initActionBar(context, rootView);
        initLocationImages();
        // reloadLocationsList writes into gridAdapter, so it must run after initLocationImages has
        // created it.
        reloadLocationsList();
    }
}
