/*
 * Creates or copies an order for a store, optionally refreshing the store's inventories first, and
 * reports progress through a loading-state callback. addOrder captures plain ids from the given
 * objects and then either runs loadInventories or goes straight to the order step. The order step
 * runs on a NotifyThread, re-fetches the objects by id and passes the new order id to success when
 * the thread completes. The shared addingOrder flag decides which path clears the loading state
 * when the inventory operation reports an error through NotQueuedCompletion.
 */
package com.bridabex.inventoryapp.ordering.common

import io.realm.Realm
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.operations.InventoriesUpdateOperation
import com.bridabex.inventoryapp.operations.core.BackgroundOperationManager
import com.bridabex.inventoryapp.operations.core.NotQueuedCompletion
import com.bridabex.inventoryapp.operations.core.SimpleOperationClosure
import com.bridabex.inventoryapp.realm.NotifyThread
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.DistCenter
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings
import com.bridabex.inventoryapp.realm.pojos.OrderSettings
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.utilities.Error
import com.bridabex.inventoryapp.utilities.SVError
import java.util.Date

/**
 * stateUpdateCallback is also invoked from the worker thread, both for the copy/create messages
 * and from postAddingOrder.
 */
class OrderHelper(val stateUpdateCallback: (Loading) -> Unit,
                  val inputRequired: () -> Unit
) {

    companion object {
        /**
         * Default number of past weeks passed to the inventory load when the caller gives none.
         */
        const val OrderPastWeeksToRetrieve = 12
    }

    /**
     * True from the start of addOrder until postAddingOrder runs; loadInventories reads it to
     * avoid clearing the loading state twice.
     */
    private var addingOrder = false

    /**
     * Runs once per addOrder, either after the order step or after a failed inventory load.
     */
    private fun postAddingOrder() {
        stateUpdateCallback(Loading(false))

        addingOrder = false
    }

    fun addOrder(
        store: Store,
        distCenter: DistCenter,
        orderSettings: OrderSettings,
        orderDCSettings: OrderDCSettings,
        futureDeliveryOrderKeys: List<String>,
        pastWeeks: Int = OrderPastWeeksToRetrieve,
        skipInventoryLoad: Boolean = false,
        order: Order? = null,
        failure: (Error) -> Unit,
        success: (orderId: Int) -> Unit
    ) {
        addingOrder = true

        // Ids are copied here because Realm objects are confined to the thread that loaded them,
        // and the order step runs on another thread.
        val number = store.number
        val storeId = store.id
        val orderSettingsId = orderSettings.id
        val orderDCSettingsId = orderDCSettings.id
        val distCenterId = distCenter.id
        val copyFromOrderId = order?.id

        // If an order was given but is no longer found by id, this falls through to creating a new
        // order instead of a copy.
        val dbAddOrCopyOrder = {
            var orderId = 0

            val copyFromOrder: Order? = copyFromOrderId?.let {
                RealmService.getInstance().find("id", copyFromOrderId, Order::class.java)
            }

            if (copyFromOrder != null) {
                stateUpdateCallback(Loading(true, resolveString(R.string.copying_order_)))

                val newOrder = OrderManager.copyOrder(copyFromOrder, false, true)

                orderId = newOrder.id
            } else {
                stateUpdateCallback(Loading(true, resolveString(R.string.creating_order_)))

                val dbStore = StoreManager.storeById(storeId)
                val dbOrderSettings = RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
                val dbOrderDCSettings = RealmService.getInstance().find("id", orderDCSettingsId, OrderDCSettings::class.java)
                val dbDistCenter = RealmService.getInstance().find("id", distCenterId, DistCenter::class.java)

                // The new order is built inside a write transaction, and orderId is captured from
                // the transaction body.
                RealmService.getInstance().update(object: RealmService.OnTransaction {
                    override fun onTransactionBody(r: Realm?) {
                        val newOrder = OrderManager.addOrderWithStore(
                            dbStore,
                            dbDistCenter,
                            Date(),
                            dbOrderSettings,
                            dbOrderDCSettings,
                            futureDeliveryOrderKeys
                        )

                        orderId = newOrder.id
                    }
                })
            }

            postAddingOrder()

            orderId
        }

        // doRun stores the id and onThreadCompleted reads it, so success gets the value set on the
        // worker thread; the trailing Unit makes this lambda return nothing.
        val addOrCopyOrder = {
            var orderId = 0
            // Runs the database work off the calling thread and reports the id once done
            object : NotifyThread(
                "AddCopyOrder",
                object: NotifyThread.ThreadCompletion {
                    override fun onThreadCompleted() {
                        success(orderId)
                    }
                }
            ) {
                override fun doRun() {
                    orderId = dbAddOrCopyOrder()
                }
            }.start()

            Unit
        }

        // With skipInventoryLoad false, the order is created only after the load succeeds, and the
        // loaded count is ignored.
        if(!skipInventoryLoad) {
            loadInventories(storeId, number, pastWeeks, { added -> addOrCopyOrder() }) { error, _ ->
                failure(error)
                // The caller's failure runs before the loading state is cleared.
                postAddingOrder()
            }
        } else {
            addOrCopyOrder()
        }
    }

    /**
     * Always passes 0 as the second failure argument; errors arrive either through the
     * NotQueuedCompletion callback or in the operation's result.
     */
    fun loadInventories(
        storeId: Int,
        storeNumber: String,
        pastWeeks: Int,
        success: (Int) -> Unit,
        failure: (SVError, Int) -> Unit
    ) {
        stateUpdateCallback(Loading(
            true,
            resolveString(R.string.we_re_loading_something_awesome_aka_your_inventories_)
        ))

        var context = SubWayApplication.getAppContext()
        var op = InventoriesUpdateOperation(context, storeId, storeNumber, pastWeeks, null, null)
        BackgroundOperationManager.getInstance().addExclusiveOperation(context, op, null, null, object : NotQueuedCompletion() {
            override fun callback(error: SVError) {
                failure(error, 0)
                // During addOrder the loading state is left alone here because addOrder's failure
                // path clears it through postAddingOrder.
                if (!addingOrder) {
                    stateUpdateCallback(Loading(false))
                }
            }
        }, object : SimpleOperationClosure() {
            override fun callback() {
                // Loading is cleared before the result is checked, even during addOrder, where the
                // order step then sets its own message.
                stateUpdateCallback(Loading(false))

                // The result carries either an error for failure or the count passed to success.
                var result = op.result
                val error = result.error
                if (error != null) {
                    failure(error, 0)
                } else {
                    success(result.count)
                }
            }
        })
    }


}
