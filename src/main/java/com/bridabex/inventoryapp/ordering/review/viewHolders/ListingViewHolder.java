/*
 * Base view holder for the review listing. It wraps a row view and leaves each subclass to bind
 * one item of type T into it.
 */
package com.bridabex.inventoryapp.ordering.review.viewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class ListingViewHolder<T> extends RecyclerView.ViewHolder {
    public ListingViewHolder(final View view) {
        super(view);
        // The check runs after super because Java requires the super call first. A null view
        // therefore fails inside RecyclerView.ViewHolder before this line is reached.
        Intrinsics.checkNotNullParameter(view, "itemView");
    }

    public abstract void bind(final T item);
}
