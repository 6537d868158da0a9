package com.bridabex.inventoryapp.rfid.scanInventory

import app.rfid.data.WrapBatteryMapper
import com.bridabex.inventoryapp.rfid.connectors.DisposableConnector
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2
import com.bridabex.inventoryapp.rfid.connectors.RfidSimulator
import com.bridabex.inventoryapp.rfid.connectors.WrapBatteryData
import m.a.a0.e
import m.a.n_2

object BatteryLevelMapper : e<DisposableConnector, Any> {
    override fun apply(connector: DisposableConnector): Any? {
        // RFIDConnector2 readings pass through WrapBatteryMapper. The simulator always reports
        // NotAvailable, and any other connector maps to n_2.empty().
        return when (connector) {
            is RFIDConnector2 -> connector.currentBatteryLevel
                    .map(WrapBatteryMapper.INSTANCE)
            is RfidSimulator -> n_2.just(WrapBatteryData.NotAvailable)
            else -> n_2.empty()
        }
    }
}
