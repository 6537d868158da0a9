/*
 * Creates a new order for a store, or copies an existing one, optionally after refreshing that
 * store's inventories, and reports progress through a LiveData of Loading states. addOrder runs
 * loadInventories as an exclusive background operation unless told to skip it. It then does the
 * database work on a NotifyThread and passes the resulting order id to success once that thread
 * completes. The addingOrder flag links the two steps: a finished inventory load leaves the
 * indicator on while an order is being added, and postAddingOrder later clears both the indicator
 * and the flag.
 */
package com.bridabex.inventoryapp.ordering.review

import androidx.lifecycle.MutableLiveData
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.operations.InventoriesUpdateOperation
import com.bridabex.inventoryapp.operations.core.BackgroundOperationManager
import com.bridabex.inventoryapp.operations.core.NotQueuedCompletion
import com.bridabex.inventoryapp.operations.core.SimpleOperationClosure
import com.bridabex.inventoryapp.ordering.common.Loading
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

class OrderHelper {

    /**
     * Observers get Loading(true, message) while work runs and Loading(false) when it ends;
     * loadInventories uses setValue, so it must be called on the main thread, while the other
     * updates use postValue from background threads.
     */
    public val loading: MutableLiveData<Loading> = MutableLiveData()
    /**
     * Set at the start of addOrder and cleared only by postAddingOrder; loadInventories reads it
     * to decide whether it should hide the indicator itself.
     */
    private var addingOrder: Boolean = false

    private fun postAddingOrder() {
        loading.postValue(Loading(false))
        addingOrder = false
    }

    /**
     * Only ids are captured from the passed Realm objects, and the worker thread looks each record
     * up again by id instead of touching the originals.
     */
    fun addOrder(store: Store, distCenter: DistCenter, orderSettings: OrderSettings, orderDCSettings: OrderDCSettings, futureDeliveryOrderKeys: List<String>, weeksToRetrieve: Int = OrderPastWeeksToRetrieve, skipLoadingInventories: Boolean = false, copyFromOrder: Order? = null, failure: (error: Error) -> Unit, success: (orderId: Int) -> Unit) {
        addingOrder = true
        val storeNumber = store.number
        val storeId = store.id
        val orderSettingsId = orderSettings.id
        val orderDcSettingsId = orderDCSettings.id
        val distCenterId = distCenter.id
        val copyFromOrderId = copyFromOrder?.id

        fun dbAddOrCopyOrder(): Int {

            var orderId = 0

            // get order to copy if any
            val copyOrder = copyFromOrderId?.let { RealmService.getInstance().find("id", copyFromOrderId, Order::class.java) }

            // If copyFromOrder is null, or its id no longer finds an order, a fresh order is
            // created instead.
            if (copyOrder != null) {

                loading.postValue(Loading(true, resolveString(R.string.copying_order_)))

                // copy order
                val order = OrderManager.copyOrder(copyOrder, false, true)
                orderId = order.id

            }
            else {

                loading.postValue(Loading(true, resolveString(R.string.creating_order_)))

                //find store by id
                val store = StoreManager.storeById(storeId)
                val settings = RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
                val dcSettings = RealmService.getInstance().find("id", orderDcSettingsId, OrderDCSettings::class.java)
                val dc = RealmService.getInstance().find("id", distCenterId, DistCenter::class.java)

                // The order is created inside the update closure, and orderId is assigned there so
                // the value can be returned after the block ends.
                RealmService.getInstance().update { realm ->

                    // create order
                    val order = OrderManager.addOrderWithStore(store, dc, Date(), settings, dcSettings, futureDeliveryOrderKeys)
                    orderId = order.id

                }
            }

            // This runs on the worker thread before success is invoked, so the indicator is
            // already off when the caller receives the id.
            postAddingOrder()

            return orderId
        }

        fun threadedDbAddOrCopyOrder() {

            var threadOrderId = 0

            // doRun and the completion callback share threadOrderId, so success receives whatever
            // id doRun stored.
            val thread = object: NotifyThread("AddCopyOrder", object : NotifyThread.ThreadCompletion {
                override fun onThreadCompleted() {
                    success(threadOrderId)
                }
            }) {
                override fun doRun() {
                    threadOrderId = dbAddOrCopyOrder()
                }
            }

            thread.start()
        }

        if (!skipLoadingInventories) {
            // If the inventory load fails, no order is created; the error goes to failure, and
            // postAddingOrder then clears the indicator and the flag.
            loadInventories(storeId, storeNumber, weeksToRetrieve, { threadedDbAddOrCopyOrder() }, { error, _ ->
                failure(error)
                postAddingOrder()
            })
        }
        else {
            threadedDbAddOrCopyOrder()
        }
    }

    fun loadInventories(storeId: Int, storeNumber: String, weeksToRetrieve: Int, success: (count: Int) -> Unit, failure: (error: SVError, count: Int) -> Unit) {

        loading.setValue(Loading(true,  resolveString(R.string.we_re_loading_something_awesome_aka_your_inventories_)))

        val appContext = SubWayApplication.appContext

        val operation = InventoriesUpdateOperation(appContext, storeId, storeNumber, weeksToRetrieve, null, null)

        // This callback reports the error with a count of 0, and it leaves the indicator alone
        // while an order is being added because addOrder's failure handler clears it.
        BackgroundOperationManager.getInstance().addExclusiveOperation(appContext, operation, null, null, object : NotQueuedCompletion(){
            override fun callback(error: SVError) {
                failure(error, 0)
                if (!addingOrder) {
                    loading.postValue(Loading(false))
                }
            }

        }, object : SimpleOperationClosure(){
            override fun callback() {

                val result = operation.result

                // When the operation returns an error, the indicator is hidden whatever
                // addingOrder says.
                if (result.error != null) {

                    failure(result.error, 0)

                    loading.postValue(Loading(false))

                }
                else {

                    // When adding an order, the indicator stays on because the order step follows
                    // at once and posts its own message.
                    success(result.count)

                    if (!addingOrder) {
                        loading.postValue(Loading(false))
                    }
                }


            }

        })
    }


    companion object {

        /**
         * The default number of past weeks passed to the inventory load when a caller does not
         * give one.
         */
        const val OrderPastWeeksToRetrieve = 12
    }
}
