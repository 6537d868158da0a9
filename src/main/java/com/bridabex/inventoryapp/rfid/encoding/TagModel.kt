/*
 * Describes an RFID EPC layout as a total size, a header prefix and an ordered list of bit-length
 * fields, and checks which layout a scanned hex code fits. The companion builds three predefined
 * layouts (SGTIN-96, enhanced SGTIN-128, license plate) and a catalogue of field templates, and
 * converts legacy models into this form. Each construction, including data-class copy, runs init,
 * which rebuilds the header string from the first Header field, so that field is the only real
 * source of the header. Fields can draw random values for simulated tags, and the clone extensions
 * copy the field lists so a copy's fields are separate objects.
 */
package com.bridabex.inventoryapp.rfid.encoding

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import java.io.Serializable
import java.util.EnumSet
import java.util.UUID
import kotlin.random.Random
import kotlin.random.nextULong

/**
 * size counts hex characters, not bits: isMatch compares it to the code's length and bitSize
 * multiplies it by 4. Any header passed here is overwritten by updateHeader in init.
 */
data class TagModel(val id: UUID = UUID.randomUUID(),
                    val type: EPCType,
                    var name: String,
                    var size: Int,
                    var header: String = "",
                    var fields: List<Field>,
                    val acceptAnyHeader: Boolean = false,
                    var isEnabled: Boolean = true,
                    var syncWithServer: Boolean = false): Serializable
{

//================================================== Static Models ==================================================

    companion object
    {
        // Fixed UUIDs give the built-in models the same id every time they are created, unlike
        // models made through createFrom, which get a random one.
        val sgtin96ModelId = UUID.fromString("DCAAEC55-92C2-4E75-8942-5A306224199B")
        val enhancedSGTIN128ModelId = UUID.fromString("5BB75BC7-B279-40C8-B81A-89E93B8AC1AB")
        val licensePlateModelId = UUID.fromString("07553369-5436-44DC-A2E2-BDE7AC7D99B7")
        const val SGTIN96_MODEL_NAME = "SGTIN96"
        const val ENHANCEDSGTIN128_MODEL_NAME = "EnhancedSGTIN128"
        const val LICENSEPLATE_MODEL_NAME = "LicensePlate"

        // Colors must be initialized before the field models that use them
        val pink = Color.parseColor("#f78ae0")
        val denim = Color.parseColor("#4372aa")
        val goldenrod = Color.parseColor("#d7aa32")
        val chiliPowder = Color.parseColor("#c73f17")
        val buttermilk = Color.parseColor("#fef1b5")
        val greenYellow = Color.parseColor("#c0f226")
        val plum = Color.parseColor("#8b658b")
        val orange = Color.rgb(255, 127, 0)
        // Color.parseColor also accepts a few named colors, such as "purple" and "lightgray",
        // alongside "#rrggbb" strings.
        val purple = Color.parseColor("purple")
        val lightGray = Color.parseColor("lightgray")
        val brown = Color.rgb(153, 102, 51)

        // Template for each field type, with its default bit length, display color and options;
        // Cpiir lists Partition as a required field. Names are resolved through resolveString
        // once, when the companion object is first loaded.
        val fieldModels = listOf(
            FieldModel(FieldType.Header, resolveString(R.string.header), 12, backgroundColor = Color.YELLOW),
            FieldModel(FieldType.ProductCode, resolveString(R.string.product_code), 48, backgroundColor = Color.CYAN, options = EnumSet.of(FieldOption.AllowAsSubField)),
            FieldModel(FieldType.SerialNumber, resolveString(R.string.serial_number), 32, backgroundColor = Color.GREEN, options = EnumSet.of(FieldOption.AllowAsSubField)),
            FieldModel(FieldType.Reserved, resolveString(R.string.reserved), 4, backgroundColor = Color.MAGENTA, options = EnumSet.of(FieldOption.AllowMultiple, FieldOption.AllowAsSubField)),
            FieldModel(FieldType.ComAuthority, resolveString(R.string.com_Authotrity), 4, backgroundColor = Color.RED, options = EnumSet.of(FieldOption.AllowAsSubField)),
            FieldModel(FieldType.Gtin14, resolveString(R.string.gtin14), 48, backgroundColor = goldenrod, options =  EnumSet.of(FieldOption.FixedSize, FieldOption.AllowAsSubField)),
            FieldModel(FieldType.ExpirationDate, resolveString(R.string.expiration_date_yymmdd), 20, backgroundColor = purple, options = EnumSet.of(FieldOption.FixedSize, FieldOption.AllowAsSubField)),
            FieldModel(FieldType.ExpDateYMMDDHex, resolveString(R.string.exp_date_hex_ymmdd), 20, backgroundColor = purple, options = EnumSet.of(FieldOption.FixedSize, FieldOption.AllowAsSubField)),
            FieldModel(FieldType.LotNumber, resolveString(R.string.lot_number), 32, backgroundColor = buttermilk, options = EnumSet.of(FieldOption.AllowAsSubField)),
            FieldModel(FieldType.Subfield, resolveString(R.string.subfield), 64, backgroundColor = plum, options = EnumSet.of(FieldOption.ParseSubFields)),
            FieldModel(FieldType.Filter, resolveString(R.string.filter), 3, backgroundColor = Color.parseColor("lightgray"), options = EnumSet.of(FieldOption.FixedSize)),
            FieldModel(FieldType.Partition, resolveString(R.string.partition), 3, backgroundColor = Color.parseColor("#996633"), options = EnumSet.of(FieldOption.FixedSize)),
            FieldModel(FieldType.Cpiir, resolveString(R.string.com_prefix_item_num), 44, requiredFields = listOf(FieldType.Partition), backgroundColor = denim, options = EnumSet.of(FieldOption.FixedSize)),
            FieldModel(FieldType.DateType, resolveString(R.string.date_type), 3, backgroundColor = Color.rgb(255, 127, 0), options = EnumSet.of(FieldOption.FixedSize, FieldOption.Internal)),
            FieldModel(FieldType.DateValue, resolveString(R.string.date_value), 20, backgroundColor = purple, options = EnumSet.of(FieldOption.FixedSize, FieldOption.Internal)),
            FieldModel(FieldType.CheckDigit, resolveString(R.string.check_digit), 2, backgroundColor = Color.TRANSPARENT, options = EnumSet.of(FieldOption.Internal, FieldOption.FixedSize)),
            FieldModel(FieldType.Indicator, resolveString(R.string.indicator), 2, backgroundColor = Color.TRANSPARENT, options = EnumSet.of(FieldOption.Internal, FieldOption.FixedSize)),
            FieldModel(FieldType.ItemReference, resolveString(R.string.item_reference), 24, backgroundColor = Color.TRANSPARENT, options = EnumSet.of(FieldOption.Internal)),
            FieldModel(FieldType.CompanyPrefix, resolveString(R.string.company_prefix), 20, backgroundColor = Color.TRANSPARENT, options = EnumSet.of(FieldOption.Internal)),
            FieldModel(FieldType.E128GTIN, resolveString(R.string.e128_gtin), 46, backgroundColor = goldenrod, options = EnumSet.of(FieldOption.Internal, FieldOption.FixedSize)),
            FieldModel(FieldType.E128DateType, resolveString(R.string.e128_date_type), 2, backgroundColor = Color.rgb(255, 127, 0), options = EnumSet.of(FieldOption.Internal, FieldOption.FixedSize)),
            FieldModel(FieldType.E128DateValue, resolveString(R.string.e128_date_value), 13, backgroundColor = purple, options = EnumSet.of(FieldOption.Internal, FieldOption.FixedSize)),
            FieldModel(FieldType.E128LotNumber, resolveString(R.string.e128_lotnumber), 59, backgroundColor = buttermilk, options = EnumSet.of(FieldOption.Internal, FieldOption.FixedSize))
        )

        // 24 hex characters make 96 bits, and the fields add up exactly: 8 header bits for "30",
        // then 3 + 3 + 44 + 38. The 44-bit Cpiir holds company prefix and item reference together,
        // split according to the partition.
        val sgtin96 = TagModel(
                id = sgtin96ModelId,
                type = EPCType.SGTIN96,
                name = SGTIN96_MODEL_NAME,
                size = 24,
                fields = listOf(
                        Field.fromHeader("30"),
                        Field(type = FieldType.Filter, length = 3),
                        Field(type = FieldType.Partition, length = 3),
                        Field(type = FieldType.Cpiir, length = 44),
                        Field(type = FieldType.SerialNumber, length = 38)),
                acceptAnyHeader = false,
                syncWithServer = true)

        // 32 hex characters make 128 bits: 8 header bits for "FE" plus 46 + 2 + 13 + 59.
        val enhancedSGTIN128 = TagModel(
                id = enhancedSGTIN128ModelId,
                type = EPCType.ENHANCEDSGTIN128,
                name = ENHANCEDSGTIN128_MODEL_NAME,
                size = 32,
                fields = listOf(Field.fromHeader("FE"),
                        Field(type = FieldType.E128GTIN, length = 46),
                        Field(type = FieldType.E128DateType, length = 2),
                        Field(type = FieldType.E128DateValue, length = 13),
                        Field(type = FieldType.E128LotNumber, length = 59)),
                acceptAnyHeader = false,
                syncWithServer = true)

        // Only the 12-bit header field is defined, and acceptAnyHeader lets isMatch accept any
        // 24-character code whatever its prefix.
        val licensePlate = TagModel(
                id = licensePlateModelId,
                type = EPCType.LICENSEPLATE,
                name = LICENSEPLATE_MODEL_NAME,
                size = 24,
                fields = listOf(Field.fromHeader("3BF")),
                acceptAnyHeader = true,
                syncWithServer = true)

        // Exact, case-sensitive name match; when several models share a name the first in list
        // order wins, and null means none matched.
        fun findModel(models: List<TagModel>, name: String): TagModel?
        {
            return models.firstOrNull( { it.name == name } )
        }

        // Tries "<name> Copy", then "<name> Copy 2", "<name> Copy 3" and so on, until no model has
        // that name. For example, "SGTIN96" gives "SGTIN96 Copy 2" if "SGTIN96 Copy" already
        // exists. The loop ends because the list is finite and counter keeps rising.
        fun uniqueCopyName(models: List<TagModel>, name: String): String
        {
            val newName = "$name Copy"
            var counter = 2
            var uniqueName = newName

            while (findModel(models, uniqueName) != null)
            {
                uniqueName = "$newName $counter"
                counter++
            }

            return uniqueName
        }

        // The new model gets a random id, syncWithServer stays false, and its header comes from
        // the Header field in fields through init.
        fun createFrom(type: EPCType, name: String, size: Int, fields: List<Field>, acceptAnyHeader: Boolean = false, isEnabled: Boolean = true): TagModel
        {
            return TagModel(type = type, name = name, size = size, fields = fields, acceptAnyHeader = acceptAnyHeader, isEnabled = isEnabled)
        }

        // Legacy sizes are counted in hex digits, so a size of 4 becomes a 16-bit field. A missing
        // or non-hex fixed value becomes null without an error.
        fun convertLegacyField(legacyModel: EPCModelLegacy, legacyField: EPCModelLegacy.CustomField): Field
        {
            val bitLength = legacyField.size * 4
            val fixedValue = legacyField.fixedValue?.toULongOrNull(16)
            return when(legacyField.fieldType)
            {
                EPCModelLegacy.CustomFieldType.ComAuthority ->
                    Field.from(FieldType.ComAuthority, bitLength, fixedValue)

                EPCModelLegacy.CustomFieldType.ProductCode ->
                {
                    val padValueSize = legacyModel.simFixedProductCodeSize
                    // A range is set only when both min and max are present. If min is greater
                    // than max the range is empty, and randomValue then throws.
                    val valueRange = if (legacyModel.simProductCodeMin != null && legacyModel.simProductCodeMax != null) ULongRange(legacyModel.simProductCodeMin!!, legacyModel.simProductCodeMax!!) else null
                    Field(type = FieldType.ProductCode, length = bitLength, fixedValue = fixedValue, padValueSize = padValueSize, valueRange = valueRange)
                }

                EPCModelLegacy.CustomFieldType.SerialNumber ->
                {
                    val valueRange = if (legacyModel.simProductCodeMin != null && legacyModel.simProductCodeMax != null) ULongRange(legacyModel.simProductCodeMin!!, legacyModel.simProductCodeMax!!) else null
                    Field( type = FieldType.SerialNumber, length = bitLength, fixedValue = fixedValue, valueRange = valueRange)
                }

                EPCModelLegacy.CustomFieldType.Reserved ->
                    Field(type = FieldType.Reserved, length = bitLength, fixedValue = fixedValue)
            }
        }

        // The header field always comes first, followed by the converted legacy fields in their
        // original order; a null field list gives a header-only model.
        fun from(legacyModel: EPCModelLegacy): TagModel
        {
            val fields = mutableListOf(Field.fromHeader(legacyModel.header))
            val xfields = legacyModel.fields

            if (xfields != null)
            {
                fields.addAll(xfields.map { convertLegacyField(legacyModel, it) })
            }

            return createFrom(type = legacyModel.type, name = legacyModel.name, size = legacyModel.size, fields = fields, acceptAnyHeader = legacyModel.acceptAnyHeader, isEnabled = true)
        }

        // This extension is declared in the companion, so callers need the companion in scope, for
        // example through an import of TagModel.Companion.
        fun List<EPCModelLegacy>.toEPCModels(): List<TagModel>
        {
            return map { from(it) }
        }

        // Spaces are removed and the text is split on the literal "...". For example, "10 ... 20"
        // gives (10, 20) and "7...7" gives (7, 7). It returns null for "20...10", "5",
        // "1...2...3", negative numbers or non-digits.
        fun parseRangeString(string: String): Pair<ULong, ULong>?
        {
            val s = string.replace(" ", "")
            val parts = s.split("...")

            if (parts.size != 2) return null

            val lowerBound = parts[0].toULongOrNull() ?: return null
            val upperBound = parts[1].toULongOrNull() ?: return null

            if (lowerBound > upperBound) return null

            return Pair(lowerBound, upperBound)
        }

        // Builds a demo layout and decodes a fixed sample EPC with it, so it throws if the layout
        // and sample no longer agree.
        @Throws(RFIDTagError.InvalidFixedFieldValue::class, RFIDTagError.InvalidHexString::class)
        fun testKrogerModel1()
        {
            // Widths total 96 bits to match size 24: 12 for the header, then 12, 5 and 4 hex
            // digits (48 + 20 + 16).
            val model = TagModel.createFrom(type = EPCType.CUSTOMLICENSEPLATE,
                    name = "Demo Grocer",
                    size = 24,
                    fields = listOf(
                            Field.fromHeader("303"),
                            Field.fromHex(FieldType.Gtin14, 12),
                            Field.fromHex(FieldType.ExpDateYMMDDHex, 5),
                            Field.fromHex(FieldType.SerialNumber, 4)))

            val epcPlate = CustomLicensePlate(
                    epc= "30342BCB504CD04107050005",
                    model = model)

            val expDateHexString = epcPlate.fieldsValues[FieldType.ExpDateYMMDDHex] as String? ?: return
            val expDateHex = expDateHexString.toULongOrNull() ?: return
            val expDateHexFinal = expDateHex.toString(16)
            expDateHexFinal.padStart(5, '0')
        }

        // The same sample EPC is read through a layout that starts like SGTIN-96.
        @Throws(RFIDTagError.InvalidFixedFieldValue::class, RFIDTagError.InvalidHexString::class)
        fun testKrogerModel2()
        {
            // Widths total 96 bits: 8 + 3 + 3 + 44 + 2, then hex-sized fields of 20 and 16 bits.
            val model = TagModel.createFrom(type = EPCType.CUSTOMLICENSEPLATE,
                    name = "Demo Grocer",
                    size = 24,
                    fields = listOf(
                            Field.fromHeader("30"),
                            Field.from(FieldType.Filter, 3),
                            Field.from(FieldType.Partition, 3),
                            Field.from(FieldType.Cpiir, 44),
                            Field.from(FieldType.Reserved, 2),
                            Field.fromHex(FieldType.ExpDateYMMDDHex, 5),
                            Field.fromHex(FieldType.SerialNumber, 4)))

            val epcPlate = CustomLicensePlate(
                    epc= "30342BCB504CD04107050005",
                    model = model)

            val epc = epcPlate.epcHex()
            val gtinString = epcPlate.fieldsValues[FieldType.Gtin14] as String?

            val expDateHexString = epcPlate.fieldsValues[FieldType.ExpDateYMMDDHex] as String? ?: return
            val expDateHex = expDateHexString.toULongOrNull() ?: return

            val serialNumber = epcPlate.fieldsValues[FieldType.SerialNumber] as String?
        }
    }

//================================================== Fields ==================================================

    val bitSize: Int get() { return size * 4 }

// ================================================== LifeCycle ==================================================

    init
    {
        // This runs on every construction, and data-class copy calls the primary constructor, so
        // copies and clones also get a header rebuilt from their fields.
        updateHeader()
    }

// ================================================== Methods ==================================================

    fun isMatch(code: String): Boolean
    {
        // The length check comes first. When acceptAnyHeader is set, the prefix comparison no
        // longer matters and any code of the right length matches.
        if (code.length != size) return false

        val prefix = code.substring(0, header.length)
        return prefix == header || acceptAnyHeader
    }

    // Looks only at the first field of the given type; null means there is no such field or no pad
    // size set on it.
    fun padValueSize(fieldType: FieldType): Int?
    {
        return fields.firstOrNull { it.type == fieldType }?.padValueSize
    }

    // Only the first Header field counts. A header string is produced only when its fixed value is
    // set and its bit length is a whole number of hex digits. For example, fromHeader("30") gives
    // 8 bits and 0x30, so header becomes "30". A 10-bit header, or one with no fixed value, leaves
    // header empty.
    fun updateHeader()
    {
        var h = ""
        val headerValue = fields.firstOrNull { it.type == FieldType.Header }?.fixedValue
        val bitLength = fields.firstOrNull { it.type == FieldType.Header }?.length?.let { it % 4 }

        if (headerValue != null && bitLength == 0)
        {
            h = headerValue.toString(16).uppercase()
        }

        header = h
    }

// ================================================== Data Models ==================================================

    enum class FieldType
    {
        // Gson writes and reads these constants by their SerializedName strings, so Kotlin names
        // can be renamed freely, but changing a string stops saved data from matching.
        @SerializedName("header") Header,
        @SerializedName("productCode") ProductCode,
        @SerializedName("serialNumber") SerialNumber,
        @SerializedName("reserved") Reserved,
        @SerializedName("comAuthority") ComAuthority,
        @SerializedName("dateType") DateType,
        @SerializedName("dateValue") DateValue,
        @SerializedName("expirationDate") ExpirationDate,
        @SerializedName("expDateYMMDDHex") ExpDateYMMDDHex,
        @SerializedName("filter") Filter,
        @SerializedName("partition") Partition,
        @SerializedName("cpiir") Cpiir,
        @SerializedName("checkDigit") CheckDigit,
        @SerializedName("indicator") Indicator,
        @SerializedName("itemReference") ItemReference,
        @SerializedName("companyPrefix") CompanyPrefix,
        @SerializedName("gtin14") Gtin14,
        @SerializedName("lotNumber") LotNumber,
        @SerializedName("subfield") Subfield,
        @SerializedName("e128GTIN") E128GTIN,
        @SerializedName("e128DateType") E128DateType,
        @SerializedName("e128DateValue") E128DateValue,
        @SerializedName("e128LotNumber") E128LotNumber,
    }

    enum class FieldOption
    {
        Internal,
        FixedSize,
        AllowMultiple,
        ParseSubFields,
        RequireValue,
        AllowAsSubField  // Field will be parsed as subfield when in a subfield
    }

    // A template for building fields of one type; requiredFields lists other field types this one
    // depends on.
    class FieldModel(val type: FieldType,
                     val name: String,
                     val bitlength: Int,
                     var requiredFields: List<FieldType>? = null,
                     var backgroundColor: Int = Color.TRANSPARENT,
                     var options: EnumSet<FieldOption> = EnumSet.noneOf(FieldOption::class.java)): Serializable
    {
        // With defaultLength the length becomes bitlength / 4 using integer division, for example
        // 48 → 12 and 44 → 11. Templates narrower than 4 bits, such as Filter with 3, give 0.
        fun createField(defaultLength: Boolean = false): Field
        {
            return Field(type = type, length = if (defaultLength) bitlength / 4 else bitlength)
        }
    }

    // length is in bits, as fromHex and fromHeader show by multiplying hex-digit counts by 4.
    data class Field(val id: UUID = UUID.randomUUID(),
                     val type: FieldType,
                     var length: Int,

                     //only for if this field is fixed
                     var fixedValue: ULong? = null,

                     //used to determine how big should the value of this field should be including 0's. Used only when it is not fixed
                     var padValueSize: Int? = null,

                     // range from which random values are generated
                     var valueRange: ULongRange? = null,

                     /** Only for Sub Fields field */
                     var subfields: List<Field>? = null): Serializable
    {
        // The 64-bit case is handled separately because a shift of 64 on a ULong does not yield
        // zero, which would make the subtraction wrong. For example, length 3 gives 7 and length
        // 38 gives 2^38 − 1.
        val maxValue: ULong get()
        {
            if (length >= 64)
            {
                return ULong.MAX_VALUE
            }
            else
            {
                return (1uL shl length) - 1uL
            }
        }

        // Random.nextULong(from, until) excludes until and throws when until is not above from.
        val randomValue: ULong
            get()
            {
                val range = valueRange

                if (range == null)
                    // With no range, values come from 0 up to maxValue − 1, so maxValue itself is
                    // never drawn. A zero-length field has maxValue 0, and this call then throws.
                    return Random.nextULong(0u, maxValue)

                if (range.isEmpty())
                    throw IllegalArgumentException("Cannot get random in empty range: $range")

                // Every value in the inclusive range stays reachable. Normally the exclusive end
                // is last + 1, for example 5..9 gives nextULong(5, 10). When last is
                // ULong.MAX_VALUE, that end would overflow, so the draw shifts down by one and
                // adds 1 back: 3..MAX gives nextULong(2, MAX) + 1. The full 0..MAX range uses a
                // raw 64-bit random value.
                return when {
                    range.last < ULong.MAX_VALUE -> Random.nextULong(range.first, range.last + 1u)
                    range.first > 0u -> Random.nextULong(range.first - 1u, range.last) + 1u
                    else -> Random.nextLong().toULong()
                }
            }

        // Produces the same "first...last" form that parseRangeString reads, so the text can be
        // fed back into setValueRange.
        val valueRangeText: String get()
        {
            val range = valueRange ?: return ""
            return "${range.first}...${range.last}"
        }

        // Both empty text and text that parseRangeString rejects clear the range, without
        // reporting an error.
        fun setValueRange(text: String)
        {
            if (text.isEmpty())
            {
                valueRange = null
            }
            else
            {
                val range = TagModel.parseRangeString(text)

                valueRange = if (range != null)
                    ULongRange(range.first, range.second)
                else
                    null
            }
        }

        companion object
        {
            fun fromHeader(header: String): Field
            {
                // Each hex character counts as 4 bits, so "30" becomes an 8-bit field with fixed
                // value 0x30. Text that is not hex, or does not fit in 64 bits, makes toULong
                // throw NumberFormatException.
                return Field(type = FieldType.Header, length = header.length * 4, fixedValue = header.toULong(16))
            }

            // fromHex takes its length in hex digits and converts it to bits, so length 4 gives
            // 16; from takes bits as they are.
            fun fromHex(type: FieldType, length: Int, fixedValue: ULong? = null, padValueSize: Int? = null, subfields: List<Field>? = null): Field
            {
                return Field(type = type, length = length * 4, fixedValue = fixedValue, padValueSize = padValueSize, subfields = subfields)
            }

            fun from(type: FieldType, length: Int, fixedValue: ULong? = null, padValueSize: Int? = null, subfields: List<Field>? = null): Field
            {
                return Field(type = type, length = length, fixedValue = fixedValue, padValueSize = padValueSize, subfields = subfields)
            }
        }
    }
}

/**
 * copy alone would share the subfields list, so subfields are cloned recursively here. The id is
 * kept, so a clone still carries the original's id.
 */
fun TagModel.Field.clone(): TagModel.Field {
	return copy(subfields = subfields?.clone())
}

fun List<TagModel.Field>.clone(): List<TagModel.Field> {
	return map { it.clone() }
}

/**
 * The clone keeps the model's id and gets its own Field objects; the header is rebuilt by init
 * during copy.
 */
fun TagModel.clone(): TagModel {
	return copy(fields = fields.clone())
}
