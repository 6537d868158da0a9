/*
 * Binds a HeaderRow by writing its title into a section view. Header rows emit no actions, so this
 * holder takes no handler.
 */
package com.bridabex.inventoryapp.reports.options.viewholders;

import android.view.View;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.reports.options.models.HeaderRow;
import com.bridabex.inventoryapp.widgets.BrandSectionView;

import kotlin.jvm.internal.Intrinsics;

/**
 * View holder used to display a row as a header for a section in the
 * report item list
 */
public final class HeaderRowViewHolder extends ListingViewHolder<HeaderRow> {
    public final View parent;

    public HeaderRowViewHolder(View parent) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        this.parent = parent;
    }

    @Override
    public void bind(HeaderRow t) {
        Intrinsics.checkNotNullParameter(t, "t");
        BrandSectionView sectionText = this.parent.findViewById(R.id.sectionText);
        // The lookup is not null-checked, so the layout must contain a sectionText view of this
        // type.
        sectionText.setSectionTitle(t.getTitle());
    }

    @Override
    public void bind(HeaderRow t, Object payload) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
    }
}
