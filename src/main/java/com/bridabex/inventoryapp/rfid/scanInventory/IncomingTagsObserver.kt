/*
 * Logs how many items each emitted tag list holds under the "switching_rfid" log tag. It reads
 * only the list's size and never touches the list or any UI.
 */
package com.bridabex.inventoryapp.rfid.scanInventory

import android.util.Log

import androidx.lifecycle.Observer

object IncomingTagsObserver : Observer<List<*>> {
    override fun onChanged(tags: List<*>) {
        Log.d(
            "switching_rfid",
            StringBuilder("ScanInventoryLogFragment.incomingTags livedata receiving changed: ")
                .append(tags.size).append(" item(s)")
                .toString()
        )
    }
}
