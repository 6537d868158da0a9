// Stand-in for Zebra RFID API3: a regulatory region and its channels.
package com.zebra.rfid.api3;

public class RegionInfo {
    private final String name, regionCode;
    private final boolean hoppingConfigurable;
    private final String[] supportedChannels;

    RegionInfo(String name, String regionCode, boolean hoppingConfigurable, String[] supportedChannels) {
        this.name = name;
        this.regionCode = regionCode;
        this.hoppingConfigurable = hoppingConfigurable;
        this.supportedChannels = supportedChannels;
    }

    public String getName() { return name; }

    public String getRegionCode() { return regionCode; }

    public boolean isHoppingConfigurable() { return hoppingConfigurable; }

    public String[] getSupportedChannels() { return supportedChannels.clone(); }
}
