/*
 * A folder node in the package tree: add sets each child's parent, content types bubble up through
 * the parents, and saveFolderFiles writes the tree into a zip stream.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx

import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

open class PackageFolder(name: String) : PackageItem(name) {
    private val _items = ArrayList<PackageItem>()
    /**
     * Created, and added as a child, only when the first relation is requested.
     */
    private val relsFolder by lazy(LazyThreadSafetyMode.NONE) { PackageFolder("_rels").also { add(it) } }

    // The relation file is rooted at the folder that owns the "_rels" folder, i.e. this one
    internal fun addRelation(name: String? = null): RelationshipPackageFile {
        return RelationshipPackageFile(name ?: "", relsFolder.parent!!).also { relsFolder.add(it) }
    }

    internal open fun includeContentType(packageFile: PackageFile) {
        // A folder with no parent drops the part; RootPackage overrides this to record it.
        parent?.includeContentType(packageFile)
    }

    val items: List<PackageItem> get() = _items
    internal fun add(item: PackageItem) {
        item.parent = this
        _items.add(item)
        if (item is PackageFile && item !is RelationshipPackageFile) {
            includeContentType(item)
        }
    }

    internal fun addFolder(name: String) = PackageFolder(name).also { add(it) }

    /**
     * Entries are written depth-first in insertion order, and reading data here is what triggers
     * each file's loadData.
     */
    fun saveFolderFiles(zipout: ZipOutputStream) {
        items.forEach {
            when (it) {
                is PackageFile -> {
                    zipout.putNextEntry(ZipEntry(it.path()))
                    zipout.write(it.data, 0, it.data.size)
                    zipout.closeEntry()
                }
                is PackageFolder -> {
                    it.saveFolderFiles(zipout)
                }
            }
        }
    }

    fun size() = _items.size
}
