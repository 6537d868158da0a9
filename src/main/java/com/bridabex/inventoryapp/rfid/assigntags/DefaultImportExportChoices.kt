/*
 * Supplies the two default choices, import and export, each pairing a label resolved from string
 * resources on every call with the literal key "import" or "export".
 */
package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice

object DefaultImportExportChoices: () -> List<Choice<String>> {
    override fun invoke(): List<Choice<String>> {
        return listOf(
            Choice(R.string.text_import.resolveString(),"import"),
            Choice(R.string.export.resolveString(),"export")
        )
    }
}
