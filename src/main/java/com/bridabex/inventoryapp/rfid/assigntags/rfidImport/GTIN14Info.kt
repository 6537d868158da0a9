/*
 * Splits a 14-digit GTIN into its indicator digit, company prefix, item reference and check digit,
 * or builds one from those parts. The first factory checks the length and validity through
 * GTINTools and then asks the caller's lookup how long the company prefix is. The second factory
 * joins the parts and appends the computed check digit. Both return null when the input does not
 * fit.
 */
package com.bridabex.inventoryapp.rfid.assigntags.rfidImport

import com.bridabex.inventoryapp.barcode.GTINTools

data class GTIN14Info(
    val gtin: String,
    val indicatorDigit: String,
    val companyPrefix: String,
    val itemReference: String,
    val checkDigit: String
) {

    companion object {
        fun from(code: String, companyLengthLookup: (String) -> Int?): GTIN14Info? =
            if (code.length != 14 || !GTINTools.isValidGTIN(code)) {
                null
            } else {
                val indicatorDigit = code[0].toString()
                val checkDigit = code[13].toString()

                // The range 1..12 is inclusive, so the indicator and check digit are dropped and
                // 12 digits remain; with a prefix length of 7, the prefix is code[1..7] and the
                // item reference is code[8..12].
                val subCode = code.substring(1..12)
                val companyLength = companyLengthLookup(subCode)
                if (companyLength != null) {
                    // The lookup must return a value from 0 to 12, or substring throws.
                    val companyPrefix = subCode.substring(0 until companyLength)
                    val itemRef = subCode.substring(companyLength)
                    GTIN14Info(
                        code,
                        indicatorDigit = indicatorDigit,
                        companyPrefix = companyPrefix,
                        itemReference = itemRef,
                        checkDigit = checkDigit
                    )
                } else {
                    null
                }
            }

        fun from(companyPrefix: String, indicatorDigit: String, itemReference: String): GTIN14Info? {
            val ind = indicatorDigit.toIntOrNull()
            // Only indicators 0 to 8 are accepted.
            return if (ind == null || ind < 0 || ind > 8) {
                null
            } else {
                val na = indicatorDigit + companyPrefix + itemReference
                // The three parts together must be 13 digits, for example 1 + 7 + 5, so that the
                // check digit completes 14.
                if (na.length != 13) {
                    null
                } else {
                    // If GTINTools cannot compute a check digit, the whole result is null.
                    GTINTools.gtinCheckDigit(na)?.let {
                        GTIN14Info(na + it.toString(), indicatorDigit, companyPrefix, itemReference, it.toString())
                    }
                }
            }
        }
    }
}
