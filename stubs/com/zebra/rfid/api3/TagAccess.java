// Stand-in for Zebra RFID API3: parameters of a tag memory read.
package com.zebra.rfid.api3;

public class TagAccess {
    public class ReadAccessParams {
        public int count, offset;
        public MEMORY_BANK memoryBank = MEMORY_BANK.MEMORY_BANK_EPC;
    }
}
