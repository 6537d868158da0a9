/*
 * Click listener that removes one time-interval row. It closes the row through the adapter's view
 * binder helper, removes the component at the holder's current position from the adapter's list,
 * and then refreshes the list.
 */
package app.inventory.internal.spotcheck.adapters;

import android.view.View;

import com.bridabex.inventoryapp.spotCheck.adapters.TimeIntervalsRecyclerViewAdapter;

public class RemoveTimeIntervalClickListener implements View.OnClickListener {

    public final TimeIntervalsRecyclerViewAdapter.TimeIntervalViewHolder viewHolder;
    public final String rowId;

    public RemoveTimeIntervalClickListener(TimeIntervalsRecyclerViewAdapter.TimeIntervalViewHolder viewHolder, String rowId) {
        this.viewHolder = viewHolder;
        this.rowId = rowId;
    }

    @Override
    public void onClick(View view) {
        // The position is read when the click happens, so rows shifted by earlier removals map to
        // the right list entry.
        int idx = viewHolder.getAdapterPosition();
        viewHolder.row.closeRow(viewHolder.adapter.viewBinderHelper, rowId);
        viewHolder.adapter.timeIntervalComponents.remove(idx);
        // notifyDataSetChanged rebinds every row, which gives the rows after the removed one their
        // new positions.
        viewHolder.adapter.notifyDataSetChanged();
    }
}
