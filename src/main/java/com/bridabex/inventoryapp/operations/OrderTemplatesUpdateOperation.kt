/*
 * Runs a background update of a store's order templates: it fetches the template list from the
 * server, saves it, then downloads each template's items in parallel and reports how many
 * templates had their items stored. mainWithQueue drives the chain, updateAllOrderTemplates links
 * the list fetch to the item fetch, and each step hands its result to the next through a
 * completion callback. The companion flag isUpdating is shared by all instances and is set only
 * between the begin and end notifications. The item counter is an instance field that is reset on
 * each item run.
 */
package com.bridabex.inventoryapp.operations

import android.content.Context
import com.bridabex.inventoryapp.Globals
import com.bridabex.inventoryapp.database.manager.OrderTemplateManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.managedobjectutilities.ordertemplates.ServerOrderTemplateInfo
import com.bridabex.inventoryapp.operations.core.OperationsNotifications
import com.bridabex.inventoryapp.operations.core.ResultOperation
import com.bridabex.inventoryapp.parallelism.ExecutorServiceFactory
import com.bridabex.inventoryapp.parallelism.Task
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.services.GoVentoryServiceClient
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.utilities.Error
import com.bridabex.inventoryapp.utilities.JSONHelper
import com.bridabex.inventoryapp.utilities.SVError
import com.bridabex.inventoryapp.utilities.ZYLog
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONException
import org.json.JSONObject

class OrderTemplatesUpdateOperation constructor(context: Context?,
                                                private val storeId: Int,
                                                private val updatedDate: Date? = null,
                                                private val orderTemplateKey: String?,
                                                notificationName: String?) : ResultOperation(context) {
    /**
     * Posts beginOrderTemplatesUpdate only after both early exits. Every path that posts it clears
     * isUpdating and posts endOrderTemplatesUpdate in the callback before reporting. An interrupt
     * or the global lock ends the run with a count of 0, and the lock path sends no notifications.
     */
    override fun mainWithQueue() {
        if (Thread.currentThread().isInterrupted) return
        if (shouldSkip()) {
            fireFinishedWithCount(0, null)
            return
        }
        isUpdating = true
        OperationsNotifications.postNotification("beginOrderTemplatesUpdate")
        val store = StoreManager.storeById(storeId)
        updateAllOrderTemplates(store, updatedDate, orderTemplateKey, object : RestServiceClient.CompletionHandler() {
            override fun callback(dataObj: Any, errorObj: Any?) {
                if (Thread.currentThread().isInterrupted) {
                    isUpdating = false
                    OperationsNotifications.postNotification("endOrderTemplatesUpdate")
                    // On interrupt the count is forced to 0, whatever the chain delivered.
                    fireFinishedWithCount(0, errorObj as SVError?)
                    return
                }
                isUpdating = false
                OperationsNotifications.postNotification("endOrderTemplatesUpdate")
                fireFinishedWithCount(dataObj as Int, errorObj as SVError?)
            }
        })
    }

    /**
     * One client serves both the list request and every item download task.
     */
    private val client: GoVentoryServiceClient = GoVentoryServiceClient.newWithContext()
    /**
     * Incremented from the item-download completion handlers, so it is atomic.
     */
    private var loadedOrderTemplatesCount = AtomicInteger(0)

    /**
     * Turns the server reply into a template list or an error. A transport error, a non-success
     * status or unparseable JSON each yield SVError -1000 and a null list. For example, status
     * "failed" gives "Status result: failed. Reason: " followed by the parsed messages.
     */
    private fun retrieveOrderTemplatesFromServer(store: Store, iDate: Date?, orderTemplateKey: String?,
                                                 callback: OrderTemplateManager.OrderTemplatesListCallback) {
        client.orderTemplates(store.number, iDate, orderTemplateKey, object : RestServiceClient.CompletionHandler() {
            override fun callback(dataObj: Any?, errorObj: Any?) {
                if (errorObj != null) {
                    val description = errorObj.toString()
                    callback.callback(null, SVError(-1000, description))
                    return
                }
                try {
                    val jsonData = dataObj.toString()
                    val responseObject = JSONObject(jsonData)
                    val status = responseObject.optString(FIELD_STATUS)
                    // The comparison is exact, so "Success" or an empty status counts as a
                    // failure.
                    if (RESULT_SUCCESS == status) {
                        val itemsArray = responseObject.optJSONArray(FIELD_RESULT)
                        // A success reply with no result array becomes an empty list, which later
                        // reports 0 items.
                        val serverOrderTemplateInfoList = if (itemsArray != null) OrderTemplateManager.serverOrderTemplateInfoListFromOrderStatusJSON(itemsArray) else ArrayList()
                        callback.callback(serverOrderTemplateInfoList, null)
                        return
                    }
                    val errorMessages = OrderTemplateManager.parseErrorMessages(responseObject)
                    val errorDescription = String.format(Locale.getDefault(), "Status result: %s. Reason: %s", status, errorMessages)
                    callback.callback(null, SVError(-1000, errorDescription))
                } catch (e: JSONException) {
                    ZYLog.log("Error while parsing Order Template JSON Response. Cause: %s", e.localizedMessage)
                    callback.callback(null, SVError(-1000, "Order Template JSON parse error"))
                }
            }
        })
    }

    /**
     * True while the global background lock is set.
     */
    private fun shouldSkip(): Boolean {
        return Globals.LockBgOperations
    }

    /**
     * Chains the list fetch, the local save of templates and the item downloads. The handler
     * receives either 0 with the error, or the item callback's count.
     */
    private fun updateAllOrderTemplates(store: Store, updatedDate: Date?, orderTemplateKey: String?, handler: RestServiceClient.CompletionHandler) {
        retrieveOrderTemplatesFromServer(store, updatedDate, orderTemplateKey, object : OrderTemplateManager.OrderTemplatesListCallback() {
            override fun callback(itemsList: MutableList<ServerOrderTemplateInfo>?, error: Error?) {
                if (Thread.currentThread().isInterrupted) {
                    handler.callback(0, error)
                    return
                }
                if (error != null) {
                    handler.callback(0, error)
                    return
                }
                // Template records are saved before any item download starts, so they stay saved
                // even if every item download later fails.
                OrderTemplateManager.createOrUpdateOrderTemplates(store, itemsList)
                updateOrderTemplateItemsFromServer(store, itemsList, object : OrderTemplateManager.OrderTemplateItemListCallback() {
                    override fun callback(itemsCount: Int, error: Error?) {
                        handler.callback(itemsCount, error)
                    }
                })
            }
        })
    }

     /**
      * Starts one task per template. Each task asks only for items newer than the latest stored
      * item date of that template. The reported count is the number of templates whose items were
      * stored. For example, 3 templates with one server error and one unparseable reply give 1.
      */
     fun updateOrderTemplateItemsFromServer(store: Store, itemsList: MutableList<ServerOrderTemplateInfo>?, callback: OrderTemplateManager.OrderTemplateItemListCallback) {
        val storeNumber = store.number
        val service = ExecutorServiceFactory(true)
        // A null or empty list reports 0 at once and queues no tasks.
        if (itemsList == null || itemsList.isEmpty()) {
            callback.callback(0, null)
            return
        }
        // Reset so that counts from an earlier run on this instance are not added in.
        loadedOrderTemplatesCount = AtomicInteger(0)
        for (serverOrderTemplateInfo in itemsList) {
            // Checked before each task is queued. On interrupt, 0 is reported even if some tasks
            // were already queued.
            if (Thread.currentThread().isInterrupted) {
                service.executorService.shutdown()
                callback.callback(0, null)
                return
            }
            service.executeTask(object : Task(TASK_NAME_DOWNLOAD_ORDER_TEMPLATE_ITEMS) {
                override fun runnableBlock() {
                    client.orderTemplateItems(
                            false,
                            storeNumber,
                            serverOrderTemplateInfo.key,
                            OrderTemplateManager.retrieveOrderTemplateItemLatestUpdatedDate(serverOrderTemplateInfo.key),
                            null,
                            object : RestServiceClient.CompletionHandler() {
                                override fun callback(dataObj: Any?, errorObj: Any?) {
                                    // Server errors are only logged, never passed to the callback.
                                    // The task ends without counting. The error body is read as
                                    // JSON for its messages when it parses, otherwise its raw text
                                    // is used.
                                    if (errorObj != null) {
                                        var error: SVError
                                        val data = JSONHelper.objectFromJSONString(errorObj.toString())
                                        error = if (data != null) {
                                            val msg = OrderTemplateManager.parseErrorMessages(data)
                                            SVError(-1000, msg)
                                        } else {
                                            SVError(-1000, errorObj.toString())
                                        }
                                        ZYLog.error("Error getting order template items from server", error)
                                        return
                                    }
                                    val responseObject = JSONHelper.objectFromJSONString(dataObj.toString())
                                    // A reply that is not a JSON object is logged as -2000 and not
                                    // counted.
                                    if (responseObject == null) {
                                        ZYLog.error("Error getting order template items from server", SVError(-2000, "Invalid Service Response"))
                                        return
                                    }
                                    val itemsArray = responseObject.getJSONObject(FIELD_RESULT).optJSONArray(FIELD_ITEMS)
                                    val orderItems = OrderTemplateManager.serverOrderTemplateItemsListFromOrderTemplateItemsJSON(itemsArray)
                                    OrderTemplateManager.createOrUpdateOrderTemplateItems(serverOrderTemplateInfo, orderItems)
                                    // Counted only after the items have been written for this
                                    // template.
                                    loadedOrderTemplatesCount.incrementAndGet()
                                }
                            })
                }
            })
        }
        // Report the count only once every download task has finished
        service.shutDownAndAwaitTermination()
        // Refreshing brings this thread's Realm instance up to date with writes made by the
        // download tasks before the result is reported.
        val realm = RealmService.getmRealm()
        realm.refresh()
        // The wait only ends early on an interrupt; the count so far is reported then too.
        callback.callback(loadedOrderTemplatesCount.get(), null)
    }

    companion object {
        /**
         * Shared by all instances and read across threads, hence volatile.
         */
        @Volatile
        var isUpdating = false
        /**
         * Status value that marks a successful template-list reply.
         */
        const val RESULT_SUCCESS = "success"
        const val FIELD_ITEMS = "items"
        const val FIELD_STATUS = "status"
        const val FIELD_RESULT = "result"
        const val TASK_NAME_DOWNLOAD_ORDER_TEMPLATE_ITEMS = "downloadOrderTemplateItems"
    }

    /**
     * Hands the notification name to the base class while the object is being built.
     */
    init {
        setNotificationName(notificationName)
    }
}
