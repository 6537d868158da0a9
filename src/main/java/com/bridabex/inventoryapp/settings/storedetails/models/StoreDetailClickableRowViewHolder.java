/*
 * Binds a StoreDetailClickableRow to its row view. On every bind it finds the resetAccessCode
 * BrandButton inside itemView, sets its text to the row's title and attaches a click handler. The
 * handler calls resetAccessCode on the ItemListener given at construction, which all binds of this
 * holder share.
 */
package com.bridabex.inventoryapp.settings.storedetails.models;

import android.view.View;
import android.widget.Button;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.settings.storedetails.ItemListener;
import com.bridabex.inventoryapp.settings.storedetails.viewHolders.ListingViewHolder;
import com.bridabex.inventoryapp.widget.BrandButton;

import kotlin.jvm.internal.Intrinsics;

public final class StoreDetailClickableRowViewHolder extends ListingViewHolder<StoreDetailClickableRow> {

    /**
     * Given once in the constructor and never replaced, so every click from this holder reaches
     * the same listener.
     */
    public final ItemListener itemListener;

    public final ItemListener getItemListener() {
        return this.itemListener;
    }

    public StoreDetailClickableRowViewHolder(View view, ItemListener itemListener) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(itemListener, "itemListener");
        this.itemListener = itemListener;
    }

    @Override
    public void bind(StoreDetailClickableRow storeDetailClickableRow) {
        Intrinsics.checkNotNullParameter(storeDetailClickableRow, "listItem");
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // The button is looked up by id on each bind instead of being cached, so any view under
        // itemView with that id is used.
        Button button = (BrandButton) view.findViewById(R.id.resetAccessCode);
        Intrinsics.checkNotNullExpressionValue(button, "itemView.resetAccessCode");
        button.setText(storeDetailClickableRow.getTitle());
        // A second lookup of the same id inside the same itemView returns the button whose text
        // was just set. The click handler passes nothing from the row, so every row bound here
        // triggers the same callback regardless of its title or tag.
        View buttonParent = this.itemView;
        Intrinsics.checkNotNullExpressionValue(buttonParent, "itemView");
        ((BrandButton) buttonParent.findViewById(R.id.resetAccessCode)).setOnClickListener(clicked -> getItemListener().resetAccessCode());
    }
}
