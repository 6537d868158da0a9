package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.rfid.TagProcessingThread
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.rfid.models.SharedState
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryHomeViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.dsl.context.ModuleDefinition

/**
 * Keeps the module so scoped dependencies are resolved on each invoke, not when the factory is
 * built.
 */
internal class ScanInventoryHomeViewModelFactory(private val thisModule: ModuleDefinition) :
    (DefinitionParameters) -> ScanInventoryHomeViewModel {
    override fun invoke(parameters: DefinitionParameters): ScanInventoryHomeViewModel {
        // Parameters are positional: a non-null inventory id, a nullable scan manager id, then a
        // scanning manager. A wrong order or type only surfaces at runtime.
        val inventoryId= parameters.component1<String>()
        val scanManagerId = parameters.component2<Int?>()
        val scanningManager = parameters.component3<ScanningManager>()
        // Thread and state are shared within the RFID scan scope
        val thread = thisModule.get<TagProcessingThread>(scopeId = RFID_SCAN_SCOPE)
        val sharedState = thisModule.get<SharedState>(scopeId = RFID_SCAN_SCOPE)
        return ScanInventoryHomeViewModel(inventoryId, scanManagerId, scanningManager, thread, sharedState)}
}
