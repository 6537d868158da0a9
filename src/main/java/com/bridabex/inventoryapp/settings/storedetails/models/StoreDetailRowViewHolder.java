/*
 * On each bind, finds the title and description TextViews inside itemView and fills them from the
 * StoreDetailRow. No state is kept between binds.
 */
package com.bridabex.inventoryapp.settings.storedetails.models;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.settings.storedetails.viewHolders.ListingViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class StoreDetailRowViewHolder extends ListingViewHolder<StoreDetailRow> {

    public StoreDetailRowViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public void bind(StoreDetailRow storeDetailRow) {
        Intrinsics.checkNotNullParameter(storeDetailRow, "listItem");
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // Each TextView is found by id on every bind rather than cached in a field.
        TextView textView = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.title");
        // The title is never null, because StoreDetailRow checks it.
        textView.setText(storeDetailRow.getTitle());
        View descriptionParent = this.itemView;
        Intrinsics.checkNotNullExpressionValue(descriptionParent, "itemView");
        TextView descriptionView = descriptionParent.findViewById(R.id.description);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "itemView.description");
        // A null description, which StoreDetailRow allows, reaches setText unchanged.
        descriptionView.setText(storeDetailRow.getDescription());
    }
}
