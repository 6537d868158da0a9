/*
 * Describes an EPC tag layout by total hex length and header prefix, tests read codes against it,
 * and builds user-defined layouts from a comma-separated field description. The companion holds
 * the predefined models. custom() checks the header, then parseFields() validates each "TYPE:size"
 * part, which may carry a fixed value, and requires the sizes to fill the 24 hex characters left
 * after the header. Simulation bounds are stored as nullable ULong pairs and shown as "min...max"
 * strings, whose setters go through parseRangeString(). Failures use error(), so callers get an
 * IllegalStateException whose message is the EPCModelError's string form.
 */
package com.bridabex.inventoryapp.rfid.encoding

import app.inventory.util.InventoryUtils
import java.util.Locale

/**
 * id defaults to a fresh random hash and takes part in data-class equality, so two separately
 * built models with equal fields are unequal, while copy() keeps the id.
 */
data class EPCModelLegacy(
    val id: Int = InventoryUtils.randomUuidHash(),
    val type: EPCType,
    var name: String,
    val size: Int,
    var header: String,
    val acceptAnyHeader: Boolean = false,
    var fields: List<CustomField>? = null,
    var simProductCodeMin: ULong? = null,
    var simProductCodeMax: ULong? = null,
    var simSerialNumberMin: ULong? = null,
    var simSerialNumberMax: ULong? = null,
    var simFixedProductCodeSize: Int? = null
) {
    /**
     * Rebuilds a text form such as "PC:8[12345678],SN:4", with any fixed value in brackets, and
     * gives "" when fields is null.
     */
    val fieldDescriptions: String
        get() = fields?.joinToString(",") { field ->
            val base = "${field.fieldType.value}:${field.size}"
            field.fixedValue?.let { "$base[$it]" } ?: base
        } ?: ""

    var simProductCodeRange: String
        get() {
            val min = simProductCodeMin
            val max = simProductCodeMax
            return if (min != null && max != null) "$min...$max" else ""
        }
        set(value) {
            // Any string that does not parse, e.g. "20...15", clears both bounds; "15 ... 20" sets
            // 15 and 20.
            val range = parseRangeString(value)
            if (range != null) {
                val (min, max) = range
                simProductCodeMin = min
                simProductCodeMax = max
            } else {
                simProductCodeMin = null
                simProductCodeMax = null
            }
        }

    var simSerialNumberRange: String
        get() {
            val min = simSerialNumberMin
            val max = simSerialNumberMax
            return if (min != null && max != null) "$min...$max" else ""
        }
        set(value) {
            val range = parseRangeString(value)
            if (range != null) {
                val (min, max) = range
                simSerialNumberMin = min
                simSerialNumberMax = max
            } else {
                simSerialNumberMin = null
                simSerialNumberMax = null
            }
        }
    // Matching for readers
    fun isMatch(code: String): Boolean {
        // Length must match exactly. This also keeps the substring below in range, since every
        // header here is shorter than its size.
        if (code.length != size) {
            return false
        }

        val codeHeader = code.substring(0, header.length)
        // With acceptAnyHeader, any code of the right length matches, so licensePlate accepts
        // every 24-character code.
        return codeHeader == header || acceptAnyHeader
    }
    // Custom field type
    enum class CustomFieldType(val value: String) {
        ComAuthority("CA"),
        ProductCode("PC"),
        SerialNumber("SN"),
        Reserved("XX");

        companion object {
            /**
             * An unknown two-letter code throws IllegalArgumentException, which parseFields turns
             * into InvalidCustomPart.
             */
            fun getTypeByValue(value: String) = when (value) {
                ComAuthority.value -> ComAuthority
                ProductCode.value -> ProductCode
                SerialNumber.value -> SerialNumber
                Reserved.value -> Reserved
                else -> throw IllegalArgumentException()
            }
        }
    }

    data class CustomField(
        val fieldType: CustomFieldType,
        val size: Int,
        val fixedValue: String?
    )

    // Custom error
    sealed class EPCModelError : Throwable() {
        object InvalidCustomHeader
        data class InvalidCustomPart(val string: String)
        data class DuplicateCustomPartType(val string: String)
        object InvalidCustomPartTotalSize
        object InvalidPartDescription
    }

    /**
     * Each predefined model is a single shared instance, and its var properties can be changed by
     * any holder.
     */
    companion object {
        // Model Names
        const val sgtin96ModelName = "SGTIN96"
        const val enhancedSGTIN128ModelName = "EnhancedSGTIN128"
        const val licensePlateModelName = "LicensePlate"

        // Predefined Models
        @JvmStatic
        val sgtin96 = EPCModelLegacy(
            type = EPCType.SGTIN96,
            name = sgtin96ModelName,
            size = 24,
            header = "30"
        )

        val enhancedSGTIN128 = EPCModelLegacy(
            type = EPCType.ENHANCEDSGTIN128,
            name = enhancedSGTIN128ModelName,
            size = 32,
            header = "FE"
        )

        val licensePlate = EPCModelLegacy(
            type = EPCType.LICENSEPLATE,
            name = licensePlateModelName,
            size = 24,
            header = "3BF",
            acceptAnyHeader = true
        )

        // Create custom model
        fun custom(name: String, header: String, fieldDescriptions: String): EPCModelLegacy {
            // Allows headers of 2 to 10 characters.
            if (header.isEmpty() || header.length < 2 || header.length > 10) {
                error(EPCModelError.InvalidCustomHeader)
            }

            val size = 24
            val headerSizeInChars = header.length
            // For example, header "3BF" leaves 21 hex characters that the fields must fill
            // exactly.
            val fieldsSizeInHex = size - headerSizeInChars
            val fields = parseFields(fieldDescriptions, fieldsSizeInHex)
            return EPCModelLegacy(
                type = EPCType.CUSTOMLICENSEPLATE,
                name = name,
                size = size,
                header = header,
                acceptAnyHeader = false,
                fields = fields
            )
        }

        // Validate field descriptions and return parsed fields
        fun parseFields(fieldDescriptions: String, expectedSize: Int): List<CustomField> {
            // Matches two uppercase letters, a colon, a size from 1 to 16 with optional leading
            // zeros, and optionally a fixed value of digits or uppercase letters straight after
            // it, e.g. "SN:4ABCD" gives size 4 and value "ABCD".
            val pattern = Regex("^([A-Z]{2}):0*(1[0-6]|[1-9])(?:([0-9A-Z]+)$|$)")
            // Spaces are removed and the text uppercased, so "pc: 8" is read as "PC:8".
            val cleanedDescription = fieldDescriptions.replace(" ", "").uppercase(Locale.getDefault())
            val formattedDescriptions = cleanedDescription.split(",")

            if (formattedDescriptions.isEmpty()) {
                error(EPCModelError.InvalidPartDescription)
            }

            var totalSize = 0
            val seenTypes = mutableListOf<CustomFieldType>()
            val fields = mutableListOf<CustomField>()

            for (desc in formattedDescriptions) {
                val match = pattern.find(desc) ?: error(EPCModelError.InvalidCustomPart(desc))

                val typeStr = match.groups[1]?.value
                val size = match.groups[2]?.value
                if (typeStr == null || size == null) {
                    error(EPCModelError.InvalidCustomPart(desc))
                }

                val fieldType = try {
                    CustomFieldType.getTypeByValue(typeStr)
                } catch (e: IllegalArgumentException) {
                    error(EPCModelError.InvalidCustomPart(desc))
                }

                // Reserved parts may repeat. Every other type may appear at most once.
                if (fieldType != CustomFieldType.Reserved && seenTypes.contains(fieldType)) {
                    error(EPCModelError.DuplicateCustomPartType(desc))
                }

                val sizeValue = size.toIntOrNull()?.takeIf { it in 1..16 }
                    ?: error(EPCModelError.InvalidCustomPart(desc))

                val fixedValue = match.groups[3]?.value
                // A fixed value, when given, must be exactly as long as the field, e.g. "PC:810"
                // parses as size 8 with value "10" and is rejected.
                if (fixedValue != null && fixedValue.isNotEmpty() && fixedValue.length != sizeValue) {
                    error(EPCModelError.InvalidCustomPart(desc))
                }

                seenTypes.add(fieldType)
                totalSize += sizeValue
                fields.add(CustomField(fieldType, sizeValue, fixedValue))
            }

            // With header "3BF", "PC:13,SN:8" sums to 21 and passes, while "PC:13,SN:7" fails.
            if (totalSize != expectedSize) {
                error(EPCModelError.InvalidCustomPartTotalSize)
            }

            return fields
        }

        // Parse simulation range string (e.g., "15...20")
        fun parseRangeString(string: String): Pair<ULong, ULong>? {
            // "1...2...3" or a string without "..." gives a part count other than two, so it
            // returns null. Negative or non-numeric parts also give null, and min equal to max is
            // allowed.
            val components = string.replace(" ", "").split("...")
            if (components.size != 2) return null

            val min = components[0].toULongOrNull() ?: return null
            val max = components[1].toULongOrNull() ?: return null

            if (min > max) return null

            return Pair(min, max)
        }

        // Get a unique copy name
        fun uniqueCopyName(models: List<EPCModelLegacy>, name: String): String {
            // Tries "X Copy", then "X Copy 2", "X Copy 3" and so on, with a full scan of the list
            // for each candidate.
            var copyName = "$name Copy"
            var index = 2

            while (findModel(models, copyName) != null) {
                copyName = "$name Copy $index"
                index++
            }

            return copyName
        }

        // Find model by name
        fun findModel(models: List<EPCModelLegacy>, name: String): EPCModelLegacy? {
            // Names are compared exactly and case-sensitively. If several models share a name, the
            // earliest in the list is returned.
            return models.firstOrNull { it.name == name }
        }
    }
}
