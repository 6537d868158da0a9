// Stand-in for Zebra RFID API3: constants the app uses.
package com.zebra.rfid.api3;

public enum ENUM_TRIGGER_MODE { RFID_MODE, BARCODE_MODE }
