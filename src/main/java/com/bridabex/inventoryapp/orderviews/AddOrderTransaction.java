/*
 * Runs order creation inside a Realm batch transaction started by AddOrderInventoriesCallback,
 * then hands the result to the UI completion. The body looks the store, settings, distribution
 * center and optional source order up again from the stored ids and calls
 * OrderViewControllerHelper.addOrderAsync. AddOrderResultCallback then stores the new order id and
 * error on this object. On success, the order is found again by that id and passed to
 * addOrderCompletionWithContext. On failure, the dialog is hidden and the result handler gets an
 * empty message.
 */
package com.bridabex.inventoryapp.orderviews;

import android.os.Message;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.Error;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.ZYLog;

import org.jetbrains.annotations.NotNull;

import java.util.Date;

import io.realm.Realm;

public class AddOrderTransaction implements RealmService.OnTransactionBatch {
    @NotNull
    private final AddOrderInventoriesCallback inventoriesCallback;

    public AddOrderTransaction(AddOrderInventoriesCallback inventories) {
        this.inventoriesCallback = inventories;
    }

    @Override
    public void onTransactionBody(@NotNull Realm realm) {
        Store store = StoreManager.storeById(inventoriesCallback.storeId);
        OrderSettings orderSettings = RealmService.getInstance().find("id", inventoriesCallback.settingsId, OrderSettings.class);
        OrderDCSettings orderDCSettings = RealmService.getInstance().find("id", inventoriesCallback.settingsDcId, OrderDCSettings.class);
        DistCenter distCenter = RealmService.getInstance().find("id", inventoriesCallback.distCenterId, DistCenter.class);

        // An orderId of 0 marks a new order; any other id names the order to copy.
        Order orderToCopy = (inventoriesCallback.orderId != 0) ? RealmService.getInstance().find("id", inventoriesCallback.orderId, Order.class) : null;

        // The current time is passed as the delivery date. The result callback writes addedOrderId
        // and error back here before onTransactionSuccess reads them.
        OrderViewControllerHelper.addOrderAsync(
                this.inventoriesCallback.context,
                store,
                distCenter,
                new Date(),
                orderSettings,
                orderDCSettings,
                this.inventoriesCallback.list,
                orderToCopy,
                this.inventoriesCallback.callback,
                new AddOrderResultCallback(this)
        );
    }

    @Override
    public void onTransactionError(@NotNull Throwable throwable) {
        ZYLog.log("Error in onTransactionError, at OrderViewControllerHelper.addOrderWithViewController: %s", throwable.getMessage());

        ProgressDialogManager.getInstance().hide();
        // A message whose obj is null tells the result handler that no order was produced.
        inventoriesCallback.resultCallback.handleMessage(Message.obtain());
    }

    @Override
    public void onTransactionSuccess() {
        // If no order was reported, addedOrderId is still 0, so the lookup uses id 0.
        OrderViewControllerHelper.addOrderCompletionWithContext(this.inventoriesCallback.context, RealmService.getInstance().find("id", addedOrderId, Order.class), error, inventoriesCallback.resultCallback);
    }

    /**
     * Set by AddOrderResultCallback during the transaction body and read only in
     * onTransactionSuccess.
     */
    public int addedOrderId;
    public Error error;
}
