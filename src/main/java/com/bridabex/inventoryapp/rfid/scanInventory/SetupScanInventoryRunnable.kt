/*
 * Prepares the simulator connector for scan inventory with the model's store and posts any setup
 * error as an alert event. Other connectors are skipped, and settingUpdate is cleared either way.
 */
package com.bridabex.inventoryapp.rfid.scanInventory

import com.bridabex.inventoryapp.rfid.connectors.RfidSimulator
import com.bridabex.inventoryapp.utils.Event

class SetupScanInventoryRunnable(private val model: ScanInventoryHomeViewModel) : Runnable {
    override fun run() {
        (model.scanningManager.peekCurrentConnector as? RfidSimulator)?.run {
            setupForScanInventory(model.store) { error ->
                if (error != null) model._alertAction.postValue(Event(error))
            }
        }
        model.settingUpdate = false
    }
}
