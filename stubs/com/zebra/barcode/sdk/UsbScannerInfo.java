// Stand-in for Zebra barcode scanner SDK: scanner info of one connection type.
package com.zebra.barcode.sdk;

public class UsbScannerInfo extends BarcodeScannerInfo {
}
