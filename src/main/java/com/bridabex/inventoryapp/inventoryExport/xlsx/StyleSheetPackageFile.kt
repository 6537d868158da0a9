/*
 * Serializes a StyleSheet into the styles.xml part of an xlsx package. loadData writes the sheet's
 * lists inside one document builder, in the order the SpreadsheetML schema expects: number
 * formats, fonts, fills, borders, base formats, cell formats, cell styles, colors. It then returns
 * the bytes. Cell formats refer to fonts, fills and borders by their position in those lists, so
 * each list is written whole and in order. borderEdge writes one edge of a border, and the two
 * type properties tell the package what kind of part this is.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx

import android.util.Xml
import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.BorderStyle
import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.StyleSheet
import org.xmlpull.v1.XmlSerializer

/**
 * The styles.xml part: number formats, fonts, fills, borders, cell formats and the indexed color
 * palette of the style sheet, each written in list order so the stored ids stay valid.
 */
class StyleSheetPackageFile(val styleSheet: StyleSheet) : PackageFile("styles.xml") {

    /**
     * The MIME type that OOXML uses for a styles part.
     */
    override val contentType: String
        get() = "application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml"
    override val relationShipType: String
        get() = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles"

    /**
     * Builds the whole XML in memory and returns its bytes; element and attribute calls nest
     * exactly as their lambdas nest.
     */
    override fun loadData(): ByteArray {
        val xml = Xml.newSerializer()
        return xml.document {
            element("styleSheet") {
                attribute("xmlns", "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
                // Built-in formats (ids below 164) are known to every reader and are not listed.
                val customFormats = styleSheet.numFormats.filter { it.numFmtId >= 164 }
                // The numFmts element is left out entirely when there is no custom format, e.g. a
                // sheet holding only ids 0 and 14 writes no numFmts.
                if (customFormats.isNotEmpty()) element("numFmts") {
                    attribute("count", customFormats.size.toString())
                    for (format in customFormats) {
                        element("numFmt") {
                            attribute("numFmtId", format.numFmtId.toString())
                            attribute("formatCode", format.numFmtCode)
                        }
                    }
                }
                element("fonts") {
                    // The count comes from the same list that is looped over, so it always matches
                    // the number of font children.
                    attribute("count", styleSheet.fonts.size.toString())
                    for (font in styleSheet.fonts) {
                        element("font") {
                            // An empty b element marks bold; fonts that are not bold omit it.
                            if (font.bold) element("b") {}
                            element("sz") { attribute("val", font.size.toString()) }
                            element("name") { attribute("val", font.name) }
                        }
                    }
                }
                element("fills") {
                    attribute("count", styleSheet.fills.size.toString())
                    for (fill in styleSheet.fills) {
                        element("fill") {
                            element("patternFill") {
                                attribute("patternType", fill.patternType.value)
                                // Colors are written by palette index, which points into the
                                // indexedColors list written at the end.
                                fill.fgColor?.let { color -> element("fgColor") { attribute("indexed", color.index.toString()) } }
                                // A bgColor with auto set to 1 is written only when the flag is
                                // true; otherwise no bgColor element appears.
                                if (fill.bgAutoColor) element("bgColor") { attribute("auto", "1") }
                            }
                        }
                    }
                }
                element("borders") {
                    attribute("count", styleSheet.borders.size.toString())
                    for (border in styleSheet.borders) {
                        element("border") {
                            // The schema requires edges in the order left, right, top, bottom,
                            // diagonal; an edge without info still gets an empty element.
                            borderEdge("left", border.left)
                            borderEdge("right", border.right)
                            borderEdge("top", border.top)
                            borderEdge("bottom", border.bottom)
                            borderEdge("diagonal", border.diagonal)
                        }
                    }
                }
                element("cellStyleXfs") {
                    // A single base format at index 0 points at font, fill and border 0 and the
                    // general number format, so each of those lists needs at least one entry.
                    attribute("count", "1")
                    element("xf") {
                        attribute("numFmtId", "0")
                        attribute("fontId", "0")
                        attribute("fillId", "0")
                        attribute("borderId", "0")
                    }
                }
                element("cellXfs") {
                    // The position of each cell format in this list is the style index that a
                    // cell's s attribute refers to.
                    attribute("count", styleSheet.cellFormats.size.toString())
                    for (format in styleSheet.cellFormats) {
                        element("xf") {
                            attribute("numFmtId", format.numFmtId.toString())
                            attribute("fontId", format.fontId.toString())
                            attribute("fillId", format.fillId.toString())
                            attribute("borderId", format.borderId.toString())
                            // Every cell format inherits from the single base format at index 0.
                            attribute("xfId", "0")
                            // Each flag is written as 1 or 0 exactly as stored, so the reader
                            // applies only the parts marked true.
                            attribute("applyNumberFormat", if (format.applyNumberFormat) "1" else "0")
                            attribute("applyFont", if (format.applyFont) "1" else "0")
                            attribute("applyFill", if (format.applyFill) "1" else "0")
                            attribute("applyBorder", if (format.applyBorder) "1" else "0")
                            attribute("applyAlignment", if (format.applyAlignment) "1" else "0")
                            attribute("applyProtection", if (format.applyProtection) "1" else "0")
                            // The alignment element appears only when the format has one, and each
                            // attribute only when set, e.g. wrapText is written only when true.
                            format.alignment?.let { alignment ->
                                element("alignment") {
                                    alignment.horizontal?.let { attribute("horizontal", it.value) }
                                    alignment.vertical?.let { attribute("vertical", it.value) }
                                    if (alignment.wrapText) attribute("wrapText", "1")
                                }
                            }
                        }
                    }
                }
                element("cellStyles") {
                    attribute("count", "1")
                    element("cellStyle") {
                        // The Normal style ties built-in style 0 to the base format.
                        attribute("name", "Normal")
                        attribute("xfId", "0")
                        attribute("builtinId", "0")
                    }
                }
                element("colors") {
                    element("indexedColors") {
                        for (color in styleSheet.colors) {
                            // The FF prefix is the alpha byte, and the value is upper-cased, e.g.
                            // 1f4e79 becomes FF1F4E79; a color's index is its position in this
                            // list.
                            element("rgbColor") { attribute("rgb", "FF" + color.value.uppercase()) }
                        }
                    }
                }
            }
        }.toByteArray()
    }

    /**
     * A null info gives an empty edge element with no style, meaning no line on that edge; the
     * color child is added only when the edge has one.
     */
    private fun XmlSerializer.borderEdge(name: String, info: BorderStyle.Info?) {
        element(name) {
            if (info != null) {
                attribute("style", info.styleType.value)
                info.color?.let { color -> element("color") { attribute("indexed", color.index.toString()) } }
            }
        }
    }
}
