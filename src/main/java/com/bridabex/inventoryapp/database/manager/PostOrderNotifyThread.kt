/*
 * Worker thread body that loads an order by id from Realm and prepares its upload data. It writes
 * the order's JSON and CSV filename into element 0 of the caller-supplied arrays, which serve as
 * output slots that a completion such as PostOrderCompletion reads after the thread ends. The
 * caller must pass arrays with at least one element.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.WeatherResult
import com.bridabex.inventoryapp.realm.NotifyThread
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.services.SubventoryServiceClient
import org.json.JSONObject

    class PostOrderNotifyThread(
        private val orderId: Int,
        private val orderJson: Array<JSONObject>,
        private val orderCsvFilename: Array<String>,
        private val includeItemsWithZeroQuantity: Boolean,
        private val signatureFileName: String,
        private val weatherResult: WeatherResult?,
        private val storeNumber: String,
        private val callback: SubventoryServiceClient.PostOrderCallback,
        tag: String,
        completion: NotifyThread.ThreadCompletion
    ) : NotifyThread(tag, completion) {

        override fun doRun() {
            // The order must exist; if find returns null, the !! throws and neither output slot is
            // written.
            val order = RealmService.getInstance().find("id", orderId, Order::class.java)!!
            orderJson[0] = jsonObjectWithOrder(order)

            // Builds the CSV as orderData.csv, passing includeItemsWithZeroQuantity through and
            // fixing the last flag to false.
            orderCsvFilename[0] = OrderManager.csvFileWithOrder(SubWayApplication.appContext, order, "orderData.csv",
                        includeItemsWithZeroQuantity, false)

        }
    }
