/*
 * Feeds a RecyclerView of location inventory rows from a list of SectionBinder entries that the
 * caller assigns to rows. Position decides the row view: 0 is a segmented view, 1 is a header
 * title, and every later position is a regular item view. Each binder fills its view and then
 * wires touch handling, using the editable flag and the drag listener. Drags are accepted only
 * between two LocationItemRow entries, and each accepted move is reported to the
 * LocationItemsCallbacks.
 */
package app.location.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.ItemTouchHelperAdapter;
import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.OnStartDragListener;
import com.bridabex.inventoryapp.settings.locations.views.LocationInventoryItemsHeaderTitleView;
import com.bridabex.inventoryapp.settings.locations.views.LocationInventoryItemsRegularView;
import com.bridabex.inventoryapp.settings.locations.views.LocationInventoryItemsSegmentedView;

import java.util.List;

public class LocationInventoryAdapter extends RecyclerView.Adapter<LocationInventoryAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {

    private final Context context;
    private final boolean editable;
    private final boolean showHints;
    private final LocationItemsCallbacks locationListener;
    /**
     * The constructor does not set this list. It must hold the rows before the RecyclerView asks
     * for a count or binds a row.
     */
    public List<SectionBinder> rows;
    private final OnStartDragListener dragListener;

    public LocationInventoryAdapter(
            Context context,
            boolean editable,
            boolean showHints,
            LocationItemsCallbacks locationListener,
            OnStartDragListener dragListener
    ) {
        this.context = context;
        this.editable = editable;
        this.locationListener = locationListener;
        this.dragListener = dragListener;
        this.showHints = showHints;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = null;

        // The type comes from getItemViewType, so only 0, 1 and 2 reach this switch.
        switch (viewType) {
            case 0: {
                rowView = new LocationInventoryItemsSegmentedView(context);
                break;
            }
            case 1: {
                rowView = new LocationInventoryItemsHeaderTitleView(context);
                break;
            }
            case 2: {
                rowView = new LocationInventoryItemsRegularView(context);
                break;
            }
        }

        return new ItemViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // The binder must suit the view made for this position. LocationItemRow and ProductRow
        // cast to the regular view, so they belong at position 2 or later.
        SectionBinder row = rows.get(position);
        row.bindView(holder.rowView, showHints);
        row.bindUX(holder, holder.rowView, locationListener, editable, dragListener);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever it is moved.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list of five rows yields the types 0, 1, 2, 2, 2.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else if (position > 1) {
            return 2;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        SectionBinder fromBinder = rows.get(fromPosition);
        SectionBinder toBinder = rows.get(toPosition);

        // A move onto or from a header, segmented or product row is refused by returning false,
        // and the list stays unchanged.
        if ((fromBinder instanceof LocationItemRow) && (toBinder instanceof LocationItemRow)) {
            // Removing and then inserting shifts the rows in between: moving from 2 to 4 in
            // [a,b,c,d,e] gives [a,b,d,e,c].
            rows.remove(fromPosition);
            rows.add(toPosition, fromBinder);
            locationListener.onLocationItemMoved(fromPosition, toPosition);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemDismiss(int position) {
    }

    /**
     * Keeps the created row view so onBindViewHolder can hand it to the binder.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private View rowView;

        public ItemViewHolder(View rowView) {
            super(rowView);
            this.rowView = rowView;
        }
    }
}
