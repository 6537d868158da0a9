// Stand-in for Zebra RFID API3: what a stand-in reader reports about itself.
package com.zebra.rfid.api3;

public class ReaderCapabilities {
    public final SupportedRegions SupportedRegions = new SupportedRegions(
            new RegionInfo("United States", "USA", false, channels(902750, 500, 50)),
            new RegionInfo("Europe", "EU", true, channels(865700, 600, 4)));
    private final String name;
    private final int[] powerLevels = new int[301];

    ReaderCapabilities(String name) {
        this.name = name;
        // 0 to 30 dBm in steps of 0.1 dBm, as hundredths of a dBm
        for (int i = 0; i < powerLevels.length; i++) powerLevels[i] = i * 10;
    }

    private static String[] channels(int firstKHz, int stepKHz, int count) {
        String[] result = new String[count];
        for (int i = 0; i < count; i++) result[i] = String.valueOf(firstKHz + i * stepKHz);
        return result;
    }

    RegionInfo region(String code) {
        for (int i = 0; i < SupportedRegions.length(); i++) {
            if (SupportedRegions.getRegionInfo(i).getRegionCode().equals(code)) return SupportedRegions.getRegionInfo(i);
        }
        return null;
    }

    public String getModelName() { return name; }

    public String getSerialNumber() { return name; }

    public String getScannerName() { return name; }

    // the stand-in is reached without Bluetooth
    public String getBDAddress() { return ""; }

    public String getManufacturerName() { return "Zebra Technologies"; }

    public String getManufacturingDate() { return ""; }

    public String getAsciiVersion() { return RFIDReader.VERSION; }

    public String getAirProtocolVersion() { return RFIDReader.VERSION; }

    // the stand-in has no pre-filters and runs one access operation at a time
    public int getMaxNumPreFilters() { return 0; }

    public int getMaxNumOperationsInAccessSequence() { return 1; }

    public int[] getTransmitPowerLevelValues() { return powerLevels.clone(); }
}
