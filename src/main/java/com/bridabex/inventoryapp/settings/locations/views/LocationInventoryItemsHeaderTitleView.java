/*
 * Shows a single title label for a header row in the location inventory items list. The
 * constructor inflates the layout and keeps a reference to the label, so setTitle can be called
 * any time after construction.
 */
package com.bridabex.inventoryapp.settings.locations.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;

public class LocationInventoryItemsHeaderTitleView extends LinearLayout {

    public LocationInventoryItemsHeaderTitleView(Context context) {
        super(context);
        build(context);
    }

    private void build(Context context) {
        // The layout is inflated without attaching it, then added as the only child once the label
        // reference has been set.
        View customView = LayoutInflater.from(context)
                .inflate(R.layout.location_inventory_items_title_view, this, false);
        init(customView);
        addView(customView);
    }

    private void init(View customView) {
        titleLabel = (TextView) customView.findViewById(com.bridabex.GoVentory.R.id.titleLabel);
    }

    // Views
    public TextView titleLabel;

    // Custom methods
    public void setTitle(String title) {
        titleLabel.setText(title);
    }
}
