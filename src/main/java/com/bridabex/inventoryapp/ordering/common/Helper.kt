/*
 * Builds an HTML string with font tags that adds a locale-formatted percentage in parentheses
 * after the given text. The percentage takes the negativeColor when it is below zero and the key
 * colour otherwise.
 */
package com.bridabex.inventoryapp.ordering.common

import android.graphics.Color

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.utilities.Utilities

fun appendAttributedString(
    attributedText: String,
    percentage: Double,
    negativeColor: Int = Color.RED,
    key: Int = Brand.shared().color.labelText
): String {
    val subtext = " (" + Utilities.getUtilities().localePercentNumberFormatter(percentage) + ")"

    val keyString = Brand.colorString(negativeColor)
    val string = Brand.colorString(key)

    // Zero counts as non-negative, so -0.5 picks negativeColor while 0 picks key.
    return if (percentage < 0) {
        java.lang.String.format("%s <font color=\"%s\">%s</font>", attributedText, keyString, subtext)
    } else {
        java.lang.String.format("%s <font color=\"%s\">%s</font>", attributedText, string, subtext)
    }
}
