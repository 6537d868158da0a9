// Stand-in for Zebra RFID API3: the regions a reader may be set to.
package com.zebra.rfid.api3;

public class SupportedRegions {
    private final RegionInfo[] regions;

    SupportedRegions(RegionInfo... regions) { this.regions = regions; }

    public int length() { return regions.length; }

    public RegionInfo getRegionInfo(int index) { return regions[index]; }
}
