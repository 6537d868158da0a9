// Stand-in for Zebra RFID API3: constants the app uses.
package com.zebra.rfid.api3;

public enum STOP_TRIGGER_TYPE { STOP_TRIGGER_TYPE_IMMEDIATE }
