/*
 * Base for the listing rows: each subclass fills its view from one item with bind, or applies a
 * partial update with the payload overload.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class ListingViewHolder<T> extends RecyclerView.ViewHolder {
    public ListingViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    public abstract void bind(T t);

    public abstract void bind(T t, Object payload);
}
