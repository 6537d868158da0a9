// Stand-in for Zebra RFID API3: the region a reader works in and its enabled channels.
package com.zebra.rfid.api3;

public class RegulatoryConfig {
    private String region;
    String[] enabledchannels;

    RegulatoryConfig(String region, String[] enabledchannels) {
        this.region = region;
        this.enabledchannels = enabledchannels;
    }

    public String getRegion() { return region; }

    public void setRegion(String region) { this.region = region; }

    public String[] getEnabledchannels() { return enabledchannels.clone(); }
}
