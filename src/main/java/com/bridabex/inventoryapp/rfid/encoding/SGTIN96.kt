package com.bridabex.inventoryapp.rfid.encoding

import com.bridabex.inventoryapp.barcode.GTINTools
import com.bridabex.inventoryapp.realm.pojos.ScanTag
import java.util.Date

/**
 * SGTIN-96 EPC held as two registers: reg1 is the upper 32 bits, reg0 the lower 64.
 */
class SGTIN96 : EPCCode, ScanTagUpdater {
	data class PartSize(val bits: Int, val digits: Int) {}
	/**
	 * Indexed by partition value 0..6. Company plus reference bits are always 44, and digits
	 * always 13.
	 */
	data class PartitionInfo(val company: PartSize, val reference: PartSize){

		companion object {
			/** Maps a partition value to the company prefix and item reference sizes */
			val lookup = arrayOf(
				PartitionInfo(
					PartSize(40, 12),
					PartSize(4, 1)
				),
				PartitionInfo(
					PartSize(37, 11),
					PartSize(7, 2)
				),
				PartitionInfo(
					PartSize(34, 10),
					PartSize(10, 3)
				),
				PartitionInfo(
					PartSize(30, 9),
					PartSize(14, 4)
				),
				PartitionInfo(
					PartSize(27, 8),
					PartSize(17, 5)
				),
				PartitionInfo(
					PartSize(24, 7),
					PartSize(20, 6)
				),
				PartitionInfo(
					PartSize(20, 6),
					PartSize(24, 7)
				)
			)
		}
	}

	/** Reservation of bits in register 1 */
	private val reg1CompanyBits: Int = 18

	/** Register 1: the upper 32 bits of the EPC */
	val reg1: UInt
	/** Register 0: the lower 64 bits of the EPC */
	val reg0: ULong

	val companyPrefix: String
	val indicatorDigit: String
	val itemReference: String

	/** value in [0,2^38-1] */
	val serialNumberInt: ULong

	val filter: Int
	val partition: Int
	val partInfo : PartitionInfo
	val companyPrefixLength : Int

	/** Initlalize with an EPC value */
	@Throws(RFIDTagError.InvalidHeaderType::class, RFIDTagError.InvalidHexString::class)
	constructor(epc: String, tid: String = "", model: TagModel) {
		// 96 bits need exactly 24 hex characters.
		if (epc.length != 24) throw RFIDTagError.InvalidHexString.INSTANCE
		val high32String = epc.substring(0 until 8)
		val low64String = epc.substring(8)
		reg1 = high32String.toUIntOrNull(16) ?: throw RFIDTagError.InvalidHexString.INSTANCE
		reg0 = low64String.toULongOrNull(16) ?: throw RFIDTagError.InvalidHexString.INSTANCE
		// The header is the top 8 bits and must be 0x30.
		val header = (reg1 and 0x00_FF_FF_FFu.inv()) shr 24
		if (header != headerValue.toUInt()) throw RFIDTagError.InvalidHeaderType.INSTANCE
		filter = ((reg1 and 0x00E00000u) shr 21).toInt()
		partition = ((reg1 and 0x001C0000u) shr 18).toInt()
		partInfo = PartitionInfo.lookup.getOrNull(partition) ?: throw RFIDTagError.InvalidHexString.INSTANCE
		companyPrefixLength = partInfo.company.digits
		val serialNumberBitLength = 38 // the serial number takes the lowest 38 bits
		val low18Bits = 0x0003FFFFu
		// reg1 keeps 18 company bits after the 14 bits of header, filter and partition. reg1Offset
		// is how many company bits spill into the top of reg0; for partition 5 that is 24 - 18 =
		// 6.
		val reg1Offset = partInfo.company.bits - reg1CompanyBits // amount of reg1 needed
		// Joins the 18 reg1 bits with the top reg1Offset bits of reg0.
		val companyNumber = ((reg1 and low18Bits).toULong() shl reg1Offset) or (reg0 shr (64 - reg1Offset))
		companyPrefix = companyNumber.toString().padStart(companyPrefixLength, '0')
		serialNumberInt = reg0 and 0x3FFFFFFFFFu

		// reg0 = remaining company bits + indicator/reference bits + 38 serial bits
		val partitionNumber = (reg0 shl reg1Offset) shr (reg1Offset+serialNumberBitLength)
		// Padding restores a leading zero indicator digit, e.g. 12345 with 6 digits gives
		// "012345".
		val indicatorItemString = partitionNumber.toInt().toString().padStart(partInfo.reference.digits, '0')
		indicatorDigit = indicatorItemString[0].toString()
		itemReference = indicatorItemString.substring(1)

		println("filter: $filter")
		println("partition: $partition")

		println("company: $companyPrefix")
		println("itemReference: $itemReference")
		println("serialNumber: $serialNumber")
	}

	/** Initialize with fields */
	constructor(filter: Int, companyPrefix: String, indicatorDigit: String, itemReference: String, serialNumberInt: Int) {
		/* Start with checking the validity of the parameters */
		if (filter !in 0..7) throw RFIDTagError.InvalidFilter.INSTANCE
		val companyPrefixLong = companyPrefix.toLongOrNull() ?: throw RFIDTagError.InvalidCompanyPrefix.INSTANCE
		val companyPrefixLength= companyPrefix.length
		if (companyPrefixLength !in 6..12) throw RFIDTagError.InvalidCompanyPrefixLength.INSTANCE
		// Company digits are 12 - partition, so the item reference length equals the partition.
		val requiredIRLength = 12 - companyPrefixLength
		if (itemReference.length != requiredIRLength) throw RFIDTagError.InvalidItemReferenceLength.INSTANCE
		val indicatorDigitItemReference = (indicatorDigit + itemReference).toIntOrNull() ?: throw RFIDTagError.InvalidIndicatorDigitItemReference.INSTANCE
		val serialNumberLong = serialNumberInt.toLong()
		if (serialNumberLong !in 0L .. 0x3FFFFFFFFFL) throw RFIDTagError.InvalidSerialNumber.INSTANCE

		/* Good to go */
		this.filter = filter
		this.partition = requiredIRLength
		this.partInfo = PartitionInfo.lookup[this.partition]
		this.companyPrefix = companyPrefix
		this.companyPrefixLength= companyPrefixLength
		this.indicatorDigit = indicatorDigit
		this.itemReference = itemReference
		this.serialNumberInt = serialNumberLong.toULong()
		// Have the major setup finished.  Now put the numbers in the bit
		// fields.  This is a bit trickier.
		val reg1Offset = partInfo.company.bits - reg1CompanyBits // amount of reg1 needed
		val low18Bits = 0x0003FFFF
		val reg1CompanyValue: ULong = companyPrefixLong.toULong()
		// The upper company bits that fit in reg1's low 18 bits.
		val reg1CompanyResidual = (reg1CompanyValue shr reg1Offset) and low18Bits.toULong()
		val reg1BitValue : UInt =
			805306368u +
			(filter.toUInt() shl 21) +
			(requiredIRLength.toUInt() shl 18) +
			reg1CompanyResidual.toUInt()
		this.reg1 = reg1BitValue // header plus filter plus partition plus comp residue
		// Subtracting the upper part leaves the low reg1Offset company bits, moved to the top of
		// reg0.
		val reg0CompanyPrefix = (reg1CompanyValue - (reg1CompanyResidual shl reg1Offset)) shl (64-reg1Offset)
		val reg0ItemReference = indicatorDigitItemReference.toULong() shl 38
		println("reg0CompanyPrefix: ${reg0CompanyPrefix.toString(16).uppercase()}")
		println("reg0ItemReference: ${reg0ItemReference.toString(16).uppercase()}")
		println("serialNumber: ${serialNumberInt.toString(16).uppercase()}")
		// Fields never overlap, so adding acts as OR.
		this.reg0 = reg0CompanyPrefix + reg0ItemReference + serialNumberInt.toULong()
	}

	/** The serial number as a decimal string */
	override fun getSerialNumber(): String = serialNumberInt.toString(10)

	val tagURI: String
		get() = "urn:epc:tag:sgtin-96:$filter.$companyPrefix.${indicatorDigitItemReference}.${serialNumberInt}"

	val pureIdentityURI: String
		get() = "urn:epc:id:sgtin:$companyPrefix.${indicatorDigitItemReference}.${serialNumberInt}"

	val indicatorDigitItemReference: String
		get() = "$indicatorDigit$itemReference"

	override fun update(scanTag: ScanTag) {
		scanTag.gtin = gtin
		scanTag.serialNumber = serialNumber
	}

	/**
	 * Inverse of the hex constructor: 8 + 16 = 24 hex digits.
	 */
	override fun epcHex(): String {
		// left-pad to 8 hex digits from header register
		var x = reg1.toString(16).uppercase().padStart(8, '0')
		// left-pad to 16 hex digits from variable register
		x += reg0.toString(16).uppercase().padStart(16, '0')
		return x
	}

	override fun getProductCode(): String? = super.getProductCode()

	/** The GS1 Element String representation with (21) prefix */
	val gs1ElementString: String
		get() = "(01)${gtin}(21)${serialNumberInt}"

	/** The raw binary EPC representation */
	val rawBinary: String
		get() {
			val reg1String = reg1.toString(2).padStart(32, '0')
			val reg0String = reg0.toString(2).padStart(64, '0')
			return reg1String + reg0String
		}

	/**
	 * Indicator, company and reference make 13 digits. The check digit makes 14, or "" when it
	 * can't be computed.
	 */
	override fun getGtin(): String {
			// this is the first 13 digits;
			// we have to calculate the final check digit
			val gtinPart = indicatorDigit + companyPrefix + itemReference
			val gtin13check = GTINTools.gtinCheckDigit(gtinPart, false)
			if (gtin13check != null) return "$gtinPart$gtin13check"
			return ""
		}

	companion object {
		const val headerValue: Int = 0x30
	}

	// EPCCode Stuff
	override fun getLotNumber(): String? = null

	override fun getExpirationDate(): Date? = null

	override fun tidHex(): String {
		return ""
	}
}
