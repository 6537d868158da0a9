package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.rfid.connectors.DisposableConnector
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2

import m.a.a0.e
import m.a.n_2

object CurrentDeviceMapper: e<DisposableConnector, n_2<*>> {
    /**
     * Only RFIDConnector2 reports a current device; every other connector maps to empty.
     */
    override fun apply(connector: DisposableConnector): n_2<*> {
        return when (connector) {
            is RFIDConnector2 -> connector.currentDevice
            else -> n_2.empty()
        }
    }
}
