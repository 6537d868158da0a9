/*
 * Wraps a position in StyleSheet.colors, as returned by indexedColor.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx.styles

data class IndexedColor(val index: Int)
