/*
 * Logs RFID reader discovery errors at debug level under ReaderListFragment's tag; one shared
 * instance is passed as an Rx error handler.
 */
package com.bridabex.inventoryapp.rfid.settings

import android.util.Log
import io.reactivex.functions.Consumer

open class ReaderDiscoveryErrorLogger : Consumer<Any> {
  override fun accept(error: Any) {
    val throwable = error as Throwable
    Log.d(ReaderListFragment.TAG, "Error in getting rfid readers, ${throwable.message}")
  }

  companion object {
    val errorLogger = ReaderDiscoveryErrorLogger()
  }
}
