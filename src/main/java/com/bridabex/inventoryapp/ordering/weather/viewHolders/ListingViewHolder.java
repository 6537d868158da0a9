/*
 * Abstract RecyclerView holder tied to one ListingItem subtype through its type parameter; each
 * subclass fills its row view by implementing bind for that item type.
 */
package com.bridabex.inventoryapp.ordering.weather.viewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.ordering.weather.models.ListingItem;

import org.jetbrains.annotations.NotNull;

public abstract class ListingViewHolder<T extends ListingItem> extends RecyclerView.ViewHolder {

    public ListingViewHolder(@NotNull View view) {
        super(view);
    }

    public abstract void bind(@NotNull T listItem);
}
