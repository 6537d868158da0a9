/*
 * Runs the steps between finishing an order and opening its review screen: a warning when the
 * delivery date is more than one day after the order date, a picker of earlier dates, a discount
 * upsell alert, and then an OrderReviewFragment placed in the main frame. init must be called
 * first, because guard() requires the activity and order it sets. The date alert either passes a
 * picked date to the caller's callback (when there is no delegate) or saves it on the order and
 * goes on to the upsell or the review. Two separate checks warn about the DC cutoff and about
 * per-item case limits.
 */
package com.bridabex.inventoryapp.orderviews;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.database.manager.StoreDCManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting;
import com.bridabex.inventoryapp.ordering.review.OrderReviewFragment;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DiscountLevel;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.DistCenterContract;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderAnalyticsInformation;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class OrderDeliveryDialogManager {

    public Order order;
    public FragmentActivity activity;
    public SubmitOrderDelegate delegate;
    /**
     * Set to true once orderDeliveryDateAlert reaches its alert, and never reset in this class.
     */
    public boolean didDisplayDeliveryDateWarning;
    public boolean directOrderSubmissionSupported;
    /**
     * Not set by init; setOriginalOrderStatusCode supplies it. It stays null otherwise, and then
     * the review bundle omits it and Cancel writes null back to the order.
     */
    public Integer originalOrderStatusCode;
    public boolean includeItemsWithZeroQuantity;
    public boolean showPricing;
    public String subject;
    public String messageBody;
    public String attachmentFilePath;
    public CutOffCallback orderCutOffCallback;
    public ItemSorting sorting;
    /**
     * Pairs a picker date with its display text; toString returns the label so the ArrayAdapter
     * rows show it.
     */
    public static class DeliveryDateOption {
        public DeliveryDateOption(String label, Date date) {
            this.label = label;
            this.date = date;
        }
        public Date date;
        public String label;

        @Override
        public String toString() {
            return this.label;
        }
    }

    /**
     * Lists candidate days from the order date up to, but not including, the current delivery
     * date, and passes the tapped one to callback. Message.obj holds the Date.
     */
    private void showDeliveryDatesOptionsAlert(Handler.Callback callback) {
        if (!shouldDisplayDeliveryDateAlertWithOrder(order)) return;
        guard();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_delivery_date_options, null, false);
        final Date orderDate = order.getOrderDate();
        // A date picked earlier in this session wins, then the order's assigned date, then its
        // next scheduled date.
        Date date = temporarySelectedAssignedDeliveryDate == null ? order.getAssignedDeliveryDate() != null ? order.getAssignedDeliveryDate() : order.getNextDeliveryDate() : temporarySelectedAssignedDeliveryDate;
        int days = DateHelper.daysFromDateOrder(orderDate, date);
        ArrayList<DeliveryDateOption> options = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd", Locale.getDefault());
        int startDay = 0;
        // Without same-day delivery, the order date itself is skipped.
        if (!order.getDistCenter().isAllowSameDayDelivery()) {startDay = 1;}
        // Example: with days = 4 and no same-day delivery, i runs 1, 2, 3, giving the three days
        // after the order date; the current delivery date is never offered.
        for (int i = startDay; i < days; i++) {
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime((order.getOrderDate()));
            // Adding to DAY_OF_WEEK moves the calendar by whole days, rolling into later weeks and
            // months as needed.
            calendar.add(Calendar.DAY_OF_WEEK, i);
            DeliveryDateOption option = new DeliveryDateOption(sdf.format(calendar.getTime()), calendar.getTime());
            options.add(option);
        }

        ArrayAdapter<DeliveryDateOption> adapter = new ArrayAdapter<DeliveryDateOption>(activity, R.layout.item_delivery_date_option, R.id.textView_delivery_option, options);
        ListView listView = v.findViewById(R.id.listView_delivery_date_options);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        builder.setView(v);
        builder.setNegativeButton(R.string.cancel, (dialogInterface, which) -> dialogInterface.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
        // The dialog closes before the callback runs, so the callback may open the next dialog.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            if (callback != null) {
                Message msg = new Message();
                DeliveryDateOption option = adapter.getItem(position);
                // If no option exists at that position, obj stays null and the callback still
                // runs.
                if (option != null) {
                    msg.obj = option.date;
                }
                callback.handleMessage(msg);
            }
        });

    }

    /**
     * Remembers the last picked date so that reopening the picker bounds its options by it, not by
     * the stored order dates.
     */
    public Date temporarySelectedAssignedDeliveryDate;
    private void proceedToInstructions(Date date) {
        temporarySelectedAssignedDeliveryDate = date;
        // Persists the choice on the order through a Realm write before the upsell or review reads
        // the order.
        RealmService.getInstance().update(it -> order.setAssignedDeliveryDate(date));
        showUpsellOrOrderReview();
    }

    /**
     * True only when DateHelper counts more than one day between the order date and the assigned
     * date, or the next delivery date if none is assigned.
     */
    public static boolean shouldDisplayDeliveryDateAlertWithOrder(Order order) {
        Date deliveryDate = order.getAssignedDeliveryDate() != null ? order.getAssignedDeliveryDate() : order.getNextDeliveryDate();
        return DateHelper.daysFromDateOrder(order.getOrderDate(), deliveryDate) > 1;
    }

    /**
     * Returns a new, unconfigured manager on every call; nothing is shared between instances.
     */
    public static OrderDeliveryDialogManager getInstance() {
        return new OrderDeliveryDialogManager();
    }

    /**
     * Returns true only when it has shown the discount alert. In that case the review opens from
     * the alert's callback, not from showUpsellOrOrderReview. Each missing store, setting, DC,
     * contract, discount level or threshold ends in false.
     */
    private boolean isShowingUpsellAlert(Order order) {
        Store store = order.getStore();
        if (store == null) { return false; }
        StoreSettings storeSettings = store.getStoreSettings();
        boolean showDiscountAlert = storeSettings != null && storeSettings.getShowDiscountAlert();
        if (!showDiscountAlert) return false;
        DistCenter distCenter = order.getDistCenter();
        if (distCenter == null) { return false; }
        StoreDCManager.EffectiveStoreDistCenter effectiveStoreDistCenter = StoreDCManager.effectiveStoreDistCenterWithStore(store, distCenter.getKey());
        if (effectiveStoreDistCenter == null) { return false; }
        DistCenterContract storeDistCenterDiscountsContractWithStore = StoreDCManager.storeDistCenterDiscountsContractWithStore(store, effectiveStoreDistCenter.key);
        // Only a discounts contract with at least one level can produce an upsell.
        if (storeDistCenterDiscountsContractWithStore != null && !storeDistCenterDiscountsContractWithStore.getDiscountLevels().isEmpty()) {
            Double caseCountThreshold = storeSettings.getCaseCountThreshold();
            if (caseCountThreshold == null ) { return false; }
            double casesInOrder = OrderManager.totalCasesWithOrder(order);
            // Levels whose minimum case count is at or above the cases already ordered, and that
            // this DC schedule can satisfy.
            List<DiscountLevel> discountLevels = (List<DiscountLevel>) CollectionUtils.filteredSetUsingPredicate(storeDistCenterDiscountsContractWithStore.getDiscountLevels(), new CollectionUtils.PredicateBlock() {
                @Override
                public boolean callback(Object o) {
                    DiscountLevel discountLevel = (DiscountLevel) o;
                    // A level fits the schedule if its ordering frequency is 7 or more, or no
                    // higher than the number of order days per week in the DC settings.
                    return discountLevel.getMinimumCaseCount() >= casesInOrder && (discountLevel.getOrderingFrequency() >= 7.0 || discountLevel.getOrderingFrequency() <= order.getDcSettings().orderDaysOfWeek().size());
                }
            });
            // Same schedule filter, but for levels whose minimum is at or below the cases already
            // ordered.
            List<DiscountLevel> nextDiscountLevels = (List<DiscountLevel>) CollectionUtils.filteredSetUsingPredicate(storeDistCenterDiscountsContractWithStore.getDiscountLevels(), new CollectionUtils.PredicateBlock() {
                @Override
                public boolean callback(Object o) {
                    DiscountLevel discountLevel = (DiscountLevel) o;
                    return discountLevel.getMinimumCaseCount() <= casesInOrder && (discountLevel.getOrderingFrequency() >= 7.0 || discountLevel.getOrderingFrequency() <= order.getDcSettings().orderDaysOfWeek().size());
                }
            });
            // Sorted by ascending priority, so index 0 is the lowest-priority level still to be
            // reached.
            Collections.sort(discountLevels, (discountLevel, discountLevel2) -> Double.compare(discountLevel.getPriority(), discountLevel2.getPriority()));

            DiscountLevel nextNextDiscountLevel = null;
            if (nextDiscountLevels.size() > 0) {
                //sort the list of discount level's next level by their priority
                Collections.sort(nextDiscountLevels, (discountLevel, discountLevel2) -> Double.compare(discountLevel.getPriority(), discountLevel2.getPriority()));
                // The last entry after the ascending sort is the highest-priority level already
                // reached.
                nextNextDiscountLevel = nextDiscountLevels.get(nextDiscountLevels.size() - 1);
            }

            DiscountLevel nextDiscountLevel = null;
            if (discountLevels.size() > 0) {
                nextDiscountLevel = discountLevels.get(0);
            }
            if (nextDiscountLevel != null) {
                // Example: 8 cases ordered and a level minimum of 10 give a difference of 2.
                double difference = nextDiscountLevel.getMinimumCaseCount() - casesInOrder;
                OrderAnalyticsInformation orderAnalyticsInformation = order.getOrderAnalyticsInformation();
                // Clears the shown flag when the stored quantity is below this level's minimum.
                if (orderAnalyticsInformation != null && orderAnalyticsInformation.isDiscountMessageShown() && orderAnalyticsInformation.getMinimumQuantityForDiscountMessage() < nextDiscountLevel.getMinimumCaseCount()) {
                    // A higher discount level is now in reach, so the discount message may be shown again
                    RealmService.getInstance().update(realm -> orderAnalyticsInformation.setDiscountMessageShown(false));
                }
                // Alerts only when the order is short of the level, and by no more than the
                // threshold. Example: difference 2 with threshold 3 alerts; a difference of 0
                // (already at the minimum) or 4 returns false.
                if (!(difference > 0.0 && difference <= caseCountThreshold)) return false;
                double casesForDiscount = nextDiscountLevel.getMinimumCaseCount();
                // Savings are the per-case discount times the level's full minimum. Example: 0.5
                // per case times 10 cases gives 5.
                double discount = nextDiscountLevel.getDiscountPerCase() * casesForDiscount;
                // Dismissing the upsell alert always continues to the order review.
                Handler.Callback callback = (message) -> {
                    showOrderReview();
                    return false;
                };
                // Records that the message was shown, along with the reached level's maximum case
                // count. This flag does not decide whether the alert below is shown.
                if (orderAnalyticsInformation != null && ! orderAnalyticsInformation.isDiscountMessageShown() && nextNextDiscountLevel != null) {
                    final DiscountLevel finalNextNextDiscountLevel = nextNextDiscountLevel;
                        RealmService.getInstance().update(realm -> {
                            orderAnalyticsInformation.setDiscountMessageShown(true);
                            orderAnalyticsInformation.setMinimumQuantityForDiscountMessage(finalNextNextDiscountLevel.getMaximumCaseCount());
                        });
                }
                presentOrderDiscountUpsellAlert(difference, nextDiscountLevel.getDiscountPerCase(), discount, activity.getString(R.string.eligible_for_discount), callback);
                return true;
            }
        }
        return false;
    }

    /**
     * Math.abs makes the per-case and total amounts display as positive whatever sign the stored
     * discount has.
     */
    private void presentOrderDiscountUpsellAlert(double casesRemaining, double discountPerCase, double savings, String alertTitle, Handler.Callback callback) {
        String message = String.format(activity.getString(R.string.if_you_add_s_more_cases_to_your_order_you_will_receive_a_s_discount_per_case), Utilities.getUtilities().formatNumber(casesRemaining), Utilities.getUtilities().localeCurrencyNumberFormatter(Math.abs(discountPerCase)), Utilities.getUtilities().localeCurrencyNumberFormatter(Math.abs(savings)));
        UIAlertView.showAlertWithTitle(activity, alertTitle, message, callback);
    }

    /**
     * Passes the stored options to the review screen as fragment arguments. sorting must be
     * non-null here, because its value is read directly.
     */
    private void showOrderReview() {
        guard();
        OrderReviewFragment orderReviewFragment = new OrderReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderId", order.getId());
        OrderManager.logDetailsAsync(order.getId(), "Entering Order Review...");
        // The key is added only when a status code was set, so the fragment can tell it is absent.
        if (originalOrderStatusCode != null){bundle.putInt("originalOrderStatusCode", originalOrderStatusCode);}
        bundle.putBoolean("includeItemsWithZeroQuantity", includeItemsWithZeroQuantity);
        bundle.putBoolean("directOrderSubmissionSupported", directOrderSubmissionSupported);
        bundle.putString("emailSubject", subject);
        bundle.putString("emailAttachments", attachmentFilePath);
        bundle.putString("emailMessageBody", messageBody);
        bundle.putInt("sortingMode", sorting.value);
        orderReviewFragment.setArguments(bundle);
        FragmentManager mFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.main_frame, orderReviewFragment, null);
        mFragmentTransaction.addToBackStack(null);
        // Adds the replacement to the back stack so Back returns here. It commits even after the
        // activity state has been saved, and in that case the transaction may be lost on restore.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Only activity and order are checked; other fields may still be null.
     */
    private void guard() {
        if (activity == null || order == null) throw new IllegalStateException("You should call the init method first");
    }

    /**
     * The activity must be a FragmentActivity, or the cast throws ClassCastException. A null
     * activity or order makes the final guard() throw. The attachment path and original status
     * code are set separately.
     */
    public void init(Activity activity, Order order, SubmitOrderDelegate delegate, boolean directOrderSubmissionSupported, boolean showPricing, boolean includeItemsWithZeroQuantity, String subject, String messageBody, CutOffCallback cutOffCallback, ItemSorting sorting) {
        this.activity = (FragmentActivity) activity;
        this.order = order;
        this.delegate = delegate;
        this.showPricing = showPricing;
        this.includeItemsWithZeroQuantity = includeItemsWithZeroQuantity;
        this.subject = subject;
        this.messageBody = messageBody;
        this.directOrderSubmissionSupported = directOrderSubmissionSupported;
        this.orderCutOffCallback = cutOffCallback;
        this.sorting = sorting;
        guard();
    }

    /**
     * Entry point for the delivery-date check. When no alert is needed, a delegate goes straight
     * on to the upsell or review, and without a delegate nothing happens.
     */
    public void orderDeliveryDateAlert(Handler.Callback callback) {
        boolean deliveryDateCheck = shouldDisplayDeliveryDateAlertWithOrder(order);
        boolean hasDelegate = delegate != null;
        // Neither a far-off delivery date nor a delegate, so there is nothing to show or continue
        // to.
        if (!deliveryDateCheck && !hasDelegate) return;
        if (!deliveryDateCheck) {
            showUpsellOrOrderReview();
            return;
        }
        guard();
        // Marked before the alert is built, so the flag is true even if the user cancels.
        didDisplayDeliveryDateWarning = true;
        SpannableString message = new SpannableString("");
        Date deliveryDate = order.getAssignedDeliveryDate() != null ? order.getAssignedDeliveryDate() : order.getNextDeliveryDate();
        if (deliveryDate != null) {
            Calendar calendarDeliveryDate = Calendar.getInstance();
            calendarDeliveryDate.setTime(deliveryDate);
            String deliveryDateString = new SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault()).format(calendarDeliveryDate.getTime());
            // The localized template takes the date twice, once after a line break, and the first
            // occurrence of the date text is coloured red.
            String concatenated = "\n" + deliveryDateString;
            String translatedMessage = String.format(activity.getString(R.string.order_delivery_date_alert_message), concatenated, deliveryDateString);
            message = new SpannableString(translatedMessage);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.red));
            message.setSpan(foregroundColorSpan, translatedMessage.indexOf(deliveryDateString), translatedMessage.indexOf(deliveryDateString) + deliveryDateString.length(), 0);
        }
        // Buttons are Cancel, Review Order (only with a delegate) and Change Delivery Date, and
        // the handlers are passed in that order. The final true is passed through to UIAlertView.
        UIAlertView.showAlertWithTitle(activity, activity.getString(R.string.order_delivery_date), message, activity.getString(R.string.cancel), hasDelegate ? activity.getString(R.string.review_order) : null, activity.getString(R.string.change_delivery_date), (msg) -> {
            RealmService.getInstance().update((realm -> {
                // Cancel writes the saved original status code back as the order's budget request
                // status.
                order.setBudgetRequestStatusCode(originalOrderStatusCode);
            }));
            return false;
        }, hasDelegate ? msg -> {
            showUpsellOrOrderReview();
            return false;
        } : null, msg -> {
            // Change Delivery Date opens the picker. The picked date goes to the caller's callback
            // when there is no delegate, or is saved and the flow continues otherwise.
            showDeliveryDatesOptionsAlert(message1 -> {
                Date date = (Date) message1.obj;
                if (delegate == null) {
                    if (callback != null) {
                        callback.handleMessage(message1);
                    }
                } else {
                    proceedToInstructions(date);
                }
                return false;
            });
            return false;
        }, true);
    }

    /**
     * Needs no init, since it uses the given activity and order. It alerts when any item's order
     * quantity is above its case limit, and does nothing for null or compliant items.
     */
    public void isOrderCaseLimitExceeded(Activity activity, Order order) {
        if (order.getItems() == null || CollectionUtilsKt.filter(order.getItems(), item -> item.getOrderQuantity() > item.caseLimit()).isEmpty()) return;
        UIAlertView.showAlertWithTitle(
            activity,
            ContextExtensionsKt.resolveString(R.string.case_limit_exceeded),
            ContextExtensionsKt.resolveString(R.string.you_have_one_or_more_items_that_exceed_the_configured_limit),
            msg -> false
        );
    }

    /**
     * Past the cutoff, the cutoff callback and the case-limit check both run after the alert is
     * dismissed. Otherwise only the callback runs, with no case-limit check.
     */
    public void isOrderPastDCCutoff(Activity activity, Order order) {
        if (order.isPastDCCutoff()) {
            UIAlertView.showAlertWithTitle(activity, ContextExtensionsKt.resolveString(R.string.dc_cutoff_time), ContextExtensionsKt.resolveString(R.string.this_order_is_past_your_DC_cutoff_time_There_is_no_guarantee_that_this_order_will_be_delivered_on_your_next_scheduled_delivery_date_We_recommend_you_contact_your_DC_for_confirmation_on_the_delivery_day), (msg) -> {
                if (orderCutOffCallback != null) {
                    orderCutOffCallback.onCutOff();
                }
                isOrderCaseLimitExceeded(activity, order);
                return false;
            });
        } else {
            if (orderCutOffCallback != null) {
                orderCutOffCallback.onCutOff();
            }
        }
    }

    /**
     * Lets callers check whether the delivery-date alert was shown during this flow.
     */
    public boolean didDisplayDeliveryDateWarning() {
        return didDisplayDeliveryDateWarning;
    }

    /**
     * Call before the review or Cancel paths if the order's earlier status should be restored or
     * passed on.
     */
    public void setOriginalOrderStatusCode(Integer originalOrderStatusCode) {
        this.originalOrderStatusCode = originalOrderStatusCode;
    }

    public void setAttachmentFilePath(String attachmentFilePath) {
        this.attachmentFilePath = attachmentFilePath;
    }

    /**
     * Opens the review directly only when no upsell alert was shown. Otherwise the alert's
     * callback opens it.
     */
    public void showUpsellOrOrderReview() {
        if (!isShowingUpsellAlert(order)){showOrderReview();}
    }
}
