/*
 * Describes one report sheet by its index, display name and path.
 */
package com.bridabex.inventoryapp.reports.converters

data class SheetInfo(val index: Int, val displayName: String, val path: String)
