/*
 * First step of a chain that seeds the simulator with new scan tags and then starts scanning
 * through SimulatorSetupCallback, SimulatorStartAction and SimulatorStartScanning.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.rfid.connectors.RfidSimulator

class SetupSimulatorAction(
    val viewModel: ScanAssignTagsViewModel,
    private val inputAction: ScanAssignTagsViewModel.InputAction
): () -> Unit {
    /**
     * Does nothing unless the current connector is an RfidSimulator; the input must be
     * SetupSimulatorForNewScanTags.
     */
    override fun invoke() {
        (viewModel.scanningManager.peekCurrentConnector as? RfidSimulator)?.apply {
            setupForNewScanTags(viewModel.store,viewModel.enabledProducts,((inputAction as ScanAssignTagsViewModel.InputAction.SetupSimulatorForNewScanTags).tagCount),
                SimulatorSetupCallback(this@SetupSimulatorAction)
            )
        }
    }
}
