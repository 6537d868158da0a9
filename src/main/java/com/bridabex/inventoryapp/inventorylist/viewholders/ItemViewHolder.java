/*
 * Base RecyclerView view holder for Row types: each subclass is built around the View given to the
 * constructor and implements bind to take one row of type T.
 */
package com.bridabex.inventoryapp.inventorylist.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.inventorylist.models.rows.Row;

public abstract class ItemViewHolder<T extends Row> extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }

    public abstract void bind(T e);
}
