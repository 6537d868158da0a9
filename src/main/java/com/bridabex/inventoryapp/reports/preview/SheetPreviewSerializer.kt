/*
 * Renders one worksheet as an HTML5 document and returns its bytes for an on-screen preview.
 * serialize drives the path html, then head, then body: head holds the generated CSS and a small
 * request script, and body holds a row of sheet buttons followed by the report table. Each
 * style-sheet cell format becomes a CSS class c<index>, and each table cell points at its class.
 * Merged ranges are resolved by buildSpanLookup into colspan cells. Cells covered by a merge are
 * left out.
 */
package com.bridabex.inventoryapp.reports.preview

import android.util.Xml
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.inventoryExport.xlsx.MergeCell
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetCell
import com.bridabex.inventoryapp.inventoryExport.xlsx.WorkSheet
import com.bridabex.inventoryapp.inventoryExport.xlsx.attribute
import com.bridabex.inventoryapp.inventoryExport.xlsx.element
import com.bridabex.inventoryapp.inventoryExport.xlsx.html5Document
import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.StyleSheet
import com.bridabex.inventoryapp.reports.converters.SheetInfo
import com.bridabex.inventoryapp.utils.exhaustive
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import org.xmlpull.v1.XmlSerializer

class SheetPreviewSerializer(
    index: Int,
    val workSheet: WorkSheet,
    val allSheetInfo: List<SheetInfo>,
    val styleSheet: StyleSheet?,
) {

    /**
     * Throws IndexOutOfBoundsException at construction when index is outside allSheetInfo.
     */
    val sheetInfo = allSheetInfo[index]

    /**
     * Locale.US fixes the decimal separator as a dot, so 1234.5 becomes "1234.50". Being lazy, it
     * is only built once a numFmtId 2 cell is formatted.
     */
    private val twoDecimalFormatter: DecimalFormat by lazy {
        val format = NumberFormat.getInstance(Locale.US) as DecimalFormat
        format.maximumFractionDigits = 2
        format.minimumFractionDigits = 2
        format.isGroupingUsed = false
        format
    }

    /**
     * Same as the plain formatter but with grouping, so 1234.5 becomes "1,234.50".
     */
    private val groupedTwoDecimalFormatter: DecimalFormat by lazy {
        val format = NumberFormat.getInstance(Locale.US) as DecimalFormat
        format.maximumFractionDigits = 2
        format.minimumFractionDigits = 2
        format.isGroupingUsed = true
        format
    }

    private fun StringBuilder.backgroundColor(value: String) {
        append("background-color: #")
        append(value)
        append(";")
        // Every CSS declaration written by these helpers ends with the platform line separator.
        append(System.getProperty("line.separator"))
    }

    private fun StringBuilder.boldText() {
        append("font-weight: bold;")
        append(System.getProperty("line.separator"))
    }

    // The first cell of each merged range gets its column span, the cells it covers are shadowed.
    fun buildSpanLookup(mergeCells: List<MergeCell>): Map<CellIndex, Span> {
        val result = mutableMapOf<CellIndex, Span>()

        for (mergeCell in mergeCells) {

            val rowIndex = mergeCell.fromRow
            val cellIndex = mergeCell.fromCol
            // span counts the extra columns. For fromCol 2 and toCol 4, span is 2: column 2 gets
            // Extent(3), and columns 3 and 4 become Shadowed. Only fromRow is recorded, so rows
            // below it get no entries. A later merge touching the same key overwrites an earlier
            // one.
            val span = mergeCell.toCol - mergeCell.fromCol

            result[CellIndex(rowIndex, cellIndex)] = Span.Extent(span + 1)

            for (i in 0..span) {
                if (i > 0) {
                    result[CellIndex(rowIndex, cellIndex + i)] = Span.Shadowed
                }
            }
        }
        return result
    }

    private fun body(it: XmlSerializer, workSheet: WorkSheet) {
        it.element("body") {
            // The buttons are written before the table so they appear above it.
            spreadsheetLinks(this, allSheetInfo)
            mainTable(this, workSheet)
        }
    }

    fun colGroup(serializer: XmlSerializer, workSheet: WorkSheet) {
        if (workSheet.columns.isNotEmpty()) {
            // Null widths count as 0. For widths 10 and 30 the sum is 40, giving 25% and 75%. No
            // colgroup is written when there are no columns or every width is zero or null.
            val sum = workSheet.columns.sumOf { it.width ?: 0.0 }
            if (sum > 0.0) {
                serializer.element("colgroup") {
                    workSheet.columns.forEach {
                        element("col") {
                            val width = (it.width ?: 0.0) / sum
                            // toInt truncates, so the percentages can add up to less than 100.
                            attribute("style", "width:${(width * 100).toInt()}%")
                        }
                    }
                }
            }
        }
    }

    private fun format(cell: SheetCell): String {
        return when (cell) {
            is SheetCell.StringCell -> cell.value
            is SheetCell.NumberCell -> {
                val doubleValue = cell.doubleValue
                // Format 2 gives fixed two decimals and format 4 adds grouping. Any other format,
                // or a missing style, shows the raw value string.
                when (cell.style?.numFmtId) {
                    2 -> {
                        // When the number cannot be read as a double, the cell's raw text is
                        // returned from format unchanged.
                        doubleValue ?: return cell.value
                        twoDecimalFormatter.format(doubleValue)
                    }
                    4 -> {
                        doubleValue ?: return cell.value
                        groupedTwoDecimalFormatter.format(doubleValue)
                    }
                    else -> cell.value
                }
            }
            else -> cell.value // SheetCell is a Java class, so the compiler cannot see the two cases cover it
        }.exhaustive
    }

    private fun XmlSerializer.head(styles: StyleSheet?) {
        element("head") {
            // With a null style sheet the head stays empty, carrying neither the CSS nor the
            // request function.
            styles?.let { style ->
                element("style", this@SheetPreviewSerializer.style(style))
                element(
                    "script",
                    script()
                ) {
                    attribute("type", "text/javascript")
                }
            }
        }
    }

    private fun XmlSerializer.html() {
        element("html") {
            head(styleSheet)
            body(this, workSheet)
        }
    }

    private fun mainTable(serializer: XmlSerializer, sheet: WorkSheet) {
        serializer.element("table") {
            attribute("id", "report")
            this@SheetPreviewSerializer.colGroup(this, sheet)

            // Keys are positions in sheet.rows and row.cells, so a merge's fromRow and fromCol are
            // compared against these list positions.
            val spanLookup = this@SheetPreviewSerializer.buildSpanLookup(sheet.mergeCells)
            sheet.rows.forEachIndexed { rowIndex, row ->
                element("tr") {

                    row.cells.forEachIndexed { cellIndex, sheetCell ->
                        when (val spans = spanLookup[CellIndex(rowIndex, cellIndex)]) {
                            null -> { td(sheetCell) }
                            is Span.Extent -> { td(sheetCell, spans.colSpan) }
                            // Nothing is emitted here, leaving the column to the preceding cell's
                            // colspan.
                            Span.Shadowed -> {}
                        }
                    }
                }
            }
        }
    }

    private fun spreadsheetLinks(serializer: XmlSerializer, allSheetInfo: List<SheetInfo>) {

        // With fewer than two sheets, no navigation buttons are written at all.
        if (allSheetInfo.size < 2) {
            return
        }

        serializer.element("p") {
            attribute("style", "margin-bottom: 8px")
            allSheetInfo.forEachIndexed { index, sheetInfo ->
                element("input") {
                    attribute("type", "button")
                    attribute("value", sheetInfo.displayName)
                    // Each button hands its sheet's path to the request function defined in the
                    // head script.
                    attribute("onClick", "request('${sheetInfo.path}')")

                    // The first button gets no left margin, so the gaps appear only between
                    // buttons.
                    if (index > 0) {
                        attribute("style", "margin-left: 8px")
                    }
                }
            }
        }
    }

    private fun style(styleSheet: StyleSheet): String {
        return buildString {
            // Base rules come first, then one td.c<index> rule per cellFormats entry, then the
            // systemFont class.
            append(
                """#report
            {
                font-family: '-apple-system','HelveticaNeue','Helvetica','Arial',sans-serif;
                border-collapse: collapse;
                margin-bottom: 1em;
                width: 100%;
            }
            input[type=button] {
                font-size: 1.2em;
                border: 2px solid ${Brand.colorString(Brand.shared().color.buttonBorder)};
                border-radius: 4px;
                background-color: #ffffff;
            }
            #report td, #report th
            {
                font-size: 1em;
                border: 1px solid #000;
            }
            """
            )
            styleSheet.cellFormats.forEachIndexed { index, cellStyle ->
                append(
                    """#report td.c$index
                {
                """
                )

                // An explicit horizontal alignment wins when applyAlignment is set, falling back
                // to left if horizontal is null. Otherwise formats 2 and 4, the ones format
                // renders as numbers, are right-aligned and everything else is left-aligned.
                val alignment = if (cellStyle.applyAlignment && cellStyle.alignment != null) {
                    cellStyle.alignment!!.horizontal?.value ?: "left"
                } else {

                    when (cellStyle.numFmtId) {
                        2, 4 -> "right"
                        else -> "left"
                    }
                }

                textAlign(alignment)

                if (cellStyle.applyFont) {
                    // fontId indexes fonts directly and throws when it is out of range.
                    val font = styleSheet.fonts[cellStyle.fontId]
                    if (font.bold) {
                        boldText()
                    }
                }

                if (cellStyle.applyFill) {
                    // The fill's foreground color index is looked up in colors, and its value is
                    // written after the '#'.
                    val colorIndex = styleSheet.fills[cellStyle.fillId].fgColor?.index
                    if (colorIndex != null) {
                        backgroundColor(styleSheet.colors[colorIndex].value)

                    }
                }

                // Each class rule is closed with its own brace and line separator.
                append("}")
                append(System.getProperty("line.separator"))
            }
            append(
                """
            .systemFont {
                font-family: '-apple-system','HelveticaNeue','Helvetica','Arial',sans-serif;
            }"""
            )
        }
    }

    fun XmlSerializer.td(
        cell: SheetCell,
        colSpan: Int? = null,
    ) {

        // The cell text comes from format, so numeric formats 2 and 4 appear with two decimals.
        element("td", format(cell)) {
            // A styled cell gets class c plus that style's index, the same naming style uses per
            // cellFormats position. An unstyled cell gets no class.
            cell.style?.run {
                attribute("class", "c$index")
            }
            // colspan is only written for the first cell of a merge, which receives an Extent.
            colSpan?.let { colSpan ->
                attribute("colspan", colSpan.toString())
            }
        }
    }

    private fun StringBuilder.textAlign(value: String) {
        append("text-align: ")
        append(value)
        append(";")
        append(System.getProperty("line.separator"))
    }

    /**
     * The document is built in memory, and Kotlin's toByteArray encodes it as UTF-8.
     */
    fun serialize(): ByteArray {
        val serializer = Xml.newSerializer()
        return serializer.html5Document {
            html()
        }.toByteArray()
    }

    private fun script(): String {
        // Forwards the id to a global Android object that the page's host has to supply.
        return "function request(id) {Android.request(id);}"
    }

    /**
     * Being a data class gives it value equality, so equal row and column pairs find the same map
     * entry.
     */
    data class CellIndex(val rowIndex: Int, val cellIndex: Int)

    /**
     * Extent marks a merge's first cell with its width. Shadowed marks covered cells, which are
     * skipped.
     */
    sealed class Span {
        data class Extent(val colSpan: Int): Span()
        object Shadowed: Span()
    }
}
