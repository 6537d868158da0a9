/*
 * Builds a readable description of what one case holds, such as a pack count and type followed by
 * each pack's size and unit. The four nullable fields are filled by the caller and read by
 * contentsDescription. contentsDescription passes the count and type through adjustDescription,
 * which picks singular or plural wording from the number. It appends the size and unit only when
 * the pack type allows it and both values are set.
 */
package com.bridabex.inventoryapp.database.manager.productmanager

import android.content.Context
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.PluralManager
import com.bridabex.inventoryapp.utilities.StringBuilder
import com.bridabex.inventoryapp.utilities.Utilities

class CaseContents {

    var packSize: Double? = null
    var packUOMDescription: String? = null
    var packTypeDescription: String? = null
    var packsPerCase: Double? = null

    companion object {
        fun adjustDescription(ctx: Context, description: String?, count: Double?): String? {
            var modifiedDescription = description

            // If either description or count is null, the description comes back unchanged.
            if(description != null && count != null) {
                // Only a count of exactly 1.0 counts as singular, so a count of 0.5 or 2 takes the
                // plural branch.
                if (count == 1.0) {
                    if (description.contains("Tubes") || description.contains("Gallons") || description.contains("Liters")) {
                        // Drops the last character, so "Tubes" with count 1 becomes "Tube".
                        modifiedDescription = description.substring(0, description.length - 1)
                    }
                } else if (!description.contains("Each")) {
                    // Any other count pluralizes the name through PluralManager unless it contains
                    // "Each".
                    modifiedDescription = PluralManager.pluralForMeasureName(description)
                }
            }

            return modifiedDescription
        }

        fun includePackUOMDescriptionWithPackTypeDescription(packType: String?): Boolean {
            // A null pack type, "Each" or "None" gives false, so no size-and-unit clause follows
            // those types.
            return packType?.let {
                if (it == "Each" || it == "None") {
                    false
                } else {
                    true
                }
            } ?: false
        }
    }

    fun contentsDescription(ctx: Context): String {
        val adjustedPackType = adjustDescription(ctx, packTypeDescription, packsPerCase)
        val builder = StringBuilder()
        // A missing count prints "?", and a missing type prints the unknown string resource.
        builder.appendFormat("%s %s",
                             packsPerCase?.let { Utilities.getUtilities().formatNumber(it.toFloat()) } ?: "?",
                             adjustedPackType ?: ctx.getString(R.string.unknown))

        // The check uses the raw pack type, not the adjusted one, so a pluralized type still
        // matches "Each" or "None" as stored.
        if(includePackUOMDescriptionWithPackTypeDescription(packTypeDescription) && packSize != null && packUOMDescription != null) {
            val adjustedPackSize = adjustDescription(ctx, packUOMDescription, packSize)
            // This resource is a format string that takes the formatted size and then the adjusted
            // unit.
            val unitString = ctx.getString(R.string._of_s_s)
            builder.appendFormat(unitString,
                                 packSize?.let { Utilities.getUtilities().formatNumber(it.toFloat()) } ?: "?",
                                 adjustedPackSize ?: ctx.getString(R.string.unknown))
        }

        return builder.toString()
    }

}
