/*
 * Shows a HeaderRow as a section heading by passing its title to a BrandSectionView. There is no
 * handler, so headers raise no events.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders;

import android.view.View;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.HeaderRow;
import com.bridabex.inventoryapp.widgets.BrandSectionView;

public final class HeaderRowViewHolder extends ListingViewHolder<HeaderRow> {
    public final View parent;

    @Override
    public void bind(HeaderRow headerRow) {
        BrandSectionView sectionTitle = this.parent.findViewById(R.id.sectionText);
        sectionTitle.setSectionTitle(headerRow.getTitle());
    }

    @Override
    public void bind(HeaderRow headerRow, Object payload) {
    }

    public HeaderRowViewHolder(View view) {
        super(view);
        this.parent = view;
    }
}
