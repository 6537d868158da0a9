/*
 * Base RecyclerView holder that binds one Row subtype to its view; each subclass implements bind
 * and does its own widget lookups.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.rfid.models.rows.Row;

import kotlin.jvm.internal.Intrinsics;

public abstract class ListViewHolder<T extends Row> extends RecyclerView.ViewHolder {
    public ListViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    /**
     * Must refresh every widget, because holders are recycled across rows.
     */
    public abstract void bind(T item);
}
