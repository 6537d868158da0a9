/*
 * Base for RecyclerView row holders of ListingItem subtypes; each subclass wraps its row view and
 * fills it in through bind.
 */
package com.bridabex.inventoryapp.settings.storedetails.viewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.settings.storedetails.models.ListingItem;

public abstract class ListingViewHolder<T extends ListingItem> extends RecyclerView.ViewHolder {
    public ListingViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T listingItem);
}
