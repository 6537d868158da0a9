package com.bridabex.inventoryapp.rfid.scanInventory

import com.bridabex.inventoryapp.rfid.connectors.DisposableConnector
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2
import io.reactivex.functions.Function
import io.reactivex.Observable

object DeviceMapper : Function<DisposableConnector, Any> {
    override fun apply(t: DisposableConnector): Any? {
        // Only RFIDConnector2 has a current device. Every other connector, the simulator included,
        // maps to Observable.empty().
        return when (t) {
            is RFIDConnector2 -> t.currentDevice
            else -> Observable.empty()
        }
    }
}
