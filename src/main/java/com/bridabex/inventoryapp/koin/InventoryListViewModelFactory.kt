/*
 * Builds an InventoryListViewModel for Koin from three call-site parameters and a
 * TagProcessingThread resolved from the module's RFID scan scope.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.inventorylist.InventoryListViewModel
import com.bridabex.inventoryapp.rfid.TagProcessingThread
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.dsl.context.ModuleDefinition

internal class InventoryListViewModelFactory(private val thisModule: ModuleDefinition) : (DefinitionParameters) -> InventoryListViewModel{
    override fun invoke(parameters: DefinitionParameters): InventoryListViewModel {
        // The slots are fixed: a nullable inventory id, a Boolean offline flag, then a nullable
        // scanning manager. A wrong order or type only shows up at runtime.
        val inventoryId= parameters.component1<String?>()
        val hasOfflineData = parameters.component2<Boolean>()
        val scanningManager = parameters.component3<ScanningManager?>()
        // Thread is shared within the RFID scan scope
        val thread = thisModule.get<TagProcessingThread>(scopeId = RFID_SCAN_SCOPE)
        return InventoryListViewModel(inventoryId, hasOfflineData, thread, scanningManager)
    }
}
