/*
 * Static helpers that show withdrawal-related alert dialogs through UIAlertView, each with a title
 * and message taken from string resources or from a withdrawal notice. Each alert hands the
 * completion callback to UIAlertView.
 */
package com.bridabex.inventoryapp.withdrawalviews;

import android.app.Activity;
import android.os.Handler;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;
import com.bridabex.inventoryapp.utilities.UIAlertView;

public class WithdrawalViewHelper {
    /**
     * Always returns false.
     */
    public static boolean inventoryItemPresented() {
        return false;
    }

    public static void presentWithdrawalRemove(Activity activity, WithdrawalNotice withdrawalDetails, Handler.Callback completion) {
        String title = activity.getString(R.string.withdrawal_notic);
        // The message text comes from the notice itself, while the title is a fixed resource.
        String message = withdrawalDetails.getWithdrawnItemMessage();

        UIAlertView.showAlertWithTitle(activity, title, message, completion);
    }

    public static void presentWithdrawalRemoveQNet(Activity activity, Handler.Callback completion) {
        String title = activity.getString(R.string.withdrawal_notic);
        // Both the title and the message are fixed resources, so no notice is needed.
        String message = activity.getString(R.string.withdrawal_notice_message);
        UIAlertView.showAlertWithTitle(activity, title, message, completion);
    }

    public static void presentWithdrawalWarning(Activity activity, WithdrawalNotice withdrawalDetails, Handler.Callback completion) {
        String title = activity.getString(R.string.product_warning);
        // Both the title and the message come from fixed resources, whatever notice is passed.
        String message = activity.getString(R.string.potential_product_withdrawal_notice_message);
        UIAlertView.showAlertWithTitle(activity, title, message, completion);
    }
}
