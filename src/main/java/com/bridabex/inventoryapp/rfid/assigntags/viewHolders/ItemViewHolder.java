/*
 * Abstract RecyclerView view holder, generic over a Row type, that rejects a null view and leaves
 * filling that view from a row to subclasses through bind.
 */
package com.bridabex.inventoryapp.rfid.assigntags.viewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.rfid.assigntags.models.Row;

import kotlin.jvm.internal.Intrinsics;

public abstract class ItemViewHolder<T extends Row> extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    public abstract void bind(T row);
}
