/*
 * Shows the locations list as swipeable LocationRowView rows. Row taps, swipe buttons and
 * drag-handle touches become calls on the action, row-click and drag listeners. The public
 * dragLocked flag switches rows between a browse mode with a right arrow and an edit mode with a
 * drag handle, while showActions decides whether the delete, duplicate and remove controls appear.
 * A ViewBinderHelper keyed by location key tracks which swipe layout is open and keeps at most one
 * open. Reorders change locations in place and report the from and to positions to the action
 * listener.
 */
package app.location.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.GoVentory.R;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.ItemTouchHelperAdapter;
import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.ItemTouchHelperViewHolder;
import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.OnStartDragListener;
import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.utilities.ImageUtils;

import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.ArrayList;
import java.util.List;

public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.LocationViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Set from outside the adapter; the change takes effect on each row the next time it is bound.
     */
    public boolean dragLocked;
    private final boolean showActions;
    public List<Location> locations;
    private final Context context;
    private final OnStartDragListener dragListener;
    /**
     * Package-visible so the click listener classes can reach it through the holder.
     */
    final LocationActionListener actionListener;
    private final ViewBinderHelper binder;
    /**
     * OpenLayoutClickListener sets this to the row whose swipe layout it opened.
     */
    public LocationRowView openRow;

    private final LocationRowClickListener rowClickListener;

    public LocationListAdapter(
            Context context,
            boolean showActions,
            final LocationActionListener actionListener,
            OnStartDragListener dragListener,
            LocationRowClickListener rowClickListener
    ) {
        this.context = context;
        this.locations = new ArrayList<>();
        this.showActions = showActions;
        this.actionListener = actionListener;
        this.dragListener = dragListener;
        this.rowClickListener = rowClickListener;
        binder = new ViewBinderHelper();
        // Opening one row's swipe actions closes any other open row.
        binder.setOpenOnlyOne(true);
    }


    @NonNull
    @Override
    public LocationListAdapter.LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LocationRowView view = new LocationRowView(context);
        return new LocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationListAdapter.LocationViewHolder holder, int position) {
        Location location = locations.get(position);
        LocationRowView row = holder.row;
        // LocationRowView keeps only the first listener it is given, which is this holder, so
        // later binds of a recycled row reuse it.
        row.setOnClickListener(holder);

        String swipeId = location.getKey();
        // Keying by location key makes the binder follow the swipe state of a location rather than
        // of a recycled view.
        holder.adapter.getBinder().bind(row.getSwipeLayout(), swipeId);
        String name = location.getName();
        row.getNameLabel().setText(name);

        String subtitle = null;
        // Example: a custom location with no parent gets the not-assigned subtitle. A custom
        // location with a parent, or any non-custom location, shows no subtitle.
        if (location.isCustom() && location.getParentLocation() == null) {
            subtitle = ContextExtensionsKt.resolveString(R.string.location_type_not_assigned);
        }

        int visible = View.GONE;
        if (subtitle != null) visible = View.VISIBLE;

        row.getSubtitleLabel().setVisibility(visible);
        // A hidden label gets null text, which clears any text left from an earlier bind.
        row.getSubtitleLabel().setText(subtitle);

        int deleteBtnVisible = View.VISIBLE;
        // The delete button shows only when the location is user deletable and actions are
        // enabled.
        if (!location.isUserDeletable() || !holder.adapter.showActions) deleteBtnVisible = View.GONE;
        row.getDeleteButton().setVisibility(deleteBtnVisible);

        int duplicateBtnVisible = View.VISIBLE;
        if (!holder.adapter.showActions) duplicateBtnVisible = View.GONE;
        row.getDuplicateButton().setVisibility(duplicateBtnVisible);
        // Every bind resets the row to closed.
        row.closeRow();

        int border = LocationManager.isCoolLocation(location) ?
                Brand.shared().color.coolLocationBorder : Brand.shared().color.buttonBorder;
        String imageURL = location.getImageName();
        row.getImageView().setBorderColor(border);
        ImageUtils.loadImageOrPlaceholder(
                row.getImageView(), row.getContext(), imageURL, "placeholder"
        );

        // Swiping is locked only in drag mode with actions on, so rows in edit mode drag instead
        // of swiping.
        boolean showDragIcon = holder.adapter.showActions && holder.adapter.isDragLocked();
        row.getSwipeLayout().setLockDrag(showDragIcon);

        // Browse mode shows the arrow and hides the drag handle and the remove button.
        if (!holder.adapter.isDragLocked()) {
            row.getRemoveButton().setVisibility(View.GONE);
            row.setRightArrowVisibility(View.VISIBLE);
            row.setDragHandleVisibility(View.GONE);
        } else {
            // In drag mode the remove button appears only for custom, user-deletable locations
            // when actions are on.
            if (location.isCustom() && holder.adapter.showActions && location.isUserDeletable()) {
                row.getRemoveButton().setVisibility(View.VISIBLE);
            } else {
                row.getRemoveButton().setVisibility(View.GONE);
            }

            row.setRightArrowVisibility(View.GONE);
            row.setDragHandleVisibility(View.VISIBLE);
        }

        // New listeners are made on each bind, but the row keeps only the first of each kind.
        // Because they hold the holder and read its position at tap time, the kept listeners stay
        // correct after recycling.
        OpenLayoutClickListener removeClickListener = new OpenLayoutClickListener(holder);
        row.setRemoveClickListener(removeClickListener);

        DeleteLocationClickListener deleteClickListener = new DeleteLocationClickListener(holder);
        row.setDeleteClickListener(deleteClickListener);

        DuplicateLocationClickListener duplicateClickListener = new DuplicateLocationClickListener(holder);
        row.setDuplicateClickListener(duplicateClickListener);

        View.OnTouchListener dragTouchListener = new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View view, MotionEvent event) {
                switch(event.getActionMasked()) {
                    // The drag starts on touch down; returning false leaves the event unconsumed.
                    case MotionEvent.ACTION_DOWN:
                        dragListener.onStartDrag(holder);
                        break;
                }
                return false;
            }
        };

        row.setDragTouchListener(dragTouchListener);
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not follow a location after a move.
        return position;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        final Location location = locations.get(fromPosition);
        // Removing and then inserting: moving 0 to 2 in [a,b,c] gives [b,c,a].
        locations.remove(fromPosition);
        locations.add(toPosition, location);
        actionListener.onLocationMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    private boolean isDragLocked() {
        return dragLocked;
    }

    ViewBinderHelper getBinder() {
        return binder;
    }

    class LocationViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnClickListener {

        /**
         * Lets the click listener classes reach the adapter's locations, binder and action
         * listener.
         */
        final LocationListAdapter adapter = LocationListAdapter.this;
        final LocationRowView row;

        public LocationViewHolder(LocationRowView itemView) {
            super(itemView);
            this.row = itemView;
        }

        @Override
        public void onClick(View view) {
            // RecyclerView returns NO_POSITION (-1) while the holder is unbound or its position is
            // pending, so such taps are ignored.
            if (getAdapterPosition() < 0) return;
            rowClickListener.onClick(row, getAdapterPosition());
        }

        @Override
        public void onItemSelected() {
            // Highlights the row while a drag holds it; onItemClear restores a transparent
            // background.
            row.setBackgroundColor(context.getResources().getColor(R.color.grey_row));
        }

        @Override
        public void onItemClear() {
            row.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
