/*
 * Handles the server's reply to an order status request. It hides the progress dialog, reads the
 * integer "status" field from the JSON body, and then either stores the new status on the order or
 * alerts the user and reports failure. The caller learns the outcome only through the completion
 * function, which is invoked with true or false. On success the Realm order gets two separate
 * write transactions: first the server's last-modified date when one is present, then the status
 * code held by this handler.
 */
package com.bridabex.inventoryapp.database.manager;

import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.managedobjectutilities.order.OrderRequestStatus;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.ZYLog;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class OrderManagerHandler extends RestServiceClient.CompletionHandler {

    public final FragmentActivity activity;
    public final Function1 completion;
    public final Order order;
    /**
     * Status code written to the order on success. It is the requested status, not the number the
     * server returns.
     */
    public final OrderRequestStatus status;

    public OrderManagerHandler(
            final Function1 completion,
            FragmentActivity activity,
            Order order,
            OrderRequestStatus status
    ) {
        super();

        this.completion = completion;
        this.activity = activity;
        this.order = order;
        this.status = status;
    }

    /**
     * Alert callback for the not-resolved case: whatever message it receives, it reports failure
     * through completion and returns false.
     */
    public static boolean handleTimeoutMessage(Function1 completion, Message message) {
        completion.invoke(false);
        return false;
    }

    @Override
    public void callback(Object data, Object error) {
        // Hidden before any branch, so the dialog also closes on errors and on unparsable replies.
        ProgressDialogManager.getInstance().hide();

        if (error != null) {
            ZYLog.log("Error: %s", (String) error);
            this.completion.invoke(false);
        } else {
            JSONObject json = JSONHelper.objectFromJSONString((String) data);
            // If the body does not parse, or has no "status", completion reports failure.
            if (json != null) {
                int status = json.optInt("status", -1);
                if (status == -1) {
                    this.completion.invoke(false);
                    return;
                }
                // Only 7 counts as resolved, so the success path is taken for 0 and 7 alone. With
                // 0 the order is updated silently; with 7 an already-resolved alert is also shown
                // when a message exists. Status 3, for example, falls to the else branch.
                boolean resolved = true;
                if (status != 7) {
                    resolved = false;
                }
                if (status == 0 || resolved) {
                    String statusMessage = json.optString("statusMessage", null);
                    if (resolved && statusMessage != null) {
                        UIAlertView.showAlertWithTitle(activity, ContextExtensionsKt.resolveString(R.string.request_already_resolved), statusMessage, message -> false);
                    }
                    String lastModifiedString = json.optString("lastModified", null);
                    if (lastModifiedString != null) {
                        RealmService.getInstance().update((realm) -> {
                            order.setLastModifiedDate(DateHelper.dateFromISO8601String(lastModifiedString));
                        });
                    }
                    RealmService.getInstance().update((realm) -> {
                        order.setBudgetRequestStatusCode(this.status.getValue());
                    });

                    // Runs right after the Realm writes, without waiting for any already-resolved
                    // alert to be dismissed.
                    this.completion.invoke(true);

                } else {
                    // For any other status, completion runs when the alert is dismissed. With
                    // no statusMessage, no alert is shown and completion reports failure at once.
                    String statusMessage = json.optString("statusMessage", null);
                    if (statusMessage != null) {
                        UIAlertView.showAlertWithTitle(activity, ContextExtensionsKt.resolveString(R.string.request_not_resolved), statusMessage, message -> handleTimeoutMessage(completion, message));
                    } else {
                        this.completion.invoke(false);
                    }
                }
            } else {
                this.completion.invoke(false);
            }
        }
    }

}
