package com.bridabex.inventoryapp.inventorylist

import com.bridabex.inventoryapp.rfid.connectors.DisposableConnector
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2
import m.a.a0.Function
import m.a.n

object CurrentDeviceMapper : Function<DisposableConnector, n<*>> {

    override fun apply(connector: DisposableConnector): n<*> {
        // Only RFIDConnector2 supplies a current device; every other connector maps to n.empty.
        return if (connector is RFIDConnector2) {
            connector.currentDevice
        } else {
            n.empty<Any>()
        }
    }

}
