/*
 * Binds a list of inventory templates to swipeable rows that can be dragged to reorder, and sets
 * each row's colours, description and buttons from the template's state, the edit-mode flag and
 * the permission flag. All view holders share one ViewBinderHelper, which keys each row's swipe
 * state by the template key. Pressing a row's drag handle starts a drag through the start-drag
 * listener. When a move is reported, onItemMove reorders the local list and passes the same two
 * positions to the template view. Taps on the swipe buttons look up the holder's current adapter
 * position and pass it to the template view to disable or duplicate that template.
 */
package com.bridabex.inventoryapp.spotCheck.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.ItemTouchHelperAdapter;
import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.ItemTouchHelperViewHolder;
import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.OnStartDragListener;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.spotCheck.customComponents.InventoryTemplateRow;
import com.bridabex.inventoryapp.spotCheck.presenters.InventoryTemplateView;

import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.ArrayList;
import java.util.List;

public class InventoryTemplateRecyclerViewAdapter extends RecyclerView.Adapter<InventoryTemplateRecyclerViewAdapter.InventoryTemplateViewHolder>
implements ItemTouchHelperAdapter
{
    public List<InventoryTemplate> inventoryTemplates;
    public TemplateRecyclerViewClickListener recyclerViewClickListener;
    public Context context;
    public boolean canModifyStoreSettings;
    public boolean isEditMode;
    public final ViewBinderHelper viewBinderHelper;
    /**
     * Row whose remove button was tapped most recently; it stays null until a remove button is
     * tapped, and closeRowOnDone uses it to close that row.
     */
    public InventoryTemplateRow clickedRow;
    public OnStartDragListener mDragStartListener;
    public InventoryTemplateView inventoryTemplateView;

    public InventoryTemplateRecyclerViewAdapter(
            Context context,
            boolean canModifyStoreSettings,
            InventoryTemplateView inventoryTemplateView,
            OnStartDragListener startDragListener,
            TemplateRecyclerViewClickListener recyclerViewClickListener
    ) {
        this.context = context;
        this.inventoryTemplates = new ArrayList<>();
        this.canModifyStoreSettings = canModifyStoreSettings;
        this.inventoryTemplateView = inventoryTemplateView;
        this.mDragStartListener = startDragListener;
        this.recyclerViewClickListener = recyclerViewClickListener;
        this.viewBinderHelper = new ViewBinderHelper();
        // Use only open/close one row at a time.
        this.viewBinderHelper.setOpenOnlyOne(true);
    }

    @Override
    public InventoryTemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InventoryTemplateRow row;

        // Parent and viewType are ignored, so every row is the same view type and is built from
        // the adapter's context.
        row = new InventoryTemplateRow(this.context);
        return new InventoryTemplateViewHolder(row);
    }

    @Override
    public void onBindViewHolder(final InventoryTemplateViewHolder holder, int index) {
        InventoryTemplate inventoryTemplate;

        inventoryTemplate = this.inventoryTemplates.get(index);
        holder.bindTemplate(inventoryTemplate);
        // The touch listener is set again on every bind so that it captures the holder bound now.
        // Returning false leaves the touch unconsumed, so the row still receives it.
        holder.row.setOnDragHandleTouchListener(
                (view, motionEvent) -> {
                    // Only ACTION_DOWN starts the drag, so dragging begins as soon as the handle
                    // is pressed and not on a later move or release.
                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        this.mDragStartListener.onStartDrag(holder);
                    }
                    return false;
                }
        );
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    /**
     * The caller's list is stored by reference, so onItemMove reorders that same list. The whole
     * list is then redrawn.
     */
    public void setInventoryTemplates(List<InventoryTemplate> inventoryTemplates) {
        this.inventoryTemplates = inventoryTemplates;
        notifyDataSetChanged();
    }

    /**
     * Does nothing until some remove button has been tapped.
     */
    public void closeRowOnDone() {
        if (this.clickedRow != null) {
            this.clickedRow.closeRow();
        }
    }

    @Override
    public int getItemCount() {
        return inventoryTemplates.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id belongs to a slot in the list and does not
        // follow a template when it moves.
        return position;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Example: moving from 0 to 2 in [A,B,C,D] removes A, giving [B,C,D], then inserts it at
        // index 2, giving [B,C,A,D]. This method makes no notify call itself.
        InventoryTemplate inventoryTemplate = inventoryTemplates.get(fromPosition);

        inventoryTemplates.remove(fromPosition);
        inventoryTemplates.add(toPosition, inventoryTemplate);
        inventoryTemplateView.reOrderTemplate(fromPosition, toPosition);

        return true;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * These wrappers pass through to RecyclerView's change notifications, so code holding the
     * adapter can report edits it made to the list.
     */
    public void notifyAdapterOnDataSetChanged() {
        notifyDataSetChanged();
    }

    public void notifyAdapterOnItemMoved(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
    }

    public void notifyAdapterOnItemRemoved(int position) {
        notifyItemRemoved(position);
    }

    public void notifyAdapterOnItemInserted(int position) {
        notifyItemInserted(position);
    }

    public class InventoryTemplateViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, ItemTouchHelperViewHolder {
        /**
         * Both hints are resolved once, when the holder is created, and are reused on every bind.
         */
        public String noItemsHint;
        public String timeScheduleHint;

        public InventoryTemplateRow row;

        public InventoryTemplateViewHolder(View itemView) {
            super(itemView);
            row = (InventoryTemplateRow) itemView;
            timeScheduleHint = ContextExtensionsKt.resolveString(R.string.define_time_schedule);
            noItemsHint = ContextExtensionsKt.resolveString(R.string.no_inventory_items_are_selected);
        }

        @Override
        public void onClick(View v) {
            // Sends the holder's current adapter position, which is -1 (NO_POSITION) if the item
            // is no longer in the adapter.
            recyclerViewClickListener.onClick(row, getAdapterPosition());
        }

        /**
         * Every row property is set again on each bind, because recycled rows keep whatever state
         * the template they showed before left on them.
         */
        public final void bindTemplate(InventoryTemplate inventoryTemplate) {
            int textColor;
            boolean activeTemplate;
            boolean hasTimeSchedule;
            boolean hasItems;
            boolean disabledTemplate;

            activeTemplate = inventoryTemplate.isReadyForUse();
            hasTimeSchedule = inventoryTemplate.hasTimeSchedule();
            hasItems = inventoryTemplate.hasAssociatedProducts();
            disabledTemplate = inventoryTemplate.isDisabled();
            row.setOnClickListener(this);
            // Keying the swipe state by the template key makes the open or closed state follow the
            // template when rows are recycled.
            row.setViewBinderHelper(viewBinderHelper, inventoryTemplate.getKey());
            row.setTemplateName(inventoryTemplate.localizedName());
            // Disabled takes precedence over ready. Example: a template that is both disabled and
            // ready gets GRAY; one that is ready and not disabled gets BLACK; one that is not
            // ready and not disabled gets RED.
            textColor = disabledTemplate ? Color.GRAY : activeTemplate ? Color.BLACK : Color.RED;
            row.setTemplateNameColor(textColor);
            // The description comes from the first branch that matches: a ready template shows its
            // summary, a template without a schedule shows the schedule hint, and one with no
            // items shows the items hint. A template that is not ready but has both a schedule and
            // items matches no branch and keeps the previous row's description.
            if (activeTemplate) {
                row.setTemplateDescription(inventoryTemplate.localizedSummary());
                // Visibility is tested on the raw summary, not the localized text, so an empty
                // summary hides the description.
                row.setDescriptionVisibility(
                    TextUtils.isEmpty(inventoryTemplate.getSummary()) ? View.GONE : View.VISIBLE
                );
                textColor = disabledTemplate ? Color.GRAY : Color.BLACK;
                row.setTemplateDescriptionColor(textColor);
            } else if (! hasTimeSchedule) {
                row.setTemplateDescription(timeScheduleHint);
                row.setDescriptionVisibility(View.VISIBLE);
                row.setTemplateDescriptionColor(Color.RED);
            } else if (! hasItems) {
                row.setTemplateDescription(noItemsHint);
                row.setDescriptionVisibility(View.VISIBLE);
                row.setTemplateDescriptionColor(Color.RED);
            }
            row.setHomeIconVisibility(inventoryTemplate.isViewOnHome() ? View.VISIBLE : View.GONE);
            // The ternary applies to the whole OR expression. The disable button appears only with
            // permission and only for a template that is not system, not read-only and not already
            // disabled.
            row.setSwipeDisableButtonVisibilty(
                (inventoryTemplate.isSystem() || inventoryTemplate.isReadOnly() || inventoryTemplate.isDisabled()) ||
                (! canModifyStoreSettings) ? View.GONE : View.VISIBLE
            );
            row.setSwipeDuplicateButtonVisibility(canModifyStoreSettings ? View.VISIBLE : View.GONE);
            // The row is locked only when editing is on and the user has permission.
            row.lockRow(canModifyStoreSettings && isEditMode);
            // In edit mode the right arrow is swapped for the drag handle; outside edit mode the
            // reverse.
            if (isEditMode) {
                // show delete button only for templates created by user.
                if (! inventoryTemplate.isSystem()) {
                    row.setRemoveButtonVisibility(View.VISIBLE);
                } else {
                    row.setRemoveButtonVisibility(View.GONE);
                }
                row.setRightArrowVisibility(View.GONE);
                row.setDragHandleVisibility(View.VISIBLE);
            } else {
                row.setRemoveButtonVisibility(View.GONE);
                row.setRightArrowVisibility(View.VISIBLE);
                row.setDragHandleVisibility(View.GONE);
            }
            // The remove button does not delete anything here: it opens the swipe layout of the
            // template at the current position and remembers the row, so closeRowOnDone can close
            // it later.
            this.row.addRemoveButtonClickListener(v -> {
                int adapterPosition;

                adapterPosition = this.getAdapterPosition();
                // A position below 0 means the holder no longer maps to an item, so the tap is
                // ignored.
                if (adapterPosition >= 0) {
                    viewBinderHelper.openLayout(inventoryTemplates.get(adapterPosition).getKey());
                    clickedRow = row;
                }
            });
            this.row.addDisableButtonClickListener(v -> {
                int adapterPosition;

                adapterPosition = this.getAdapterPosition();
                if (adapterPosition >= 0) {
                    // The row closes after the disable request has been passed on with the
                    // position.
                    inventoryTemplateView.disableTemplate(adapterPosition);
                    this.row.closeRow();
                }
            });
            this.row.setOnDuplicateButtonClickLister(v -> {
                int index;

                index = this.getAdapterPosition();
                if (index >= 0) {
                    // Here the row closes before the duplicate request is passed on.
                    this.row.closeRow();
                    inventoryTemplateView.duplicateTemplate(index);
                }
            });
        }

        @Override
        public void onItemSelected() {
            // Grey highlight while the row is being dragged; onItemClear sets it back to
            // transparent.
            row.setBackgroundColor(context.getResources().getColor(R.color.grey_row));
        }

        @Override
        public void onItemClear() {
            row.setBackgroundColor(Color.TRANSPARENT);
        }

    }
}
