/*
 * Loads a store's product workflows off the main thread and hands them to a callback.
 * doInBackground queries a new service client, and AsyncTask then runs onPostExecute on the UI
 * thread, which calls completion.
 */
package com.bridabex.inventoryapp.bottles

import android.os.AsyncTask

import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.services.gotemp.GoTempProductWorkflows
import com.bridabex.inventoryapp.services.gotemp.GoTempServiceClient

class ProductWorkflowsStoreSettingsAsyncTask(private val storeNumber: String, private val completion: (map: Map<String, GoTempProductWorkflows>) -> Unit) : AsyncTask<Void, Void, Map<String, GoTempProductWorkflows>>() {

    override fun doInBackground(vararg voids: Void?): Map<String, GoTempProductWorkflows>? {

        val context = SubWayApplication.appContext
        val goTempService = GoTempServiceClient.newWithObject(context)

        var productWorkFlowsLookup: Map<String, GoTempProductWorkflows>? = null
        // The lookup is read right after this call returns, so only a value the callback sets
        // before then is returned; otherwise null.
        goTempService.productWorkflowsStoreSettings(context, storeNumber) {
            productWorkFlowsLookup = it
        }

        return productWorkFlowsLookup
    }

    override fun onPostExecute(result: Map<String, GoTempProductWorkflows>?) {
        super.onPostExecute(result)
        // A null result reaches completion as an empty map, so the callback never gets null.
        if (result != null) {
            completion(result)
        } else {
            completion(HashMap())
        }
    }
}
