/*
 * Declares the app's Koin modules, one per feature area. Most hand their DSL receiver to a
 * separate definition function or object, while the menu recipes, inventory detail and inventory
 * item modules register their definitions inline.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.inventoryView.inventoryDetails.InventoryDetailViewModel
import com.bridabex.inventoryapp.itemDetail.InventoryItemDetailViewModel
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.recipesMenu.database.MenuRecipesDao
import com.bridabex.inventoryapp.recipesMenu.report.viewmodel.MenuItemsReportViewModel
import com.bridabex.inventoryapp.recipesMenu.repository.MenuRecipesRepository
import com.bridabex.inventoryapp.recipesMenu.viewModel.MenuItemDetailsViewModel
import com.bridabex.inventoryapp.recipesMenu.viewModel.MenuItemsViewModel
import org.koin.dsl.module.module

/**
 * Passing this lets the delegate register its definitions into this module.
 */
val withdrawalModule = module { WithdrawalModuleDefinition(this) }
val menuRecipesModule = module {
    // The DAO and repository are singletons, so all three view models share one repository, while
    // each view model is rebuilt on every request.
    single { MenuRecipesDao() }
    single { MenuRecipesRepository(get()) }
    factory { MenuItemDetailsViewModel(get()) }
    factory { MenuItemsViewModel(get()) }
    factory { MenuItemsReportViewModel(get()) }
}

val surveyModule = module { surveyModuleDefinition(this) }
val orderingModule = module { OrderingModuleBlock(this) }

val orderTemplateModule = module { OrderTemplateKoinModule(this) }
val orderSettingsModule = module { OrderSettingsKoinModule(this) }

val startupModule = module { startupModuleDefinition(this) }
val reportModule = module { ReportModuleBlock(this) }

val inventoryDetailModule = module {
    // The id is an injection parameter, so callers must supply it, for example with parametersOf,
    // when requesting the view model.
    factory { (id: String) ->
        InventoryDetailViewModel(id)
    }
}

val inventoryItemModule = module {
    // Parameters match by position: the Inventory first, then the LocationItem.
    factory { (inventory: Inventory, item: LocationItem) ->
        InventoryItemDetailViewModel(inventory, item)
    }
}

val RFID_SCAN_SCOPE = "rfidScan"
val RFID_SCAN_PRODUCTS_SCOPE = "rfidProducts"
val scanrfidModule = module { scanrfidModuleDefinition(this) }
