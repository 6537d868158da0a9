/*
 * Builds a .rels part that lists relationships from one source to other parts. Targets are
 * resolved relative to root, the folder that owns the _rels folder.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx

import android.util.Xml

class RelationshipPackageFile internal constructor(
    associatedPartName: String,
    val root: PackageFolder
) : PackageFile("$associatedPartName.rels") {
    private val relMap = LinkedHashMap<PackageFile, String>()
    fun include(part: PackageFile, relationId: String? = null) {
        // Default ids use the map size before insertion, so the first part gets rId0 and the next
        // rId1. Re-including a part keeps its map position but replaces its id.
        relMap[part] = relationId ?: "rId${relMap.size}"
    }

    fun relationId(file: PackageFile) = relMap[file]

    private fun relationTarget(file: PackageFile): String {
        return file.relativePath(root)
    }

    override fun loadData(): ByteArray {
        val serializer = Xml.newSerializer()
        val xml = serializer.document {
            element("Relationships") {
                attribute(
                    "xmlns",
                    "http://schemas.openxmlformats.org/package/2006/relationships"
                )
                // Relationships are written in insertion order.
                relMap.forEach { map ->
                    element("Relationship") {
                        attribute("Id", map.value)
                        attribute(
                            "Type",
                            map.key.relationShipType
                        )
                        attribute("Target", relationTarget(map.key))
                    }
                }
            }
        }
        return xml.toByteArray()
    }
}
