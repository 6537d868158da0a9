/*
 * Builds a ScanAssignTagsViewModel from a caller-supplied scanning manager and the scoped
 * TagProcessingThread.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.rfid.TagProcessingThread
import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsViewModel
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.dsl.context.ModuleDefinition

/**
 * It implements the function type directly so an instance can be passed to Koin as a definition.
 * It keeps the ModuleDefinition to resolve scoped dependencies each time it is invoked.
 */
internal class ScanAssignTagsViewModelFactory(private val thisModule: ModuleDefinition) :
    (DefinitionParameters) -> ScanAssignTagsViewModel {
    override fun invoke(parameters: DefinitionParameters): ScanAssignTagsViewModel {
        // The only positional parameter is the scanning manager.
        val scanningManager = parameters.component1<ScanningManager>()
        // Thread is shared within the RFID scan scope
        val thread = thisModule.get<TagProcessingThread>(scopeId = RFID_SCAN_SCOPE)
        return ScanAssignTagsViewModel(scanningManager, thread)
    }
}
