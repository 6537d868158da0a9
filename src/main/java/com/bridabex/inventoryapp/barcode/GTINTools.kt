/*
 * Computes and checks mod-10 GTIN check digits, weighting digits 3, 1, 3, … starting from the
 * rightmost data digit.
 */
package com.bridabex.inventoryapp.barcode

object GTINTools {
    fun isValidGTIN(gtin: String): Boolean {
        return gtin.toLongOrNull()?.let {
            val checkDigit = it % 10
            checkDigit == gtinCheckDigit(it / 10)
        } ?: false
    }
    /**
     * With isShortGtin true, the last digit is dropped before the check digit is computed.
     */
    fun gtinCheckDigit(gtin: String, isShortGtin: Boolean = true): Long? {
        return gtin.toLongOrNull()?.let { gtinCheckDigit(if (isShortGtin) it / 10 else it) }
    }

    /**
     * Example: 12 gives 2×3 + 1×1 = 7, so the result is 10 − 7 = 3, and isValidGTIN("123") is
     * true.
     */
    fun gtinCheckDigit(gtin: Long): Long {
        var value = gtin
        var total = 0L
        var multiplier = 3
        while (value > 0) {
            total += (value % 10) * multiplier
            multiplier = if (multiplier == 1) 3 else 1
            value /= 10
        }
        val remainder = total % 10
        return if (remainder != 0L) 10 - remainder else remainder
    }
}
