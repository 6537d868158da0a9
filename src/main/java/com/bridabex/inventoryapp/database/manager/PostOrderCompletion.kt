/*
 * Runs once a NotifyThread finishes and sends the prepared order to the Subventory service. The
 * order JSON and CSV filename arrive in one-element arrays that the worker filled, so element 0 is
 * read only here, after the worker has written it. The JSON is logged before the post, and weather
 * data goes along only when present.
 */
package com.bridabex.inventoryapp.database.manager

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.WeatherResult
import com.bridabex.inventoryapp.realm.NotifyThread
import com.bridabex.inventoryapp.services.SubventoryServiceClient
import com.bridabex.inventoryapp.utilities.SubwayLog
import com.bridabex.inventoryapp.utilities.ZYLog
import org.json.JSONException
import org.json.JSONObject

class PostOrderCompletion(
    private val orderJson: Array<JSONObject>,
    private val signatureFileName: String,
    private val orderCsvFilename: Array<String>,
    private val weatherResult: WeatherResult?,
    private val storeNumber: String,
    private val completion: SubventoryServiceClient.PostOrderCallback
) : NotifyThread.ThreadCompletion {
    override fun onThreadCompleted() {
        val handler = Handler(Looper.getMainLooper())
        // Posting to the main looper means the client is created and the request sent on the UI
        // thread, whichever thread reports completion.
        handler.post {
            val client = SubventoryServiceClient.newWithContext()
            try {
                // Pretty-printing with an indent of 2 can throw JSONException; that failure is
                // only logged and the post still goes ahead.
                ZYLog.logNoFormat(orderJson[0].toString(2))
            } catch (e: JSONException) {
                SubwayLog.e("Unable to log orderJSON")
            }


            ZYLog.log("postOrder: signature %s, order csv: %s, order json %s", signatureFileName, orderCsvFilename[0], orderJson[0])
            // Weather is serialized with Gson only when both the result and its service are
            // non-null; otherwise null is sent.
            val weather = weatherResult?.service?.let { Gson().toJson(weatherResult).toString() }
            client.postOrder(storeNumber, orderJson[0], weather, orderCsvFilename[0], signatureFileName, completion)
        }
    }
}
