// Stand-in for Zebra RFID API3: constants the app uses.
package com.zebra.rfid.api3;

public enum HANDHELD_TRIGGER_EVENT_TYPE { HANDHELD_TRIGGER_PRESSED, HANDHELD_TRIGGER_RELEASED }
