package com.bridabex.inventoryapp.inventorylist

import com.bridabex.inventoryapp.rfid.connectors.DisposableConnector
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2
import com.bridabex.inventoryapp.rfid.connectors.RfidSimulator
import com.bridabex.inventoryapp.rfid.connectors.WrapBatteryData
import app.rfid.battery.a
import m.a.a0.Function
import m.a.n

object BatteryLevelMapper : Function<Any,Any> {
    override fun apply(disposableConnector: Any): Any {
        // Input is typed Any but must be a DisposableConnector; any other type throws
        // ClassCastException here.
        val connector: DisposableConnector = disposableConnector as DisposableConnector
        return if (connector is RFIDConnector2) {
            connector.currentBatteryLevel.map(a.g)
        } else if (connector is RfidSimulator) {
            // The simulator yields WrapBatteryData.NotAvailable, while any other connector type
            // falls through to n.empty.
            n.just(WrapBatteryData.NotAvailable)
        } else {
            n.empty<Any>()
        }
    }
}
