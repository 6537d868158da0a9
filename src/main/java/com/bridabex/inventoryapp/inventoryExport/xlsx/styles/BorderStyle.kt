/*
 * Describes a cell border as a single optional Info, meaning a line style and an optional indexed
 * color. The same Info is given to every side. none is the border with no Info.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx.styles

class BorderStyle(border: Info? = null) {

    companion object {
        val none = BorderStyle()
    }

    /**
     * Each constant carries its lower-camel-case string value.
     */
    enum class BorderStyleType(val value: String) {
        None("none"),
        Thin("thin"),
        Medium("medium"),
        Dashed("dashed"),
        Dotted("dotted"),
        Thick("thick"),
        Double("double"),
        Hair("hair"),
        MediumDashed("mediumDashed"),
        DashDot("dashDot"),
        MediumDashDot("mediumDashDot"),
        DashDotDot("dashDotDot"),
        MediumDashDotDot("mediumDashDotDot"),
        SlantDashDot("slantDashDot"),
    }

    data class Info(
        val styleType: BorderStyleType,
        val color: IndexedColor? = null
    )

    /**
     * All five sides share the one constructor argument, so a single BorderStyle cannot give
     * different sides different styles.
     */
    val left = border
    val right = border
    val top = border
    val bottom = border
    val diagonal = border
}
