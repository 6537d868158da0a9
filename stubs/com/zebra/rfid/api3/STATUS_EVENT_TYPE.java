// Stand-in for Zebra RFID API3: constants the app uses.
package com.zebra.rfid.api3;

public enum STATUS_EVENT_TYPE { HANDHELD_TRIGGER_EVENT, DISCONNECTION_EVENT, BATTERY_EVENT, POWER_EVENT }
