package com.bridabex.inventoryapp.rfid.encoding

/**
 * Represents a 96-bit (12 byte) unsigned integer.
 *
 * The internal representation is a 32-bit unsigned integer, `reg0`,
 * followed by an unsigned 64-bit integer, `reg1`, which read like a 2-limb big endian number.
 *
 * Field accessors return at most 64 bits; a field may span both registers.
 */
class UInt96(var reg0: UInt = 0u, var reg1: ULong = 0uL) : BitRepresentable {

    override val bitString: String get() = reg0.bitString + reg1.bitString

    override val bitWidth: Int get() = Companion.bitWidth

    /**
     * Returns bits lowIndex..highIndex inclusive as one value; reg0 holds bit indices 0 to 31 and
     * reg1 holds 32 to 95. Returns null when lowIndex is negative, when highIndex is below
     * lowIndex or at least 96, or when the field is wider than 64 bits.
     */
    override fun getField(lowIndex: Int, highIndex: Int): ULong? {
        if (lowIndex < 0 || highIndex < lowIndex) return null
        val size = highIndex - lowIndex + 1
        if (highIndex >= bitWidth || size > 64) return null
        if (highIndex < 32) return reg0.extractBitValue(lowIndex, highIndex).toUInt().toULong()
        if (lowIndex >= 32) return reg1.extractBitValue(lowIndex - 32, highIndex - 32).toULong()
        // The field spans both registers: the bits taken from reg0 form its upper part.
        val fieldLow = reg0.extractBitValue(lowIndex, 31).toUInt().toULong()
        val fieldHigh = reg1.extractBitValue(0, highIndex - 32).toULong()
        return (fieldLow shl (highIndex - 32 + 1)) + fieldHigh
    }

    /** highIndex is offset + size - 1, so offset 8 and size 4 read bits 8 to 11. */
    override fun getFieldfromBit(offsetbyte: Int, sizeBytes: Int): ULong? = getField(offsetbyte, offsetbyte + sizeBytes - 1)

    /** Offset and size count 4-bit nibbles: offset 2, size 3 reads bits 8 to 19. */
    override fun getFieldfromNibble(offsetbyte: Int, sizeBytes: Int): ULong? = getFieldfromBit(offsetbyte * 4, sizeBytes * 4)

    override val hexString: String get() = reg0.hexString + reg1.hexString

    companion object {
        const val bitWidth = 96

        fun fromBitString(bitString: String): UInt96? {
            // Padding only brings shorter input up to 96 characters. Longer input stays longer and
            // returns null.
            val paddedBitString = bitString.padStart(bitWidth, '0')
            if (paddedBitString.length != bitWidth) return null
            val first = paddedBitString.substring(0, 32).toUIntOrNull(2) ?: return null
            val second = paddedBitString.substring(32, bitWidth).toULongOrNull(2) ?: return null
            return UInt96(first, second)
        }

        fun fromHexString(hexString: String): UInt96? {
            // Exactly 24 hex digits are required: 8 for the 32-bit reg0 and 16 for reg1.
            if (hexString.length != 24) return null
            val mostSig = hexString.substring(0, 8).toUIntOrNull(16) ?: return null
            val leastSig = hexString.substring(8).toULongOrNull(16) ?: return null
            return UInt96(mostSig, leastSig)
        }
    }
}
