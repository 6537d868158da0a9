/*
 * Registers the RFID scanning view models and their shared helpers with Koin as an extension on a
 * module definition. TagProcessingThread and SharedState are bound to RFID_SCAN_SCOPE, so callers
 * inside one open scope share an instance. Every view model is a factory built anew on each
 * request, and the factories given this module resolve their own dependencies through it when
 * invoked.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.inventorylist.InventoryListViewModel
import com.bridabex.inventoryapp.rfid.TagProcessingThread
import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsPageViewModel
import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsViewModel
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.rfid.models.SharedState
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryHomeViewModel
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryLogViewModel
import com.bridabex.inventoryapp.scansearch.ScanSearchViewModel
import org.koin.dsl.context.ModuleDefinition

val scanrfidModuleDefinition = fun ModuleDefinition.() {
    // Scoped rather than a factory, so the search view model below gets the same thread as other
    // users of this scope; resolving it needs that scope open.
    scope<TagProcessingThread>(RFID_SCAN_SCOPE, definition = TagProcessingThreadFactory)

    scope<SharedState>(RFID_SCAN_SCOPE, definition = SharedStateFactory)

    factory<ScanInventoryHomeViewModel>(definition = ScanInventoryHomeViewModelFactory(this))

    factory<ScanInventoryLogViewModel>(definition = ScanInventoryLogViewModelFactory(this))

    factory<ScanAssignTagsViewModel>(definition = ScanAssignTagsViewModelFactory(this))

    factory<ScanAssignTagsPageViewModel>(definition = ScanAssignTagsPageViewModelFactory)

    factory<InventoryListViewModel>(definition = InventoryListViewModelFactory(this))

    // The two injection parameters are destructured by position, so callers must pass the query
    // string first and the manager second.
    factory<ScanSearchViewModel> { (query: String, manager: ScanningManager) ->
        ScanSearchViewModel(
            query,
            manager,
            // the tag processing thread lives in the RFID scan scope
            get<TagProcessingThread>(scopeId = RFID_SCAN_SCOPE)
        )
    }
}
