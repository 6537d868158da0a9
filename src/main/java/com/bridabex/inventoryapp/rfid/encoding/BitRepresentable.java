package com.bridabex.inventoryapp.rfid.encoding;

import n.f;

/**
 * Fixed-width bit sequence that exposes sub-ranges as fields and renders as hex or bit text.
 */
public interface BitRepresentable {

    int getBitWidth();

    f getField( int startingBit, int length);

    f getFieldfromNibble( int startingNibble,  int nibbleSize);

    f getFieldfromBit( int startingBit,  int lengthInBits);

    String getHexString();

    String getBitString();
}
