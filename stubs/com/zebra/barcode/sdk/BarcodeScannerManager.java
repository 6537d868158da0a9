// Stand-in for Zebra barcode scanner SDK: lists the scanners of one connection type.
package com.zebra.barcode.sdk;

import java.util.ArrayList;

public interface BarcodeScannerManager {
    ArrayList<BarcodeScannerInfo> getScanners();
}
