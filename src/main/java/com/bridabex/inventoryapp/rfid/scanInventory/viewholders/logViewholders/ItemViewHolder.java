/*
 * Generic base view holder for log list rows, typed by the Row subclass it shows, with bind
 * filling the view from one row.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.viewholders.logViewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.rfid.models.rows.Row;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class ItemViewHolder<T extends Row> extends RecyclerView.ViewHolder {
    public abstract void bind(@NotNull T item);

    public ItemViewHolder(@NotNull View itemView) {
        super(itemView);
        // The view is checked after super, since a Java constructor has to call super first.
        Intrinsics.checkNotNullParameter(itemView, "view");
    }
}
