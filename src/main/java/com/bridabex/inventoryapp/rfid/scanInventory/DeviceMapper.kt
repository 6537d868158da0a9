package com.bridabex.inventoryapp.rfid.scanInventory

import com.bridabex.inventoryapp.rfid.connectors.DisposableConnector
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2
import m.a.a0.e
import m.a.n_2

object DeviceMapper : e<DisposableConnector, Any> {
    override fun apply(t: DisposableConnector): Any? {
        // Only RFIDConnector2 has a current device. Every other connector, the simulator included,
        // maps to n_2.empty().
        return when (t) {
            is RFIDConnector2 -> t.currentDevice
            else -> n_2.empty()
        }
    }
}
