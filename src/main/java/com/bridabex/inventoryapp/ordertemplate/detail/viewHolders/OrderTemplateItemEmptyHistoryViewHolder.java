/*
 * Shows a fixed placeholder row when a template item has no modification log. bind ignores what
 * the row model holds and writes one localized string into the legendText view.
 */
package com.bridabex.inventoryapp.ordertemplate.detail.viewHolders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.ordertemplate.OrderTemplateItemEmptyHistoryRow;

import kotlin.jvm.internal.Intrinsics;

public final class OrderTemplateItemEmptyHistoryViewHolder extends ListingViewHolder<OrderTemplateItemEmptyHistoryRow> {
    @Override
    public void bind(OrderTemplateItemEmptyHistoryRow listItem) {
        // The row model is only checked for null and its data is never read, so every bound row
        // shows the same text.
        Intrinsics.checkNotNullParameter(listItem, "listItem");
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        TextView text = itemView.findViewById(R.id.legendText);
        Intrinsics.checkNotNullExpressionValue(text, "itemView.legendText");
        text.setText(ContextExtensionsKt.resolveString(R.string.no_modification_log_for_this_template_item));
    }

    public OrderTemplateItemEmptyHistoryViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
