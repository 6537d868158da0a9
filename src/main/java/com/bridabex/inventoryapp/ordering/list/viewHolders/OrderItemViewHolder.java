/*
 * Binds one row of an order list: a title line with order date, total cases and price, an HTML
 * status label, a status image, and either a disclosure arrow with a click handler or an include
 * switch. Both bind overloads share titleTextWithOrder and submissionStatus, which returns the
 * HTML template together with the drawable OrderManager picks from the order's submit and
 * confirmation status. The first bind looks the order up by id, locks skipped rows and sends taps
 * on the front layout to the optional OrderListListener. The second bind takes a
 * FutureDeliveryOrderInfo, appends an estimated delivery day to the label, hides the arrow, and
 * ties the switch to the info's include flag through OrderIncludeListener. In both, an empty
 * template hides the label.
 */
package com.bridabex.inventoryapp.ordering.list.viewHolders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.managedobjectutilities.order.ServerOrderConfirmationStatusKt;
import com.bridabex.inventoryapp.ordering.list.OrderItem;
import com.bridabex.inventoryapp.ordering.list.OrderListListener;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.Gadgets;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.utils.ThrottleClickListener;
import com.bridabex.inventoryapp.widget.BrandSwitch;
import com.bridabex.inventoryapp.widgets.BrandLabelView;
import com.bridabex.inventoryapp.widgets.LockableFrameLayout;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrderItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Optional receiver of row taps. When it is null, the constructor gives the front layout a
     * plain background and taps do nothing in the first bind.
     */
    public final OrderListListener orderListListener;

    public OrderItemViewHolder(View view, OrderListListener orderListListener) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.orderListListener = orderListListener;
        ((BrandLabelView) view.findViewById(R.id.submittedLabel)).setTextColor(Brand.shared().color.labelText);
        // With no listener, the front layout's background drawable is cleared and replaced by a
        // solid white color resolved from resources. With a listener, the layout keeps its
        // existing background.
        if (this.orderListListener == null) {
            View itemViewForBackground = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemViewForBackground, "itemView");
            RelativeLayout front = itemViewForBackground.findViewById(R.id.front);
            Intrinsics.checkNotNullExpressionValue(front, "itemView.front");
            front.setBackground(null);
            View itemViewForColor = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemViewForColor, "itemView");
            ((RelativeLayout) itemViewForColor.findViewById(R.id.front)).setBackgroundColor(ContextExtensionsKt.resolveColor(R.color.white));
        }
    }

    // Default-argument constructor: bit 2 of the mask leaves the listener null.
    public OrderItemViewHolder(View view, OrderListListener orderListListener, int defaultsMask, DefaultConstructorMarker marker) {
        this(view, (defaultsMask & 2) != 0 ? null : orderListListener);
    }

    /**
     * Builds the HTML for the submitted label and returns it with the status image. The template
     * stays empty unless OrderManager reports a submit date. With a date, it holds a submitted-on
     * line, then a status/PO line or a skipped line, then extra lines from the first matching
     * case: skipped, acknowledged but still pending, a confirmation display, or a pending,
     * rejected or canceled budget request. A delivery line follows only when a promised delivery
     * date and a display status both exist.
     */
    private final SubmissionStatusData submissionStatus(Context context, Order order) {
        // All status strings, dates and the image come from this one display-info object, so the
        // label and the image agree.
        OrderManager.OrderStatusDisplayInfo statusInfo = OrderManager.orderStatusDisplayInfoWithOrder(order);
        Drawable imageFromOrderSubmitStatus = OrderManager.imageFromOrderSubmitStatus(context, statusInfo.submitStatus, statusInfo.confirmationStatus);
        // Fallback text used when the purchase order number or the submit status string is null.
        String notAvailable = context.getString(R.string.n_a);
        Intrinsics.checkNotNullExpressionValue(notAvailable, "context.getString(R.string.n_a)");
        String submitDateString = statusInfo.submitDateString;
        String template = "";
        // No submit date leaves the template empty, so bind hides the label. The image is still
        // computed and returned.
        if (!TextUtils.isEmpty(submitDateString)) {
            String submittedOnFormat = context.getString(R.string.submitted_on_s);
            Intrinsics.checkNotNullExpressionValue(submittedOnFormat, "context.getString(R.string.submitted_on_s)");
            String submittedOn = String.format(submittedOnFormat, submitDateString);
            String purchaseOrderNumber = order.getPurchaseOrderNumber() != null ? order.getPurchaseOrderNumber() : notAvailable;
            String submitStatusString = statusInfo.submitStatusString;
            String submitStatus = submitStatusString != null ? submitStatusString : notAvailable;
            // The status/PO format takes the submit status first and the purchase order number
            // second. Either one falls back to the n/a text when null.
            String statusPoFormat = context.getString(R.string.submit_status_po_number_);
            Intrinsics.checkNotNullExpressionValue(statusPoFormat, "context.getString(R.stri\u2026submit_status_po_number_)");
            // Lines are joined with <br/> because the result goes through Html.fromHtml, which
            // treats plain newlines as spaces.
            String details = submittedOn + "<br/>" + String.format(statusPoFormat, submitStatus, purchaseOrderNumber);
            // Fetched before the branches but read only in the third case. Its first value becomes
            // the delivery-line color and its second value is appended as an extra HTML line.
            Pair<String, String> confirmationDisplay = OrderManager.confirmationDisplayWithOrderStatusDisplayInfo(context, statusInfo, true);
            String displayColor;
            String displayStatus;
            // Skipped orders rebuild the details from scratch. The status/PO line is replaced by a
            // small bold skipped label, and both display values stay null, so no delivery line
            // follows.
            if (order.isSkipped()) {
                String skippedOnFormat = context.getString(R.string.submitted_on_s);
                Intrinsics.checkNotNullExpressionValue(skippedOnFormat, "context.getString(R.string.submitted_on_s)");
                String skippedOn = String.format(skippedOnFormat, submitDateString);
                String skippedLabel = String.format("<small><b>%s</b></small>", context.getString(R.string.order_skipped));
                String skippedStatusFormat = context.getString(R.string.submit_status__s);
                Intrinsics.checkNotNullExpressionValue(skippedStatusFormat, "context.getString(R.string.submit_status__s)");
                details = skippedOn + "<br/>" + String.format(skippedStatusFormat, skippedLabel);
                displayStatus = null;
                displayColor = null;
            } else if (ServerOrderConfirmationStatusKt.isAcknowledged(statusInfo.confirmationStatus) && order.isStillPending()) {
                // Brand.colorString turns the red color int into a string that can sit inside a
                // font color attribute.
                String stillPendingLabel = String.format("<small><b><font color=\"%s\">%s</font></b></small>", Brand.colorString(Color.RED), context.getString(R.string.still_pending));
                String checkDcFormat = context.getString(R.string.check_dc);
                Intrinsics.checkNotNullExpressionValue(checkDcFormat, "context.getString(R.string.check_dc)");
                String checkDc = String.format(checkDcFormat, stillPendingLabel);
                details = details + "<br/>" + String.format("<font color=\"%s\">%s</font>", Brand.colorString(Color.RED), checkDc);
                displayStatus = context.getString(R.string.still_pending);
                displayColor = null;
            } else if (confirmationDisplay != null) {
                displayColor = confirmationDisplay.first;
                details = details + "<br/>" + confirmationDisplay.second;
                displayStatus = statusInfo.confirmationStatusString;
            } else {
                // Budget request states are checked in the order pending, rejected, canceled, and
                // only the first one that holds is shown. Each is shown as a colored
                // budget-approval line with an upper-cased bold label.
                if (order.hasPendingRequest()) {
                    String pendingColor = "#ff8200";
                    String pendingString = context.getString(R.string.pending);
                    Intrinsics.checkNotNullExpressionValue(pendingString, "context.getString(R.string.pending)");
                    // Upper-cases in the default locale, while the display status below is
                    // upper-cased with Locale.US.
                    String pendingUpper = pendingString.toUpperCase();
                    Intrinsics.checkNotNullExpressionValue(pendingUpper, "(this as java.lang.String).toUpperCase()");
                    String pendingLabel = String.format("<small><b><font color=\"%s\">%s</font></b></small>", pendingColor, pendingUpper);
                    String budgetApprovalFormat = context.getString(R.string.budget_approval);
                    Intrinsics.checkNotNullExpressionValue(budgetApprovalFormat, "context.getString(R.string.budget_approval)");
                    details = details + "<br/>" + String.format("<font color=\"%s\">%s</font>", pendingColor, String.format(budgetApprovalFormat, pendingLabel));
                    String pendingStatus = context.getString(R.string.pending);
                    Intrinsics.checkNotNullExpressionValue(pendingStatus, "context.getString(R.string.pending)");
                    Locale locale = Locale.US;
                    Intrinsics.checkNotNullExpressionValue(locale, "Locale.US");
                    displayStatus = pendingStatus.toUpperCase(locale);
                    Intrinsics.checkNotNullExpressionValue(displayStatus, "(this as java.lang.String).toUpperCase(locale)");
                } else if (order.hasRejectedRequest()) {
                    // Rejected requests use red both for the label and for the whole
                    // budget-approval line.
                    String rejectedColor = Brand.colorString(Color.RED);
                    String rejectedString = context.getString(R.string.rejected);
                    Intrinsics.checkNotNullExpressionValue(rejectedString, "context.getString(R.string.rejected)");
                    String rejectedUpper = rejectedString.toUpperCase();
                    Intrinsics.checkNotNullExpressionValue(rejectedUpper, "(this as java.lang.String).toUpperCase()");
                    String rejectedLabel = String.format("<small><b><font color=\"%s\">%s</font></b></small>", rejectedColor, rejectedUpper);
                    String budgetApprovalFormat = context.getString(R.string.budget_approval);
                    Intrinsics.checkNotNullExpressionValue(budgetApprovalFormat, "context.getString(R.string.budget_approval)");
                    String rejectedApproval = String.format(budgetApprovalFormat, rejectedLabel);
                    details = details + "<br/>" + String.format("<font color=\"%s\">%s</font>", Brand.colorString(Color.RED), rejectedApproval);
                    String rejectedStatus = context.getString(R.string.rejected);
                    Intrinsics.checkNotNullExpressionValue(rejectedStatus, "context.getString(R.string.rejected)");
                    displayStatus = rejectedStatus.toUpperCase();
                    Intrinsics.checkNotNullExpressionValue(displayStatus, "(this as java.lang.String).toUpperCase()");
                } else if (order.hasCanceledRequest()) {
                    // Same shape as the rejected case, using the canceled text.
                    String canceledColor = Brand.colorString(Color.RED);
                    String canceledString = context.getString(R.string.canceled);
                    Intrinsics.checkNotNullExpressionValue(canceledString, "context.getString(R.string.canceled)");
                    String canceledUpper = canceledString.toUpperCase();
                    Intrinsics.checkNotNullExpressionValue(canceledUpper, "(this as java.lang.String).toUpperCase()");
                    String canceledLabel = String.format("<small><b><font color=\"%s\">%s</font></b></small>", canceledColor, canceledUpper);
                    String budgetApprovalFormat = context.getString(R.string.budget_approval);
                    Intrinsics.checkNotNullExpressionValue(budgetApprovalFormat, "context.getString(R.string.budget_approval)");
                    String canceledApproval = String.format(budgetApprovalFormat, canceledLabel);
                    details = details + "<br/>" + String.format("<font color=\"%s\">%s</font>", Brand.colorString(Color.RED), canceledApproval);
                    String canceledStatus = context.getString(R.string.canceled);
                    Intrinsics.checkNotNullExpressionValue(canceledStatus, "context.getString(R.string.canceled)");
                    displayStatus = canceledStatus.toUpperCase();
                    Intrinsics.checkNotNullExpressionValue(displayStatus, "(this as java.lang.String).toUpperCase()");
                } else {
                    // No request state means no display status, so no delivery line is added
                    // below.
                    displayStatus = null;
                }
                // Only the confirmation-display case sets a color. Every other case leaves the
                // delivery line uncolored.
                displayColor = null;
            }
            String promisedDeliveryDateString = statusInfo.promisedDeliveryDateString;
            // Needs both a promised date and a display status. For example, a skipped order, or
            // one with no request and no confirmation display, keeps just the details.
            if (promisedDeliveryDateString != null && displayStatus != null) {
                String deliverySummary = "";
                // Delivered cases and price are added only when the confirmation status value is
                // 2. Any other value leaves the summary empty.
                if (statusInfo.confirmationStatus.getValue() == 2) {
                    String deliveredCases = Utilities.getUtilities().localeTwoDecimalFormatter(OrderManager.totalDeliveredCasesWithOrder(order));
                    // In demo mode, unless developer mode is also on, the delivered price shows
                    // the n/a text while the delivered case count is still formatted.
                    String deliveredPrice = !UserDefaultsHelper.getInstance().developerMode() && UserDefaultsHelper.getInstance().demoMode().booleanValue()
                            ? ContextExtensionsKt.resolveString(R.string.n_a)
                            : Utilities.getUtilities().localeCurrencyNumberFormatter(order.totalDeliveryPrice());
                    // The summary is joined straight onto the date string. For example "<date>" +
                    // "<summary>" gives "delivery on <date><summary>".
                    deliverySummary = String.format(ContextExtensionsKt.resolveString(R.string._s_cs_s), deliveredCases, deliveredPrice);
                }
                // The display status is inserted as is, giving for example "Order PENDING for
                // delivery on <date>" in small text, with the delivery part in bold.
                String deliveryLine = String.format("<small>Order %s for <b>delivery on %s</b></small>", displayStatus, promisedDeliveryDateString + deliverySummary);
                // The color wraps only the delivery line, not the details above it.
                if (displayColor != null) {
                    deliveryLine = String.format("<font color=\"%s\">%s</font>", displayColor, deliveryLine);
                }
                // The details and the delivery line are separated by a <br /> so they render on
                // separate lines.
                template = details + "<br />" + deliveryLine;
            } else {
                template = details;
            }
        }
        // The drawable is returned even when the template is empty, so both binds can always set
        // the image.
        Intrinsics.checkNotNullExpressionValue(imageFromOrderSubmitStatus, "imageDrawable");
        return new SubmissionStatusData(template, imageFromOrderSubmitStatus);
    }

    /**
     * Returns the title line: the order date as a short date-time, the total cases formatted for
     * the default locale, and the total price, filled into one format string in that order.
     */
    private final String titleTextWithOrder(Context context, Order order) {
        boolean showPrice;
        String shortDateTimeFormatter = Gadgets.sharedGadgets().shortDateTimeFormatter(context, order.getOrderDate());
        Utilities utilities = Utilities.getUtilities();
        String formatNumber = utilities.formatNumber(OrderManager.totalCasesWithOrder(order), Locale.getDefault(), true);
        Store currentStore = StoreManager.currentStore();
        // Outside developer mode, the price is shown unless the current store's number equals
        // "99999". There the current store must be non-null or the check throws. Developer mode
        // always shows the price.
        if (!UserDefaultsHelper.getInstance().developerMode()) {
            Intrinsics.checkNotNullExpressionValue(currentStore, "currentStore");
            showPrice = !Intrinsics.areEqual(currentStore.getNumber(), "99999");
        } else {
            showPrice = true;
        }
        // For example, store 99999 outside developer mode gives the date, the cases and the n/a
        // text in place of the price.
        String format = showPrice ? Utilities.getUtilities().localeCurrencyNumberFormatter(order.getTotalPrice()) : context.getString(R.string.n_a);
        String string = context.getString(R.string._s__s_cs__s);
        Intrinsics.checkNotNullExpressionValue(string, "ctx.getString(R.string._s__s_cs__s)");
        return String.format(string, shortDateTimeFormatter, formatNumber, format);
    }

    /**
     * Binds a regular order row from an OrderItem. The Order is fetched by id on every call, and
     * the item is set as the front layout's tag.
     */
    public final void bind(final OrderItem orderItem) {
        Intrinsics.checkNotNullParameter(orderItem, "orderItem");
        View rootView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
        Context context = rootView.getContext();
        final Order orderById = OrderManager.getOrderById(orderItem.getOrderId());
        // A missing order is only logged here. The non-null check on it further down then throws,
        // so binding goes on only with an existing order.
        if (orderById == null) {
            ZYLog.log("Order with id: %d is null", orderItem.getOrderId());
        }
        View frontParent = this.itemView;
        Intrinsics.checkNotNullExpressionValue(frontParent, "itemView");
        RelativeLayout front = frontParent.findViewById(R.id.front);
        Intrinsics.checkNotNullExpressionValue(front, "itemView.front");
        // The tag is reset on every bind so it matches the current item after the holder is
        // recycled.
        front.setTag(orderItem);
        View dateParent = this.itemView;
        Intrinsics.checkNotNullExpressionValue(dateParent, "itemView");
        TextView dateLabel = dateParent.findViewById(R.id.dateLabel);
        Intrinsics.checkNotNullExpressionValue(dateLabel, "itemView.dateLabel");
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Intrinsics.checkNotNullExpressionValue(orderById, "order");
        dateLabel.setText(titleTextWithOrder(context, orderById));
        SubmissionStatusData submissionStatus = submissionStatus(context, orderById);
        String template = submissionStatus.getTemplate();
        // A non-empty template is shown as HTML. An empty one (no submit date) makes the label
        // GONE instead, so stale text from an earlier bind stays hidden.
        if (!TextUtils.isEmpty(template)) {
            View labelParent = this.itemView;
            Intrinsics.checkNotNullExpressionValue(labelParent, "itemView");
            TextView submittedLabel = (BrandLabelView) labelParent.findViewById(R.id.submittedLabel);
            Intrinsics.checkNotNullExpressionValue(submittedLabel, "itemView.submittedLabel");
            // Html.fromHtml makes the <br/>, <small>, <b> and font color tags built in
            // submissionStatus take effect.
            submittedLabel.setText(Html.fromHtml(template));
            View visibleLabelParent = this.itemView;
            Intrinsics.checkNotNullExpressionValue(visibleLabelParent, "itemView");
            TextView visibleLabel = (BrandLabelView) visibleLabelParent.findViewById(R.id.submittedLabel);
            Intrinsics.checkNotNullExpressionValue(visibleLabel, "itemView.submittedLabel");
            visibleLabel.setVisibility(View.VISIBLE);
        } else {
            View labelParent = this.itemView;
            Intrinsics.checkNotNullExpressionValue(labelParent, "itemView");
            TextView submittedLabel = (BrandLabelView) labelParent.findViewById(R.id.submittedLabel);
            Intrinsics.checkNotNullExpressionValue(submittedLabel, "itemView.submittedLabel");
            submittedLabel.setVisibility(View.GONE);
        }
        View imageParent = this.itemView;
        Intrinsics.checkNotNullExpressionValue(imageParent, "itemView");
        ImageView orderImage = imageParent.findViewById(R.id.orderImage);
        Intrinsics.checkNotNullExpressionValue(orderImage, "itemView.orderImage");
        // The status image is set as the ImageView's background, not as its image source.
        orderImage.setBackground(submissionStatus.getDrawable());
        // Skipped orders hide the arrow and lock the LockableFrameLayout; others show the arrow
        // and unlock it. Both branches set both values, so a recycled row does not keep the other
        // state.
        if (orderById.isSkipped()) {
            View arrowParent = this.itemView;
            Intrinsics.checkNotNullExpressionValue(arrowParent, "itemView");
            ImageView disclosureArrow = arrowParent.findViewById(R.id.disclosureArrow);
            Intrinsics.checkNotNullExpressionValue(disclosureArrow, "itemView.disclosureArrow");
            disclosureArrow.setVisibility(View.GONE);
            View lockParent = this.itemView;
            Intrinsics.checkNotNullExpressionValue(lockParent, "itemView");
            ((LockableFrameLayout) lockParent.findViewById(R.id.order_list_order_item)).setLocked(true);
        } else {
            View arrowParent = this.itemView;
            Intrinsics.checkNotNullExpressionValue(arrowParent, "itemView");
            ImageView disclosureArrow = arrowParent.findViewById(R.id.disclosureArrow);
            Intrinsics.checkNotNullExpressionValue(disclosureArrow, "itemView.disclosureArrow");
            disclosureArrow.setVisibility(View.VISIBLE);
            View lockParent = this.itemView;
            Intrinsics.checkNotNullExpressionValue(lockParent, "itemView");
            ((LockableFrameLayout) lockParent.findViewById(R.id.order_list_order_item)).setLocked(false);
        }
        // Taps go through ThrottleClickListener and reach the listener with the captured
        // OrderItem. With no listener, the tap does nothing.
        View clickParent = this.itemView;
        Intrinsics.checkNotNullExpressionValue(clickParent, "itemView");
        ((RelativeLayout) clickParent.findViewById(R.id.front)).setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onClickWithThrottle(View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                OrderListListener orderListListener = OrderItemViewHolder.this.orderListListener;
                if (orderListListener != null) {
                    orderListListener.open(orderItem);
                }
            }
        });
    }

    /**
     * Binds a row for a future delivery. startOfOrderDate is the start of the day the orders
     * belong to and startOfToday is the start of the current day; comparing them decides whether
     * relative day words are used. The row shows an include switch instead of the arrow, and this
     * method sets no click handler.
     */
    public final void bind(OrderManager.FutureDeliveryOrderInfo futureDeliveryOrderInfo, Date startOfOrderDate, Date startOfToday) {
        Intrinsics.checkNotNullParameter(futureDeliveryOrderInfo, "futureDeliveryOrderInfo");
        Intrinsics.checkNotNullParameter(startOfOrderDate, "startOfOrderDate");
        Intrinsics.checkNotNullParameter(startOfToday, "startOfToday");
        View rootView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
        Context context = rootView.getContext();
        // The order comes straight from the info object rather than from a lookup by id.
        Order order = futureDeliveryOrderInfo.order;
        View dateParent = this.itemView;
        Intrinsics.checkNotNullExpressionValue(dateParent, "itemView");
        TextView dateLabel = dateParent.findViewById(R.id.dateLabel);
        Intrinsics.checkNotNullExpressionValue(dateLabel, "itemView.dateLabel");
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Intrinsics.checkNotNullExpressionValue(order, "order");
        dateLabel.setText(titleTextWithOrder(context, order));
        SubmissionStatusData submissionStatus = submissionStatus(context, order);
        String template = submissionStatus.getTemplate();
        // A null template stays null here and counts as empty in the next check.
        if (!(template instanceof String)) {
            template = null;
        }
        // With a template, a red estimated-delivery line is appended. Without one, the label is
        // hidden and no delivery estimate is shown.
        if (!TextUtils.isEmpty(template)) {
            // The delivery date is cut to the start of its day, so the difference counts whole
            // days from the order day.
            Date startOfDayForDate = DateHelper.startOfDayForDate(order.getDeliveryDate());
            long daysFromDate = DateHelper.daysFromDate(startOfOrderDate, startOfDayForDate);
            String deliveryDayString;
            // Relative words are used only when the order day equals today, compared with
            // Date.equals, so both must be the exact same instant. In that case 0 days reads as
            // today, 1 day as tomorrow, and anything else as a medium date. For example, today's
            // orders delivered the next day show tomorrow, while the same gap for another order
            // day shows the date.
            if (Intrinsics.areEqual(startOfToday, startOfOrderDate)) {
                if (daysFromDate == 0L) {
                    deliveryDayString = context.getString(R.string.today);
                    Intrinsics.checkNotNullExpressionValue(deliveryDayString, "context.getString(R.string.today)");
                } else if (daysFromDate == 1L) {
                    deliveryDayString = context.getString(R.string.tomorrow);
                    Intrinsics.checkNotNullExpressionValue(deliveryDayString, "context.getString(R.string.tomorrow)");
                } else {
                    deliveryDayString = Gadgets.sharedGadgets().mediumDateFormatter(context, startOfDayForDate);
                    Intrinsics.checkNotNullExpressionValue(deliveryDayString, "Gadgets.sharedGadgets().\u2026ntext, orderDeliveryDate)");
                }
            } else {
                deliveryDayString = Gadgets.sharedGadgets().mediumDateFormatter(context, startOfDayForDate);
                Intrinsics.checkNotNullExpressionValue(deliveryDayString, "Gadgets.sharedGadgets().\u2026ntext, orderDeliveryDate)");
            }
            String estimatedDeliveryFormat = ContextExtensionsKt.resolveString(R.string.estimated_delivery__s);
            // The estimated-delivery text is wrapped in a red font tag that starts with <br />, so
            // it renders on its own line after the template.
            Object[] deliveryArgs = {String.format(estimatedDeliveryFormat, deliveryDayString)};
            String format = String.format("<font color=#ff0000><br />%s</font>", Arrays.copyOf(deliveryArgs, deliveryArgs.length));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
            // stringPlus joins the template and the red estimated-delivery line.
            String labelHtml = Intrinsics.stringPlus(template, format);
            View labelParent = this.itemView;
            Intrinsics.checkNotNullExpressionValue(labelParent, "itemView");
            TextView submittedLabel = (BrandLabelView) labelParent.findViewById(R.id.submittedLabel);
            Intrinsics.checkNotNullExpressionValue(submittedLabel, "itemView.submittedLabel");
            submittedLabel.setText(Html.fromHtml(labelHtml));
            View visibleLabelParent = this.itemView;
            Intrinsics.checkNotNullExpressionValue(visibleLabelParent, "itemView");
            TextView visibleLabel = (BrandLabelView) visibleLabelParent.findViewById(R.id.submittedLabel);
            Intrinsics.checkNotNullExpressionValue(visibleLabel, "itemView.submittedLabel");
            visibleLabel.setVisibility(View.VISIBLE);
        } else {
            View labelParent = this.itemView;
            Intrinsics.checkNotNullExpressionValue(labelParent, "itemView");
            TextView submittedLabel = (BrandLabelView) labelParent.findViewById(R.id.submittedLabel);
            Intrinsics.checkNotNullExpressionValue(submittedLabel, "itemView.submittedLabel");
            submittedLabel.setVisibility(View.GONE);
        }
        View imageParent = this.itemView;
        Intrinsics.checkNotNullExpressionValue(imageParent, "itemView");
        ImageView orderImage = imageParent.findViewById(R.id.orderImage);
        Intrinsics.checkNotNullExpressionValue(orderImage, "itemView.orderImage");
        orderImage.setBackground(submissionStatus.getDrawable());
        // This row type always hides the disclosure arrow and shows the switch.
        View arrowParent = this.itemView;
        Intrinsics.checkNotNullExpressionValue(arrowParent, "itemView");
        ImageView disclosureArrow = arrowParent.findViewById(R.id.disclosureArrow);
        Intrinsics.checkNotNullExpressionValue(disclosureArrow, "itemView.disclosureArrow");
        disclosureArrow.setVisibility(View.GONE);
        View switchParent = this.itemView;
        Intrinsics.checkNotNullExpressionValue(switchParent, "itemView");
        BrandSwitch switchButton = switchParent.findViewById(R.id.switchButton);
        Intrinsics.checkNotNullExpressionValue(switchButton, "itemView.switchButton");
        switchButton.setVisibility(View.VISIBLE);
        View listenerResetParent = this.itemView;
        Intrinsics.checkNotNullExpressionValue(listenerResetParent, "itemView");
        ((BrandSwitch) listenerResetParent.findViewById(R.id.switchButton)).setOnCheckedChangeListener(null);
        View checkedParent = this.itemView;
        Intrinsics.checkNotNullExpressionValue(checkedParent, "itemView");
        BrandSwitch checkedSwitch = checkedParent.findViewById(R.id.switchButton);
        Intrinsics.checkNotNullExpressionValue(checkedSwitch, "itemView.switchButton");
        // The switch starts from the info's current include flag.
        checkedSwitch.setChecked(futureDeliveryOrderInfo.include);
        // A new OrderIncludeListener is attached last, so only changes made after binding write
        // back to this info's include flag.
        View listenerParent = this.itemView;
        Intrinsics.checkNotNullExpressionValue(listenerParent, "itemView");
        ((BrandSwitch) listenerParent.findViewById(R.id.switchButton)).setOnCheckedChangeListener(new OrderIncludeListener(futureDeliveryOrderInfo));
    }
}
