/*
 * Fetches the order template items for one template from the server, stores them locally and
 * reports the outcome through an RxJava Single. The request passes the latest updated date already
 * stored for this template's items. A transport error ends in onError with code -1000, using the
 * messages parsed from the error text when that text parses as JSON and the raw text otherwise. On
 * a valid response, the "items" array under "result" is converted and saved before the template
 * key is emitted.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.services.GoVentoryServiceClient
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.utilities.JSONHelper
import com.bridabex.inventoryapp.utilities.SVError
import com.bridabex.inventoryapp.utilities.ZYLog
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class UpdateOrderTemplateItemsFromServer(private val contextKey: String, private val orderTemplateKey: String) : SingleOnSubscribe<String> {
    override fun subscribe(singleSubscriber: SingleEmitter<String>) {
        ZYLog.log("OT Save -> Updating Order Template Items from Server.")
        val client = GoVentoryServiceClient.newWithContext()
        client.orderTemplateItems(false, contextKey, orderTemplateKey, OrderTemplateManager.retrieveOrderTemplateItemLatestUpdatedDate(orderTemplateKey), null, object : RestServiceClient.CompletionHandler() {
            override fun callback(result: Any?, error: Any?) {
                if (error != null) {
                    val errorsJSON = JSONHelper.objectFromJSONString(error.toString())
                    if (errorsJSON != null) {
                        val errorMessage = OrderTemplateManager.parseErrorMessages(errorsJSON)
                        singleSubscriber.onError(SVError(-1000, errorMessage))
                    } else {
                        singleSubscriber.onError(SVError(-1000, error.toString()))
                    }
                    // Returning here keeps the response handling below from also signalling the
                    // emitter after onError.
                    return
                }
                val jsonResponse = JSONHelper.objectFromJSONString(result.toString())
                // optJSONObject yields null when "result" is missing, and optJSONArray yields null
                // when "items" is absent.
                val response = jsonResponse?.optJSONObject("result")
                if (response != null) {
                    val orderTemplateItemsArray = response.optJSONArray("items")
                    val orderTemplateItemsList = OrderTemplateManager.serverOrderTemplateItemsListFromOrderTemplateItemsJSON(orderTemplateItemsArray)
                    OrderTemplateManager.createOrUpdateOrderTemplateItems(orderTemplateKey, orderTemplateItemsList)
                    // The emitted value is the key passed in, not anything read from the response.
                    singleSubscriber.onSuccess(orderTemplateKey)
                } else {
                    // Reached when the body gives a null parse result or has no "result" object;
                    // code -2000 keeps this apart from the -1000 transport errors.
                    val error = SVError(-2000, "Invalid Service Response")
                    ZYLog.error("Error getting order template items from server", error)
                    singleSubscriber.onError(error)
                }
            }
        })
    }
}
