/*
 * Turns the REST response to an Order Template request into the outcome of an RxJava Single. A
 * transport error, a non-success status, an empty or missing result array, or unparseable JSON
 * each end in onError with an SVError of code -1000. Otherwise the parsed templates are saved for
 * the current store and one is emitted.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.managedobjectutilities.ordertemplates.ServerOrderTemplateInfo
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.utilities.SVError
import com.bridabex.inventoryapp.utilities.ZYLog
import io.reactivex.SingleEmitter
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class OrderTemplateFromServerCompletionHandler(private val singleSubscriber: SingleEmitter<ServerOrderTemplateInfo>) : RestServiceClient.CompletionHandler() {

    override fun callback(data: Any?, error: Any?) {

        // Transport errors skip parsing entirely, and the error's toString becomes the message.
        if (error != null) {
            singleSubscriber.onError(SVError(-1000, error.toString()))
            return
        }

        try {
            val json = JSONObject(data.toString())
            val status = json.optString("status")

            if (status == "success") {
                val orderTemplatesArray = json.optJSONArray("result")
                if (orderTemplatesArray != null && orderTemplatesArray.length() > 0) {
                    val list = OrderTemplateManager.serverOrderTemplateInfoListFromOrderStatusJSON(orderTemplatesArray)
                    val store = StoreManager.currentStore()
                    // The whole list is saved before emitting, but only list[0] reaches the
                    // subscriber.
                    OrderTemplateManager.createOrUpdateOrderTemplates(store, list)
                    singleSubscriber.onSuccess(list[0])
                } else {
                    singleSubscriber.onError(SVError(-1000, "Empty Order Template JSON response."))
                }
            } else {
                val errors = OrderTemplateManager.parseErrorMessages(json)
                singleSubscriber.onError(SVError(-1000, String.format(Locale.getDefault(), "Status result: %s. Reason: %s", status, errors)))
            }
        } catch (e: JSONException) {
            ZYLog.log("Error while parsing Order Template JSON Response. Cause: %s", e.localizedMessage)
            singleSubscriber.onError(SVError(-1000, "Order Template JSON parse error"))
        }
    }
}
