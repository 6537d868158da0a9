/*
 * Fills the order summary header at the top of an order template. bind runs three independent
 * updaters, one each for the DC source controls, the title and the total label, and each reads one
 * part of the OrderSummary. The updaters are public, so a caller can refresh one part alone
 * without rebinding the rest.
 */
package com.bridabex.inventoryapp.ordertemplate.detail.viewHolders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.ordering.detail.models.OrderSummary;
import com.bridabex.inventoryapp.widget.BrandHeaderView;

import kotlin.jvm.internal.Intrinsics;

public final class OrderTemplateSummaryViewHolder extends ListingViewHolder<OrderSummary> {
    @Override
    public void bind(OrderSummary orderSummary) {
        Intrinsics.checkNotNullParameter(orderSummary, "orderSummary");
        updateHeaderControlsWithOrder(orderSummary);
        updateTitleLabel(orderSummary);
        updateTotalLabelWithOrder(orderSummary);
    }

    /**
     * Writes three views: the DC caption followed by a colon, the DC name, and a subtitle. The
     * subtitle is one of two string resources, chosen by whether direct order submission is
     * supported.
     */
    public final void updateHeaderControlsWithOrder(OrderSummary orderSummary) {
        Intrinsics.checkNotNullParameter(orderSummary, "orderSummary");
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        TextView textView = itemView.findViewById(R.id.orderFrom);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.orderFrom");
        // The colon is appended in code, so the string resource holds only the bare caption; a
        // resolved caption DC becomes DC:.
        textView.setText(ContextExtensionsKt.resolveString(R.string.dc) + ':');
        View itemView2 = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
        TextView textView2 = (TextView) itemView2.findViewById(R.id.orderFromLabel);
        Intrinsics.checkNotNullExpressionValue(textView2, "itemView.orderFromLabel");
        textView2.setText(orderSummary.getDcName());
        View itemView3 = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
        TextView textView3 = (TextView) itemView3.findViewById(R.id.orderFromSubtitleLabel);
        Intrinsics.checkNotNullExpressionValue(textView3, "itemView.orderFromSubtitleLabel");
        textView3.setText(ContextExtensionsKt.resolveString(orderSummary.getDirectOrderSubmissionSupported() ? R.string._direct_order_submission_supported_ : R.string._direct_order_submission_not_supported_));
    }

    /**
     * Sets the BrandHeaderView title straight from getTitle, with no formatting.
     */
    public final void updateTitleLabel(OrderSummary orderSummary) {
        Intrinsics.checkNotNullParameter(orderSummary, "orderSummary");
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        ((BrandHeaderView) itemView.findViewById(R.id.titleOrder)).setText(orderSummary.getTitle());
    }

    /**
     * The total label is shown exactly as getTotalLabel returns it.
     */
    public final void updateTotalLabelWithOrder(OrderSummary orderSummary) {
        Intrinsics.checkNotNullParameter(orderSummary, "orderSummary");
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        TextView textView = itemView.findViewById(R.id.totalLabel);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.totalLabel");
        textView.setText(orderSummary.getTotalLabel());
    }

    public OrderTemplateSummaryViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
