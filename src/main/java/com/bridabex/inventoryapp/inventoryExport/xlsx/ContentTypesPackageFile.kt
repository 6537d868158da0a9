/*
 * Writes the package's [Content_Types].xml: parts reach it through include, called by the root
 * folder whenever a non-relationship file is added anywhere in the tree, and loadData later
 * serializes them. The XML declares default types for the rels and xml extensions, then one
 * Override per included part. Each Override is keyed by the part's path with a leading slash, so
 * it matches the zip entry name.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx

import android.util.Xml

class ContentTypesPackageFile : PackageFile("[Content_Types].xml") {
    private val parts = ArrayList<PackageFile>()

    fun include(part: PackageFile) = parts.add(part)

    override fun loadData(): ByteArray {
        val xmlSerializer = Xml.newSerializer()
        val xmlString = xmlSerializer.document {
            element("Types") {
                attribute("xmlns", "http://schemas.openxmlformats.org/package/2006/content-types")
                element("Default") {
                    attribute("Extension", "rels")
                    attribute(
                        "ContentType",
                        "application/vnd.openxmlformats-package.relationships+xml"
                    )
                }
                element("Default") {
                    attribute("Extension", "xml")
                    attribute(
                        "ContentType",
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml"
                    )
                }
                // Overrides follow inclusion order; a part included twice yields two entries.
                parts.forEach { packageFile ->
                    element("Override") {
                        attribute(
                            "PartName",
                            "/" + packageFile.path()
                        )
                        attribute(
                            "ContentType",
                            packageFile.contentType
                        )
                    }
                }
            }
        }
        return xmlString.toByteArray()
    }
}
