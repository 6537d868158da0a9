/*
 * Holds the archive entry name of the page the preview shows first.
 */
package com.bridabex.inventoryapp.reports.preview

data class IndexData(val path: String)
