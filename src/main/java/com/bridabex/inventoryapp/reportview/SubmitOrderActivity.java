/*
 * Submits an order either directly to a distribution center or by email, on top of the
 * EmailActivity base. The constructor stores the order, initialises the email base, and configures
 * the shared OrderDeliveryDialogManager. start leads to performActivity, which hands the manager
 * the attachment path and status code, and checks the customer id and name for direct submission.
 * It then validates the budget, and the budget callback runs the delivery-date checks before the
 * upsell or order review. The current activity is fetched again each time through the callback.
 */
package com.bridabex.inventoryapp.reportview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting;
import com.bridabex.inventoryapp.orderviews.OrderDeliveryDialogManager;
import com.bridabex.inventoryapp.orderviews.SubmitOrderDelegate;
import com.bridabex.inventoryapp.realm.kotlinhelpers.OrderSettingsHelper;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.ZYLog;

public class SubmitOrderActivity extends EmailActivity {

    public Handler.Callback getActivityCallback;
    public Order order;
    public boolean directOrderSubmissionSupported;
    public final OrderDeliveryDialogManager orderDeliveryDialogManager;

    public SubmitOrderActivity(Context context, Order order, boolean shouldSubmitDirectly, String textAttachment, String subjectText,
                               String htmlEmailBody, boolean allowOrderEditing, boolean allowUpsell, Handler.Callback getActivityCallback, SubmitOrderDelegate delegate, ItemSorting itemSorting) {

        // These fields are set first, because the dialog manager setup below already calls
        // getActivityFromCallback and reads directOrderSubmissionSupported.
        this.getActivityCallback = getActivityCallback;
        this.directOrderSubmissionSupported = shouldSubmitDirectly;
        this.order = order;

        super.init(context, textAttachment, subjectText, htmlEmailBody, false, new String[0], true);

        // The manager is a shared singleton, so each new SubmitOrderActivity re-initialises it
        // with its own order and options.
        this.orderDeliveryDialogManager = OrderDeliveryDialogManager.getInstance();
        this.orderDeliveryDialogManager.init(getActivityFromCallback(), order, delegate, this.directOrderSubmissionSupported, allowUpsell, allowOrderEditing, subjectText, htmlEmailBody, null, itemSorting);

    }

    // The callback places the current activity in message.obj
    private FragmentActivity getActivityFromCallback(){

        Message message = new Message();
        getActivityCallback.handleMessage(message);

        return (FragmentActivity) message.obj;

    }

    @Override
    public String activityTitle(){

        FragmentActivity activity = this.getActivityFromCallback();

        if (activity != null){

            return activity.getString(this.directOrderSubmissionSupported ? R.string.review_submit_dc : R.string.review_submit_email);

        }else{

            // Fallback titles, used when the callback yields no activity.
            return this.directOrderSubmissionSupported ? "Review & Submit Order to DC" : "Review & Submit Order by E-mail";

        }

    }

    @Override
    public boolean canPerformWithActivityItems(String[] activityItems){

        // Direct submission skips the email check of the base class.
        return this.directOrderSubmissionSupported || super.canPerformWithActivityItems(activityItems);

    }

    @Override
    public Intent activityViewController(){

        // No intent is built; the work happens in start.
        return null;

    }

    /**
     * Sanitizes the order settings first, then checks the customer id and then the name. A null or
     * empty value fails, and only the first failing check shows an alert.
     */
    private boolean verifyAndAlertOrderForUpload(Activity activity) {

        OrderSettingsHelper.INSTANCE.sanitizeOrderSettings(this.order);

        String customerId = this.order.getSettings().getCustomerId();

        if(customerId == null || customerId.length() == 0) {

            UIAlertView.showAlertWithTitle(activity, activity.getString(R.string.customer_id_missing), activity.getString(R.string.direct_order_submission_requires_a_dc_customer_id));
            return false;

        }

        String customerName = this.order.getSettings().getCustomerName();

        if(customerName == null || customerName.length() == 0) {

            UIAlertView.showAlertWithTitle(activity, activity.getString(R.string.customer_name_missing), activity.getString(R.string.direct_order_submission_requires_a_dc_customer_name));
            return false;

        }

        return true;

    }

    private void validateOrderDatesAndSubmit(){

        Activity activity = this.getActivityFromCallback();

        // Checked in priority order. A delivery date that needs review only shows an alert and
        // stops. An abnormal delivery day goes to the manager's date alert. Otherwise the upsell
        // or order review is shown.
        if(this.order.needsDeliveryDateReview()){

            UIAlertView.showAlertWithTitle(activity,
                    activity.getString(R.string.wrong_delivery_date_alert_title),
                    activity.getString(R.string.wrong_delivery_date_alert_message));

        }else if(OrderManager.isDeliveryDayAbnormal(this.order)) {

            this.orderDeliveryDialogManager.orderDeliveryDateAlert(null);

        } else {

            this.orderDeliveryDialogManager.showUpsellOrOrderReview();

        }

    }

    private void performActivity() {

        ZYLog.logNoFormat("SubmitOrderActivity.performActivity");

        final FragmentActivity activity = this.getActivityFromCallback();

        if(activity != null){

            // Takes the first attachment path set up by the base class, so attachmentFilePaths
            // must hold at least one entry.
            this.orderDeliveryDialogManager.setAttachmentFilePath(this.attachmentFilePaths[0]);
            this.orderDeliveryDialogManager.setOriginalOrderStatusCode(this.order.getBudgetRequestStatusCode());

            if(this.directOrderSubmissionSupported) {

                if(!verifyAndAlertOrderForUpload(activity)) return;

            }

            // The date checks and submission run only once validateBudget calls back.
            OrderManager.validateBudget(activity, this.order, new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {

                    SubmitOrderActivity.this.validateOrderDatesAndSubmit();
                    return false;

                }

            });

        }

    }

    @Override
    public void start(FragmentActivity fragmentActivity){

        // The given activity is ignored; the activity comes from the callback instead.
        this.performActivity();

    }

}
