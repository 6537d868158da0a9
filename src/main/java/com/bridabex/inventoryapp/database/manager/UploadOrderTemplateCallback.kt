/*
 * Turns the server's reply to an order template upload into a signal on an RxJava Single emitter.
 * A transport error, a status other than "success", a missing or empty key and a body that is not
 * a JSON object each become an SVError with code -1000. Only a "success" status with a non-empty
 * "result" string reaches onSuccess, with that string as the key.
 */
package com.bridabex.inventoryapp.database.manager

import android.text.TextUtils
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.utilities.SVError
import com.bridabex.inventoryapp.utilities.ZYLog
import io.reactivex.SingleEmitter
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

internal class UploadOrderTemplateCallback(private val singleSubscriber: SingleEmitter<String>) : RestServiceClient.CompletionHandler() {
    override fun callback(result: Any?, error: Any?) {
        ZYLog.log("OT Save -> Callback from Uploading Order Template...")
        if (error != null) {
            val errorString = error.toString()
            singleSubscriber.onError(SVError(-1000, errorString))
            return
        }
        try {
            val resultJSON = JSONObject(result.toString())
            val status = resultJSON.optString("status")
            if ("success" == status) {
                val orderTemplateKey = resultJSON.optString("result")
                // optString falls back to an empty string when "result" is absent, so this check
                // covers a missing key as well as an empty one.
                if (!TextUtils.isEmpty(orderTemplateKey)) {
                    singleSubscriber.onSuccess(orderTemplateKey)
                } else {
                    singleSubscriber.onError(SVError(-1000, "Invalid order template key."))
                }
            } else {
                val errorMessage = OrderTemplateManager.parseErrorMessages(resultJSON)
                val statusError = String.format(Locale.getDefault(), "Status result: %s. Reason: %s",
                        status, errorMessage)
                singleSubscriber.onError(SVError(-1000, statusError))
            }
        } catch (e: JSONException) {
            ZYLog.log("Error getting order template key: %s", e.localizedMessage)
            singleSubscriber.onError(SVError(-1000, "Invalid order template key response."))
        }
    }
}
