/*
 * RxJava mapping function from a connector to its current-device stream; only RFIDConnector2
 * provides one, and every other connector maps to an empty stream.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.rfid.connectors.DisposableConnector
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2

import io.reactivex.functions.Function
import io.reactivex.Observable

object CurrentDeviceMapper: Function<DisposableConnector, Observable<*>> {
    override fun apply(connector: DisposableConnector): Observable<*> {
        return when (connector) {
            is RFIDConnector2 -> connector.currentDevice
            else -> Observable.empty<Any>()
        }
    }
}
