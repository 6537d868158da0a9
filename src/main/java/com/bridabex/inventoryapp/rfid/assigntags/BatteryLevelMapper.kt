/*
 * RxJava mapping function that turns the active connector into a stream of battery data, choosing
 * the stream by the connector's concrete type.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.rfid.connectors.DisposableConnector
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2
import com.bridabex.inventoryapp.rfid.connectors.RfidSimulator
import com.bridabex.inventoryapp.rfid.connectors.WrapBatteryData

import app.rfid.assigntags.listeners.BatteryDataWrapper

import io.reactivex.functions.Function
import io.reactivex.Observable

object BatteryLevelMapper: Function<DisposableConnector, Observable<*>> {
    override fun apply(connector: DisposableConnector): Observable<*> {
        // Any connector type other than the two matched below yields an empty stream that
        // completes without emitting.
        return when (connector) {
            is RFIDConnector2 -> {
                // Each battery reading from the hardware connector is wrapped through
                // BatteryDataWrapper.INSTANCE.
                connector.currentBatteryLevel
                    .map(BatteryDataWrapper.INSTANCE)
            }
            is RfidSimulator -> {
                // The simulator has no battery, so it emits one NotAvailable value and then
                // completes.
                Observable.just(WrapBatteryData.NotAvailable)
            }
            else -> Observable.empty<Any>()
        }
    }
}
