/*
 * Restricts drag reordering in a RecyclerView to items of the same view type and passes accepted
 * moves to the adapter. Everything else, including the callback given to the constructor, is
 * handled by SimpleItemTouchHelperCallback.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryitem;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.ItemTouchHelperAdapter;
import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.SimpleItemTouchHelperCallback;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ReorderGridTouchHelperCallback extends SimpleItemTouchHelperCallback {
    @Override
    public boolean onMove(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder source, @NotNull RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(target, "target");
        // A drop over a different view type is refused, so items never move across type groups.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was applied, so it continues the drag from
        // the new position.
        return true;
    }

    public ReorderGridTouchHelperCallback(@NotNull ItemTouchHelperAdapter adapter, @NotNull Handler.Callback callback) {
        super(adapter, callback);
    }
}
