// Stand-in for Zebra barcode scanner SDK: a scanner listed by a BarcodeScannerManager.
package com.zebra.barcode.sdk;

public abstract class BarcodeScannerInfo {
    public String hardwareId, name;
    public int id;
    public BarcodeScannerType barcodeScannerType;

    public void setHardwareId(String hardwareId) { this.hardwareId = hardwareId; }

    public void setName(String name) { this.name = name; }

    public void setId(int id) { this.id = id; }

    public void setBarcodeScannerType(BarcodeScannerType type) { this.barcodeScannerType = type; }
}
