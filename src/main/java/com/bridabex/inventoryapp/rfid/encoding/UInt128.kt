package com.bridabex.inventoryapp.rfid.encoding

/**
 * Represents a 128-bit (16 byte) unsigned integer.
 *
 * The internal representation is two unsigned 64-bit integers, `reg0` and `reg1`,
 * which read like a 2-limb big endian number.
 *
 * Field accessors return at most 64 bits; a field may span both registers.
 */
class UInt128(var reg0: ULong = 0uL, var reg1: ULong = 0uL) : BitRepresentable {

    override val bitString: String get() = reg0.bitString + reg1.bitString

    override val bitWidth: Int get() = Companion.bitWidth

    /**
     * Returns bits lowIndex..highIndex inclusive as one value; reg0 holds bit indices 0 to 63 and
     * reg1 holds 64 to 127. Returns null when lowIndex is negative, when highIndex is below
     * lowIndex or at least 128, or when the field is wider than 64 bits.
     */
    override fun getField(lowIndex: Int, highIndex: Int): ULong? {
        if (lowIndex < 0 || highIndex < lowIndex) return null
        val size = highIndex - lowIndex + 1
        if (highIndex >= bitWidth || size > 64) return null
        if (highIndex < 64) return reg0.extractBitValue(lowIndex, highIndex).toULong()
        if (lowIndex >= 64) return reg1.extractBitValue(lowIndex - 64, highIndex - 64).toULong()
        // The field spans both registers: the bits taken from reg0 form its upper part.
        val fieldLow = reg0.extractBitValue(lowIndex, 63)
        val fieldHigh = reg1.extractBitValue(0, highIndex - 64)
        return ((fieldLow shl (highIndex - 64 + 1)) + fieldHigh).toULong()
    }

    /** highIndex is offset + size - 1, so offset 8 and size 4 read bits 8 to 11. */
    override fun getFieldfromBit(offsetbyte: Int, sizeBytes: Int): ULong? = getField(offsetbyte, offsetbyte + sizeBytes - 1)

    /** Offset and size count 4-bit nibbles: offset 2, size 3 reads bits 8 to 19. */
    override fun getFieldfromNibble(offsetbyte: Int, sizeBytes: Int): ULong? = getFieldfromBit(offsetbyte * 4, sizeBytes * 4)

    override val hexString: String get() = reg0.hexString + reg1.hexString

    companion object {
        const val bitWidth = 128

        fun fromBitString(bitString: String): UInt128? {
            // Padding only brings shorter input up to 128 characters. Longer input stays longer
            // and returns null.
            val paddedBitString = bitString.padStart(bitWidth, '0')
            if (paddedBitString.length != bitWidth) return null
            val first = paddedBitString.substring(0, 64).toULongOrNull(2) ?: return null
            val second = paddedBitString.substring(64, bitWidth).toULongOrNull(2) ?: return null
            return UInt128(first, second)
        }

        fun fromHexString(hexString: String): UInt128? {
            // Exactly 32 hex digits are required: the first 16 become reg0 and the last 16 reg1.
            if (hexString.length != 32) return null
            val mostSig = hexString.substring(0, 16).toULongOrNull(16) ?: return null
            val leastSig = hexString.substring(16).toULongOrNull(16) ?: return null
            return UInt128(mostSig, leastSig)
        }
    }
}
