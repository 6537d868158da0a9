// Stand-in for Zebra Scanner Control SDK: firmware update progress (the stand-in never updates firmware).
package com.zebra.scannercontrol;

public class FirmwareUpdateEvent {
}
