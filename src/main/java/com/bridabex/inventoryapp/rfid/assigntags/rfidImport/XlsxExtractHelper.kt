/*
 * Reads one named sheet of an .xlsx file, given by content Uri, into a list of maps keyed by
 * header text. loadData opens the file through the app's content resolver, takes the first row as
 * the header, and turns each later row into a map through makeDataRow. Each cell is converted by
 * the ColumnConversion set for its column, or by defaultColumnConversion if none is set. The
 * Single does the work only when subscribed, so the public flags should be set before that.
 */
package com.bridabex.inventoryapp.rfid.assigntags.rfidImport

import android.net.Uri
import android.util.SparseArray

import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.utilities.SharedDateFormatter

import io.reactivex.Single

import java.math.BigDecimal
import java.util.HashMap

import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.CellType
import org.apache.poi.ss.usermodel.DataFormatter
import org.apache.poi.ss.usermodel.DateUtil
import org.apache.poi.ss.usermodel.Row
import org.apache.poi.xssf.usermodel.XSSFWorkbook

class XlsxExtractHelper (
    private val uri: Uri,
    private val sheetName: String
) {

    /**
     * When true, empty strings are left out, so the key is missing rather than mapped to "".
     */
    var excludeEmptyStringValues = true
    var excludeEmptyJSON = false

    /**
     * Used for columns that have no entry in the map passed to loadData.
     */
    var defaultColumnConversion = ColumnConversion.None

    companion object {
        /**
         * This one formatter both writes date cells as text and parses text cells as dates.
         */
        val dateStringFormat = SharedDateFormatter.dateOnlyFormatter()
    }

    enum class ColumnConversion {
        None,
        String,
        Date,
        Decimal,
        Double
    }

    private val dataFormatter = DataFormatter()
    /**
     * Returns the text that DataFormatter produces for the cell, or null if formatting throws.
     */
    fun rawCellValue (cell: Cell): String? = runCatching { this.dataFormatter.formatCellValue(cell) }.getOrNull()
    fun stringCellValue(cell: Cell): String? {
        return if (cell.cellTypeEnum == CellType.NUMERIC && DateUtil.isCellDateFormatted(cell)) {
            dateStringFormat.format(cell.dateCellValue)
        } else {
            rawStringValue(cell)
        }
    }

    fun dateCellValue (cell: Cell): java.util.Date? {
        return if (cell.cellTypeEnum == CellType.NUMERIC && DateUtil.isCellDateFormatted(cell)) {
            cell.dateCellValue
        } else {
            // Both a failed parse and a non-text cell, whose stringCellValue throws, end as null.
            runCatching { dateStringFormat.parse(cell.stringCellValue) }.getOrNull()
        }
    }

    fun rawStringValue (cell: Cell): String? = runCatching { this.dataFormatter.formatCellValue(cell) }.getOrNull()
    /**
     * Parses the displayed text, so "12.50" becomes 12.50, while a display with separators such as
     * "1,234" gives null.
     */
    fun decimalCellValue (cell: Cell): BigDecimal? = rawStringValue(cell)?.toBigDecimalOrNull()
    fun doubleCellValue (cell: Cell): Double? = rawStringValue(cell)?.toDoubleOrNull()

    /**
     * The result type depends on the conversion, and null means the cell is left out of the row.
     */
    private fun cellValue (cell: Cell, columnConversion: ColumnConversion = ColumnConversion.None) = when (columnConversion) {
        ColumnConversion.None -> rawCellValue(cell)
        ColumnConversion.String -> stringCellValue(cell)
        ColumnConversion.Date -> dateCellValue(cell)
        ColumnConversion.Decimal -> decimalCellValue(cell)
        ColumnConversion.Double -> doubleCellValue(cell)
    }

    /** data from the Excel file is typed as Any as the ColumnConversion parameters of loadData determine the type
     * that will be returned
     * */
    fun loadData(columnConversion: Map<String, ColumnConversion> = mapOf()): Single<List<HashMap<String, Any>>> =
        Single.fromCallable {
            // The stream and the workbook are both closed when the block ends, even on exception,
            // and any exception reaches the subscriber as an error.
            SubWayApplication.appContext.contentResolver.openInputStream(uri).use { inputStream ->
            XSSFWorkbook(inputStream).use { workbook ->
            val sheet = workbook.getSheet(sheetName)
            val it = sheet.iterator()
            var r = mutableListOf<HashMap<String, Any>>()

            // The inner loop drains the iterator, so this body runs at most once, and an empty
            // sheet yields an empty list.
            while (it.hasNext()) {
                val sh = it.next() // header row..
                val headerLookup = makeHeaderLookup(sh) // element is column name with index = column index
                while (it.hasNext()) { // it will be the first row of data if at least 1 row
                    val row = it.next().takeIf ( ::getHasCells ) ?: continue
                    r.add(makeDataRow(row, headerLookup, columnConversion))
                }
            }
            r
            }
            }
        }

    private fun getHasCells (row: Row) = row.physicalNumberOfCells != 0

    /**
     * Only text header cells get a label, so a header row with "GTIN" in A and "Name" in C maps 0
     * to "GTIN" and 2 to "Name".
     */
    private fun makeHeaderLookup (row: Row): SparseArray<String> {
        val r = SparseArray<String>()

        row.cellIterator().forEach {
            when (it.cellTypeEnum ?: return@forEach)  { // just say the column has no label if blank
                CellType.STRING -> r.put(it.columnIndex, it.stringCellValue)
                else -> {}
            }
        }
        return r
    }

    private fun makeDataRow (
        row: Row,
        headerLookup: SparseArray<String>,
        columnConversion: Map<String, ColumnConversion>
    ) = hashMapOf<String, Any>().apply {
        row.cellIterator().forEach {
            // Cells in columns without a text header are dropped.
            val label = headerLookup[it.columnIndex] ?: return@forEach
            val conversionMethod = columnConversion[label] ?: defaultColumnConversion
            // A conversion that fails yields null, and that key is then absent from the row.
            val value = cellValue(it, conversionMethod) ?: return@forEach
            if (excludeEmptyStringValues) {
                if (value is String && value.isEmpty()) {
                    return@forEach
                }
            }
            // If two columns share a label, the later cell in the row overwrites the earlier one.
            put(label, value)
        }
    }
}
