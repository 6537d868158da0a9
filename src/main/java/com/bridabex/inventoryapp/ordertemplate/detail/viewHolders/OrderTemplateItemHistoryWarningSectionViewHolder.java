/*
 * Binds the header above the warning rows. Every WarningItemSection gets the same localized
 * warning title in its headerTitle view, whatever data the section holds.
 */
package com.bridabex.inventoryapp.ordertemplate.detail.viewHolders;

import android.view.View;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.ordertemplate.WarningItemSection;
import com.bridabex.inventoryapp.widget.HeaderRow;

import kotlin.jvm.internal.Intrinsics;

public final class OrderTemplateItemHistoryWarningSectionViewHolder extends ListingViewHolder<WarningItemSection> {
    @Override
    public void bind(WarningItemSection listItem) {
        // Only the null check touches the section model. The title comes from a string resource,
        // so the header text is the same on every bind.
        Intrinsics.checkNotNullParameter(listItem, "listItem");
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        HeaderRow headerTitle = itemView.findViewById(R.id.headerTitle);
        headerTitle.setText(ContextExtensionsKt.resolveString(R.string.warning));
    }

    public OrderTemplateItemHistoryWarningSectionViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
