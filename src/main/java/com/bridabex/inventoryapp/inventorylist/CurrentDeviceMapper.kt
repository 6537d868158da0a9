package com.bridabex.inventoryapp.inventorylist

import com.bridabex.inventoryapp.rfid.connectors.DisposableConnector
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2
import io.reactivex.functions.Function
import io.reactivex.Observable

object CurrentDeviceMapper : Function<DisposableConnector, Observable<*>> {

    override fun apply(connector: DisposableConnector): Observable<*> {
        // Only RFIDConnector2 supplies a current device; every other connector maps to Observable.empty.
        return if (connector is RFIDConnector2) {
            connector.currentDevice
        } else {
            Observable.empty<Any>()
        }
    }

}
