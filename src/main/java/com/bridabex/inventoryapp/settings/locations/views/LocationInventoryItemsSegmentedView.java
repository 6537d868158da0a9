/*
 * Holds a two-button segmented control and a filter button for the location inventory items
 * screen. The host sets the button titles, the selected index and the filter label. It receives
 * taps through a SegmentedControlChangedCallback, which reports index 0 for the items button and
 * index 1 for the position button. setSelectedButtonIndex removes both click listeners, so the
 * callback must be set again afterwards.
 */
package com.bridabex.inventoryapp.settings.locations.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.widget.BrandButton;
import com.bridabex.inventoryapp.widget.SegmentedControlButton;

public class LocationInventoryItemsSegmentedView extends LinearLayout {

    public LocationInventoryItemsSegmentedView(Context context) {
        super(context);
        build(context);
    }

    private void build(Context context) {

        View customView = LayoutInflater.from(context)
                .inflate(R.layout.location_inventory_items_segmented_view, this, false);
        init(customView);
        addView(customView);
    }

    private void init(View customView) {
        itemsButton = (SegmentedControlButton) customView.findViewById(R.id.itemsButton);
        itemsButton.setVisibility(VISIBLE);
        positionButton = (SegmentedControlButton) customView.findViewById(R.id.positionButton);
        positionButton.setVisibility(VISIBLE);
        filterButton = (BrandButton) customView.findViewById(R.id.filterButton);
    }

    // Views
    public SegmentedControlButton itemsButton;
    public SegmentedControlButton positionButton;
    public BrandButton filterButton;

    // Abstract definitions
    public abstract static class SegmentedControlChangedCallback {
        abstract public void segmentedControlChanged(int selectedIndex);
    }

    // Custom methods
    public void setFilterText(String title) {
        filterButton.setText(title);
    }

    public void setFilterTextClickedCallback(OnClickListener onClickListener) {
        filterButton.setOnClickListener(onClickListener);
    }

    /**
     * Expects at least two titles. Index 0 labels the items button and index 1 labels the position
     * button. A shorter array throws an out-of-bounds exception.
     */
    public void setSegmentedControlText(String[] segmentedControlButtonTitles) {
        itemsButton.setText(segmentedControlButtonTitles[0]);
        positionButton.setText(segmentedControlButtonTitles[1]);
    }

    public void setSelectedButtonIndex(int index) {

        // Both click listeners are cleared before the check state is changed. To receive taps
        // again, call setSetSegmentedControlChangedCallback after this method.
        itemsButton.setOnClickListener(null);
        positionButton.setOnClickListener(null);

        // Only 0 and 1 select a button. Any other index changes no check state, but the listeners
        // are still cleared.
        switch(index) {
            case 0:
                itemsButton.setChecked(true);
                break;
            case 1:
                positionButton.setChecked(true);
                break;
        }
    }

    /**
     * Each button reports its fixed index, whatever state it is in, so a tap on the segment that
     * is already selected still calls the callback.
     */
    public void setSetSegmentedControlChangedCallback(final SegmentedControlChangedCallback callback) {

        itemsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.segmentedControlChanged(0);
            }
        });

        positionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.segmentedControlChanged(1);
            }
        });
    }
}
