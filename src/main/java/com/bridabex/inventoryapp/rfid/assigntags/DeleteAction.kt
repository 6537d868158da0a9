package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.ScanTag

class DeleteAction(
    val viewModel: ScanAssignTagsViewModel,
    private val inputAction: ScanAssignTagsViewModel.InputAction
): () -> Unit {
    override fun invoke() {
        // 1.) find the scan tag record in realm
        // 2.) delete the record
        // 3.) delete the scan tag row
        val scanTagRow = (inputAction as ScanAssignTagsViewModel.InputAction.Delete).scanTagRow
        val tag: ScanTag? = RealmService.getInstance()
            .find("id", scanTagRow.id, ScanTag::class.java)

        // The realm record is removed first, then the list row; the row callback picks the next UI
        // step.
        RealmService.getInstance().delete(tag)
        viewModel.currentModel.delete(scanTagRow, DeleteCallback(this))

    }
}
