/*
 * Shows a StoreDetailHeader's group name on every bind. It finds the BrandSectionView with id
 * title inside itemView and passes the name to setSectionTitle.
 */
package com.bridabex.inventoryapp.settings.storedetails.models;

import android.view.View;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.settings.storedetails.viewHolders.ListingViewHolder;
import com.bridabex.inventoryapp.widgets.BrandSectionView;

import kotlin.jvm.internal.Intrinsics;

public final class StoreDetailHeaderViewHolder extends ListingViewHolder<StoreDetailHeader> {

    public StoreDetailHeaderViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public void bind(StoreDetailHeader storeDetailHeader) {
        // A null item throws before any view lookup happens.
        Intrinsics.checkNotNullParameter(storeDetailHeader, "listItem");
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        ((BrandSectionView) view.findViewById(R.id.title)).setSectionTitle(storeDetailHeader.getGroupName());
    }
}
