/*
 * Binds one warning row by copying the text carried by a WarningItemRow into the row's legendText
 * view; nothing else in the row changes.
 */
package com.bridabex.inventoryapp.ordertemplate.detail.viewHolders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.ordertemplate.WarningItemRow;

import kotlin.jvm.internal.Intrinsics;

public final class OrderTemplateItemHistoryWarningRowViewHolder extends ListingViewHolder<WarningItemRow> {
    @Override
    public void bind(WarningItemRow listItem) {
        Intrinsics.checkNotNullParameter(listItem, "listItem");
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        TextView text = itemView.findViewById(R.id.legendText);
        Intrinsics.checkNotNullExpressionValue(text, "itemView.legendText");
        // Whatever getData returns is shown as is, with no formatting or lookup added here.
        text.setText(listItem.getData());
    }

    public OrderTemplateItemHistoryWarningRowViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
