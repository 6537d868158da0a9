/*
 * Lists the locations of a barcode filter as rows with a checkmark, and keeps the set of chosen
 * locations in step with the shared BarcodeListModel. setFilterDelegate has to come first, since
 * it supplies the locations that getCount and getView read and seeds the selection from the
 * model's locationFilterOption. A tap toggles one location, and allOrNoneValueChanged selects all
 * or none. Each change passes through selectItemSetUpdated, which stores the selection and option
 * on the model, has the model refilter products and rebuild codes, and reports through a
 * SecondaryCompletion built on the delegate.
 */
package com.bridabex.inventoryapp.barcode.generator;

import barcode.generator.BarcodeListModel;
import barcode.generator.SecondaryCompletion;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.pojos.Location;

import java.util.ArrayList;

public class BarcodeLocationsAdapter
        extends ArrayAdapter<Location> {

    public Context context;
    public int layoutResourceId;
    public ArrayList<Location> sortedItems;
    /**
     * Locations currently ticked. In the Some case, setFilterDelegate makes this the same list
     * object as model.selectedLocations, and selectItemSetUpdated assigns it back, so both sides
     * see every edit.
     */
    public ArrayList<Location> selectedItems = new ArrayList<>();
    public BarcodeMainFragment.LocationFilterDelegate filterDelegate;
    public BarcodeMainFragment.BarcodeFilterOption filterOption = BarcodeMainFragment.BarcodeFilterOption.All;

    public BarcodeLocationsAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
    }


    @Override
    public int getCount() {
        // Reads sortedItems, which stays null until setFilterDelegate runs.
        return this.sortedItems.size();
    }

    public View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds the Location bound in getView. Adding it only when it is absent keeps
            // a location from being listed twice.
            Location location = (Location) view.getTag();
            Boolean selected = isSelectedItem(location);
            if (!(selected.booleanValue())) {
                addItem(location);
            } else {
                removeItem(location);
            }
            notifyDataSetChanged();
        }
    };

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        TextView titleText;
        ImageView tickImage;
        RelativeLayout cell;
        Location location = sortedItems.get(position);

        // Recycled rows are rebound rather than inflated again. The cast needs the context to be a
        // FragmentActivity.
        if (row == null) {
            LayoutInflater inflater = ((FragmentActivity) this.context).getLayoutInflater();
            row = inflater.inflate(this.layoutResourceId, parent, false);
        }
        cell = (RelativeLayout) row.findViewById(R.id.filterRow);
        titleText = (TextView) row.findViewById(R.id.title);
        tickImage = (ImageView) row.findViewById(R.id.checkmark);
        titleText.setText(filterDelegate.nameWithItem(location));
        tickImage.setVisibility((isSelectedItem(location).booleanValue()) ? View.VISIBLE : View.INVISIBLE);
        cell.setClickable(true);
        cell.setTag(location);
        cell.setOnClickListener(this.onClick);
        return row;
    }

    public Boolean isSelectedItem(Location location) {
        // Uses List.contains, so a match depends on Location.equals.
        return (this.selectedItems.contains(location));
    }

    public void addItem(Location location) {
        this.selectedItems.add(location);
        selectItemSetUpdated();
    }

    public void removeItem(Location location) {
        this.selectedItems.remove(location);
        selectItemSetUpdated();
    }

    public void selectItemSetUpdated() {
        // All is chosen by comparing sizes: 3 ticked of 3 locations is All, and 2 of 3 is Some.
        updateFilterOption((selectedItems.size()) == sortedItems.size() ? BarcodeMainFragment.BarcodeFilterOption.All : BarcodeMainFragment.BarcodeFilterOption.Some);
        // Hand the new selection to the model and refresh the generated codes
        BarcodeListModel model = filterDelegate.generateContext;
        model.selectedLocations = this.selectedItems;
        model.filterChanged = true;
        model.updateFilteredProductItems();
        model.updateCodeAndSelectableItems(model.filteredItems, new SecondaryCompletion(filterDelegate));
    }

    public void updateFilterOption(BarcodeMainFragment.BarcodeFilterOption option) {
        this.filterOption = option;
        filterDelegate.generateContext.locationFilterOption = filterOption;
    }

    public void allOrNoneValueChanged(int position) {
        // 0 picks all locations and anything else picks none. The size test in
        // selectItemSetUpdated then overwrites the option set here, so with no locations at all
        // the none branch also ends as All.
        if (position == 0) {
            updateFilterOption(BarcodeMainFragment.BarcodeFilterOption.All);
            setItems(this.sortedItems);
        } else {
            updateFilterOption(BarcodeMainFragment.BarcodeFilterOption.Some);
            setItems(new ArrayList<Location>());
        }
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<Location> items) {
        // The incoming entries are copied into selectedItems, which keeps the selection a separate
        // list from sortedItems.
        this.selectedItems.clear();

        for (Location categories : items) {
            this.selectedItems.add(categories);
        }

        selectItemSetUpdated();
    }

    public void setFilterDelegate(BarcodeMainFragment.LocationFilterDelegate filterDelegate) {
        this.filterDelegate = filterDelegate;
        this.sortedItems = filterDelegate.locations;
        BarcodeListModel model = filterDelegate.generateContext;
        this.filterOption = model.locationFilterOption;
        // All adds every location from the list, while Some takes over the model's saved selection
        // list.
        if (this.filterOption == BarcodeMainFragment.BarcodeFilterOption.All) {
            for (Location location : this.sortedItems) {
                this.selectedItems.add(location);
            }
        } else {
            this.selectedItems = model.selectedLocations;
        }
        filterDelegate.generateContext.updateFilteredProductItems();
        BarcodeListModel currentModel = filterDelegate.generateContext;
        currentModel.updateCodeAndSelectableItems(currentModel.filteredItems, new SecondaryCompletion(filterDelegate));
    }

}
