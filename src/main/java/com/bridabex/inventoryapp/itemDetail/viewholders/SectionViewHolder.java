/*
 * Holds a BrandSectionView as the row that titles a section of detail items. create builds the
 * view from the parent's context and is also reachable statically through the companion. bind
 * copies the section's title onto the view each time the holder is reused.
 */
package com.bridabex.inventoryapp.itemDetail.viewholders;

import android.content.Context;
import android.view.ViewGroup;

import com.bridabex.inventoryapp.itemDetail.SectionOfDetailItems;
import com.bridabex.inventoryapp.widgets.BrandSectionView;

public final class SectionViewHolder extends RowViewHolder<SectionOfDetailItems> {
    public static final Companion Companion = new Companion();
    /**
     * The same object as itemView, kept with its own type so bind can call setSectionTitle
     * directly.
     */
    public final BrandSectionView brandSectionView;

    public SectionViewHolder(BrandSectionView brandSectionView) {
        super(brandSectionView);
        this.brandSectionView = brandSectionView;
    }

    @Override
    public void bind(SectionOfDetailItems row) {
        brandSectionView.setSectionTitle(row.getTitle());
    }

    // Kotlin callers reach the companion's create as a static method.
    public static SectionViewHolder create(ViewGroup parent) {
        return Companion.create(parent);
    }

    public static final class Companion {
        private Companion() {
        }

        public final SectionViewHolder create(ViewGroup parent) {
            Context context = parent.getContext();
            // Unlike the other row factories, this one sets no layout params. The view is built
            // from the parent's context alone.
            BrandSectionView v = new BrandSectionView(context);
            return new SectionViewHolder(v);
        }
    }
}
