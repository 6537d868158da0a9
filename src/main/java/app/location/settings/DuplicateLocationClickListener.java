/*
 * Handles a tap on a row's swipe duplicate button. It closes the revealed swipe row first, then,
 * if the holder still has an adapter position, asks the adapter's action listener to duplicate
 * that location.
 */
package app.location.settings;

import android.view.View;

public class DuplicateLocationClickListener implements View.OnClickListener {

    private final LocationListAdapter.LocationViewHolder row;

    public DuplicateLocationClickListener(LocationListAdapter.LocationViewHolder row) {
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        int position = row.getAdapterPosition();

        row.row.closeRow();
        if (position < 0) {
            return;
        }
        row.adapter.actionListener.duplicateLocationAction(position);
    }
}
