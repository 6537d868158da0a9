/*
 * Final step, which walks back through SimulatorStartAction and SimulatorSetupCallback to start
 * scanning.
 */
package com.bridabex.inventoryapp.rfid.assigntags

class SimulatorStartScanning(
        private val parent: SimulatorStartAction
): () -> Unit {
    override fun invoke() {
        parent.parent.parent.viewModel.scanningManager.startScanning()
    }
}
