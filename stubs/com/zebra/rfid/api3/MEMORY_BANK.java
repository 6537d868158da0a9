// Stand-in for Zebra RFID API3: constants the app uses.
package com.zebra.rfid.api3;

public enum MEMORY_BANK { MEMORY_BANK_RESERVED, MEMORY_BANK_EPC, MEMORY_BANK_TID, MEMORY_BANK_USER }
