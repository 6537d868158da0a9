/*
 * Builds java.text number formatters for the default locale or a given one. Each call configures
 * and returns its own instance.
 */
package com.bridabex.inventoryapp.utilities

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

object NumberUtils {
    @JvmStatic
    fun decimalFormat(minimumFractionDigits: Int, maximumFractionDigits: Int): DecimalFormat {
        return decimalFormat(Locale.getDefault(), minimumFractionDigits, maximumFractionDigits)
    }

    @JvmStatic
    fun numberFormat(locale: Locale): NumberFormat {
        return NumberFormat.getInstance(locale)
    }


    @JvmStatic
    fun numberFormatForTextPopoverOrSliderComponent(): NumberFormat {
        // Shows at most two decimals and no trailing zeros, e.g. 3.5 as "3.5" and 3.14159 as
        // "3.14" in an English locale.
        val nf = NumberFormat.getInstance()
        nf.minimumFractionDigits = 0
        nf.maximumFractionDigits = 2
        return nf
    }

    @JvmStatic
    fun decimalFormat(locale: Locale, minimumFractionDigits: Int, maximumFractionDigits: Int): DecimalFormat {
        // The cast throws ClassCastException if the locale's format is not a DecimalFormat.
        val numberFormat = NumberFormat.getInstance(locale) as DecimalFormat
        numberFormat.minimumFractionDigits = minimumFractionDigits
        numberFormat.maximumFractionDigits = maximumFractionDigits
        // With grouping off, 12345.6 prints as "12345.6" rather than "12,345.6".
        numberFormat.isGroupingUsed = false
        return numberFormat
    }
}
