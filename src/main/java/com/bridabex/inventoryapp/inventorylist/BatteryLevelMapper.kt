/*
 * Turns a connector into an observable of battery readings. It is an RxJava Function typed Any to
 * Any, so callers must cast the result back to an Observable.
 */
package com.bridabex.inventoryapp.inventorylist

import com.bridabex.inventoryapp.rfid.connectors.DisposableConnector
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2
import com.bridabex.inventoryapp.rfid.connectors.RfidSimulator
import com.bridabex.inventoryapp.rfid.connectors.WrapBatteryData
import app.rfid.battery.BatteryDataWrapper
import io.reactivex.functions.Function
import io.reactivex.Observable

object BatteryLevelMapper : Function<Any,Any> {
    override fun apply(disposableConnector: Any): Any {
        // An input that is not a DisposableConnector throws ClassCastException here instead of
        // reaching the empty fallback.
        val connector: DisposableConnector = disposableConnector as DisposableConnector
        return if (connector is RFIDConnector2) {
            // Each reading from the connector's battery-level stream is passed through
            // BatteryDataWrapper.instance, which acts as the mapping function.
            connector.currentBatteryLevel.map(BatteryDataWrapper.instance)
        } else if (connector is RfidSimulator) {
            // The simulator yields WrapBatteryData.NotAvailable, while any other connector type
            // falls through to Observable.empty.
            Observable.just(WrapBatteryData.NotAvailable)
        } else {
            Observable.empty<Any>()
        }
    }
}
