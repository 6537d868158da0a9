/*
 * Handles the UI actions returned after DeleteAction removes a scan tag row, and forwards them to
 * the view model unless the list is now empty in edit mode.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.rfid.assigntags.models.ScanAssignModel

class DeleteCallback(
    private val parent: DeleteAction
): (Array<ScanAssignModel.UIAction>) -> Unit {
    override fun invoke(actions: Array<ScanAssignModel.UIAction>) {
        // Once the last row is deleted in edit mode, both edit-mode flags are cleared and one
        // Refresh replaces the returned actions.
        if (parent.viewModel.currentModel.haNoItems && parent.viewModel.currentModel.state.editMode) {
            parent.viewModel._editMode.value = false
            parent.viewModel.currentModel.state.editMode = false
            parent.viewModel.process(ScanAssignModel.UIAction.Refresh)
        } else {
            parent.viewModel.process(*actions)
        }
    }
}
