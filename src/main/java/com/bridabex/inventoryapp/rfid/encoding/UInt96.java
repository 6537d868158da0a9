/*
 * Holds a 96-bit unsigned value as a 32-bit register followed by a 64-bit register, renders it as
 * bit or hex text, and extracts fields of up to 64 bits by bit index. Indices 0–31 address reg0
 * and 32–95 address reg1. A field that crosses index 31 places reg0's bits above reg1's. The
 * companion's parsers split the text at the register boundary and return null on malformed input.
 */
package com.bridabex.inventoryapp.rfid.encoding;

import kotlin.ULong;
import kotlin.UInt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.text.UStringsKt;

/**
 * Represents a 96-bit (12 byte) unsigned integer.
 *
 * The internal representation is a 32-bit unsigned integer, `reg0`,
 * followed by an unsigned 64-bit integer, `reg1`, which read like a 2-limb big endian number.
 *
 * Field accessors return at most 64 bits; a field may span both registers.
 */
public final class UInt96 implements BitRepresentable {

    public static final Companion Companion = new Companion(null);
    public static final int bitWidth = 96;

    /**
     * The upper 32 bits are held in a signed int. Field reads mask this value so that its top bit
     * is not sign-extended into the 64-bit result.
     */
    public int reg0;
    public long reg1;

    public UInt96() {
    }

    public UInt96(int reg0, long reg1) {
        this();
        this.reg0 = reg0;
        this.reg1 = reg1;
    }

    public /* synthetic */ UInt96(int reg0, long reg1, DefaultConstructorMarker defaultConstructorMarker) {
        this(reg0, reg1);
    }

    @Override
    public String getBitString() {
        return BitRepresentableKt.getBitString_WZ4Q5Ns(this.reg0) + BitRepresentableKt.getBitString_VKZWuLQ(this.reg1);
    }

    @Override
    public int getBitWidth() {
        return bitWidth;
    }

    @Override
    public ULong getField_6VbMDqA(int lowIndex, int highIndex) {
        long field;
        ULong ulong;
        if (lowIndex < 0 || highIndex < lowIndex) {
            return null;
        }
        int size = (highIndex - lowIndex) + 1;

        int mostSig = this.reg0;
        long leastSig = this.reg1;

        // Rejects ranges that run past index 95 or are wider than 64 bits. Because the whole value
        // is 96 bits wide, lowIndex 0 with highIndex 95 fails on size.
        if (highIndex >= getBitWidth() || size > 64) {
            return null;
        }

        if (highIndex < 32) {
            // The mask zero-extends the int result, so an extracted int of -1 becomes 4294967295
            // rather than a long with all 64 bits set.
            field = BitRepresentableKt.extractBitValue_bBynSoI(mostSig, lowIndex, highIndex) & 4294967295L;
            field = ULong.constructor_impl(field);
            ulong = new ULong(field);
        } else {
            if (lowIndex >= 32) {
                // Rebases the indices by 32 because reg1 starts at bit index 32, so indices 40–47
                // read bits 8–15 of reg1.
                field = BitRepresentableKt.extractBitValue_rV_gV8k(leastSig, lowIndex - 32, highIndex - 32);
                return new ULong(field);
            }
            // The field spans both registers: the bits taken from reg0 form its upper part.
            long fieldLow = BitRepresentableKt.extractBitValue_bBynSoI(mostSig, lowIndex, 31) & 4294967295L;

            long fieldLow2 = ULong.constructor_impl(fieldLow);

            long fieldHigh2 = BitRepresentableKt.extractBitValue_rV_gV8k(this.reg1, 0, highIndex - 32);

            long shiftAmount2 = (highIndex - 32) + 1;
            // reg0's part moves left by the count of bits taken from reg1. For lowIndex 28 and
            // highIndex 35, the 4 bits at indices 28–31 are shifted by 4 and placed above the 4
            // bits at indices 0–3 of reg1. The widest straddling field, 0–63, shifts 32 bits from
            // reg0 by 32.
            field = (fieldLow2 << shiftAmount2) + fieldHigh2;
            ulong = new ULong(field);
        }
        return ulong;
    }

    @Override
    public ULong getFieldfromBit_6VbMDqA(int offsetbyte, int sizeBytes) {
        // Start-and-length form of getField_6VbMDqA: offset 8 with size 16 reads indices 8–23, and
        // size 0 returns null.
        return getField_6VbMDqA(offsetbyte, offsetbyte + sizeBytes - 1);
    }

    @Override
    public ULong getFieldfromNibble_6VbMDqA(int offsetbyte, int sizeBytes) {
        // Multiplies both arguments by 4, so nibble offset 2 with size 3 reads bits 8–19.
        return getFieldfromBit_6VbMDqA(offsetbyte * 4, sizeBytes * 4);
    }

    @Override
    public String getHexString() {
        return BitRepresentableKt.getHexString_WZ4Q5Ns(this.reg0) + BitRepresentableKt.getHexString_VKZWuLQ(this.reg1);
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final int getBitWidth() {
            return UInt96.bitWidth;
        }

        public final UInt96 fromBitString(String bitString) {
            Intrinsics.checkNotNullParameter(bitString, "bitString");
            // Left-pads short input with zeros to 96 characters. padStart leaves longer input
            // unchanged, and the length check then rejects it.
            String paddedBitString = StringsKt.padStart(bitString, getBitWidth(), '0');
            if (paddedBitString.length() != getBitWidth()) {
                return null;
            }
            String substring = paddedBitString.substring(0, 32);
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
            // Splits at character 32 to match the register sizes. The first 32 binary digits go to
            // reg0 through toUIntOrNull and the remaining 64 go to reg1. A non-binary character in
            // either half returns null.
            UInt first = UStringsKt.toUIntOrNull(substring, 2);
            if (first != null) {
                int first2 = first.data;
                String substring2 = paddedBitString.substring(32, getBitWidth());
                Intrinsics.checkNotNullExpressionValue(substring2, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                ULong second = UStringsKt.toULongOrNull(substring2, 2);
                if (second == null) {
                    return null;
                }
                return new UInt96(first2, second.data, (DefaultConstructorMarker) null);
            }
            return null;
        }

        public final UInt96 fromHexString(String hexString) {
            Intrinsics.checkNotNullParameter(hexString, "hexString");
            // Exactly 24 hex digits are needed, 8 for reg0 and 16 for reg1. Shorter input is not
            // padded.
            if (hexString.length() != 24) {
                return null;
            }
            String str = hexString;
            String it = str.substring(0, 8);
            Intrinsics.checkNotNullExpressionValue(it, "(this as java.lang.Strin…ing(startIndex, endIndex)");
            String it2 = str.substring(8);
            UInt mostSig = UStringsKt.toUIntOrNull(it, 16);
            if (mostSig == null) {
                return null;
            }
            int i = mostSig.data;
            ULong leastSig = UStringsKt.toULongOrNull(it2, 16);
            if (leastSig == null) {
                return null;
            }
            return new UInt96(i, leastSig.data, (DefaultConstructorMarker) null);
        }
    }
}
