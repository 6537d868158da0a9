/*
 * Builds the workbook.xml part of the spreadsheet package, which lists every included worksheet.
 * include records a sheet here and registers it with the shared relationship part. loadData later
 * writes one sheet entry per recorded sheet, using the relationship id taken from that part.
 * Sheets must therefore be included before loadData runs.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx

import android.util.Xml

class WorkbookPackageFile(private val relationshipPackageFile: RelationshipPackageFile) :
    PackageFile("workbook.xml") {

    val sheets = mutableListOf<WorkSheetPackageFile>()
    /**
     * The sheet goes into both lists, so the sheet entry and its relationship id stay paired;
     * relId may be null and is passed on unchanged.
     */
    fun include(sheet: WorkSheetPackageFile, relId: String? = null) {
        sheets.add(sheet)
        relationshipPackageFile.include(sheet, relId)
    }

    override val contentType: String
        get() = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml"

    override fun loadData(): ByteArray {
        val xml = Xml.newSerializer()
        val d = xml.document {

            element("workbook") {
                attribute("xmlns", "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
                attribute(
                    "xmlns:r",
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships"
                )
                element("sheets") {
                    for ((i, sheet) in sheets.withIndex()) {
                        // A sheet with no relationship id is left out of the XML rather than
                        // written with an empty r:id.
                        val relId = relationshipPackageFile.relationId(sheet) ?: continue
                        element("sheet") {
                            attribute("name", sheet.sheet.name)
                            // sheetId is one-based from the sheet's own index, so index 0 becomes
                            // sheetId "1", whatever its position in sheets.
                            attribute("sheetId", "${sheet.index + 1}")
                            attribute("r:id", relId)
                        }
                    }
                }
            }
        }.toByteArray()
        return d
    }
}
