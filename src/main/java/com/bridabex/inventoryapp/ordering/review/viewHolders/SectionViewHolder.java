/*
 * Binds a SectionGroup to a section header row. The title shows the group's name, which is also
 * used as its accessibility content description, and the expand/collapse button reflects whether
 * the group is expanded.
 */
package com.bridabex.inventoryapp.ordering.review.viewHolders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.ordering.review.models.SectionGroup;
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton;

import kotlin.jvm.internal.Intrinsics;

public final class SectionViewHolder extends ListingViewHolder<SectionGroup<?>> {
    public SectionViewHolder(final View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public void bind(final SectionGroup<?> sectionGroup) {
        Intrinsics.checkNotNullParameter(sectionGroup, "section");
        final View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        final TextView textView = (TextView)itemView.findViewById(R.id.sectionTitle);
        // checkNotNullExpressionValue throws if the row layout has no sectionTitle view, so the
        // layout must contain one.
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.sectionTitle");
        textView.setText(sectionGroup.getName());
        final View itemView2 = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
        final TextView textView2 = (TextView)itemView2.findViewById(R.id.sectionTitle);
        Intrinsics.checkNotNullExpressionValue(textView2, "itemView.sectionTitle");
        textView2.setContentDescription(sectionGroup.getName());
        // The button state is copied from the group on every bind, so a recycled row never keeps
        // the previous group's state.
        final View itemView3 = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
        ((BrandDiscloseImageButton)itemView3.findViewById(R.id.expandCollapseButton)).setExpanded(sectionGroup.isExpanded());
    }
}
