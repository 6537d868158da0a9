/*
 * Immutable holder for an export file's path, short name, metadata and optional JSON.
 */
package com.bridabex.inventoryapp.inventoryExport

import org.json.JSONObject

data class InventoryExportResult(
    val filePath: String,
    val shortFileName: String,
    val metadata: InventoryExportMetadata,
    val fileInfoJSON: JSONObject?,
    val detailsJSON: JSONObject?
)
