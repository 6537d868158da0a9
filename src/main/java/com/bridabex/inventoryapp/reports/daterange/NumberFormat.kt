package com.bridabex.inventoryapp.reports.daterange

import java.text.DecimalFormat
import java.util.Locale

object NumberFormat {
    private val quantityNumberFormatter: DecimalFormat by lazy {
        // Locale.US fixes "." as the decimal separator whatever the device locale is. For example,
        // 1234.5 formats as "1234.5" and 2.0 as "2".
        val numberFormat = java.text.NumberFormat.getInstance(Locale.US) as DecimalFormat
        numberFormat.maximumFractionDigits = 8
        numberFormat.minimumFractionDigits = 0
        // don't display commas in _numbers_, ie, thousands separator
        numberFormat.isGroupingUsed = false
        numberFormat
    }

    // Formats a number with 8 digits max / 0 digits min precision
    fun stringWithQuantity(value: Double): String {
        return quantityNumberFormatter.format(value)
    }

    /**
     * Null, NaN and zero all produce an empty string. Any other value is formatted like
     * stringWithQuantity.
     */
    fun stringWithQuantityWithoutZero(value: Double?): String {
        return if (value == null || value.isNaN() || value == 0.0) {
            ""
        } else {
            quantityNumberFormatter.format(value)
        }
    }
}
