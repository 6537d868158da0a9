/*
 * Converts between an EPC hex string and the per-field values of a TagModel in both directions.
 * The decoding constructor splits the 96- or 128-bit value into the model's fields in order,
 * checks fixed fields, stores each value as a decimal string in fieldsValues, and derives a
 * GTIN-14 from the Cpiir and Partition fields. The encoding constructor does the reverse: it takes
 * given, fixed or random values, checks them against each field's maximum, and joins their bits
 * into the epc hex. The getters and update(ScanTag) then read only from fieldsValues, so they
 * reflect whichever constructor ran.
 */
package com.bridabex.inventoryapp.rfid.encoding

import com.bridabex.inventoryapp.barcode.GS1AppIdCode
import com.bridabex.inventoryapp.barcode.GTINTools
import com.bridabex.inventoryapp.extensions.DateComponents
import com.bridabex.inventoryapp.realm.pojos.ScanTag
import com.bridabex.inventoryapp.rfid.encoding.TagModel.FieldType
import com.bridabex.inventoryapp.utilities.DateHelper
import com.bridabex.inventoryapp.utilities.SharedDateFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * Either constructor fills both fieldsValues and epc; nothing changes them afterwards in this
 * class.
 */
class CustomLicensePlate : EPCCode,  ScanTagUpdater{

    companion object {

        val yyyyMMddformatter: SimpleDateFormat = SharedDateFormatter.yyyyMMddDateFormatter()

        // Indicates that the value for a field should be random
        const val randomValueToken = "\$RANDOM" // can't be a valid uint64

        // -------- Helpers -------

        // Converts a field value given as ULong, Int or String to ULong; other types give null.
        fun valueToUInt64( field: TagModel.Field,
                           value: Any,
                           model: TagModel
        ): ULong? {

            // A String is parsed as decimal by toULong, so non-numeric text other than the random
            // token throws NumberFormatException rather than returning null.
            return when(value) {
                is ULong -> value
                is Int -> value.toULong()
                is String -> run {
                    if (value == randomValueToken) {
                        field.randomValue
                    } else {
                        value.toULong()
                    }
                }
                else -> null
            }
        }

        /// Creates a bit based representation from a binary string.
        /// - Parameters:
        ///   - bitString: full binary string representation of the plate
        ///   - bitSize: the size of the resulting container
        fun makeBitsFromBitString(bitString: String, bitSize: Int): BitRepresentable {

            // Only 96- and 128-bit containers are supported; any other model size, or a string the
            // container rejects, throws InvalidHexString.
            return when (bitSize) {
                96 -> UInt96.fromBitString(bitString) ?: throw RFIDTagError.InvalidHexString.INSTANCE
                128 -> UInt128.fromBitString(bitString) ?: throw RFIDTagError.InvalidHexString.INSTANCE
                else -> throw RFIDTagError.InvalidHexString.INSTANCE
            }
        }

        /// Creates a bit based representation from a hex number.
        /// - Parameters:
        ///   - hexString: the hexadecimal string representation of the plate
        ///   - bitSize: the size of the resulting bit container
        @Throws(RFIDTagError.InvalidHexString::class)
        fun makeBitsFromHexString(hexString: String, bitSize: Int): BitRepresentable {

            return when (bitSize) {
                96 -> UInt96.fromHexString(hexString) ?: throw RFIDTagError.InvalidHexString.INSTANCE
                128 -> UInt128.fromHexString(hexString) ?: throw RFIDTagError.InvalidHexString.INSTANCE
                else -> throw RFIDTagError.InvalidHexString.INSTANCE
            }
        }

        /**
         * Both inputs are decimal strings as stored in fieldsValues; a non-numeric value or a
         * partition outside the lookup table gives null.
         */
        fun makeGTIN(cpiir: String, partition: String) : String? {
            cpiir.toULongOrNull(10)?.let { cpiirValue ->

                partition.toIntOrNull()?.let {

                    if ((it < 0) || (it >= SGTIN96.PartitionInfo.lookup.size)) {
                        return null
                    }

                    val value = it
                    val partitionTableEntry = SGTIN96.PartitionInfo.lookup[value]

                    // The table entry gives the item reference's bit width, so the company prefix
                    // gets the remaining bits of the 64-bit value.
                    val companyPrefixAndItemReferenceBitWidth = 64 - partitionTableEntry.reference.bits

                    // Bits from the split point through 63 (as extractBitValue numbers them) form
                    // the item reference, and bits below it form the company prefix.
                    val itemRerferenceUintPart = cpiirValue.extractBitValue(companyPrefixAndItemReferenceBitWidth, 63)
                    val companyPrefixUintPart = cpiirValue.extractBitValue(0, companyPrefixAndItemReferenceBitWidth - 1)

                    val companyPrefixString = companyPrefixUintPart.toString().padStart(partitionTableEntry.company.digits, '0')

                    var itemRerferenceString = itemRerferenceUintPart.toString().padStart(partitionTableEntry.reference.digits, '0')

                    // The item reference's first digit moves to the front, e.g. item reference
                    // "0123" and company prefix "4567890" give "0" + "4567890" + "123" =
                    // "04567890123", before the check digit is appended.
                    val header = itemRerferenceString[0].toString()
                    val subsequent = itemRerferenceString.substring(1)
                    val assembly = header + companyPrefixString + subsequent

                    GTINTools.gtinCheckDigit(assembly, false)?.let {
                        val checkDigit = it
                        return StringBuilder(assembly).append(checkDigit.toString()).toString()
                    }
                }
            }

            return null
        }

        /**
         * Because the searched range covers ten consecutive years, each digit 0 to 9 matches
         * exactly one year, so null comes only from a lastDigit outside 0 to 9.
         */
        fun year(lastDigit: Int, currentYear: Int) : Int? {
            if (lastDigit == (currentYear % 10)) {
                return currentYear
            }

            // Look for a year from seven years back to two years ahead ending in the given digit
            for(i in (currentYear - 7)..(currentYear + 2)) {
                // The search runs upward from seven years back, e.g. with currentYear 2024 a digit
                // 9 gives 2019 and a digit 5 gives 2025.
                if ((i % 10) == lastDigit) {
                    return i
                }
            }

            return null
        }

        /**
         * The five characters are one year digit, two month digits and two day digits, each read
         * as decimal; any hex letter fails the parse and gives null.
         */
        fun dateFromHex(yMMDD: String, calendar: Calendar = GregorianCalendar()) : Date? {

            if (yMMDD.length != 5) {
                return null
            }

            yMMDD[0].toString().toIntOrNull()?.let {
                val lastYearDigit = it

                yMMDD.substring(1..2).toIntOrNull()?.let {
                    val month = it

                    yMMDD.substring(3..4).toIntOrNull()?.let {
                        val day = it

                        val components = DateHelper.dateComponentsFromDate(calendar, Date())
                        val currentYear = components.year
                        year(lastYearDigit, currentYear)?.let {
                            // Month is reduced by one because the components use the zero-based
                            // Calendar month, and the time is set to midnight.
                            return DateHelper.dateFromDateComponents(
                                calendar,
                                DateComponents(it, month - 1, day, 0, 0, 0)
                            )
                        }
                    }
                }
            }

            return null
        }

        /**
         * The decimal field value is shown as hex so its hex digits read as YMMDD, e.g. 266801
         * becomes "41231", which is December 31 of the year ending in 4 nearest the current year.
         */
        fun dateFromFieldValue(yMMDDFieldValue: String, calendar: Calendar = GregorianCalendar()) : Date? {
            yMMDDFieldValue.toULongOrNull(10)?.let {
                val hex = it
                return dateFromHex(hex.toString(16).padStart(5, '0'), calendar)
            }

            return null
        }
    }

    @Throws(RFIDTagError.InvalidFixedFieldValue::class, RFIDTagError.InvalidHexString::class)
    constructor(epc: String, tid: String = "", model: TagModel) : super() {

        // model.size is compared with the hex string's character count, while model.bitSize picks
        // the bit container.
        if (epc.length != model.size) {
            throw IllegalStateException(RFIDTagError.InvalidHexString.INSTANCE.toString())
        }

        if (!epc.startsWith(model.header)) {
            throw IllegalStateException(RFIDTagError.InvalidHeaderMatch.INSTANCE.toString())
        }

        this.epc = epc

        // Build from real values
        val bitRepresentable = makeBitsFromHexString(epc, model.bitSize)

        // Build up from the string
        var start = 0
        // Fields are read in model order and start advances by each field's length even when a
        // field is reserved or yields no value, so later fields keep their bit positions.
        model.fields.forEach() { field ->

            println("field: ${field.type.name}")
            bitRepresentable.getFieldfromBit(start, field.length)?.let {
                // Validate against fixed fields
                field.fixedValue?.let { fixedValue ->
                    if( fixedValue != it) {
                        // A fixed field whose decoded bits differ from its expected value rejects
                        // the whole EPC.
                        throw RFIDTagError.InvalidFixedFieldValue.INSTANCE
                    }
                }

                // If reserved no need to store it
                if (field.type != TagModel.FieldType.Reserved) {
                    // Convert to string after validating mandatory fields
                    val stringEncodingValue = it.toString(10)
                    fieldsValues.put(field.type, stringEncodingValue)

                    // Store values from subfields
                    if (field.type == TagModel.FieldType.Subfield) {
                        // Subfield lengths count characters of the decimal string, not bits, e.g.
                        // "123456" with subfield lengths 2 and 4 gives "12" and "3456"; the fold
                        // carries the running character offset.
                        field.subfields?.fold(0) { acc, e ->
                            val newStart =  acc + e.length
                            val from = acc
                            val to = acc + e.length
                            val substringEncoded = stringEncodingValue.substring(from,to)
                            fieldsValues.put(e.type, substringEncoded)
                            newStart
                        }
                    }
                }
            }

            start += field.length
        }

        // Set the gtin14 field if we have cpiir and partition fields
        fieldsValues[FieldType.Cpiir]?.let {
            fieldsValues[FieldType.Partition]?.let {
                makeGTIN(fieldsValues[FieldType.Cpiir]!!, fieldsValues[FieldType.Partition]!!)?.let {
                    fieldsValues[FieldType.Gtin14] = it
                }
            }
        }
    }

    constructor(model: TagModel, fieldValues: Map<TagModel.FieldType, Any>, generateRandomValues: Boolean = false) : super() {

        var bitStringSoFar = ""

        // Generates with the given values, the fixed ones or random ones when allowed
        for( field in model.fields) {
            // An explicit value wins over the field's fixed value; only when both are absent does
            // generateRandomValues decide between the random token and an error.
            val value = fieldValues[field.type] ?: field.fixedValue
                ?: if(generateRandomValues) randomValueToken else throw IllegalStateException(RFIDTagError.MissingValueForField.INSTANCE.toString())
            val uInt64Value = valueToUInt64(field, value, model)

            // Validate that we have all the required values
            if (uInt64Value == null || uInt64Value > field.maxValue) {
                throw RFIDTagError.InvalidValueForField.INSTANCE
            }

            // For representing the value
            this.fieldsValues.put(field.type, uInt64Value.toString(10))

            // Bit string to generate the output
            bitStringSoFar = bitStringSoFar + bitString(uInt64Value, field.length)
        }

        // Fill the rest with zeros
        if (bitStringSoFar.length < model.bitSize) {
            // Unused trailing bits are zero, e.g. fields totalling 90 bits in a 96-bit model get
            // six zeros appended.
            val totalFills = model.bitSize - bitStringSoFar.length
            bitStringSoFar = StringBuilder(bitStringSoFar)
                .append("0".repeat(totalFills)).toString()
        }

        val bitRepresentable = makeBitsFromBitString(bitStringSoFar, model.bitSize)
        epc = bitRepresentable.hexString
    }

    /**
     * Values are decimal strings, except subfield slices and the GTIN-14 digit string.
     */
    var fieldsValues : HashMap<FieldType, String> = kotlin.collections.hashMapOf()
    var epc: String

    private var gtin: String = fieldsValues[FieldType.Gtin14] ?: ""
    /**
     * The Gtin14 entry in fieldsValues is read first on every call; the gtin property is the
     * fallback when that entry is absent.
     */
    override fun getGtin(): String = fieldsValues[FieldType.Gtin14] ?: gtin

    override fun epcHex(): String {
        return epc
    }

    override fun tidHex(): String {
        return ""
    }

    override fun update(scanTag: ScanTag) {

        // ProductCode and Gtin14 both write scanTag.gtin. When both are present, Gtin14 is kept,
        // matching getProductCode.
        for( (fieldType, fieldValueString) in fieldsValues) {
            when(fieldType) {
                FieldType.ProductCode -> if (!fieldsValues.containsKey(FieldType.Gtin14)) scanTag.gtin = fieldValueString
                FieldType.SerialNumber -> scanTag.serialNumber = fieldValueString
                FieldType.Gtin14 -> scanTag.gtin = fieldValueString
                FieldType.ExpirationDate -> {
                    // An ExpirationDate value that fails to parse is skipped and leaves the
                    // ScanTag's date untouched.
                    val date = try { yyyyMMddformatter.parse(fieldValueString) } catch(e: Throwable) { null }
                    if (date != null) {
                        scanTag.itemDateCode = GS1AppIdCode.ExpirationDate.value
                        scanTag.itemDate = date
                    }
                }
                FieldType.ExpDateYMMDDHex -> {
                    dateFromFieldValue(fieldValueString)?.let {
                        scanTag.itemDateCode = GS1AppIdCode.ExpirationDate.value
                        scanTag.itemDate = it
                    }
                }
                FieldType.LotNumber -> scanTag.lotNumber = fieldValueString
                else -> {}
            }
        }
    }

    fun getComAuthority() : String {
        return fieldsValues[FieldType.ComAuthority] ?: ""
    }

    override fun getLotNumber() : String? {
        return fieldsValues[FieldType.LotNumber]
    }

    /**
     * ExpirationDate takes precedence over ExpDateYMMDDHex; unlike update, a value that fails to
     * parse throws ParseException here.
     */
    override fun getExpirationDate() : Date? {
        fieldsValues[FieldType.ExpirationDate]?.let {

            return yyyyMMddformatter.parse(it)
        }

        fieldsValues[FieldType.ExpDateYMMDDHex]?.let {
                return dateFromFieldValue(it)
        }

        return null
    }

    /**
     * Gtin14 is preferred over ProductCode, and an empty string is returned when neither is
     * present.
     */
    override fun getProductCode() : String {
        return fieldsValues[FieldType.Gtin14] ?: fieldsValues[FieldType.ProductCode] ?: ""
    }

    override fun getSerialNumber() : String? {
        return fieldsValues[FieldType.SerialNumber]
    }
}
