package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.ScanTag

class AutoAssignAction(
    val viewModel: ScanAssignTagsViewModel,
    private val inputAction: ScanAssignTagsViewModel.InputAction
): () -> Unit {
    override fun invoke() {
        // 1.) find the scan tag record in realm
        // 2.) choose a random product
        // 3.) assign the product
        // 4.) import the scan tag
        // 5.) delete the scan tag row
        val scanTagRow = (inputAction as ScanAssignTagsViewModel.InputAction.AutoAssign).scanTagRow
        val tag = RealmService.getInstance()
            .find("id", scanTagRow.id, ScanTag::class.java)

        // With no enabled products nothing happens, and the tag stays unassigned and listed.
        viewModel.enabledProducts.randomOrNull()?.let { randomProduct ->

            RealmService.getInstance().update(AssignProductTransaction(tag, randomProduct))
            viewModel.currentModel.import(tag, AutoAssignImportCallback(this))
            viewModel.currentModel.delete(scanTagRow, AutoAssignDeleteCallback(this))
        }
    }
}
