/*
 * Generic RecyclerView view holder base: each subclass gets its row view at construction and fills
 * it from one ListingItem of type T through bind.
 */
package com.bridabex.inventoryapp.ordertemplate.detail.viewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.ordering.detail.models.ListingItem;

import kotlin.jvm.internal.Intrinsics;

public abstract class ListingViewHolder<T extends ListingItem> extends RecyclerView.ViewHolder {
    public ListingViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    public abstract void bind(T item);
}
