/*
 * Backs a list of store numbers, where each row shows a checkmark when that store is selected. The
 * selection lives in selectedStoreSet. Every change (toggle, select all, select none) updates it,
 * then calls notifyDataSetChanged, then calls the StoreSelectionCallback. This order means the
 * list is redrawn before the listener reads getSelectedStoreSet.
 */
package com.bridabex.inventoryapp.quickbooks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuickBooksRestaurantAdapter extends BaseAdapter {

    public List<String> restaurantsNumbers;
    public Set<String> selectedStoreSet;
    public StoreSelectionCallback storeSelectionCallback;
    public Set<String> allStoreSet;

    /**
     * stores is kept by reference, so toggles and selectNoStores change the caller's set until
     * selectAllStores swaps in a new one.
     */
    public QuickBooksRestaurantAdapter(List<String> restaurantsNumbers, Set<String> stores, StoreSelectionCallback storeSelectionCallback) {
        super();
        this.restaurantsNumbers = restaurantsNumbers;
        this.allStoreSet = new HashSet<>(restaurantsNumbers);
        this.selectedStoreSet = stores;
        this.storeSelectionCallback = storeSelectionCallback;
    }

    @Override
    public int getCount() {
        return restaurantsNumbers.size();
    }

    @Override
    public Object getItem(int position) {
        return restaurantsNumbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they do not follow a store if the list changes order.
        return position;
    }

    public Set<String> getSelectedStoreSet() {
        return selectedStoreSet;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_books_restaurants_item, parent, false);
        }

        ImageView checkBox = view.findViewById(R.id.checkMark);
        TextView titleTextView = view.findViewById(R.id.title);

        String storeNumber = restaurantsNumbers.get(position);
        titleTextView.setText(storeNumber);

        boolean isSelected = selectedStoreSet.contains(storeNumber);
        // INVISIBLE keeps the checkmark's space in the row, unlike GONE.
        checkBox.setVisibility(isSelected? View.VISIBLE: View.INVISIBLE);

        return view;
    }

    /**
     * Compares sizes only, so the result is correct only while the selection holds no store
     * outside the list. allStoreSet is rebuilt when empty, in case restaurantsNumbers had no
     * entries at construction.
     */
    public boolean isAllStoresSelected() {
        if (allStoreSet.size() == 0) {
            allStoreSet = new HashSet<>(restaurantsNumbers);
        }
        return selectedStoreSet.size() == allStoreSet.size();
    }

    public void selectAllStores(){
        if (allStoreSet.size() == 0) {
            allStoreSet = new HashSet<>(restaurantsNumbers);
        }
        // Copy so later edits of the selection leave the full set intact
        selectedStoreSet = new HashSet<>(allStoreSet);
        notifyDataSetChanged();
        storeSelectionCallback.onStoresSelected();
    }

    public void selectNoStores() {
        selectedStoreSet.clear();
        notifyDataSetChanged();
        storeSelectionCallback.onStoresSelected();
    }

    /**
     * position indexes restaurantsNumbers, in the same order getView shows the rows.
     */
    public void updateSelectedRow(int position) {
        String store = restaurantsNumbers.get(position);
        if (selectedStoreSet.contains(store)){
            selectedStoreSet.remove(store);
        } else {
            selectedStoreSet.add(store);
        }
        notifyDataSetChanged();
        storeSelectionCallback.onStoresSelected();
    }

    public interface StoreSelectionCallback {
        public void onStoresSelected();
    }
}
