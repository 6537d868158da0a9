/*
 * Drives creating or copying an order from a screen. addOrderWithViewController first refreshes
 * inventories. AddOrderInventoriesCallback, AddOrderTransaction and addOrderAsync then build the
 * order, and addOrderCompletionWithContext checks for a confirmed order on the same delivery date
 * before handing the order on. Callers supply a Handler.Callback that puts the host
 * FragmentActivity into message.obj, which several methods read to show the shared progress
 * dialog; that dialog is shown and hidden at different steps of the chain. Results also go back
 * through message.obj: the order, or null when nothing was created or the user declined.
 */
package com.bridabex.inventoryapp.orderviews;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.database.manager.OrderManagerKt;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.operations.InventoriesUpdateOperation;
import com.bridabex.inventoryapp.operations.core.BackgroundOperationManager;
import com.bridabex.inventoryapp.operations.core.NotQueuedCompletion;
import com.bridabex.inventoryapp.operations.core.SimpleOperationClosure;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.EmailService;
import com.bridabex.inventoryapp.utilities.Error;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class OrderViewControllerHelper {
    /**
     * Number of past weeks of inventory history requested when addOrderWithViewController
     * refreshes inventories before adding an order.
     */
    public static final int OrderPastWeeksToRetrieve = 12;

    public static void addOrderAsync(
            Context context,
            Store store,
            DistCenter distCenter,
            Date deliveryDate,
            OrderSettings orderSettings,
            OrderDCSettings orderDCSettings,
            List<String> inventoryItems,
            Order orderToCopy,
            Handler.Callback callback,
            OrderResultCallback resultCallback
    ) {
        //	Message will have the activity in the obj
        Message message = new Message();
        // The caller's callback puts the host activity into message.obj. If it leaves obj null, no
        // dialog is shown and resultCallback is never called.
        callback.handleMessage(message);
        FragmentActivity hostActivity = (FragmentActivity) message.obj;
        if (hostActivity != null) {
            // The dialog text depends on whether an order is copied or created. The dialog stays
            // up until addOrderCompletionWithContext or an error path hides it.
            ProgressDialogManager.getInstance().show(hostActivity.getSupportFragmentManager(), "", context.getString((orderToCopy != null) ? R.string.copying_order_ : R.string.creating_order_));
            // The wrapper only forwards order and error to resultCallback; addOrderAsyncWithStore
            // calls it before returning.
            addOrderAsyncWithStore(context, store, distCenter, deliveryDate, orderSettings, orderDCSettings, inventoryItems, orderToCopy, new OrderResultCallback() {
                @Override
                public void callback(@Nullable Order order, @Nullable Error error) {
                    resultCallback.callback(order, error);
                }
            });
        }
    }

    /**
     * Copies orderToCopy when one is given; otherwise builds a new order from store, distribution
     * center, date, settings and items. In every branch the callback runs once before this
     * returns.
     */
    public static void addOrderAsyncWithStore(
            Context context,
            Store store,
            DistCenter distCenter,
            Date deliveryDate,
            OrderSettings orderSettings,
            OrderDCSettings orderDCSettings,
            List<String> inventoryItems,
            Order orderToCopy,
            OrderResultCallback callback
    ) {
        Order order = null;
        //	Copy order
        if (orderToCopy != null) {
            order = OrderManager.copyOrder(orderToCopy, false, true);
            if (order != null) {
                callback.callback(order, null);
            } else {
                // A failed copy is reported as SVError code -1014 with a localized message and no
                // order.
                callback.callback(null, new SVError(-1014, context.getString(R.string.order_could_not_be_created_due_to_an_internal_error_check_log_)));
            }
        } else {
            order = OrderManager.addOrderWithStore(
                    store,
                    distCenter,
                    deliveryDate,
                    orderSettings,
                    orderDCSettings,
                    inventoryItems
            );
            // The order is passed with a null error whatever addOrderWithStore returned. If that
            // was null, addOrderCompletionWithContext only hides the dialog.
            callback.callback(order, null);
        }
    }

    public static void addOrderCompletionWithContext(
            Context context,
            @Nullable Order order,
            @Nullable Error error,
            Handler.Callback callback
    ) {

        // The dialog is hidden first because both branches may show an alert.
        ProgressDialogManager.getInstance().hide();

        if (order != null) {
            // Before the order is handed on, the user must confirm if a confirmed order already
            // exists for the same store, delivery date and distribution center.
            sameDeliveryManualOrderAlert(
                    context,
                    order,
                    flag -> {
                        Message message = new Message();
                        //	The order is handed on only if the user chose to proceed; otherwise it is deleted.
                        if (flag) {
                            message.obj = order;
                        } else {
                            OrderManager.deleteOrder(order);
                        }
                        // The message is sent in both cases, so the caller always learns the
                        // outcome; a null obj means no order.
                        callback.handleMessage(message);
                    });
        } else {
            // With neither an order nor an error, only the dialog is hidden and the callback is
            // not called.
            if (error != null) {
                ContextExtensionsKt.showAlert(
                        context,
                        ContextExtensionsKt.resolveString(R.string.add_order_problem_title),
                        ContextExtensionsKt.resolveString(R.string.add_order_problem_message, error.localizedDescription)
                );
                // An empty message, whose obj is null, reports that no order was added.
                callback.handleMessage(Message.obtain());
            }
        }
    }

    public static void addOrderWithViewController(
            Context context,
            Store store,
            DistCenter distCenter,
            Date deliveryDate,
            OrderSettings orderSettings,
            OrderDCSettings orderDCSettings,
            List<String> inventoryItems,
            Order orderToCopy,
            Handler.Callback callback,
            Handler.Callback resultCallback
    ) {

        // Only ids are captured, and AddOrderTransaction looks each record up again inside its
        // transaction. store, orderSettings, orderDCSettings and distCenter must therefore be
        // non-null here.
        int storeId = store.getId();
        int settingsId = orderSettings.getId();
        int settingsDCId = orderDCSettings.getId();
        int distCenterId = distCenter.getId();
        // 0 stands for no order to copy, matching the check in AddOrderTransaction.
        int orderId = orderToCopy != null ? orderToCopy.getId() : 0;
         // Inventories are refreshed first. AddOrderInventoriesCallback starts order creation only
         // when that step reports a null error, which also happens when the user proceeds past a
         // load failure.
         loadInventoriesAsyncEnhanced(
            store,
            OrderPastWeeksToRetrieve,
            callback,
            new AddOrderInventoriesCallback(storeId, settingsId, settingsDCId, distCenterId, orderId, context, inventoryItems, callback, resultCallback)
        );
    }

    /**
     * Logs the addresses and, when there is at least one, passes them to
     * EmailService.emailFromViewController; an empty array is only logged.
     */
    public static void emailDistCenterWithViewController(FragmentActivity activity, String[] addresses) {
        ZYLog.log("emailDistCenter: %s", Arrays.toString(addresses));
        if (addresses.length > 0) {
            EmailService.emailFromViewController(
                    activity,
                    "",
                    "",
                    "",
                    false,
                    addresses,
                    null
            );
        }
    }

    /**
     * Hides the progress dialog and posts the cancel-or-proceed alert to the UI thread. With a
     * null activity nothing is shown and the callback is never called.
     */
    public static void loadInventoriesAlertWithHud(FragmentActivity hostActivity, int count, SVError error, LoadInventoriesCallback callback) {
        ProgressDialogManager.getInstance().hide();
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new InventoriesErrorAlert(hostActivity, error, callback, count));
        }
    }

    /**
     * Same flow as loadInventoriesAsyncEnhanced, but with a different dialog text. Its closure
     * calls inventoriesCallback directly on whichever thread the closure runs on, instead of
     * posting to the UI thread.
     */
    public static void loadInventoriesAsync(Store store, int weeks, Handler.Callback callback, final LoadInventoriesCallback inventoriesCallback) {
        // Without suggestive ordering enabled, no inventories are loaded and inventoriesCallback
        // gets count 0 with no error right away.
        if (LicensingManager.isSuggestiveOrderEnabled()) {

            Message message = new Message();
            // The caller must put the host activity into message.obj, because it is used directly
            // for the dialog and the operation.
            callback.handleMessage(message);
            FragmentActivity hostActivity = (FragmentActivity) message.obj;

            ProgressDialogManager.getInstance().show(
                    hostActivity.getSupportFragmentManager(),
                    "",
                    hostActivity.getString(R.string.we_re_loading_something_awesome_aka_your_inventories_)
            );

            // The operation is keyed by store id and number and covers the requested number of
            // past weeks. Its result holds the count and error that the closures read.
            InventoriesUpdateOperation operation = new InventoriesUpdateOperation(
                    hostActivity,
                    store.getId(),
                    store.getNumber(),
                    weeks,
                    null,
                    null
            );
            // The NotQueuedCompletion reports its error through the alert with count 0; the
            // closure handles the operation's own result.
            BackgroundOperationManager.getInstance().addExclusiveOperation(
                hostActivity,
                operation,
                null,
                null,
                new NotQueuedCompletion() {
                    @Override
                    public void callback(SVError error) {
                        loadInventoriesAlertWithHud(hostActivity,0,error, inventoriesCallback);
                    }
                },
                new SimpleOperationClosure() {
                    @Override
                    public void callback() {
                        // A failed load goes to the cancel-or-proceed alert; success hides the
                        // dialog and reports the count with a null error.
                        if (operation.result.error != null) {
                            loadInventoriesAlertWithHud(hostActivity, operation.result.count, operation.result.error, inventoriesCallback);
                        } else {
                            ProgressDialogManager.getInstance().hide();
                            inventoriesCallback.callback(operation.result.count, operation.result.error);
                        }
                    }
                }
            );
        } else {
            ZYLog.log("Avoiding Inventories Update Operation...");
            inventoriesCallback.callback(0, null);
        }
    }

     /**
      * Used by addOrderWithViewController. Completion goes to InventoriesOperationClosure, which
      * posts the success callback to the UI thread.
      */
     public static void loadInventoriesAsyncEnhanced(Store store, int weeks, Handler.Callback callback, final LoadInventoriesCallback inventoriesCallback) {
        if (LicensingManager.isSuggestiveOrderEnabled()) {

            Message message = new Message();
            callback.handleMessage(message);
            FragmentActivity hostActivity = (FragmentActivity) message.obj;

            ProgressDialogManager.getInstance().show(
                    hostActivity.getSupportFragmentManager(),
                    "",
                    hostActivity.getString(R.string.checking_loading_inventories_)
            );

            InventoriesUpdateOperation operation = new InventoriesUpdateOperation(
                    hostActivity,
                    store.getId(),
                    store.getNumber(),
                    weeks,
                    null,
                    null
            );
            BackgroundOperationManager.getInstance().addExclusiveOperation(
                    hostActivity,
                    operation,
                    null,
                    null,
                    new NotQueuedCompletion() {
                        @Override
                        public void callback(SVError error) {
                            loadInventoriesAlertWithHud(hostActivity,0,error, inventoriesCallback);
                        }
                    },
                    new InventoriesOperationClosure(operation, hostActivity, inventoriesCallback)
            );
        } else {
            ZYLog.log("Avoiding Inventories Update Operation...");
            inventoriesCallback.callback(0, null);
        }
    }

    /**
     * Asks for confirmation, then opens the dialer with the number filled in via ACTION_DIAL,
     * which does not place the call itself. A null or empty phone does nothing beyond logging.
     */
    public static void phoneDistCenter(FragmentActivity activity, String phone) {
        ZYLog.log("phoneDistCenter: %s", phone);
        if (phone != null && phone.length() > 0) {
            UIAlertView.showAlertWithTitle(activity,
                    String.format("Call %s ?", phone),
                    "",
                    "Cancel",
                    activity.getString(R.string.ok),
                    null,
                    new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message message) {
                            // Uri.fromParts builds a tel: URI from the number.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                            activity.startActivity(intent);
                            return false;
                        }
                    }
            );
        }
    }

    /**
     * Reports true straight away unless a confirmed order exists for the same store, delivery date
     * and distribution center. In that case an alert lets the user choose: the first action
     * reports true and the second false.
     */
    public static void sameDeliveryManualOrderAlert(
            Context context,
            @NonNull Order order,
            @NonNull SameDeliveryCallback callback
    ) {
        // An order without delivery days has no delivery date, and no confirmed order on it.
        List<Order> confirmedOrders = order.getDeliveryDate() == null ? Collections.emptyList()
                : OrderManagerKt.findConfirmedOrdersOn(order.getStore(), order.getDeliveryDate(), order.getDistCenter());

        // A single confirmed order is enough to raise the alert.
        if (confirmedOrders.size() >= 1) {
            ContextExtensionsKt.showAlert(
                    context,
                    ContextExtensionsKt.resolveString(R.string.new_addon_order),
                    ContextExtensionsKt.resolveString(R.string.alert_addon_order),
                    ContextExtensionsKt.resolveString(R.string.proceed),
                    ContextExtensionsKt.resolveString(R.string.cancel),
                    false,
                    () -> {
                        callback.callback(true);
                        return null;
                    },
                    () -> {
                        callback.callback(false);
                        return null;
                    });
        } else {
            callback.callback(true);
        }
    }

    /**
     * Decides how an order joins an existing delivery when the distribution center allows add-on
     * PO numbers. It returns the earliest confirmed order for the same store, date and center as
     * addOn. It asks the user when only pending orders exist, and otherwise reports true with no
     * addOn.
     */
    public static void sameDeliveryPendingAddOnOrderAlert(
            Context context,
            @NonNull Order order,
            @NonNull PendingAddOnCallback callback
    ) {
        // Skip Flow
        if (!(order.getDistCenter() != null && order.getDistCenter().isAllowAddOnPONumber())) {
            // A missing distribution center, or one that does not allow add-on PO numbers,
            // proceeds with no add-on order.
            callback.callback(true, null);
            return;
        }

        // The results are copied into new lists so they can be sorted by delivery date in
        // ascending order; index 0 is then the earliest.
        List<Order> confirmedOrders = new ArrayList<>(
                OrderManagerKt.findConfirmedOrdersOn(order.getStore(), order.getDeliveryDate(), order.getDistCenter())
        );
        Collections.sort(confirmedOrders, (o1, o2) -> o1.getDeliveryDate().compareTo(o2.getDeliveryDate()));

        List<Order> pendingOrders = new ArrayList<>(
                OrderManagerKt.findPendingOrders(order.getStore(), order.getDeliveryDate(), order.getDistCenter())
        );
        Collections.sort(pendingOrders, (o1, o2) -> o1.getDeliveryDate().compareTo(o2.getDeliveryDate()));

        //	Found confirmed order. Add to confirmed.
        if (confirmedOrders.size() >= 1) {
            // Confirmed orders take priority over pending ones, and no alert is shown.
            callback.callback(true, confirmedOrders.get(0));
        }
        //	Found pending order. Warn them and let them choose.
        else if (pendingOrders.size() >= 1) {
            // Neither answer carries an add-on order; only the flag differs, true for the first
            // action and false for the second.
            ContextExtensionsKt.showAlert(
                    context,
                    ContextExtensionsKt.resolveString(R.string.new_addon_order),
                    ContextExtensionsKt.resolveString(R.string.alert_addon_order_pending),
                    ContextExtensionsKt.resolveString(R.string.proceed),
                    ContextExtensionsKt.resolveString(R.string.wait_title),
                    false,
                    () -> {
                        callback.callback(true, null);
                        return null;
                    },
                    () -> {
                        callback.callback(false, null);
                        return null;
                    });
        } else {
            // No confirmed or pending order exists, so the order proceeds on its own.
            callback.callback(true, null);
        }
    }

    /**
     * Receives the created or copied order, or an error. Both are null when addOrderWithStore
     * returned nothing.
     */
    abstract public static class OrderResultCallback {
        public abstract void callback(@Nullable Order order, @Nullable Error error);
    }

    /**
     * The flag is true when the new order should be kept and handed on, and false when
     * addOrderCompletionWithContext deletes it.
     */
    public static interface SameDeliveryCallback {
        void callback(boolean flag);
    }

    /**
     * The flag says whether to go on; addOn is the confirmed order to join, or null.
     */
    public static interface PendingAddOnCallback {
        void callback(boolean flag, @Nullable Order addOn);
    }

    /**
     * Receives the inventory count and an error. The count is 0 when loading was skipped or not
     * queued. The error is null on success or when the user chose to proceed.
     */
    abstract public static class LoadInventoriesCallback {
        public abstract void callback(int count, @Nullable Error error);
    }
}
