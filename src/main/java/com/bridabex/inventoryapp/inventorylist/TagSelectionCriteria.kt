package com.bridabex.inventoryapp.inventorylist

/**
 * Source of the view model that receives scanned tags.
 */
interface TagSelectionCriteria {
    val viewModel: InventoryListViewModel
}
