/*
 * Parses text into Double, accepting a simple "a/b" fraction. It rounds or compares doubles at a
 * decimal scale through BigDecimal.
 */
package com.bridabex.inventoryapp.extensions

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale

@JvmField
val enPosixNumberFormat: NumberFormat = NumberFormat.getInstance(Locale("en", "US", "POSIX"))

fun Double.Companion.from(string: String?): Double? {
    if(string == null) {
        return null
    }

    // "3/4" gives 0.75. A zero denominator or more than one slash gives null, and non-numeric
    // parts throw NumberFormatException.
    if (string.contains('/')) {
        val fractionElements = string.split('/')

        if (fractionElements.size == 2 && fractionElements[1].toDouble() != 0.toDouble()) {
            return fractionElements[0].toDouble() / fractionElements[1].toDouble()
        }
    } else {
        try {
            // Parsing reads a leading number, so "12abc" gives 12.0, and text with no leading
            // number gives null.
            return enPosixNumberFormat.parse(string).toDouble()
        } catch (exception: ParseException) {}
    }

    return null
}

@JvmOverloads
fun Double.isRoundedEqual(otherValue: Double, scale: Int, roundingMode: RoundingMode = RoundingMode.HALF_EVEN): Boolean {
    // Using toString gives BigDecimal the short decimal form, so 2.675 at scale 2 becomes 2.68.
    // NaN or infinity throws NumberFormatException.
    val own = BigDecimal(this.toString()).setScale(scale, roundingMode).toDouble()
    val other = BigDecimal(otherValue.toString()).setScale(scale, roundingMode).toDouble()
    return own == other
}

fun Double.rounded(scale: Int, roundingMode: RoundingMode = RoundingMode.HALF_EVEN): Double {
    return BigDecimal(this.toString()).setScale(scale, roundingMode).toDouble()
}
