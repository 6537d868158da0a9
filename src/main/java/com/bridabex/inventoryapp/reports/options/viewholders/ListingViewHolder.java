/*
 * Base holder whose subclasses fill a row view from one model type, either fully or partly from a
 * payload object.
 */
package com.bridabex.inventoryapp.reports.options.viewholders;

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
