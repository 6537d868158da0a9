// Stand-in for Zebra RFID API3: how near a located tag is, 0 (far) to 100 (at the antenna).
package com.zebra.rfid.api3;

public class LocationInfo {
    private final short relativeDistance;

    LocationInfo(short relativeDistance) { this.relativeDistance = relativeDistance; }

    public short getRelativeDistance() { return relativeDistance; }
}
