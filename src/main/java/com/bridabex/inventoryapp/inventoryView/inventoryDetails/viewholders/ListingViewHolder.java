/*
 * Base RecyclerView holder for the detail list. Each row holder binds a model of type T, either
 * alone or together with an extra payload object.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ListingViewHolder<T> extends RecyclerView.ViewHolder {
    public abstract void bind(T t);

    public abstract void bind(T t, Object payload);

    public ListingViewHolder(View view) {
        super(view);
    }
}
