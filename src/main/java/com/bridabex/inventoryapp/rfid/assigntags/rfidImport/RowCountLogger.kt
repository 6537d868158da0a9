/*
 * Logs how many spreadsheet rows were extracted; importTags() attaches it with doOnSuccess.
 */
package com.bridabex.inventoryapp.rfid.assigntags.rfidImport

import com.bridabex.inventoryapp.utilities.ZYLog
import io.reactivex.functions.Consumer

object RowCountLogger: Consumer<List<HashMap<String,Any>>> {
    override fun accept(t: List<HashMap<String, Any>>) {
        ZYLog.logNoFormat("data rows: ${t.size}")
    }
}
