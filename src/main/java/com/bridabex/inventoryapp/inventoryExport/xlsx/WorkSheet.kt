/*
 * Holds a named sheet's rows, columns, panes and merged ranges. Its companion turns zero-based row
 * and column indexes into A1-style cell references and ranges.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx

data class WorkSheet(
    val name: String,
    val rows: List<SheetRow>,
    val rId: String? = null,
    val columns: List<SheetColumn> = emptyList(),
    val panes: List<SheetPane> = emptyList(),
    val mergeCells: List<MergeCell> = emptyList()
) {
    companion object {
        const val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"

        // Converts a zero-based column index into spreadsheet column letters (A, B, ..., Z, AA, ...)
        private fun intToChars(value: Int): String {
            // Works as bijective base 26. For 27 the remainder 1 gives B and the quotient 1
            // recurses on 0, which gives A, so the result is AB. For 25 the quotient is 0, so the
            // result is just Z.
            val remainder = value % chars.length
            val quotient = value / chars.length

            val remainderIndex = when {
                quotient > 0 -> intToChars(quotient - 1)
                else -> ""
            }

            return "$remainderIndex${chars[remainder]}"
        }

        fun cellReference(rowIndex: Int, columnIndex: Int): String {
            // The row is shifted to one-based, so (0, 0) becomes A1.
            return "${intToChars(columnIndex)}${rowIndex + 1}"
        }

        /**
         * Builds a range within one row, for example rangeRef(0, 0, 2) gives A1:C1.
         */
        fun rangeRef(row: Int, startColumn: Int, endColumn: Int) = rangeRef(row, startColumn, row, endColumn)
        private fun rangeRef(
            startRow: Int,
            startColumn: Int,
            endRow: Int,
            endColumn: Int
        ): String {
            return "${cellReference(startRow, startColumn)}:${cellReference(endRow, endColumn)}"
        }
    }
}
