package com.bridabex.inventoryapp.inventoryView.inventoryDetails

/**
 * Roles the inventory detail screen plays for the helpers it hands itself to: answering its
 * proceed alerts, showing the inventory type sheet, and receiving the JSON and summary exports.
 */
interface AlertActionHost {
    val hostFragment: InventoryDetailFragment
}

interface InventoryTypeSheetHost {
    val hostFragment: InventoryDetailFragment
}

interface JsonExportHost {
    val hostFragment: InventoryDetailFragment
}

interface SummaryExportHost {
    val hostFragment: InventoryDetailFragment
}
