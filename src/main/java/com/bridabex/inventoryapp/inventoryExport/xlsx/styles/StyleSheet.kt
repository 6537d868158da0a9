/*
 * Collects the style tables for a workbook and interns entries so that equal entries share one
 * index. addStyle builds a CellFormat by starting from a base format and applying any supplied
 * overrides. Fonts, fills and borders are inserted into their own lists, and the finished format
 * is looked up in cellFormats, or appended if missing. Lists only grow, so an index handed out
 * earlier stays valid for this StyleSheet.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx.styles

class StyleSheet {
    /**
     * Each list starts with its default entry, so index 0 is always the default and user entries
     * follow.
     */
    val numFormats = mutableListOf(NumberFormatStyle.general)
    val fonts = mutableListOf(FontStyle())
    /**
     * With two preset fills, the first new fill gets index 2.
     */
    val fills = mutableListOf(
        FillStyle.none,
        FillStyle.gray125,
    )
    val borders = mutableListOf(BorderStyle.none)
    val cellFormats = mutableListOf(CellFormat.none)

    val colors = mutableListOf(
        ColorStyle.black,
        ColorStyle.white,
        ColorStyle.red,
        ColorStyle.green,
        ColorStyle.blue,
        ColorStyle.yellow,
        ColorStyle.magenta,
        ColorStyle.cyan,
        ColorStyle.blackAlt,
        ColorStyle.darkGray,
        ColorStyle.whiteSmoke
    )

    /**
     * Reuses the index of an equal entry, otherwise appends. BorderStyle does not override equals,
     * so only the same instance is found again, such as BorderStyle.none.
     */
    private fun insertBorder(border: BorderStyle): Int {
        val i = borders.indexOf(border)
        if (i != -1) {
            return i
        }
        borders.add(border)
        return borders.lastIndex
    }

    private fun insertFill(fill: FillStyle): Int {
        val i = fills.indexOf(fill)
        if (i != -1) {
            return i
        }
        fills.add(fill)
        return fills.lastIndex
    }

    private fun insertFont(font: FontStyle): Int {
        val i = fonts.indexOf(font)
        if (i != -1) {
            return i
        }
        fonts.add(font)
        return fonts.lastIndex
    }

    fun addStyle(
        baseStyle: CellStyle,
        format: NumberFormatCode? = null,
        font: FontStyle? = null,
        alignment: Alignment? = null,
        fillStyle: FillStyle? = null,
        borderStyle: BorderStyle? = null,
    ): CellStyle {
        // baseStyle.index must point into cellFormats, otherwise the lookup throws
        // IndexOutOfBoundsException.
        val baseStyleFormat = cellFormats[baseStyle.index]
        return addStyle(
            baseStyleFormat,
            format,
            font,
            alignment,
            fillStyle,
            borderStyle
        )
    }

    /**
     * There are eleven preset colors, so the first new color gets IndexedColor(11) and an equal
     * color later returns the same index.
     */
    fun indexedColor(color: ColorStyle): IndexedColor {
        val i = colors.indexOf(color)
        if (i != -1) {
            return IndexedColor(i)
        }
        colors.add(color)
        return IndexedColor(colors.size - 1)
    }

    fun addStyle(
        format: NumberFormatCode? = null,
        font: FontStyle? = null,
        alignment: Alignment? = null,
        fillStyle: FillStyle? = null,
        borderStyle: BorderStyle? = null,
    ): CellStyle {
        // Starts from a fresh default CellFormat rather than from an entry of cellFormats.
        val baseStyleFormat = CellFormat()
        return addStyle(
            baseStyleFormat,
            format,
            font,
            alignment,
            fillStyle,
            borderStyle
        )
    }

    private fun addStyle(
        baseStyleFormat: CellFormat,
        numberFormat: NumberFormatCode? = null,
        fontStyle: FontStyle? = null,
        alignment: Alignment? = null,
        fillStyle: FillStyle? = null,
        borderStyle: BorderStyle? = null,
    ): CellStyle {

        // Every field is copied from the base. Each supplied argument then replaces its field and
        // sets the matching apply flag, while protection always comes from the base.
        var numberFormat2 = baseStyleFormat.numFmtId
        var fillId = baseStyleFormat.fillId
        var borderId = baseStyleFormat.borderId
        var fontId = baseStyleFormat.fontId

        var alignment2 = baseStyleFormat.alignment
        var applyNumberFormat = baseStyleFormat.applyNumberFormat
        var applyFill = baseStyleFormat.applyFill
        var applyBorder = baseStyleFormat.applyBorder
        var applyFont = baseStyleFormat.applyFont
        var applyAlignment = baseStyleFormat.applyAlignment
        val applyProtection = baseStyleFormat.applyProtection

        if (numberFormat != null) {
            // The code's value is used directly as numFmtId and is not added to numFormats.
            numberFormat2 = numberFormat.value
            applyNumberFormat = true
        }

        if (fillStyle != null) {
            fillId = insertFill(fillStyle)
            applyFill = true
        }

        if (borderStyle != null) {
            borderId = insertBorder(borderStyle)
            applyBorder = true
        }

        if (fontStyle != null) {
            fontId = insertFont(fontStyle)
            applyFont = true
        }

        if (alignment != null) {
            applyAlignment = true
            alignment2 = alignment
        }


        val format = CellFormat(
            applyAlignment,
            applyBorder,
            applyFill,
            applyFont,
            applyNumberFormat,
            applyProtection,
            fillId,
            fontId,
            numberFormat2,
            borderId,
            alignment2
        )

        // If an equal format is already stored, its index is returned and nothing is appended.
        // Repeating the same addStyle call therefore gives the same CellStyle, provided CellFormat
        // compares by value.
        val index = cellFormats.indexOf(format)
        if (index != -1) {
            return CellStyle(index, numberFormat2)
        }


        cellFormats.add(format)
        return CellStyle(index = cellFormats.lastIndex, numberFormat2)
    }
}
