/*
 * Converts locale-formatted decimal text into a Double. The private parser strips the grouping
 * separator, turns the locale decimal separator into a dot and parses the result.
 * validDecimalString is the public entry point and also rejects NaN. Both live in the companion
 * object, so they are called on the class itself.
 */
package com.bridabex.inventoryapp.utilities

import android.text.TextUtils
import java.util.Locale

class DecimalStringValidator {
    companion object {
        private fun getDoubleFromLocaleDecimalString(decimalString: String): Double? {
            var stringToCheck: String = decimalString.trim()
            // Danish, German and Dutch display languages drop the grouping separator as well
            if (Locale.getDefault().displayLanguage.equals("dansk", ignoreCase = true)) {
                stringToCheck = stringToCheck.replace(Utilities.getUtilities().groupingSeparator, "")
            }else if (Locale.getDefault().displayLanguage.equals("Deutsch", ignoreCase = true)) {
                stringToCheck = stringToCheck.replace(Utilities.getUtilities().groupingSeparator, "")
            }else if (Locale.getDefault().displayLanguage.equals("Nederlands", ignoreCase = true)) {
                stringToCheck = stringToCheck.replace(Utilities.getUtilities().groupingSeparator, "")
            } else {
                stringToCheck = stringToCheck.replace(Utilities.getUtilities().groupingSeparator, "")

            }
            // This must run after grouping removal: with grouping "." and decimal ",", "1.234,5"
            // becomes "1234,5" and then "1234.5".
            stringToCheck = stringToCheck.replace(Utilities.getUtilities().decimalSeparator, ".")
            var result: Double? = null
            if (TextUtils.isEmpty(stringToCheck)) {
                // Blank input counts as zero, so validDecimalString returns 0.0 for it.
                stringToCheck = "0"
            }
            try {
                result = stringToCheck.toDouble()
            } catch (exception: Exception) {
                SubwayLog.e("Cannot parse double value %s", stringToCheck)
            }
            return result
        }

        fun validDecimalString(decimalStringText: String): Double? {
            val result: Double? = getDoubleFromLocaleDecimalString(decimalStringText)
            return if (result == null || result!!.isNaN()) null else result
        }
    }
}
