/*
 * Turns the active RFID connector into a stream of battery readings for the scan screen.
 */
package com.bridabex.inventoryapp.rfid.scanInventory

import app.rfid.data.WrapBatteryMapper
import com.bridabex.inventoryapp.rfid.connectors.DisposableConnector
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2
import com.bridabex.inventoryapp.rfid.connectors.RfidSimulator
import com.bridabex.inventoryapp.rfid.connectors.WrapBatteryData
import io.reactivex.functions.Function
import io.reactivex.Observable

object BatteryLevelMapper : Function<DisposableConnector, Any> {
    /**
     * The result is typed Any, but each branch returns an Observable, so callers must cast it
     * before subscribing. An empty stream completes without emitting a level.
     */
    override fun apply(connector: DisposableConnector): Any? {
        // RFIDConnector2 readings pass through WrapBatteryMapper. The simulator always reports
        // NotAvailable, and any other connector maps to Observable.empty().
        return when (connector) {
            is RFIDConnector2 -> connector.currentBatteryLevel
                    .map(WrapBatteryMapper.instance)
            is RfidSimulator -> Observable.just(WrapBatteryData.NotAvailable)
            else -> Observable.empty()
        }
    }
}
