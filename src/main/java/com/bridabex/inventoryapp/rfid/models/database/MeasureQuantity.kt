/*
 * Pairs a case quantity and an inner quantity, each with its own mutable scan item list,
 * defaulting to zero and empty.
 */
package com.bridabex.inventoryapp.rfid.models.database

data class MeasureQuantity(
    var caseQuantity: Double = 0.0,
    var caseScanItems: MutableList<ScanItem> = mutableListOf(),
    var innerQuantity: Double = 0.0,
    var innerScanItems: MutableList<ScanItem> = mutableListOf()
)
