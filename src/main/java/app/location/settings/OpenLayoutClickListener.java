/*
 * Handles a tap on a row's remove button. It opens that location's swipe layout through the
 * adapter's binder and records the row as the adapter's open row.
 */
package app.location.settings;

import android.view.View;

import com.bridabex.inventoryapp.realm.pojos.Location;

public class OpenLayoutClickListener implements View.OnClickListener {

    private final LocationListAdapter.LocationViewHolder row;

    public OpenLayoutClickListener(LocationListAdapter.LocationViewHolder row) {
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        int position = row.getAdapterPosition();
        // Ignores taps while the holder has no adapter position.
        if (position < 0) {
            return;
        }
        Location location = row.adapter.locations.get(position);

        row.adapter.getBinder().openLayout(location.getKey());
        row.adapter.openRow = row.row;
    }
}
