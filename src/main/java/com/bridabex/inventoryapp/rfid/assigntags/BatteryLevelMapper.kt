package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.rfid.connectors.DisposableConnector
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2
import com.bridabex.inventoryapp.rfid.connectors.RfidSimulator
import com.bridabex.inventoryapp.rfid.connectors.WrapBatteryData

import app.rfid.assigntags.listeners.BatteryDataWrapper

import m.a.a0.e
import m.a.n_2

/**
 * Maps a connector to battery data: RFIDConnector2 wraps its current level in BatteryDataWrapper,
 * RfidSimulator gives NotAvailable, and any other connector gives empty.
 */
object BatteryLevelMapper: e<DisposableConnector, n_2<*>> {
    override fun apply(connector: DisposableConnector): n_2<*> {
        return when (connector) {
            is RFIDConnector2 -> {
                connector.currentBatteryLevel
                    .map(BatteryDataWrapper)
            }
            is RfidSimulator -> {
                n_2.just(WrapBatteryData.NotAvailable)
            }
            else -> n_2.empty()
        }
    }
}
