/*
 * Fetches a store's valid ranges on a background thread and passes the list to completion on the
 * UI thread.
 */
package com.bridabex.inventoryapp.bottles

import android.os.AsyncTask

import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.services.gotemp.GoTempServiceClient
import com.bridabex.inventoryapp.services.gotemp.GoTempValidRanges

class ValidRangesAsyncTask(private val storeNumber: String, private val completion: (temperatureRanges: List<GoTempValidRanges>) -> Unit) : AsyncTask<Void, Void, List<GoTempValidRanges>>() {

    override fun doInBackground(vararg voids: Void?): List<GoTempValidRanges>? {

        val context = SubWayApplication.appContext
        val goTempService = GoTempServiceClient.newWithObject(context)

        var validRangesList: List<GoTempValidRanges>? = null
        // Only a list this callback sets before validRanges returns is returned; otherwise
        // validRangesList stays null.
        goTempService.validRanges(context, storeNumber) {
            validRangesList = it
        }

        return validRangesList
    }

    override fun onPostExecute(result: List<GoTempValidRanges>?) {
        super.onPostExecute(result)
        // Null is swapped for an empty list before completion runs.
        if (result != null) {
            completion(result)
        } else {
            completion(ArrayList())
        }
    }
}
