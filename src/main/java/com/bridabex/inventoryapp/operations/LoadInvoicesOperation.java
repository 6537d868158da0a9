/*
 * Background operation that fetches invoices for one store from a start date, then fills in
 * missing invoice details, and reports the invoice count when done. init sets the store id,
 * number, start date and notification name, and it must run before mainWithQueue, which reads
 * them. mainWithQueue either finishes at once with a count of zero when background operations are
 * locked, or runs the two loads in sequence and finishes from the final callback. Around a real
 * load, a static flag and a pair of local broadcasts mark the start and end of the update.
 */
package com.bridabex.inventoryapp.operations;

import android.content.Context;
import android.content.Intent;

import com.bridabex.inventoryapp.Globals;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.LoadInvoiceHelper;
import com.bridabex.inventoryapp.operations.core.ResultOperation;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.ZYLog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Date;

public class LoadInvoicesOperation extends ResultOperation {
    public Date fromDate = null;
    public String loggedStoreNumber;
    public int storeId;
    /**
     * Shared by all instances; set true when a load starts and false when its final callback runs,
     * and left untouched on the skip and interrupted paths.
     */
    public static volatile boolean isUpdating = false;

    public LoadInvoicesOperation(Context context) {
        super(context);
    }


    private void loadInvoicesWithQueue(final RestServiceClient.CompletionHandler handler) {
        ZYLog.log("Loading missing invoices for store (%s)...", this.loggedStoreNumber);


        // The flag is set before the begin broadcast, so receivers that read it on that broadcast
        // see true.
        isUpdating = true;
        Intent intent = new Intent();
        intent.setAction("beginInvoiceBackgroundUpdate");

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        LoadInvoiceHelper.addInvoicesWithStore(
                context,
                this.storeId,
                this.loggedStoreNumber,
                this.fromDate,
                null,
                // Callback:
                new RestServiceClient.CompletionHandler() {
                    @Override
                    public void callback(Object result, Object error) {
                        if (error != null)
                            ZYLog.log("ERROR: Unable to update invoices. error: %s", error);

                        // The count comes from the invoice load; the details step that follows
                        // neither changes it nor adds its own error.
                        final int invoiceCount = (int) result;

                        LoadInvoiceHelper.updateMissingInvoiceDetailsWithQueue(
                                context,
                                storeId,
                                loggedStoreNumber,
                                // Callback: reports the invoice count and the error of the invoice update
                                new RestServiceClient.CompletionHandler() {
                                    @Override
                                    public void callback(Object detailsResult, Object detailsError) {
                                        handler.callback(invoiceCount, error);
                                    }
                                });
                    }
                });
    }


    // Skip operation:
    private boolean shouldSkip() {
        return Globals.LockBgOperations;
    }


    public LoadInvoicesOperation init(Store store, Date date) {
        Date newDate = date;
        if (date == null) {
            // With no date given, the start date comes from the account's invoice removal date for
            // the store.
            newDate = AccountManager.invoiceRemoveDate(store);
        }
        return init(store.getId(), store.getNumber(), newDate);
    }

    @Override
    public void mainWithQueue() {
        Thread thread = Thread.currentThread();

        // An interrupted thread returns without firing finished, so no completion is reported for
        // this run.
        if (thread.isInterrupted()) {
            return;
        }

        if (shouldSkip()) {
            // Skipping reports zero invoices and no error, and sends neither broadcast.
            fireFinishedWithCount(0, null);
        } else {
            loadInvoicesWithQueue(
                    // Callback:
                    new RestServiceClient.CompletionHandler() {
                        @Override
                        public void callback(Object result, Object error) {
                            int invoiceCount = (int) result;

                            isUpdating = false;
                            Intent intent = new Intent();
                            intent.setAction("endInvoiceBackgroundUpdate");

                            LocalBroadcastManager.getInstance(context)
                                    .sendBroadcast(intent);

                            // The error handed up from the invoice load is cast to SVError here.
                            fireFinishedWithCount(invoiceCount, (SVError) error);
                        }
                    });
        }
    }

    private LoadInvoicesOperation init(int id, String number, Date date) {
        // Results are announced under the notification name invoicesLoaded.
        return init(id, number, date, "invoicesLoaded");
    }

    private LoadInvoicesOperation init(int storeId, String number, Date fromDate, String notificationName) {
        this.storeId = storeId;
        this.loggedStoreNumber = number;
        this.fromDate = fromDate;
        this.setNotificationName(notificationName);
        return this;
    }
}
