/*
 * Builds one StyleSheet for reports and keeps the cell styles registered in it as ready-made
 * properties. Kotlin runs these initializers top to bottom, so colors are registered first, then
 * the fills and borders built from them, then the styles that use those fills and borders. Callers
 * pick a whole set of styles for a data row or a total row through rowStyles or totalRowStyles.
 * The alternate flag switches to the variants filled with whiteSmoke.
 */
package com.bridabex.inventoryapp.reports

import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.Alignment
import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.BorderStyle
import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.CellStyle
import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.ColorStyle
import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.FillStyle
import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.FontStyle
import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.IndexedColor
import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.NumberFormatCode
import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.StyleSheet

class ReportStyles {
    /**
     * Every color and style below goes into this one sheet, so the returned styles belong to this
     * sheet.
     */
    val styleSheet = StyleSheet()

    val boldFont = FontStyle.defaultBold
    val centered = Alignment(Alignment.Horizontal.Center, null, false)
    val right = Alignment(Alignment.Horizontal.Right, null, false)
    val centerWrapping = Alignment(Alignment.Horizontal.Center, null, true)

    /**
     * Colors must be registered here, above the fills and border that take the returned values.
     */
    val headerGrayColor = styleSheet.indexedColor(ColorStyle("BFBFBF"))
    val darkGrayColor = styleSheet.indexedColor(ColorStyle.darkGray)
    val whiteSmokeColor = styleSheet.indexedColor(ColorStyle.whiteSmoke)
    val altRowFill = FillStyle(FillStyle.Pattern.Solid, whiteSmokeColor, true)
    /**
     * Header cells get their own gray, not the whiteSmoke fill used for data and total rows.
     */
    val headerAltRowFill = FillStyle(FillStyle.Pattern.Solid, headerGrayColor, true)
    val borderInfo = BorderStyle.Info(styleType = BorderStyle.BorderStyleType.Thin, color = darkGrayColor)
    val cellBorder = BorderStyle(borderInfo)

    // cell formatters
    val textAltStyle = styleSheet.addStyle(fillStyle = altRowFill, borderStyle = cellBorder)
    /**
     * Amounts use TwoDecimal and prices use GroupedTwoDecimal, each with a bordered plain variant
     * and an altRowFill variant.
     */
    val amountStyle = styleSheet.addStyle(format = NumberFormatCode.TwoDecimal, borderStyle = cellBorder)
    val amountAltStyle = styleSheet.addStyle(format = NumberFormatCode.TwoDecimal, fillStyle = altRowFill, borderStyle = cellBorder)
    val priceStyle = styleSheet.addStyle(format = NumberFormatCode.GroupedTwoDecimal, borderStyle = cellBorder)
    val priceAltStyle = styleSheet.addStyle(format = NumberFormatCode.GroupedTwoDecimal, fillStyle = altRowFill, borderStyle = cellBorder)

    // total row formatters
    val totalTextStyle = styleSheet.addStyle(font = boldFont, alignment = right, borderStyle = cellBorder)
    val totalTextAltStyle = styleSheet.addStyle(font = boldFont, alignment = right, fillStyle = altRowFill, borderStyle = cellBorder)
    val totalPriceStyle = styleSheet.addStyle(format = NumberFormatCode.GroupedTwoDecimal, font = boldFont, borderStyle = cellBorder)
    val totalPriceAltStyle = styleSheet.addStyle(format = NumberFormatCode.GroupedTwoDecimal, boldFont, fillStyle = altRowFill, borderStyle = cellBorder)

    /**
     * The two header variants below take this style as their first argument, so it must be
     * declared above them.
     */
    val headerStyle: CellStyle = styleSheet.addStyle(format = NumberFormatCode.Text, font = boldFont, alignment = centered, borderStyle = cellBorder)
    /**
     * Only the alignment differs from headerStyle, and centerWrapping turns text wrapping on.
     */
    val tallHeaderStyle = styleSheet.addStyle(headerStyle, alignment = centerWrapping)
    val headerAltStyle = styleSheet.addStyle(headerStyle, fillStyle = headerAltRowFill)

    /**
     * This is the only style here with no cell border.
     */
    val boldTextStyle = styleSheet.addStyle(font = boldFont)
    val textStyle = styleSheet.addStyle(borderStyle = cellBorder)

    data class RowStyles(val textStyle: CellStyle, val amountStyle: CellStyle, val priceStyle: CellStyle)

    data class TotalRowStyles(val textStyle: CellStyle, val priceStyle: CellStyle)

    /**
     * For example, rowStyles(true) gives textAltStyle, amountAltStyle and priceAltStyle, while
     * false gives the bordered styles without a fill. Each call builds a new RowStyles that points
     * at the same shared styles.
     */
    fun rowStyles(alternate: Boolean): RowStyles {
        return if (alternate) {
            RowStyles(
                textStyle = textAltStyle,
                amountStyle = amountAltStyle,
                priceStyle = priceAltStyle
            )
        } else {
            RowStyles(
                textStyle = textStyle,
                amountStyle = amountStyle,
                priceStyle = priceStyle
            )
        }
    }

    /**
     * Total rows use bold, right-aligned text and bold grouped prices, and alternate adds
     * altRowFill to both.
     */
    fun totalRowStyles(alternate: Boolean): TotalRowStyles {
        return if (alternate) {
            TotalRowStyles(
                textStyle = totalTextAltStyle,
                priceStyle = totalPriceAltStyle
            )
        } else {
            TotalRowStyles(
                textStyle = totalTextStyle,
                priceStyle = totalPriceStyle
            )
        }
    }
}
