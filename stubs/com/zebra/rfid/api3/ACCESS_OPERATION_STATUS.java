// Stand-in for Zebra RFID API3: constants the app uses.
package com.zebra.rfid.api3;

public enum ACCESS_OPERATION_STATUS { ACCESS_SUCCESS }
