/*
 * Base for package parts; data calls loadData once, on first read, and caches the bytes.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx

abstract class PackageFile(name: String) : PackageItem(name) {
    val data by lazy { loadData() }
    abstract fun loadData(): ByteArray

    open val contentType = "application/xml"

    open val relationShipType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument"
}
