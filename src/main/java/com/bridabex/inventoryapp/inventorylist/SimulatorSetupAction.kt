/*
 * Prepares the RFID simulator to encode a tag model and, if that succeeds, continues the view
 * model's setup with the simulator.
 */
package com.bridabex.inventoryapp.inventorylist

import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.rfid.connectors.RfidSimulator
import com.bridabex.inventoryapp.rfid.encoding.TagModel
import com.bridabex.inventoryapp.utilities.Error
import com.bridabex.inventoryapp.utilities.ZYLog

internal class SimulatorSetupAction(
        private val model: InventoryListViewModel,
        private val rfidSimulator: RfidSimulator,
        private val tagModel: TagModel,
        private val completion: (Error?) -> Unit
) : () -> Unit {

    override fun invoke() {
        rfidSimulator.prepareForEncoding(tagModel) { error: Error? ->
            if (error != null) {
                ZYLog.log(error.localizedDescription)
            } else {
                model.proceedWithSetup(rfidSimulator)
            }

            // Loading is cleared whether preparation failed or not; postValue lets this callback
            // run off the main thread.
            model._loading.postValue(Loading(false))

            // Callers receive the same error that was logged, or null on success.
            completion.invoke(error)
        }
    }
}
