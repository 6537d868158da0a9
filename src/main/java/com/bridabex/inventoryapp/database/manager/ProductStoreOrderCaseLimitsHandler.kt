/*
 * Parses a REST response listing per-product order case limits into a map from id to limit, then
 * passes that map with the store and DC code to updateProductStoreOrderCaseLimits. The callback
 * takes one of three paths: success, a body without the expected array, or an error. It calls
 * completion after any of them that finishes without throwing.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.utilities.JSONHelper
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog

class ProductStoreOrderCaseLimitsHandler (val store: Store, val dcCode: String, val completion: () -> Unit) : RestServiceClient.CompletionHandler() {

    // data holds the JSON response body; response holds the error, if any
    override fun callback(data: Any?, response: Any?) {
        // A null response means success, and data is then cast to String, which throws if it holds
        // anything else.
        if (response == null) {
            val responseData = data as String
            val jsonObject = JSONHelper.objectFromJSONString(responseData)
            val result = jsonObject?.optJSONObject("result")
            val orderCaseLimits = result?.optJSONArray("orderCaseLimits")

            if (orderCaseLimits != null) {
                val limits = mutableMapOf<String, Double>()
                for (index in 0 until orderCaseLimits!!.length()) {
                    val limitObject = orderCaseLimits.getJSONObject(index)
                    val id = limitObject.optString("id")
                    if (id == null) continue

                    val orderCaseLimitString = limitObject.optString("orderCaseLimit")
                    if (orderCaseLimitString == null) continue

                    // Entries whose limit string fails locale parsing are left out, and a later
                    // entry with the same id overwrites an earlier one.
                    val limit = Utilities.decimalNumberFromLocaleString(orderCaseLimitString)
                    if (limit == null) continue

                    limits[id] = limit.toDouble()
                }

                // This is reached even when the map is empty, for example with an empty
                // orderCaseLimits array.
                updateProductStoreOrderCaseLimits(store, dcCode, limits)

            } else {
                ZYLog.log("Invalid response format for orderCaseLimits")
            }
        } else {
            ZYLog.logNoFormat("Error getting order case limits:${response})")
        }
        // This runs after the success, malformed-body and error branches alike, so a caller
        // waiting on it is not left hanging.
        completion()

    }

}
