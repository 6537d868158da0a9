/*
 * Receives the simulator setup result. An error is only logged, and scanning is not started; on
 * success it posts SimulatorStartAction to the main thread, which then starts scanning
 * asynchronously.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.utilities.Error
import com.bridabex.inventoryapp.utilities.ZYLog

class SimulatorSetupCallback(
    val parent: SetupSimulatorAction
): (Error?) -> Unit {
    override fun invoke(error: Error?) {
        if(error != null) {
            ZYLog.log("Error setting up simulator: $error")
        } else {
            postMainThread(SimulatorStartAction(this))
        }
    }
}
