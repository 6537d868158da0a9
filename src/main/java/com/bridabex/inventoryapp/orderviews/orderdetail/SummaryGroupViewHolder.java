/*
 * Collects the order summary header's views from one root view into final fields. These cover
 * labels for the distribution centre, dates, total and budget, the phone, message, comments and
 * info buttons, a notice about unsupported submission and a suggestive-order switch label. The
 * constructor runs each lookup once, so callers reuse these references instead of searching the
 * tree again. Any missing id stops construction with NullPointerException, and a view of another
 * type stops it with ClassCastException.
 */
package com.bridabex.inventoryapp.orderviews.orderdetail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bridabex.GoVentory.R;
import com.bridabex.inventoryapp.widgets.BrandLabelView;

import kotlin.jvm.internal.Intrinsics;

public final class SummaryGroupViewHolder {

    public final View rootView;
    public final TextView budgetLabel;
    public final ImageButton phoneButton;
    public final TextView totalLabel;
    public final TextView distCenterNameLabel;
    public final TextView secondDeliveryDateLabel;
    public final TextView orderFrom;
    public final TextView orderDateLabel;
    public final TextView distCenterSubtitleLabel;
    public final ImageButton messageButton;
    public final ImageButton commentsButton;
    public final TextView deliveryDateLabel;
    public final TextView txtOrderSubmissionNotSupported;
    public final ImageButton infoButton;
    public final BrandLabelView switchSuggestiveOrderLabel;

    public SummaryGroupViewHolder(View rootView) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        // rootView is stored first because every lookup below goes through this.rootView.
        this.rootView = rootView;
        View orderFromLabelView = this.rootView.findViewById(R.id.orderFromLabel);
        Intrinsics.checkNotNullExpressionValue(orderFromLabelView, "rootView.findViewById(R.id.orderFromLabel)");
        // The field name differs from the id: distCenterNameLabel comes from orderFromLabel, while
        // orderFrom below is a separate view with id orderFrom.
        this.distCenterNameLabel = (TextView) orderFromLabelView;
        View orderFromSubtitleView = this.rootView.findViewById(R.id.orderFromSubtitleLabel);
        Intrinsics.checkNotNullExpressionValue(orderFromSubtitleView, "rootView.findViewById(R.id.orderFromSubtitleLabel)");
        // Likewise, distCenterSubtitleLabel is bound to orderFromSubtitleLabel.
        this.distCenterSubtitleLabel = (TextView) orderFromSubtitleView;
        View orderDateView = this.rootView.findViewById(R.id.orderDateLabel);
        Intrinsics.checkNotNullExpressionValue(orderDateView, "rootView.findViewById(R.id.orderDateLabel)");
        // From here on each field has the same name as its id, so only the two distribution-centre
        // labels above are mapped by hand.
        this.orderDateLabel = (TextView) orderDateView;
        View orderFromView = this.rootView.findViewById(R.id.orderFrom);
        Intrinsics.checkNotNullExpressionValue(orderFromView, "rootView.findViewById(R.id.orderFrom)");
        this.orderFrom = (TextView) orderFromView;
        View totalView = this.rootView.findViewById(R.id.totalLabel);
        Intrinsics.checkNotNullExpressionValue(totalView, "rootView.findViewById(R.id.totalLabel)");
        this.totalLabel = (TextView) totalView;
        View deliveryDateView = this.rootView.findViewById(R.id.deliveryDateLabel);
        Intrinsics.checkNotNullExpressionValue(deliveryDateView, "rootView.findViewById(R.id.deliveryDateLabel)");
        this.deliveryDateLabel = (TextView) deliveryDateView;
        View secondDeliveryDateView = this.rootView.findViewById(R.id.secondDeliveryDateLabel);
        Intrinsics.checkNotNullExpressionValue(secondDeliveryDateView, "rootView.findViewById(R.….secondDeliveryDateLabel)");
        this.secondDeliveryDateLabel = (TextView) secondDeliveryDateView;
        View phoneView = this.rootView.findViewById(R.id.phoneButton);
        Intrinsics.checkNotNullExpressionValue(phoneView, "rootView.findViewById(R.id.phoneButton)");
        // The four image buttons are only looked up; no click listeners are attached here, so
        // callers must wire them.
        this.phoneButton = (ImageButton) phoneView;
        View messageView = this.rootView.findViewById(R.id.messageButton);
        Intrinsics.checkNotNullExpressionValue(messageView, "rootView.findViewById(R.id.messageButton)");
        this.messageButton = (ImageButton) messageView;
        View commentsView = this.rootView.findViewById(R.id.commentsButton);
        Intrinsics.checkNotNullExpressionValue(commentsView, "rootView.findViewById(R.id.commentsButton)");
        this.commentsButton = (ImageButton) commentsView;
        View infoView = this.rootView.findViewById(R.id.infoButton);
        Intrinsics.checkNotNullExpressionValue(infoView, "rootView.findViewById(R.id.infoButton)");
        this.infoButton = (ImageButton) infoView;
        View budgetView = this.rootView.findViewById(R.id.budgetLabel);
        Intrinsics.checkNotNullExpressionValue(budgetView, "rootView.findViewById(R.id.budgetLabel)");
        this.budgetLabel = (TextView) budgetView;
        View submissionNotSupportedView = this.rootView.findViewById(R.id.txtOrderSubmissionNotSupported);
        Intrinsics.checkNotNullExpressionValue(submissionNotSupportedView, "rootView.findViewById(R.…erSubmissionNotSupported)");
        // Typed as TextView, so the layout's txtOrderSubmissionNotSupported view must be a
        // TextView or a subclass of it.
        this.txtOrderSubmissionNotSupported = (TextView) submissionNotSupportedView;
        View switchSuggestiveOrderView = this.rootView.findViewById(R.id.switchSuggestiveOrderLabel);
        Intrinsics.checkNotNullExpressionValue(switchSuggestiveOrderView, "rootView.findViewById(R.…itchSuggestiveOrderLabel)");
        // Cast to the app's BrandLabelView rather than a plain TextView, so the layout must use
        // that widget for switchSuggestiveOrderLabel.
        this.switchSuggestiveOrderLabel = (BrandLabelView) switchSuggestiveOrderView;
    }
}
