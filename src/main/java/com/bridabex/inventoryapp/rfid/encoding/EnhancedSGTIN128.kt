/*
 * Converts between a 32-hex-digit EPC and the product fields packed into it: a header byte, a
 * GTIN, a two-bit date kind, a packed year digit, month and day, and a lot number of up to eleven
 * characters. One constructor splits the hex into two 64-bit registers and decodes the fields. The
 * other takes the fields and packs the same registers, so epcHex() yields the same layout. date()
 * rebuilds a full date from the single year digit relative to today, and update() copies the
 * fields onto a ScanTag.
 */
package com.bridabex.inventoryapp.rfid.encoding

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.barcode.GS1AppIdCode
import com.bridabex.inventoryapp.extensions.DateComponents
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.realm.pojos.ScanTag
import com.bridabex.inventoryapp.utilities.DateHelper
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class EnhancedSGTIN128: EPCCode, ScanTagUpdater {

    /**
     * Decodes in a fixed order: validate and split the hex, parse the TID, check the header, then
     * pull each field out of reg1 and reg0; any failure throws an RFIDTagError before the object
     * exists.
     */
    constructor(epc: String, tid: String, model: TagModel) {

        // Exactly 32 digits are needed so each half fills one 16-digit, 64-bit register.
        if (epc.length != 32) {
            throw RFIDTagError.InvalidHexString.INSTANCE
        }

        val high = epc.substring(0..15).toULongOrNull(16) ?: throw RFIDTagError.InvalidHexString.INSTANCE
        val low = epc.substring(16..31).toULongOrNull(16) ?: throw RFIDTagError.InvalidHexString.INSTANCE

        reg1 = high
        reg0 = low

        // toIntOrNull returns null on overflow, so a TID above 7FFFFFFF hex is rejected like a
        // non-hex one.
        if (tid.isEmpty()) throw RFIDTagError.InvalidSerialNumber.INSTANCE
        val serialNumberBits = tid.toIntOrNull(16) ?: throw RFIDTagError.InvalidSerialNumber.INSTANCE

        // inv() turns the mask into 0xFF00000000000000, keeping only the top byte of reg1.
        header = ((reg1 and 0x00FFFFFFFFFFFFFFuL.inv()) shr 56).toInt()
        if (header != headerValue) {
            throw RFIDTagError.InvalidHeaderType.INSTANCE
        }

        // The GTIN is the 46 bits between the header byte and the two date-type bits (bits 10 to
        // 55).
        val gtininit = ((reg1 and 0x00FFFFFFFFFFFC00uL) shr 10).toLong()
        val dtypeinit = ((reg1 and 0x0000000000000300uL) shr 8).toInt()
        // Joins the low byte of reg1 with the top 5 bits of reg0 into one 13-bit value, e.g. 0x49
        // and 0b01111 give 73*32+15 = 2351, which splits below into day 15, month 9, year digit 4.
        val dvalueinit = ((reg1 and 0x00000000000000FFuL) shl 5).toInt() + ((reg0 and 0xF800000000000000uL) shr 59).toInt()
        println()
        println("header: $header [${header.toString(16).uppercase()}]")
        println("gtin: $gtininit [${gtininit.toString(16).uppercase()}]")
        println("dtype: $dtypeinit [${dtypeinit.toString(16).uppercase()}]")
        println("dvalue: $dvalueinit [${dvalueinit.toString(16).uppercase()}]")
        val day = dvalueinit and 0x001F
        println("  day: $day")
        val month = (dvalueinit shr 5) and 0x000F
        println("  month: $month")
        val year = dvalueinit shr 9
        println("  year: $year [$2000 + year]")

        println("  YMMDD: %01d %02d %02d ".format(year, month, day))

        gtinValue = gtininit

        // The date type is two bits, so it ranges from 0 to 3.
        dateType = DateType.from(dtypeinit) ?: throw RFIDTagError.InvalidDateType.INSTANCE

        this.year = year
        this.month = month
        this.day = day

        // The low 59 bits below the day bits hold the packed lot number.
        val lotval = reg0 and 0x07FFFFFFFFFFFFFFuL

        parsedLotNumber = decodeLotNumber(lotval)

        serialNumberInt = serialNumberBits
    }

    /**
     * Packs the registers from fields; the lot number is taken as given here and only characters
     * in lotNumberValidCharacters survive encoding.
     */
    constructor(
            gtinValue: Long,
            dateType: DateType,
            year: Int,
            month: Int,
            day: Int,
            lotNumber: String,
            serialNumberInt: Int
    ) {
        header = headerValue
        this.gtinValue = gtinValue
        this.dateType = dateType
        this.year = year
        this.month = month
        this.day = day
        this.parsedLotNumber = lotNumber
        this.serialNumberInt = serialNumberInt

        // build epc registers from sub-values
        val r1_header: ULong = header.toULong() shl 56
        val r1_dtype: ULong = dateType.rawValue.toULong() shl 8
        // Rebuilds the same 13-bit value the decoder reads, e.g. year 2024, month 9, day 15 gives
        // 4*512 + 9*32 + 15 = 2351.
        val ymmdd: Long = ((year % 10) shl 9).toLong() + ((month and 0xF) shl 5).toLong() + (day and 0x1F).toLong()
        // year digit and month go into the low byte of reg1, the day into the top bits of reg0
        val r1_yearMonth: ULong = ((ymmdd and 0x1FE0) ushr 5).toULong()

        reg1 = (gtinValue shl 10).toULong() or r1_header or r1_dtype or r1_yearMonth

        // Day 15 lands in reg0 bits 59 to 63, where the decoder's shr 59 reads it back.
        val r0_day: Long = (ymmdd and 0x1F) shl 59
        val r0_lotnumbers: Long = encodeLotNumber()

        reg0 = (r0_day or r0_lotnumbers).toULong()
    }

    /**
     * Packs eleven characters as base-40 digits: characters 0 and 1 in an 11-bit group at bit 48,
     * then three 16-bit groups of three characters each (at most 39*1600+39*40+39 = 63999, so each
     * fits). Characters past index 10 are dropped.
     */
    private fun encodeLotNumber(): Long {
        var result = 0L

        result += (lotNumberValue(0, 40) + lotNumberValue(1)) shl 48
        result += (lotNumberValue(2, 1600) + lotNumberValue(3, 40) + lotNumberValue(4)) shl 32
        result += (lotNumberValue(5, 1600) + lotNumberValue(6, 40) + lotNumberValue(7)) shl 16
        result += lotNumberValue(8, 1600) + lotNumberValue(9, 40) + lotNumberValue(10)

        return result
    }

    /**
     * A missing position or a character outside the table counts as 0, the padding slot at index
     * 0.
     */
    private fun lotNumberValue(index: Int, multiplier: Long = 1L): Long {
        if (index < 0 || index >= parsedLotNumber.length) {
            return 0
        }
        val c = parsedLotNumber[index]
        val rawValue = lotNumberValidCharacters.indexOf(c, startIndex = 0, ignoreCase = false)
        return if (rawValue == -1) 0 else rawValue.toLong() * multiplier
    }

    /**
     * Equals headerValue for every instance: the decoder rejects anything else and the packing
     * constructor sets it directly.
     */
    val header: Int
    val gtinValue: Long
    val dateType: DateType
    /**
     * Decoded, this is only the 4-bit year digit; passed in, it may be a full year. date() and
     * packing use only year % 10.
     */
    val year: Int
    val month: Int
    val day: Int
    val parsedLotNumber: String
    val serialNumberInt: Int

    val reg1: ULong
    var reg0: ULong

    /**
     * Example: today in 2024 (digit 4) and a year digit of 6 gives offset 2, so 2026; digit 2
     * gives -2, so 2022. The table covers two years back to seven ahead.
     */
    fun date(calendar: Calendar = GregorianCalendar()): Date {
        val originalDateComps = DateHelper.dateComponentsFromDate(calendar, Date())
        val localYear = originalDateComps.year % 10
        val seenYear = year % 10

        // presume the date is all in the same decade
        val calculatedYear: Int =
            if (localYear == seenYear) {
                originalDateComps.year
            } else {
                // otherwise resolve the year through the offset table
                var offset = yearOffsetLookup[localYear][seenYear]
                originalDateComps.year + offset
            }

        return DateHelper.dateFromDateComponents(calendar, DateComponents(
                calculatedYear,
                month,
                day,
                0,
                0,
                0
        ))
    }

    /**
     * rawValue is the two-bit code stored in reg1 bits 8 and 9.
     */
    enum class DateType(val rawValue: Int) {
        PRODUCTION(0),
        PACKING(1),
        BESTBEFORE(2),
        EXPIRATION(3);

        companion object {
            /**
             * Accepts only 0 to 3; anything else, including null, gives null, which the decoder
             * turns into InvalidDateType.
             */
            fun from(rawValue: Int?): DateType? {
                return when (rawValue) {
                    0 -> PRODUCTION
                    1 -> PACKING
                    2 -> BESTBEFORE
                    3 -> EXPIRATION
                    else -> null
                }
            }
        }

        /**
         * update() stores this code's value on the ScanTag, so the date's meaning stays recorded
         * with it.
         */
        public fun getGs1IdentifierCode(): GS1AppIdCode {
            return when (this) {
                PRODUCTION -> GS1AppIdCode.ProductionDate
                PACKING -> GS1AppIdCode.PackagingDate
                BESTBEFORE -> GS1AppIdCode.BestBeforeDate
                EXPIRATION -> GS1AppIdCode.ExpirationDate
            }
        }

        public fun getLocalizedFullName(): String {
            return resolveString(when (this) {
                PRODUCTION -> R.string.production_date
                PACKING -> R.string.packing_date
                BESTBEFORE -> R.string.best_before_date
                EXPIRATION -> R.string.expiration_date
            })
        }
    }

    companion object {
        /**
         * Reverses encodeLotNumber group by group, e.g. a group of 6067 gives 6067/1600 = 3 ('C')
         * and 1267, then 1267/40 = 31 ('1') and 27 ('-'). A zero digit adds no character, because
         * index 0 is the padding slot.
         */
        fun decodeLotNumber(lotNumbers: ULong): String {
            val first3 = ((lotNumbers and 0x7FF000000000000uL) shr 48).toInt()
            val second3 = ((lotNumbers and 0x0000FFFF00000000uL) shr 32).toInt()
            val third3 = ((lotNumbers and 0x00000000FFFF0000uL) shr 16).toInt()
            val fourth3 = (lotNumbers and 0x000000000000FFFFuL).toInt()
            var decodedString = ""

            // first 3 value
            quotientAndRemainder(first3, 40).also { it ->
                if (it.quotient != 0) {
                    decodedString += "" + lotNumberCharacter(it.quotient)
                }
                if (it.remainder != 0) {
                    decodedString += "" + lotNumberValidCharacters[it.remainder]
                }
            }
            println("group1: $first3, result: $second3, decodedString: $decodedString")

            // second 3 value
            quotientAndRemainder(second3, 1600).let { single ->
                if (single.quotient != 0) {
                    decodedString += "" + lotNumberCharacter(single.quotient)
                }
                if (single.remainder != 0) {
                    quotientAndRemainder(single.remainder, 40).let {
                        if (it.quotient != 0) {
                            decodedString += "" + lotNumberValidCharacters[it.quotient]
                        }

                        if (it.remainder != 0) {
                            decodedString += "" + lotNumberValidCharacters[it.remainder]
                        }
                    }
                }
            }

            // third 3 value
            quotientAndRemainder(third3, 1600).let { single ->
                if (single.quotient != 0) {
                    decodedString += "" + lotNumberCharacter(single.quotient)
                }
                if (single.quotient != 0) {
                    quotientAndRemainder(single.remainder, 40).let {
                        if (it.quotient != 0) {
                            decodedString += "" + lotNumberValidCharacters[it.quotient]
                        }

                        if (it.remainder != 0) {
                            decodedString += "" + lotNumberValidCharacters[it.remainder]
                        }
                    }
                }
            }

            // fourth 3 value
            quotientAndRemainder(fourth3, 1600).let { single ->
                if (single.quotient != 0) {
                    decodedString += "" + lotNumberCharacter(single.quotient)
                }
                if (single.quotient != 0) {
                    quotientAndRemainder(single.remainder, 40).let {
                        if (it.quotient != 0) {
                            decodedString += "" + lotNumberValidCharacters[it.quotient]
                        }

                        if (it.remainder != 0) {
                            decodedString += "" + lotNumberValidCharacters[it.remainder]
                        }
                    }
                }
            }

            return decodedString
        }

        /**
         * Unlike direct indexing, this throws for quotients past the table; an 11-bit first group
         * can reach 2047/40 = 51.
         */
        private fun lotNumberCharacter(value: Int): Char {
            if (value < 0 || value >= lotNumberValidCharacters.length) {
                throw RFIDTagError.InvalidHexString.INSTANCE
            }
            return lotNumberValidCharacters[value]
        }

        /**
         * Compared with the top byte of reg1 by the decoder and written there by the packing
         * constructor.
         */
        const val headerValue = 0b11111110

        /**
         * Row is the current year's last digit and column is the tag's year digit; each entry is
         * the years to add to the current year.
         */
        val yearOffsetLookup: Array<Array<Int>> = arrayOf(
            arrayOf(0, 1, 2, 3, 4, 5, 6, 7, -2, -1),
            arrayOf(-1, 0, 1, 2, 3, 4, 5, 6, 7, -2),
            arrayOf(-2, -1, 0, 1, 2, 3, 4, 5, 6, 7),
            arrayOf(7, -2, -1, 0, 1, 2, 3, 4, 5, 6),
            arrayOf(6, 7, -2, -1, 0, 1, 2, 3, 4, 5),
            arrayOf(5, 6, 7, -2, -1, 0, 1, 2, 3, 4),
            arrayOf(4, 5, 6, 7, -2, -1, 0, 1, 2, 3),
            arrayOf(3, 4, 5, 6, 7, -2, -1, 0, 1, 2),
            arrayOf(2, 3, 4, 5, 6, 7, -2, -1, 0, 1),
            arrayOf(1, 2, 3, 4, 5, 6, 7, -2, -1, 0)
        )

        /**
         * Each character's index is its base-40 digit value; index 0 marks an empty position.
         */
        val lotNumberValidCharacters: String = "\u0000ABCDEFGHIJKLMNOPQRSTUVWXYZ-.:0123456789"
    }

    /**
     * Padding each register to 16 digits keeps leading zeros, so the result is always 32 digits,
     * as the decoder requires.
     */
    override fun epcHex(): String {
        val s1 = reg1.toString(16).uppercase().padStart(16, '0')
        val s0 = reg0.toString(16).uppercase().padStart(16, '0')

        return "${s1}${s0}"
    }

    // Do not return date if not expiration date
    override fun getExpirationDate(): Date? = if (dateType == EnhancedSGTIN128.DateType.EXPIRATION) date() else null
    /**
     * The GTIN is stored as a number, so leading zeros are restored by padding to 14 digits.
     */
    override fun getGtin(): String = gtinValue.toString().padStart(14, '0')
    override fun getLotNumber(): String = parsedLotNumber
    override fun getSerialNumber(): String = serialNumberInt.toString()

    override fun tidHex(): String {
        return serialNumberInt.toString(16).padStart(16, '0')
    }

    /**
     * Unlike getExpirationDate(), this sets itemDate for every date type; itemDateCode tells which
     * kind it is.
     */
    override fun update(scanTag: ScanTag) {
        scanTag.gtin = gtin
        scanTag.itemDateCode = dateType.getGs1IdentifierCode().value
        scanTag.itemDate = date()
        scanTag.lotNumber = parsedLotNumber
        scanTag.serialNumber = serialNumberInt.toString()
    }
}

/**
 * Both are truncating integer operations; a zero divisor throws ArithmeticException, and the shown
 * callers pass only 40 or 1600.
 */
fun quotientAndRemainder(dividend: Int, divisor: Int): QuotientAndRemainder =
    QuotientAndRemainder(dividend / divisor, dividend % divisor)
