/*
 * Writes an inventory report as a single self-contained HTML5 file, entered through the
 * createExportFile override. It builds an InventoryExportTable from the inherited inventory,
 * products and locations, and inlines a recolored stylesheet resource. It then serializes html,
 * head, style and body elements through the builder helpers on an XmlSerializer and writes the
 * resulting string to the target path as UTF-8. The table's first row becomes header cells and
 * every later row becomes data cells.
 */
package com.bridabex.inventoryapp.inventoryExport

import android.util.Xml
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.inventoryExport.xlsx.CellValueType
import com.bridabex.inventoryapp.inventoryExport.xlsx.attribute
import com.bridabex.inventoryapp.inventoryExport.xlsx.element
import com.bridabex.inventoryapp.inventoryExport.xlsx.html5Document
import com.bridabex.inventoryapp.reportview.EntityExporter
import com.bridabex.inventoryapp.services.HtmlUtils
import com.bridabex.inventoryapp.utilities.BundleHelper
import com.bridabex.inventoryapp.utilities.ZYLog
import org.xmlpull.v1.XmlSerializer
import java.io.FileOutputStream

class InventoryExportHTML(name: String, inventoryExport: EntityExporter.InventoryExport, showCostValues: Boolean) :
    InventoryExportBase(name, inventoryExport, showCostValues) {

    override fun getPathExtension(): String = "html"

    override fun createExportFile(atFilePath: String) {
        this.createHTMLFile(atFilePath)
    }

    /**
     * Creates or overwrites the file at path s, and `use` closes the stream even if the write
     * throws.
     */
    private fun write(s: String, content: String) {
        FileOutputStream(s).use { outputStream ->
            outputStream.write(content.toByteArray(Charsets.UTF_8))
        }
    }

    private fun createHTMLFile(s: String) {
        ZYLog.log("BEGIN HTML")
        val table = InventoryExportTable(inventory, products, locations, showCostValues)
        // Rows must be filled here before the serializer block reads table.rows.
        table.createDetailRows(false)

        // The stylesheet is embedded in a style element instead of being linked, so the file needs
        // no companion CSS.
        val brandedCssFileContent = HtmlUtils.updateStyleColors(
            BundleHelper.openResourceAsString(
                SubWayApplication.appContext,
                "style.css"
            )
        )

        val serializer: XmlSerializer = Xml.newSerializer()
        // Prefixing "" turns whatever html5Document returns into its string form before writing.
        write(s, "" + serializer.html5Document {
            element("html") {
                element("head") {
                    element("style", brandedCssFileContent)
                }
                element("body") {
                    element("table") {
                        attribute("id", "report")

                        // With no rows at all, the output holds only an empty table element.
                        table.rows.firstOrNull()?.let { row ->
                            // Process header Row
                            element("tr") {
                                for (cell in row.cells)
                                    element("th", cell.value) {
                                        // A zero or negative width adds no style, and a width of
                                        // 120 yields "width:120" with no unit appended.
                                        if (cell.width > 0) {
                                            attribute("style", "width:" + cell.width)
                                        }
                                    }
                            }

                            // Process detail rows
                            for (r in 1 until table.rows.size) {
                                element("tr") {
                                    for (dCell in table.rows[r].cells) {
                                        // Removes U+001A characters, which XML 1.0 does not allow
                                        // in text content.
                                        element("td", dCell.value.replace("\u001a", "")) {
                                            // Only string-typed cells get the col0 class.
                                            if (dCell.type == CellValueType.string) attribute("class", "col0")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
        ZYLog.log("END HTML")
    }
}
