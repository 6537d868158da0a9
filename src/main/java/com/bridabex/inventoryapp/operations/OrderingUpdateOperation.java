/*
 * Brings one store's orders up to date with the server in the background. mainWithQueue sets
 * isUpdating and posts the begin notification. updateAllOrderStatusWithStore then fetches order
 * summaries since fromDate, updates local orders that are at least as recent, and loads the rest
 * in parallel tasks through loadMissingOrdersWithStoreNumber. Afterwards the store's ASN invoices
 * are updated, the flag cleared and the end notification posted. The operation then finishes with
 * orders updated plus loaded. Task threads share loadedMissingOrdersCount under its own lock.
 */
package com.bridabex.inventoryapp.operations;

import android.content.Context;
import android.util.Log;

import com.bridabex.inventoryapp.Globals;
import com.bridabex.inventoryapp.database.manager.LoadInvoiceHelper;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.ordermanager.OrderJsonSanitizer;
import com.bridabex.inventoryapp.managedobjectutilities.order.ServerOrderInfo;
import com.bridabex.inventoryapp.operations.core.OperationsNotifications;
import com.bridabex.inventoryapp.operations.core.ResultOperation;
import com.bridabex.inventoryapp.parallelism.ExecutorServiceFactory;
import com.bridabex.inventoryapp.parallelism.Task;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderingUpdateOperation extends ResultOperation {

    /**
     * True from the begin notification until just before the operation finishes.
     */
    public static volatile boolean isUpdating;

    public String storeNumber;
    public int storeId;
    /**
     * Orders stored by the current missing-order load; reset when a load starts and raised from
     * task threads.
     */
    public int loadedMissingOrdersCount;
    /**
     * Guards increments of loadedMissingOrdersCount, which several task threads may make at once.
     */
    private final Object loadedMissingOrdersCountLock = new Object();
    public Date fromDate; // passing in null defaults to OrderPastWeeksToRetrieve weeks back

    public OrderingUpdateOperation(Context context,
                                   int storeId,
                                   String storeNumber,
                                   Date fromDate,
                                   String notificationName) {
        super(context);
        this.storeNumber = storeNumber;
        this.storeId = storeId;

        if (fromDate != null) {
            this.fromDate = fromDate;
        } else {
            this.fromDate = dateFromNumberOfWeeks(OrderManager.OrderPastWeeksToRetrieve);
        }
        this.setNotificationName(notificationName);
    }

    /**
     * Goes back a whole number of weeks from now; a week is 604,800,000 ms, so 4 weeks gives a
     * date 2,419,200,000 ms before the current time.
     */
    private Date dateFromNumberOfWeeks(int weeks) {
        final long MillsPerWeek = 1000 * 60 * 60 * 24 * 7;
        long currentTime = new Date().getTime();
        return new Date(currentTime - MillsPerWeek * weeks);
    }

    /**
     * Fetches each listed order in its own task, stores those the server returns, waits for the
     * tasks and reports how many were stored. Synchronized on the operation so two loads on one
     * instance cannot share the reset count.
     */
    private synchronized void loadMissingOrdersWithStoreNumber(final Store store,
                                                               final List<Integer> orderIds,
                                                               final OrderManager.LoadMissingOrdersWithStoreNumberCallback completion) {
        this.loadedMissingOrdersCount = 0;
        final SubventoryServiceClient client = SubventoryServiceClient.newWithContext();
        final String number = store.getNumber();

        ExecutorServiceFactory futureQueue = new ExecutorServiceFactory(true);
        for (final Integer orderId : orderIds) {
            // Checked before queuing each order; on interrupt the executor is shut down and 0 is
            // reported, even for orders already queued.
            if (Thread.currentThread().isInterrupted()) {
                futureQueue.executorService.shutdown();
                completion.callback(0, null);
                return;
            }

            futureQueue.executeTask(new Task("loadMissingOrders") {
                @Override
                public void runnableBlock() {
                    client.orderWithOrderId(false, orderId, new RestServiceClient.CompletionHandler() {
                        @Override
                        public void callback(Object result, Object error) {
                            if (error != null) {
                                // The error text is read as JSON when possible and logged as
                                // "message (code)"; an order that fails is not counted.
                                JSONObject serverResponse = JSONHelper.objectFromJSONString(String.valueOf(error));
                                SVError err = null;
                                if (serverResponse != null) {
                                    String errorCode = serverResponse.optString("errorCode");
                                    String errorMessage = serverResponse.optString("errorMessage");
                                    String errDesc = String.format("%s (%s)", errorMessage, errorCode);
                                    err = new SVError(-1000, errDesc);
                                } else {
                                    err = new SVError(-1000, String.valueOf(error));
                                }
                                ZYLog.error("Error getting order from server", err);
                            } else {
                                JSONObject serverResponse = JSONHelper.objectFromJSONString(String.valueOf(result));
                                if (serverResponse != null) {
                                    int status = serverResponse.optInt("status", -1);
                                    // Only status 0 with an order object stores the order and
                                    // raises the count; any other reply is logged.
                                    if (status == 0) {
                                        final JSONObject orderDict = serverResponse.optJSONObject("order");
                                        if (orderDict != null) {
                                            long start = System.currentTimeMillis();
                                            // The order is written inside a Realm write, and the
                                            // time it took is logged.
                                            RealmService.getInstance().update(realm -> {
                                                createMissingOrderWithStoreNumber(number, orderDict);
                                                Log.d("createMissing", System.currentTimeMillis() - start + "");
                                            });
                                            synchronized (loadedMissingOrdersCountLock) {
                                                loadedMissingOrdersCount++;
                                            }
                                        } else {
                                            ZYLog.log("Invalid response when updating order status.");
                                        }
                                    } else {
                                        ZYLog.log("Unable to retrieve order. (code: %d, message: %s)", serverResponse.optInt("status"), serverResponse.optString("statusMessage"));
                                    }
                                } else {
                                    ZYLog.error("Error getting order from server", new SVError(-2000, "Invalid Service Response"));
                                }
                            }
                        }
                    });
                }
            });
        }

        // refresh lets this thread's Realm see the orders written by the task threads.
        // The wait only ends early on an interrupt; the count so far is reported then too.
        futureQueue.shutDownAndAwaitTermination();
        RealmService.getmRealm().refresh();
        completion.callback(this.loadedMissingOrdersCount, null);
    }

    /**
     * Looks the store up by number inside the write, cleans the order JSON, then creates or
     * updates the order from it; an SVError from either step is logged.
     */
    private void createMissingOrderWithStoreNumber(final String storeNumber, final JSONObject dict) {
        Store store = StoreManager.findStore(storeNumber);
        if (store != null) {
            try {
                OrderJsonSanitizer.INSTANCE.sanitizeOrderJson(dict);
                OrderManager.updateOrderWithStoreEnhanced(store, dict, true);
            } catch (SVError svError) {
                ZYLog.error("Error updating missing store from JSON", svError);
            }
        } else {
            ZYLog.log("Unable to find store for storeNumber: " + storeNumber);
        }
    }

    /**
     * Fetches order summaries for the store since date. A list, empty when the reply has no orders
     * array, is passed only for status 0; a service error, another status (reported as "Status
     * code: N") or unparsable JSON gives a null list and an SVError with code -1000.
     */
    private void orderStatusWithStore(final Store store,
                                      final Date date,
                                      final OrderManager.OrderStatusWithStoreCallback statusCallback) {
        SubventoryServiceClient client = SubventoryServiceClient.newWithContext();
        String number = store.getNumber();

        client.ordersWithStoreNumber(number, date, null, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object result, Object error) {
                if (error != null) {
                    SVError err = new SVError(-1000, String.valueOf(error));
                    statusCallback.callback(null, err);
                } else {
                    JSONObject dict = null;
                    try {
                        dict = new JSONObject(String.valueOf(result));
                        int status = dict.optInt("status",-1);
                        if (status == 0) {
                            // Orders
                            JSONArray orders = dict.optJSONArray("orders");
                            if (orders != null) {
                                List<ServerOrderInfo> serverOrders = OrderManager.serverOrderInfoFromOrderStatusJSON(orders);
                                statusCallback.callback(serverOrders, null);
                            } else {
                                statusCallback.callback(new ArrayList<ServerOrderInfo>(), null);
                            }
                        } else {
                            SVError err = new SVError(-1000, String.format(Locale.getDefault(), "Status code: %d", status));
                            statusCallback.callback(null, err);
                        }
                    } catch (JSONException e) {
                        SVError err = new SVError(-1000, "JSON parse error");
                        statusCallback.callback(null, err);
                    }
                }
            }
        });
    }


    private boolean shouldSkip() {
        return Globals.LockBgOperations;
    }

    @Override
    public void mainWithQueue() {
        // An interrupted thread returns before the begin notification, without firing a finish.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }

        // Finish right away while background operations are locked.
        if (shouldSkip()) {
            fireFinishedWithCount(0, null);
            return;
        }

        OrderingUpdateOperation.isUpdating = true;

        // Notify listeners that the background order update has started.
        OperationsNotifications.Companion.postNotification("beginOrderBackgroundUpdate");

        // The store is found by id; the same id is used again when invoices are updated.
        Store store = StoreManager.storeById(this.storeId);
        this.updateAllOrderStatusWithStore(store, this.fromDate, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object result, Object error) {
                // On interrupt the invoice update is skipped, but the flag, end notification and
                // finish still happen.
                if (Thread.currentThread().isInterrupted()) {
                    OrderingUpdateOperation.isUpdating = false;
                    OperationsNotifications.Companion.postNotification("endOrderBackgroundUpdate");
                    fireFinishedWithCount((Integer) result, (SVError) error);
                    return;
                }

                // Runs once the order update has called back, so ASN invoices are built from the
                // updated and newly loaded orders.
                updateInvoicesFromOrdersWithStoreNumber(storeId, storeNumber, context);

                OrderingUpdateOperation.isUpdating = false;

                OperationsNotifications.Companion.postNotification("endOrderBackgroundUpdate");
                fireFinishedWithCount((Integer) result, (SVError) error);
            }
        });
    }

    /**
     * Reports existing orders updated plus missing orders loaded: 10 summaries with 3 missing, of
     * which 2 load, gives 7 + 2 = 9. A null summary list reports 0 with the error.
     */
    private void updateAllOrderStatusWithStore(Store store, Date date, final RestServiceClient.CompletionHandler completion) {
        final Store fStore = store;
        final RestServiceClient.CompletionHandler handler = completion;

        this.orderStatusWithStore(store, date, new OrderManager.OrderStatusWithStoreCallback() {
            @Override
            public void callback(List<ServerOrderInfo> serverOrders, com.bridabex.inventoryapp.utilities.Error error) {
                // Interrupted: reports 0 without touching local orders.
                if (Thread.currentThread().isInterrupted()) {
                    handler.callback(0, error);
                    return;
                }

                if (serverOrders != null) {
                    List<Integer> missingOrderIds = updateExistingOrdersWithStore(fStore, serverOrders);
                    final int existingOrdersUpdated = serverOrders.size() - missingOrderIds.size();

                    if (missingOrderIds.size() > 0) {
                        loadMissingOrdersWithStoreNumber(fStore, missingOrderIds, new OrderManager.LoadMissingOrdersWithStoreNumberCallback() {
                            @Override
                            public void callback(int result, com.bridabex.inventoryapp.utilities.Error error) {
                                handler.callback(result + existingOrdersUpdated, error);
                            }
                        });
                    } else {
                        handler.callback(existingOrdersUpdated, error);
                    }
                } else {
                    handler.callback(0, error);
                }
            }
        });
    }

    /**
     * In one Realm write, maps summaries by order key, then removes each local order at least as
     * recent as its summary. What remains, including local orders older than the server's, is
     * returned by order id for loading. A later summary with the same key replaces an earlier one,
     * and an interrupt ends the current loop early, leaving a partial list.
     */
    private List<Integer> updateExistingOrdersWithStore(final Store store, final List<ServerOrderInfo> serverOrders) {
        final List<Integer> missingOrderIds = new ArrayList<>();


        RealmService.getInstance().update(realm -> {
            Map<Object, ServerOrderInfo> newOrders = new HashMap<>();
            for (ServerOrderInfo currentOrder : serverOrders) {
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
                newOrders.put(currentOrder.getOrderKey(), currentOrder);
            }

            for (Order order : store.getOrders()) {
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }

                ServerOrderInfo serverOrder = newOrders.get(order.getKey());
                if (serverOrder != null) {
                    Date localOrderLastModifiedDate = order.getLastModifiedDate();
                    Date serverOrderLastModifiedDate = serverOrder.getLastModifiedDate();

                    if (localOrderLastModifiedDate != null &&
                            (localOrderLastModifiedDate.equals(serverOrderLastModifiedDate) || localOrderLastModifiedDate.after(serverOrderLastModifiedDate))) {
                        // The order exists locally and is at least as recent, so it does not have to be loaded.
                        newOrders.remove(order.getKey());

                        // Updated from the summary unless a cancel was requested and both dates
                        // are equal; with a newer local date the order is updated even when a
                        // cancel was requested.
                        if (!order.hasCanceledRequest() || !localOrderLastModifiedDate.equals(serverOrderLastModifiedDate)) {
                            OrderManager.updateOrder(order, serverOrder);
                        }
                    }
                }
            }

            // Collect the ids of the orders that still have to be loaded.
            for (ServerOrderInfo serverOrder : newOrders.values()) {
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }

                SubwayLog.i("OrderId: %d, date: %s",serverOrder.getOrderId(),serverOrder.getSubmitDate() != null ? serverOrder.getSubmitDate() : "");
                missingOrderIds.add(serverOrder.getOrderId());
            }
        });

        return missingOrderIds;
    }

    /**
     * Looks the store up by id again and updates its ASN invoices from its orders; a missing store
     * is only logged.
     */
    private void updateInvoicesFromOrdersWithStoreNumber(final int storeId, final String fStoreNumber, Context context) {
        Store store = StoreManager.storeById(storeId);
        if (store != null) {
            LoadInvoiceHelper.updateASNInvoicesFromOrdersWithStore(store, context);
        } else {
            ZYLog.log("Unable to find store for storeNumber: " + fStoreNumber + " with Id: " + storeId);
        }
    }
}
