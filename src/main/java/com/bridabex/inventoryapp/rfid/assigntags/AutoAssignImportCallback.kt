/*
 * Forwards the UI actions produced by importing an auto-assigned tag to the view model's process
 * method, unchanged.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.rfid.assigntags.models.ScanAssignModel

class AutoAssignImportCallback(
    private val parent: AutoAssignAction
): (Array<ScanAssignModel.UIAction>) -> Unit {
    override fun invoke(actions: Array<ScanAssignModel.UIAction>) {
        parent.viewModel.process(*actions)
    }
}
