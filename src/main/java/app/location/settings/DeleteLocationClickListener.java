/*
 * Handles a tap on a row's swipe delete button. It reads the holder's current adapter position and
 * passes it to the adapter's action listener, but skips positions at or below zero.
 */
package app.location.settings;

import android.view.View;

public class DeleteLocationClickListener implements View.OnClickListener {

    private final LocationListAdapter.LocationViewHolder row;

    public DeleteLocationClickListener(LocationListAdapter.LocationViewHolder row) {
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        int position = row.getAdapterPosition();
        if (position <= 0) return;
        row.adapter.actionListener.deleteLocationAction(position);
    }

}
