/*
 * Main-thread step that uses async to run SimulatorStartScanning off the main thread.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.rfid.scanInventory.async

class SimulatorStartAction(
    val parent: SimulatorSetupCallback
): () -> Unit {
    override fun invoke() {
        async(SimulatorStartScanning(this))
    }
}
