// Stand-in for Zebra Scanner Control SDK: a scanner the SDK sees.
package com.zebra.scannercontrol;

public class DCSScannerInfo {
    private final int scannerID;
    private final String scannerName;

    DCSScannerInfo(int scannerID, String scannerName) {
        this.scannerID = scannerID;
        this.scannerName = scannerName;
    }

    public int getScannerID() { return scannerID; }

    public String getScannerName() { return scannerName; }

    /** The stand-in uses the name as serial number. */
    public String getScannerHWSerialNumber() { return scannerName; }

    @Override
    public String toString() { return scannerName + " (" + scannerID + ")"; }
}
