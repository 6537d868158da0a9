/*
 * Builds the XML part for one worksheet of an xlsx package and returns it as UTF-8 bytes. loadData
 * opens a serializer document with a worksheet root and calls the section writers in a fixed
 * order: sheetViews, cols, sheetData, mergeCells. That order follows the child sequence the
 * SpreadsheetML worksheet schema requires, so reordering the calls can yield a file that
 * spreadsheet programs reject. Every writer except sheetData emits nothing when its list is empty.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx

import android.util.Xml
import com.bridabex.inventoryapp.utils.exhaustive
import org.xmlpull.v1.XmlSerializer

/**
 * The index becomes part of the part name, so index 2 gives "sheet2.xml".
 */
class WorkSheetPackageFile(
    val sheet: WorkSheet,
    val index: Int,
) : PackageFile(
    "sheet$index.xml",
) {
    override val contentType: String
        get() = "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml"
    override val relationShipType: String
        get() = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet"

    internal fun cols(
        serializer: XmlSerializer,
        columns: List<SheetColumn>,
    ) {
        when {
            // This is the only branch, so an empty list writes no cols element at all.
            columns.isNotEmpty() -> {
                serializer.element("cols") {
                    for (column in columns) {
                        element("col") {
                            // min and max are both set to the same column index, so each col
                            // element covers exactly one column; index 3 gives min="3" max="3".
                            attribute("min", column.index.toString())
                            attribute("max", column.index.toString())
                            if (column.bestFit) {
                                attribute("bestFit", "1")
                            }
                            // customWidth="1" is written alongside the width so that the explicit
                            // width applies.
                            column.width?.let {
                                attribute("width", it.toString())
                                attribute("customWidth", "1")
                            }
                            column.styleIndex?.let {
                                attribute("style", it.toString())
                            }
                        }
                    }
                }
            }
        }
    }

    internal fun mergeCells(
        serializer: XmlSerializer,
        cells: List<MergeCell>,
    ) {
        when {
            cells.isNotEmpty() -> {
                serializer.element("mergeCells") {
                    // The count attribute equals the number of mergeCell children written below.
                    attribute("count", cells.count().toString())
                    for (cell in cells) {
                        element("mergeCell") {
                            attribute("ref", cell.cellRef)
                        }
                    }
                }
            }
        }
    }

    internal fun sheetData(
        serializer: XmlSerializer,
        rows: List<SheetRow>,
    ) {
        serializer.element("sheetData") {
            rows.forEachIndexed { rowIndex, row ->
                element("row") {
                    // The row number comes from the row's position in the list, starting at 1, so
                    // the first row gets r="1".
                    attribute("r", (rowIndex + 1).toString())
                    row.cells.forEachIndexed { colIndex, cell ->
                        element("c") {
                            // The reference is built from the zero-based row and column positions,
                            // so a cell's column is set by its place in row.cells.
                            attribute("r", WorkSheet.cellReference(rowIndex, colIndex))
                            // The type code precedes the style and value for every cell, whichever
                            // subclass it is.
                            attribute("t", cell.typeCode)
                            cell.style?.let {
                                attribute("s", it.index.toString())
                            }
                            when (cell) {
                                is SheetCell.StringCell -> {
                                    element("is") {
                                        // U+001A is removed because XML 1.0 does not allow that
                                        // control character in text.
                                        element("t", cell.value.replace("\u001A", ""))
                                    }
                                }

                                is SheetCell.NumberCell -> {
                                    // Numbers go in a v element, while strings are written inline
                                    // under is/t.
                                    element("v", cell.value)
                                }
                                else -> {} // SheetCell is a Java class, so the compiler cannot see these two cover it
                            }.exhaustive
                        }
                    }
                }
            }
        }
    }

    internal fun sheetViews(
        serializer: XmlSerializer,
        panes: List<SheetPane>,
    ) {
        when {
            panes.isNotEmpty() -> {
                serializer.element("sheetViews") {
                    for (pane in panes) {
                        element("sheetView") {
                            // Each sheetView points at workbook view 0 and turns gridlines off,
                            // whatever the pane says.
                            attribute("workbookViewId", "0")
                            attribute("showGridLines", "0")
                            attribute("defaultGridColor", "1")
                            // The pane's split offsets, active pane and state all come from the
                            // SheetPane.
                            element("pane") {
                                attribute("topLeftCell", pane.topLeftCell)
                                attribute("xSplit", pane.xSplit.toString())
                                attribute("ySplit", pane.ySplit.toString())
                                attribute("activePane", pane.activePane.value)
                                attribute("state", pane.state.value)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun loadData(): ByteArray {
        val xmlString =
            Xml.newSerializer().document {
                element("worksheet") {
                    attribute("xmlns", "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
                    sheetViews(this, sheet.panes)
                    cols(this, sheet.columns)
                    sheetData(this, sheet.rows)
                    mergeCells(this, sheet.mergeCells)
                }
            }
        // The serialized string is encoded as UTF-8 bytes before it is returned.
        return xmlString.toByteArray(Charsets.UTF_8)
    }
}
