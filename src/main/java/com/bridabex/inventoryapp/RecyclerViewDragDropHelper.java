package com.bridabex.inventoryapp;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Types for reordering RecyclerView rows by drag and removing them by swipe with ItemTouchHelper.
 */
public class RecyclerViewDragDropHelper {

    /**
     * Starts a drag explicitly, e.g. from a drag handle, when long-press dragging is off.
     */
    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Implemented by the adapter, which applies the move or removal to its data.
     */
    public interface ItemTouchHelperAdapter {
        boolean onItemMove(int fromPosition, int toPosition);

        void onItemDismiss(int position);
    }

    /**
     * Implemented by view holders that change their look while dragged or swiped.
     */
    public interface ItemTouchHelperViewHolder {
        void onItemSelected();

        void onItemClear();
    }

    /**
     * Passes moves and swipes to the adapter. After each drag or swipe ends, callback receives a
     * message. Long-press dragging and swiping are on until disabled.
     */
    public static class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

        public final ItemTouchHelperAdapter mAdapter;
        public final Handler.Callback callback;
        public boolean longPressDragEnabled = true;
        public boolean itemViewSwipeEnabled = true;

        public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter, Handler.Callback callback) {
            this.mAdapter = adapter;
            this.callback = callback;
        }

        public void disableLongPressDragEnabled() {
            longPressDragEnabled = false;
        }

        public void disableItemViewSwipeEnabled() {
            itemViewSwipeEnabled = false;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return longPressDragEnabled;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return itemViewSwipeEnabled;
        }

        /**
         * Grids drag in all four directions, lists only up and down. Rows swipe sideways.
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(dragFlags, ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
                ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
            }
            callback.handleMessage(Message.obtain());
        }
    }
}
