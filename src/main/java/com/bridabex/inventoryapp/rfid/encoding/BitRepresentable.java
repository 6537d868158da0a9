/*
 * Contract for a fixed-width bit sequence that exposes numeric fields by bit or nibble offset,
 * plus hex and bit-string renderings.
 */
package com.bridabex.inventoryapp.rfid.encoding;

import kotlin.ULong;

public interface BitRepresentable {

    int getBitWidth();

    ULong getField( int startingBit, int length);

    ULong getFieldfromNibble( int startingNibble,  int nibbleSize);

    ULong getFieldfromBit( int startingBit,  int lengthInBits);

    String getHexString();

    String getBitString();
}
