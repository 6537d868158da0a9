/*
 * Builds a ScanInventoryLogViewModel from three positional parameters and the TagProcessingThread
 * taken from the RFID scan scope.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.rfid.TagProcessingThread
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryLogViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.dsl.context.ModuleDefinition

internal class ScanInventoryLogViewModelFactory(private val thisModule: ModuleDefinition) :
    (DefinitionParameters) -> ScanInventoryLogViewModel {
    override fun invoke(parameters: DefinitionParameters): ScanInventoryLogViewModel {
        val inventoryId= parameters.component1<String?>()
        // The scan manager id is read as a non-null Int, while the inventory id and the scanning
        // manager may be null.
        val scanManagerId = parameters.component2<Int>()
        val scanningManager = parameters.component3<ScanningManager?>()
        // Thread is shared within the RFID scan scope
        val thread = thisModule.get<TagProcessingThread>(scopeId = RFID_SCAN_SCOPE)
        return ScanInventoryLogViewModel(inventoryId, scanManagerId,scanningManager, thread)
    }
}
