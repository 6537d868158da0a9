/*
 * Forwards the UI actions produced by importing an unassigned tag to the view model's process
 * method, unchanged.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.rfid.assigntags.models.ScanAssignModel

class UnassignImportCallback(
    private val parent: UnassignAction
): (Array<ScanAssignModel.UIAction>) -> Unit {
    override fun invoke(actions: Array<ScanAssignModel.UIAction>) {
        parent.viewModel.process(*actions)
    }
}
