/*
 * Describes how a worksheet view is split into panes, with a factory that freezes every row above
 * a given zero-based row.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx

data class SheetPane(
    val topLeftCell: String,
    val xSplit: Double = 0.0,
    val ySplit: Double = 0.0,
    val activePane: Pane = Pane.TopLeft,
    val state: PaneState = PaneState.Split
) {
    companion object {
        /**
         * For rowIndex 1 this gives topLeftCell A2 and ySplit 1.0, so the first row stays fixed
         * while the rows below it scroll.
         */
        fun frozenHeaderPane(rowIndex: Int): SheetPane {
            return SheetPane(
                topLeftCell = "A${rowIndex + 1}",
                ySplit = rowIndex.toDouble(),
                state = PaneState.Frozen,
                activePane = Pane.BottomLeft
            )
        }
    }
}
