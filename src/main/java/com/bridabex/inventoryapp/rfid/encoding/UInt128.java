/*
 * Holds a 128-bit unsigned value in two 64-bit registers, renders it as bit or hex text, and
 * extracts fields of up to 64 bits by bit index. Indices 0–63 address reg0 and 64–127 address
 * reg1. A field that crosses index 63 is assembled with reg0's bits above reg1's. The bit-offset
 * and nibble accessors reduce to getField_6VbMDqA. The companion's parsers return null instead of
 * throwing on malformed text.
 */
package com.bridabex.inventoryapp.rfid.encoding;

import kotlin.ULong;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.text.UStringsKt;

/**
 * Represents a 128-bit (16 byte) unsigned integer.
 *
 * The internal representation is two unsigned 64-bit integers, `reg0` and `reg1`,
 * which read like a 2-limb big endian number.
 *
 * Field accessors return at most 64 bits; a field may span both registers.
 */
public final class UInt128 implements BitRepresentable {

    public static final Companion Companion = new Companion(null);
    public static final int bitWidth = 128;

    /**
     * The more significant register supplies bit indices 0–63 and is written first in the bit and
     * hex strings.
     */
    public long reg0;
    public long reg1;

    public UInt128() {
    }

    public UInt128(long reg0, long reg1) {
        this();
        this.reg0 = reg0;
        this.reg1 = reg1;
    }

    public /* synthetic */ UInt128(long reg0, long reg1, DefaultConstructorMarker defaultConstructorMarker) {
        this(reg0, reg1);
    }

    @Override
    public String getBitString() {
        return BitRepresentableKt.getBitString_VKZWuLQ(this.reg0) + BitRepresentableKt.getBitString_VKZWuLQ(this.reg1);
    }

    @Override
    public int getBitWidth() {
        return bitWidth;
    }

    @Override
    public ULong getField_6VbMDqA(int lowIndex, int highIndex) {
        long field;
        ULong ulong;
        // An empty or reversed range, such as lowIndex 5 with highIndex 4, yields null rather than
        // a zero-width field.
        if (lowIndex < 0 || highIndex < lowIndex) {
            return null;
        }
        int size = (highIndex - lowIndex) + 1;

        long mostSig = this.reg0;
        long leastSig = this.reg1;

        // Returns null when the range runs past index 127 or asks for more bits than the 64-bit
        // result can hold; for example, lowIndex 10 with highIndex 80 gives size 71.
        if (highIndex >= getBitWidth() || size > 64) {
            return null;
        }

        // There are three cases: the field lies wholly in reg0, wholly in reg1 with its indices
        // rebased by 64, or it straddles both registers.
        if (highIndex < 64) {
            field = BitRepresentableKt.extractBitValue_rV_gV8k(mostSig, lowIndex, highIndex);
        } else {
            if (lowIndex >= 64) {
                field = BitRepresentableKt.extractBitValue_rV_gV8k(leastSig, lowIndex - 64, highIndex - 64);
            } else {
                // The field spans both registers: the bits taken from reg0 form its upper part.
                long fieldLow = BitRepresentableKt.extractBitValue_rV_gV8k(mostSig, lowIndex, 63);

                long fieldHigh2 = BitRepresentableKt.extractBitValue_rV_gV8k(this.reg1, 0, highIndex - 64);

                long j = fieldLow;

                // Shifts reg0's part left by the number of bits taken from reg1 to make room for
                // them. For lowIndex 60 and highIndex 67, the 4 bits at indices 60–63 of reg0 are
                // shifted by 4 and placed above the 4 bits at indices 0–3 of reg1.
                field = j << ((highIndex - 64) + 1);
                ULong.constructor_impl(field);
                field = field + fieldHigh2;
            }
        }
        ulong = new ULong((long)(field));
        return ulong;
    }

    @Override
    public ULong getFieldfromBit_6VbMDqA(int offsetbyte, int sizeBytes) {
        // Converts a start and a length into an inclusive range, so offset 8 with size 16 reads
        // indices 8–23. A size of 0 puts highIndex below lowIndex, so the result is null.
        return getField_6VbMDqA(offsetbyte, offsetbyte + sizeBytes - 1);
    }

    @Override
    public ULong getFieldfromNibble_6VbMDqA(int offsetbyte, int sizeBytes) {
        // Scales both arguments by 4 bits per nibble, so offset 2 with size 3 reads bit indices
        // 8–19.
        return getFieldfromBit_6VbMDqA(offsetbyte * 4, sizeBytes * 4);
    }

    @Override
    public String getHexString() {
        return BitRepresentableKt.getHexString_VKZWuLQ(this.reg0) + BitRepresentableKt.getHexString_VKZWuLQ(this.reg1);
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final int getBitWidth() {
            return UInt128.bitWidth;
        }

        public final UInt128 fromBitString(String bitString) {
            Intrinsics.checkNotNullParameter(bitString, "bitString");
            // Shorter input is left-padded with zeros, so "101" gives reg0 0 and reg1 5. padStart
            // does not shorten longer input, so the length check rejects it.
            String paddedBitString = StringsKt.padStart(bitString, getBitWidth(), '0');
            if (paddedBitString.length() != getBitWidth()) {
                return null;
            }
            String substring = paddedBitString.substring(0, 64);
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
            // The first 64 characters become reg0 and the rest become reg1. Any character other
            // than 0 or 1 makes toULongOrNull return null, and the method then returns null too.
            ULong first = UStringsKt.toULongOrNull(substring, 2);
            if (first != null) {
                long first2 = first.data;
                String substring2 = paddedBitString.substring(64, getBitWidth());
                Intrinsics.checkNotNullExpressionValue(substring2, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                ULong second = UStringsKt.toULongOrNull(substring2, 2);
                if (second == null) {
                    return null;
                }
                return new UInt128(first2, second.data, (DefaultConstructorMarker) null);
            }
            return null;
        }

        public final UInt128 fromHexString(String hexString) {
            Intrinsics.checkNotNullParameter(hexString, "hexString");
            // Unlike fromBitString, this does no padding: exactly 32 hex digits are required, 16
            // for each register. Non-hex text in either half returns null.
            if (hexString.length() != 32) {
                return null;
            }
            String str = hexString;
            String it = str.substring(0, 16);
            Intrinsics.checkNotNullExpressionValue(it, "(this as java.lang.Strin…ing(startIndex, endIndex)");
            String it2 = str.substring(16);
            ULong mostSig = UStringsKt.toULongOrNull(it, 16);
            if (mostSig == null) {
                return null;
            }
            long j = mostSig.data;
            ULong leastSig = UStringsKt.toULongOrNull(it2, 16);
            if (leastSig == null) {
                return null;
            }
            return new UInt128(j, leastSig.data, (DefaultConstructorMarker) null);
        }
    }
}
