// Stand-in for Zebra RFID API3: one tag read (inventory, locate or read access).
package com.zebra.rfid.api3;

/**
 * Carries only what the app reads; the Zebra class also has others, such as the antenna ID.
 */
public class TagData {
    private final String tagID;
    private final short peakRSSI;
    private final ACCESS_OPERATION_CODE opCode;
    private final ACCESS_OPERATION_STATUS opStatus;
    private final String memoryBankData;
    public final LocationInfo LocationInfo;

    TagData(String tagID, short peakRSSI, ACCESS_OPERATION_CODE opCode, ACCESS_OPERATION_STATUS opStatus,
            String memoryBankData, LocationInfo locationInfo) {
        this.tagID = tagID;
        this.peakRSSI = peakRSSI;
        this.opCode = opCode;
        this.opStatus = opStatus;
        this.memoryBankData = memoryBankData;
        this.LocationInfo = locationInfo;
    }

    public String getTagID() { return tagID; }

    public short getPeakRSSI() { return peakRSSI; }

    public ACCESS_OPERATION_CODE getOpCode() { return opCode; }

    public ACCESS_OPERATION_STATUS getOpStatus() { return opStatus; }

    public String getMemoryBankData() { return memoryBankData; }

    public boolean isContainsLocationInfo() { return LocationInfo != null; }
}
