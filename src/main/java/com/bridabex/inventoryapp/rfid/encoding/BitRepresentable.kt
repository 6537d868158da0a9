/*
 * Formats unsigned integers as zero-padded binary or uppercase hex text, and extracts bit ranges
 * numbered from the most significant bit, which is bit 0.
 */
package com.bridabex.inventoryapp.rfid.encoding

/**
 * The width is the type's full size, 32, whatever the value.
 */
val UInt.bitWidth: Int get() = Int.SIZE_BITS
val ULong.bitWidth: Int get() = Long.SIZE_BITS

fun bitString(value: UInt, width: Int): String =
    value.toString(2).uppercase().padStart(width, '0')

fun bitString(value: ULong, width: Int): String =
    value.toString(2).uppercase().padStart(width, '0')

val UInt.bitString: String get() = bitString(this, bitWidth)
val ULong.bitString: String get() = bitString(this, bitWidth)
val UInt.hexString: String get() = toString(16).uppercase().padStart(8, '0')
val ULong.hexString: String get() = toString(16).uppercase().padStart(16, '0')

fun UInt.extractBitValue(start: Int, end: Int): Int {
    require(start >= 0 && end < 32 && start <= end)
    // Shifting right by 31 - end moves bit end to position 0; e.g. 0xF0000000u with start 0, end 3
    // shifts by 28 and masks with 15, giving 15.
    val value = (this shr (31 - end)).toInt()
    val bitCount = end - start + 1
    // A full-width mask cannot be built by shifting, since shifts are taken modulo 32
    val mask = if (bitCount == 32) -1 else (1 shl bitCount) - 1
    return value and mask
}

fun ULong.extractBitValue(start: Int, end: Int): Long {
    require(start >= 0 && end < 64 && start <= end)
    // The same scheme over 64 bits: bit end moves to position 0 before masking.
    val value = (this shr (63 - end)).toLong()
    val bitCount = end - start + 1
    // A full-width mask cannot be built by shifting, since shifts are taken modulo 64
    val mask = if (bitCount == 64) -1L else (1L shl bitCount) - 1L
    return value and mask
}

interface BitRepresentable {
    val bitWidth: Int
    fun getField(startingBit: Int, length: Int): ULong?
    fun getFieldfromNibble(startingNibble: Int, nibbleSize: Int): ULong?
    fun getFieldfromBit(startingBit: Int, lengthInBits: Int): ULong?
    val hexString: String
    val bitString: String
}
