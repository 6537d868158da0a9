/*
 * Global RxJava error handler. For UndeliverableException and OnErrorNotImplementedException it
 * logs the wrapped cause, but only in debug mode. It drops every other throwable without logging
 * and never rethrows.
 */
package com.bridabex.inventoryapp

import com.bridabex.inventoryapp.rfid.logRfidException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer

internal object RxErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        if (t is UndeliverableException || t is OnErrorNotImplementedException) {
            val cause = t.cause
            if (SubWayApplication.isDebugMode) {
                // log the wrapped cause in debug mode only
                cause?.logRfidException()
            }
        }
    }
}
