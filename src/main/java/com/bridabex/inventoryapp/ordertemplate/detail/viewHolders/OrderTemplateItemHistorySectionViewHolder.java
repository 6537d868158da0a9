/*
 * Binds a history section header. It takes the OrderTemplateDetailItem carried by the section and
 * shows that item's update date in the headerTitle row, formatted as a short date and time.
 */
package com.bridabex.inventoryapp.ordertemplate.detail.viewHolders;

import android.view.View;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.ordertemplate.OrderTemplateItemHistorySection;
import com.bridabex.inventoryapp.ordertemplate.detail.models.OrderTemplateDetailItem;
import com.bridabex.inventoryapp.utilities.Gadgets;
import com.bridabex.inventoryapp.widget.HeaderRow;

import kotlin.jvm.internal.Intrinsics;

public final class OrderTemplateItemHistorySectionViewHolder extends ListingViewHolder<OrderTemplateItemHistorySection> {

    @Override
    public void bind(OrderTemplateItemHistorySection listItem) {
        Intrinsics.checkNotNullParameter(listItem, "listItem");
        OrderTemplateDetailItem detail = listItem.getData();
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        HeaderRow headerTitle = itemView.findViewById(R.id.headerTitle);
        // A null update date gives an empty header and never reaches the formatter, which is given
        // the row's context along with the date.
        String formatDateTime = detail.getUpdateDate() != null ? Gadgets.sharedGadgets().shortDateTimeFormatter(this.itemView.getContext(), detail.getUpdateDate()) : "";
        headerTitle.setText(formatDateTime);
    }

    public OrderTemplateItemHistorySectionViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
