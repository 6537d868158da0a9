package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.ScanTag

class UnassignAction(
    val viewModel: ScanAssignTagsViewModel,
    private val inputAction: ScanAssignTagsViewModel.InputAction
): () -> Unit {
    override fun invoke() {
        // 1.) find the scan tag record in realm
        // 2.) update the product to null
        // 3.) import the scan tag
        // 4.) delete the scan tag row
        val scanTagRow = (inputAction as ScanAssignTagsViewModel.InputAction.Unassign).scanTagRow
        val tag = RealmService.getInstance()
            .find("id", scanTagRow.id, ScanTag::class.java)

        // The product is cleared before import, so import sees the tag without a product.
        RealmService.getInstance().update(ClearProductTransaction(tag))

        viewModel.currentModel.import(tag, UnassignImportCallback(this))

        // Only the delete callback may leave edit mode once the list is empty.
        viewModel.currentModel.delete(scanTagRow, UnassignDeleteCallback(this))
    }
}
