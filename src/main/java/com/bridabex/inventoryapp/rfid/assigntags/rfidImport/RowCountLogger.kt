package com.bridabex.inventoryapp.rfid.assigntags.rfidImport

import com.bridabex.inventoryapp.utilities.ZYLog
import m.a.a0.d

/**
 * Logs how many data rows were read, once the sheet loads and before import.
 */
object RowCountLogger: d<List<HashMap<String,Any>>> {
    override fun accept(t: List<HashMap<String, Any>>) {
        ZYLog.logNoFormat("data rows: ${t.size}")
    }
}
